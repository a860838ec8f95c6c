/*
 * Wraps a com.gaa.sdk.iap PurchaseClient to buy, list, consume and manage in-app products. Every
 * public operation except onPurchaseClientSetupFinished first goes through connect. connect builds
 * the client from the configured public key if needed and reuses a connection already marked as
 * connected. If setup fails, it runs a login or update/install flow and then tries to connect
 * again. The client, the connection state and the pending purchase callback are static, so all
 * instances share them. launchPurchase only starts the store's purchase screen; its outcome
 * arrives later through onPurchasesUpdated, because this object is registered as the client's
 * listener.
 */
package com.talnora.tstore;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;
import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.IapResultListener;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesListener;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.gaa.sdk.iap.RecurringProductListener;
import com.gaa.sdk.iap.RecurringProductParams;
import com.gaa.sdk.iap.StoreInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * tStore IAP产品购买api
 *
 */

public class TstoreApi implements PurchasesUpdatedListener {

    private static final String TAG = TstoreApi.class.getSimpleName();

    private Activity mActivity;

    /**
     * Shared by all instances. It stays null until init finds a non-empty key, and terminate sets
     * it back to null.
     */
    private static PurchaseClient mPurchaseClient;
    /**
     * Holds the callback of the most recent launchPurchase. It is static and overwritten on each
     * launch, so onPurchasesUpdated reports only to the latest caller.
     */
    private static TstoreCallback.Purchase mPurchaseCallback;

    /**
     * Set to 1 only after a successful setup. Set to -1 only after the user closes the disconnect
     * dialog. While it is -1, connect fails at once without retrying, until init or terminate sets
     * it back to 0.
     */
    private static int mConnectState;//0：未连接，1：已连接，-1：服务已断开

    public TstoreApi(Activity activity) {
        this.mActivity = activity;
        // Runs in the constructor so the client exists before any call. Because the fields are
        // static, a second instance replaces the first one's client and resets the shared state.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        Log.i(TAG, "init: Called!");
        // The state is reset before the key lookup, so it is 0 even when no client can be built.
        mConnectState = 0;
        // 获取Efun配置的公钥
        String base64PublicKey = EfunResourceUtil.findStringByName(mActivity, "efunOstoreKey");
        if (TextUtils.isEmpty(base64PublicKey)) {
            // Without a key, mPurchaseClient keeps its previous value, which is null on a first
            // run, so connect will report disconnection.
            return;
        }
        // Passing this as the listener is what routes purchase results into onPurchasesUpdated.
        mPurchaseClient = PurchaseClient.newBuilder(mActivity).setListener(this).setBase64PublicKey(base64PublicKey).build();
    }

    private void connect(final TstoreCallback.Connection callback) {
        Log.i(TAG, "connect: Called!");
        // Rebuilds the client lazily after terminate, or after an earlier init that found no key.
        if (mPurchaseClient == null) {
            init();
        }
        // A null callback makes connect a no-op apart from the possible init above.
        if (callback == null) {
            Log.w(TAG, "connect: callback == null");
            return;
        }
        if (mPurchaseClient == null) {
            Log.w(TAG, "connect: mPurchaseClient == null");
            callback.disConnection();
            return;
        }
        // These two checks short-circuit without touching the service. Only state 0 reaches
        // startConnection.
        if (mConnectState == 1) {
            Log.d(TAG, "already Connected");
            callback.connected();
            return;
        }
        if (mConnectState == -1) {
            Log.d(TAG, "already Disconnected");
            callback.disConnection();
            return;
        }
        // This is asynchronous; callback is invoked later from onSetupFinished or
        // onServiceDisconnected, not before startConnection returns.
        mPurchaseClient.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult iapResult) {
                Log.d(TAG, "onConnected");
                if (iapResult.isSuccess()) {
                    mConnectState = 1;
                    callback.connected();
                } else {
                    // 判断通用异常
                    if (iapResult.getResponseCode() == 10) {
                        // 需要登录时触发登录流程
                        mConnectState = 0;
                        // Response 10 is handled as "login required". The state is reset to 0 so
                        // that the connect(callback) retry issues a new startConnection instead of
                        // short-circuiting.
                        launchLoginFlow(new TstoreCallback.Login() {
                            @Override
                            public void result() {
                                connect(callback);
                            }

                            @Override
                            public void fail() {
                                Log.i(TAG, "login fail: Called!");
                                callback.disConnection();
                            }
                        });
                    } else if (iapResult.getResponseCode() == 11) {
                        Log.d(TAG, "connect onErrorNeedUpdateException");
                        // 需要更新或安装Tstore应用时触发更新安装流程
                        mConnectState = 0;
                        // Response 11 is handled as "update or install needed". A successful flow
                        // retries connect with the same callback; a failed one reports
                        // disconnection.
                        updateOrInstallPaymentModule(new TstoreCallback.Update() {
                            @Override
                            public void result() {
                                connect(callback);
                            }

                            @Override
                            public void fail() {
                                Log.i(TAG, "updateOrInstall fail: Called!");
                                callback.disConnection();
                            }
                        });
                    } else {
                        // For any other code, the code and message are shown in a dialog.
                        // Disconnection is reported only once the user closes it.
                        ErrorMsgDialog.show(mActivity, iapResult.getResponseCode() + ": " + iapResult.getMessage(), new ErrorMsgDialog.Callback() {
                            @Override
                            public void close() {
                                mConnectState = 0;
                                callback.disConnection();
                            }
                        });
                    }
                }
            }

            @Override
            public void onServiceDisconnected() {
                Log.d(TAG, "onDisconnected");
                ErrorMsgDialog.show(mActivity, "원스토어 서비스와 연결을 할 수 없습니다", new ErrorMsgDialog.Callback() {
                    @Override
                    public void close() {
                        // Setting -1 makes every later connect fail immediately until init or
                        // terminate resets the state.
                        mConnectState = -1;
                        callback.disConnection();
                    }
                });
            }
        });
    }

    /**
     * 查询用户未消耗的商品
     *
     * @param callback
     */
    public void queryPurchases(final TstoreCallback.QueryPurchase callback) {
        Log.i(TAG, "queryPurchases: Called!");
        // Collects the query result. It is declared final so the nested listener can fill it.
        final List<PurchaseData> purchaseDataList = new ArrayList<>();
        // Start time used only for the elapsed-time log below.
        final long time = System.currentTimeMillis();
        connect(new TstoreCallback.Connection() {
            @Override
            public void connected() {
                Log.i(TAG, "queryPurchases connected: Called!");
                // The "inapp" type limits the query to managed in-app products. The answer arrives
                // asynchronously on the listener.
                mPurchaseClient.queryPurchasesAsync("inapp", new PurchasesListener() {
                    @Override
                    public void onPurchasesResponse(IapResult result, List<PurchaseData> purchases) {
                        Runnable queryToExecuteServiceRequest = null;
                        Log.i(TAG, "INAPP - Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                                + "ms");
                        if (result.isSuccess()) {
                            // The returned purchases are copied into the local list, so the
                            // callback gets this list rather than the SDK's.
                            purchaseDataList.addAll(purchases);

                            //do querying finished
                            if (queryToExecuteServiceRequest == null && callback != null) {
                                callback.result(purchaseDataList);
                            }
                        } else {
                            // handle error response here.
                            Log.w(TAG, "INAPP - queryPurchasesAsync() got an error response code: "
                                    + result.getResponseCode());
                            //handle error
                            if (queryToExecuteServiceRequest == null && callback != null) {
                                // The failure reaches the caller only after the user closes the
                                // error dialog.
                                ErrorMsgDialog.show(mActivity, result.getResponseCode() + ": " + result.getMessage(), new ErrorMsgDialog.Callback() {
                                    @Override
                                    public void close() {
                                        callback.fail();
                                    }
                                });
                            }
                        }
                        // execute service request next
                        if (queryToExecuteServiceRequest != null) {
                            queryToExecuteServiceRequest.run();
                        }
                    }
                });
            }

            @Override
            public void disConnection() {
                Log.i(TAG, "queryPurchases disConnection: Called!");
                // The callback must be non-null on this path; it is called without a check.
                callback.fail();
            }
        });
    }

    /**
     * 拉起购买流程
     *
     * @param productId 商品id
     * @param orderId   订单id
     * @param callback
     */
    public void launchPurchase(final String productId, final String orderId, final TstoreCallback.Purchase callback) {
        Log.i(TAG, "launchPurchase: Called!");

        connect(new TstoreCallback.Connection() {
            @Override
            public void connected() {
                Log.i(TAG, "launchPurchase connected: Called!");
                // Stored before the flow starts so onPurchasesUpdated can report to it. Any
                // earlier pending callback is replaced.
                mPurchaseCallback = callback;
                // 询问用户时展示的商品标题
                String productName = "";
                // The order id travels with the purchase as its developer payload.
                String developerPayload = orderId;
                // 生成支付流程所需参数
                PurchaseFlowParams params = PurchaseFlowParams.newBuilder().setProductId(productId)
                        .setProductName(productName).setProductType("inapp")
                        .setDeveloperPayload(developerPayload).build();

                // 拉起购买流程
                mPurchaseClient.launchPurchaseFlow(mActivity, params);
            }

            @Override
            public void disConnection() {
                Log.i(TAG, "launchPurchase disConnection: Called!");
                if (callback != null) {
                    callback.fail();
                }
            }
        });
    }

    // 用户购买产品后此回调接收购买结果
    @Override
    public void onPurchasesUpdated(IapResult iapResult, List<PurchaseData> purchases) {
        // Each purchase is delivered in its own call; for example, two purchases give two result
        // calls on the same callback.
        if (iapResult.isSuccess() && purchases != null && purchases.size() > 0) {
            for (PurchaseData p : purchases) {
                if (mPurchaseCallback != null) {
                    mPurchaseCallback.result(p);
                }
            }
        } else if (iapResult.getResponseCode() == 11) {
            //状态错误，进行升级安装
            updateOrInstallPaymentModule(new TstoreCallback.Update() {
                @Override
                public void result() {
                    // After a successful update, the method runs again with the same iapResult and
                    // purchases it was first given.
                    onPurchasesUpdated(iapResult, purchases);
                }

                @Override
                public void fail() {
                    Log.i(TAG, "updateOrInstall fail: Called!");
                    if (mPurchaseCallback != null) {
                        mPurchaseCallback.fail();
                    }
                }
            });
            // fail is reported right away, while the update flow is still running, and the
            // update's own fail branch can report again.
            if (mPurchaseCallback != null) {
                mPurchaseCallback.fail();
            }
        } else {
            // Every other outcome lands here, including a successful response with a null or empty
            // list, because that case skips the first branch.
            ErrorMsgDialog.show(mActivity, iapResult.getResponseCode() + ": " + iapResult.getMessage(), new ErrorMsgDialog.Callback() {
                @Override
                public void close() {
                    Log.i(TAG, "onPurchasesUpdated fail: Called!");
                    if (mPurchaseCallback != null) {
                        mPurchaseCallback.fail();
                    }
                }
            });
        }
    }

    /**
     * 消耗商品
     *
     * @param purchaseData
     * @param callback
     */
    public void consume(final PurchaseData purchaseData, final TstoreCallback.Purchase callback) {
        Log.i(TAG, "consume: Called!");
        connect(new TstoreCallback.Connection() {
            @Override
            public void connected() {
                Log.i(TAG, "consume connected: Called!");
                // The consume request is built from the exact PurchaseData the caller holds, such
                // as one received from queryPurchases or a purchase result.
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseData(purchaseData).build();
                mPurchaseClient.consumeAsync(params, new ConsumeListener() {
                    @Override
                    public void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData) {
                        if (iapResult.isSuccess()) {
                            // callback.result gets the PurchaseData returned by consumeAsync.
                            callback.result(purchaseData);
                        } else if (iapResult.getResponseCode() == 11) {
                            //状态错误，进行升级安装
                            updateOrInstallPaymentModule(new TstoreCallback.Update() {
                                @Override
                                public void result() {
                                    // After the update, the whole consume is repeated, including a
                                    // fresh connect.
                                    consume(purchaseData, callback);
                                }

                                @Override
                                public void fail() {
                                    if (callback != null) {
                                        callback.fail();
                                    }
                                }
                            });
                            // fail is reported immediately, in parallel with the update flow.
                            if (callback != null) {
                                callback.fail();
                            }
                        } else {
                            ErrorMsgDialog.show(mActivity, iapResult.getResponseCode() + ": " + iapResult.getMessage(), new ErrorMsgDialog.Callback() {
                                @Override
                                public void close() {
                                    Log.i(TAG, "Consume error : " + iapResult.toString());
                                    callback.fail();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void disConnection() {
                Log.i(TAG, "consume disConnection: Called!");
                callback.fail();
            }
        });
    }

    /**
     * 游戏退出时需要断开服务
     */
    public void terminate() {
        Log.i(TAG, "terminate: Called!");
        // The state is reset so the next connect does not short-circuit on a stale 1 or -1.
        mConnectState = 0;
        if (mPurchaseClient != null) {
            mPurchaseClient.endConnection();
            // Nulling the client makes the next connect rebuild it through init.
            mPurchaseClient = null;
        }
    }

    private void launchLoginFlow(final TstoreCallback.Login callback) {
        // The client must be non-null here. connect calls this only after checking it.
        mPurchaseClient.launchLoginFlowAsync(mActivity, new IapResultListener() {
            @Override
            public void onResponse(IapResult result) {
                if (result.isSuccess()) {
                    // login success
                    if (callback != null) {
                        callback.result();
                    }
                } else {
                    // handle error response here.
                    Log.w(TAG, "launchLoginFlow() got an error response code: " + result.getResponseCode());
                    if (callback != null) {
                        callback.fail();
                    }
                }
            }
        });
    }

    private void updateOrInstallPaymentModule(final TstoreCallback.Update callback) {
        // The client must be non-null here. The outcome is forwarded to callback as result or
        // fail, and either may be null.
        mPurchaseClient.launchUpdateOrInstallFlow(mActivity, new IapResultListener() {
            @Override
            public void onResponse(IapResult result) {
                if (result.isSuccess()) {
                    // update success
                    if (callback != null) {
                        callback.result();
                    }
                } else {
                    // handle error response here.
                    Log.w(TAG, "launchUpdateOrInstall() got an error response code: " + result.getResponseCode());
                    if (callback != null) {
                        callback.fail();
                    }
                }
            }
        });
    }


    /**
     * 查询商店信息并打印storeCode
     */
    public void onPurchaseClientSetupFinished() {
        // This calls mPurchaseClient directly without going through connect, so it expects init to
        // have built the client. The store code is only logged on success.
        mPurchaseClient.getStoreInfoAsync(new StoreInfoListener() {
            @Override
            public void onStoreInfoResponse(IapResult result, String storeCode) {
                if (result.isSuccess()) {
                    Log.d(TAG, "onPurchaseClientSetupFinished: storeCode: " + storeCode);
                }
            }
        });
    }

    /**
     * Manages a recurring product. recurringAction is passed through unchanged, and the outcome
     * goes to listener. If connect reports disconnection, listener is never called.
     */
    public void manageRecurringProductAsync(final PurchaseData purchaseData,
                                            final String recurringAction,
                                            final RecurringProductListener listener) {
        connect(new TstoreCallback.Connection() {
            @Override
            public void connected() {
                RecurringProductParams params = RecurringProductParams.newBuilder()
                        .setPurchaseData(purchaseData).setRecurringAction(recurringAction).build();
                mPurchaseClient.manageRecurringProductAsync(params, listener);
            }

            @Override
            public void disConnection() {

            }
        });
    }
}
