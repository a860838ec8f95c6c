/*
 * Turns a game payment request into an EfunSDK payment. pay keeps the request, pulls the order
 * string, price and item fields out of its bundle, then on the UI thread builds an EfunPayEntity
 * with the pay type loaded by ZenvovoActivityStubImpl and the user id from
 * ZenvovoCustomManagerImpl, and starts the payment. A success reports ids from the request back to
 * the game; a failure goes through BaseZenvovoGameSdkProxy.BasePayFailure.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;

/**
 * ZenvovoSdk实现内购接口
 */
public class ZenvovoChargerImpl implements IZenvovoChargerManager {
    private static ZenvovoChargerImpl instance = null;
    private String TAG = getClass().getSimpleName();

    /**
     * 支付参数
     */
    private ZenvovoPayParams payParams;

    public static ZenvovoChargerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoChargerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoChargerImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public ZenvovoPayParams GetPayParams() {
        // Returns the request of the latest pay call, or null before any.
        return payParams;
    }


    public void pay(final Activity act, final ZenvovoPayParams params, final IZenvovoPayCallBack payCall) {
        // Each pay call overwrites this shared field.
        this.payParams = params;
        final String order = params.getmBundle().getString("ORDER_STRING");

         // Bundle.getFloat yields 0.0 when MONEY is absent; the price is later sent through
         // String.valueOf, so 4.99f becomes "4.99" and 6f becomes "6.0".
         final Float money = params.getmBundle().getFloat("MONEY");
        ZenvovoRoleInfo roleInfo = params.getmRoleInfo();
        new Bundle();
        roleInfo.getGameGoldBalance();
        roleInfo.getVipLevel();
        roleInfo.getRoleLevel();
        roleInfo.getGameUnionName();
        final String goodsId = params.getmBundle().getString("PAY_ITEM_STRING");
        final String goodsName = params.getmBundle().getString("PAY_ITEM_NAME");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // EfunPayType.valueOf throws on a null or unknown name, so
                // ZenvovoActivityStubImpl.applicationInit must already have loaded efunPayType.
                EfunPayEntity efunPayEntity = new EfunPayEntity(EfunPayType.valueOf(ZenvovoActivityStubImpl.getInstance().efunPayType),
                        ZenvovoCustomManagerImpl.getInstance().userId,
                        roleInfo.getServerId(),
                        roleInfo.getRoleId(),
                        roleInfo.getRoleName(),
                        roleInfo.getRoleLevel(),
                order,    /*合作商订单号,必传字段*/
                goodsId,  /*商品ID,必传字段*/
                goodsName,/*商品名称,必传字段*/
                String.valueOf(money), /*商品价格,必传字段*/
                        new EfunPayCallBack() {/*支付回调接口*/
                    @Override
                    public void onPaySuccess(Bundle bundle) {
                        // The callback gets the Zenvovo order id, then the CP order string, then
                        // the extras.
                        String orderId = params.getmOrderId();
                        // These read the params captured by this call, not the payParams field, so
                        // a later pay call cannot change what this success reports; the success
                        // bundle is ignored.
                        String extras = params.getmExtrasParams();
                        String cpOrderId = params.getmBundle().getString("ORDER_STRING");
                        payCall.onSuccess(orderId, cpOrderId,extras);
                    }
                    @Override
                   public void onPayFailure(Bundle bundle) {
                       // The failure bundle is not passed on; only a fixed "onPayFailure" message
                       // goes to the shared failure handler.
                       BaseZenvovoGameSdkProxy.getInstance().BasePayFailure(act,"onPayFailure",payCall);
                }
                });
                EfunSDK.getInstance().efunPay(act, efunPayEntity);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param context
     * @param payParams
     */
    @Override
    public void pay(Context context, ZenvovoPayParams payParams) {
    }
}
