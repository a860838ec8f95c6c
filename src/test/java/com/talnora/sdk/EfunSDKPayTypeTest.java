package com.talnora.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gaa.sdk.iap.PurchaseClient;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunSDKPayTypeTest {

    /** Only ONE store is paid, so only a pay routed by its type gives Google a failure and ONE store a success. */
    @Test
    public void payGoesToTheStoreItsTypeNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        PurchaseClient.approveNextPurchase();
        pay(activity, "GOOGLE", results);
        pay(activity, "ONESTORE", results);
        assertEquals(Arrays.asList("false", "true"), results);
    }

    private static void pay(Activity activity, String payType, final List<String> results) throws Exception {
        JSONObject json = new JSONObject().put("pay_type", payType).put("serverno", "1").put("role_id", "r1")
                .put("role_name", "hero").put("role_level", "10").put("remark", "order-" + payType)
                .put("product_id", "krlh_dia_60").put("pay_stone", "60").put("pay_money", "1200");
        ZenvovoGameSdkProxy.getInstance().callFunction(activity, "efunPay", json, new IZenvovoCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add(result.optString("state"));
            }

            @Override
            public void onError(JSONObject result) {
                results.add(result.optString("state"));
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
