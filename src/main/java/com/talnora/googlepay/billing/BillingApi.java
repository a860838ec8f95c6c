/*
 * Wraps the Google Play Billing client in static helpers that look up in-app product details, list
 * owned purchases, start a purchase flow and consume a purchase token, reporting back through
 * BillingCallback listeners. Every public operation first calls connection, which reuses the
 * shared BillingClient while isConnection is true and otherwise builds a new client and starts
 * connecting, then runs its query from the connected callback. All state is static and shared: one
 * client, one connection flag, one PurchasesUpdatedListener made on the first connect, and the
 * purchase listener that launchBilling installs for the next purchase result. Billing callbacks
 * are posted to the UI thread by casting the supplied Context to Activity, so that Context must be
 * an Activity.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.talnora.core.tools.EfunLogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Every member is static, so all callers in the process share one billing client, one connection
 * flag and one pending purchase listener.
 */
public class BillingApi {
    private final static String TAG = "BillingApi";
    /**
     * Created by the first connection call that needs it and never reset, so every later client
     * reports purchases through this same object and its captured context.
     */
    private static PurchasesUpdatedListener mListener = null;
    /**
     * Overwritten by each connection call that finds isConnection false; endConnection ends this
     * client but leaves the reference in place.
     */
    private static BillingClient mBillingClient = null;
    /**
     * Set true only by a successful setup result and set false by a failed setup, a disconnect or
     * endConnection; connection reads it to decide whether the current client can be reused.
     */
    private static boolean isConnection = false;

    /**
     * Receiver for purchase results from the shared PurchasesUpdatedListener; launchBilling sets
     * it just before starting a billing flow, and while it is null purchase updates are ignored.
     */
    private static BillingCallback.PurListener mPurchaseListener = null;

    /**
     * Set up PurchasesUpdatedListener
     *
     * @param context Context
     */
    private static PurchasesUpdatedListener getListener(final Context context) {
        // Builds the single listener the client reports purchase updates to. It moves to the UI
        // thread, turns each Purchase into a Pur, then queries INAPP product details for those
        // purchases so each Pur can carry a Sku detail before mPurchaseListener.result runs;
        // non-OK codes go to mPurchaseListener.fail with the numeric code as text.
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                EfunLogUtil.logI(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread, so an update that arrives before any
                        // launchBilling call is dropped with no callback at all.
                        if(mPurchaseListener == null)return;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ArrayList<Pur> results = new ArrayList<>();
                            // An OK result with a null or empty list leaves results empty, which
                            // skips the detail query below and reports an empty list.
                            if (purchases != null && !purchases.isEmpty()) {
                                for (Purchase purchase : purchases) {
                                    try {
                                        // A purchase whose JSON fails to parse is logged and left
                                        // out, so results can be shorter than purchases.
                                        Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                        results.add(pur);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if(!results.isEmpty()){
                                //query order product detail info
                                ArrayList<QueryProductDetailsParams.Product> queryProduct = new ArrayList<>();

                                // One Product per parsed purchase, all typed INAPP; two purchases
                                // of the same sku add the same product id twice.
                                for (Pur pur:results) {
                                        queryProduct.add(
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(pur.getSku())
                                                        .setProductType(BillingClient.ProductType.INAPP)
                                                        .build());
                                }

                                QueryProductDetailsParams queryProductDetailsParams =
                                        QueryProductDetailsParams.newBuilder()
                                                .setProductList(queryProduct)
                                                .build();
                                // The detail lookup goes through the shared mBillingClient field,
                                // not a client captured when this listener was made.
                                mBillingClient.queryProductDetailsAsync(
                                        queryProductDetailsParams,
                                        new ProductDetailsResponseListener() {
                                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                                 List<ProductDetails> productDetailsList) {
                                                // Process the result
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // If the detail query is not OK, no Pur gets a Sku
                                                        // detail, but the purchases are still reported at
                                                        // the end of this block.
                                                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                                            if(productDetailsList != null && !productDetailsList.isEmpty()){
                                                                for (ProductDetails details:productDetailsList) {
                                                                    // Each returned detail is attached to the first Pur
                                                                    // whose sku matches, and the break moves on to the
                                                                    // next detail; two Purs for sku x with one detail
                                                                    // for x leave the second Pur without a detail.
                                                                    for (Pur pur:results) {
                                                                        if(pur.getSku().equals(details.getProductId())){
                                                                            try{
                                                                                // Extracts JSON from the detail's text form: keep
                                                                                // everything before the first "parsedJson", then
                                                                                // take the part between its first and second single
                                                                                // quotes; when there is no quoted part, the index
                                                                                // error is caught and this Pur keeps no detail.
                                                                                String temp = details.toString().split("parsedJson")[0];
                                                                                String detailJson = temp.split("'")[1];
                                                                                // Gson maps the extracted JSON onto QueryDetails,
                                                                                // and the Sku is built from that object's toString
                                                                                // result.
                                                                                QueryDetails detail = new Gson().fromJson(detailJson,QueryDetails.class);
                                                                                pur.setSkuDetail(new Sku(detail.toString()));
                                                                            }catch (Exception e){
                                                                                e.printStackTrace();
                                                                            }
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Runs on every path through this callback, so
                                                        // purchases are reported whether or not their detail
                                                        // lookup succeeded.
                                                        mPurchaseListener.result(results);
                                                    }
                                                });
                                            }
                                        });
                            }else{
                                // Reached when no purchase parsed, giving an empty success list
                                // rather than a failure.
                                mPurchaseListener.result(results);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {//1
                            EfunLogUtil.logW(TAG, "USER_CANCELED");
                            mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "USER_CANCELED");
                        }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {//4
                            EfunLogUtil.logW(TAG, "ITEM_UNAVAILABLE");
                            mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "ITEM_UNAVAILABLE");
                        }  else {
                            // Every other code goes to fail with the client's debug message as the
                            // reason, which may be empty here.
                            EfunLogUtil.logE(TAG, "onPurchasesUpdated not OK: " + billingResult.getDebugMessage());
                            mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                        }
                    }
                });
            }
        };
    }

    /**
     * Connect to the GooglePlay Server
     *
     * @param context    Context
     * @param connection A callback function after the connection to GooglePlay is ok
     */
    private static void connection(final Context context, final BillingCallback.Connection connection) {
        // Guarantees a connected client before an operation runs: with a live connection it calls
        // connected at once, on the caller's thread; otherwise it builds a fresh client and waits
        // for setup. A null context or callback returns silently, so the operation's listener is
        // never told.
        if (context == null || connection == null) return;
        if (mBillingClient != null && isConnection) {
            EfunLogUtil.logI(TAG, "connection: Billing Service is Connected");
            connection.connected();
            return;
        }
        // Made only once; later clients reuse it, so the Activity it posts to is the context from
        // the first connect.
        if (mListener == null) mListener = getListener(context);
        // Each reconnect builds a new client with pending purchases enabled and overwrites the
        // earlier reference.
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases().setListener(mListener).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                EfunLogUtil.logI(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Setup results are handled on the UI thread, so the flag change and the
                        // operation's callback both happen there.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            isConnection = true;
                            connection.connected();
                        } else {
                            isConnection = false;
                            EfunLogUtil.logW(TAG, "onBillingSetupFinished: connection result is not OK");
                            EfunLogUtil.logW(TAG, "onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                            connection.disConnection("onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                        }
                    }
                });
            }

            // A disconnect is delivered to the Connection of the operation that started this
            // client.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag makes the next operation build and connect a new
                        // client instead of reusing this one.
                        isConnection = false;
                        EfunLogUtil.logW(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                        connection.disConnection("Billing Service Disconnected");
                    }
                });
            }
        });
    }

    /**
     * Queries the sku details for the provided SkuID data.
     * you can get sku detail by purchase
     *
     * @param context     Context
     * @param skuList     sku list use for query sku detail
     * @param skuListener include two callback fun.result sku detail or catch exception
     */
    public static void querySkuDetails(final Context context, final List<String> skuList, final BillingCallback.SkuListener skuListener) {
        // Checks its inputs, removes blank ids, connects, then queries all ids as INAPP products
        // in one request; the listener gets a list of Sku built from each returned detail, or fail
        // with a text message. A null listener returns with nothing logged beyond the warning.
        EfunLogUtil.logI(TAG, "querySkuDetails: Called!");
        if (skuListener == null) {
            EfunLogUtil.logW(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        if (context == null) {
            skuListener.fail("context is null");
            return;
        }
        if (skuList == null || skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }
        // Strips every empty string and null from the caller's own list, in place: ["a", "", null,
        // "b"] becomes ["a", "b"]; a list of only blanks then fails below as empty.
        List<String> removeKey = new ArrayList<>();
        removeKey.add("");
        removeKey.add(null);
        skuList.removeAll(removeKey);
        if (skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }
        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {

                ArrayList<QueryProductDetailsParams.Product> queryProduct = new ArrayList<>();
                // Products are requested in the same order as the cleaned id list.
                for (int index = 0; index < skuList.size(); index++) {
                    queryProduct.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(skuList.get(index))
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                }
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(queryProduct)
                                .build();

                // The query runs on the shared client that connection has just confirmed or
                // created.
                mBillingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {
                                EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            ArrayList<Sku> skuDetailInfos = new ArrayList<>();
                                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                                // A detail that fails to convert is skipped, so the
                                                // result can hold fewer Sku objects than ids asked
                                                // for.
                                                for (ProductDetails pro : productDetailsList) {
                                                    try{
                                                        // Same text-form extraction as for purchase updates:
                                                        // the JSON between the first two single quotes
                                                        // before "parsedJson".
                                                        String temp = pro.toString().split("parsedJson")[0];
                                                        String detailJson = temp.split("'")[1];
                                                        QueryDetails detail = new Gson().fromJson(detailJson,QueryDetails.class);
                                                        skuDetailInfos.add(new Sku(detail.toString()));
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                            // An OK result with no details still counts as
                                            // success, with an empty list.
                                            skuListener.result(skuDetailInfos);
                                        } else {
                                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response Code is not OK");
                                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                                            // On a non-OK code the message carries the numeric
                                            // code, for example "onSkuDetailsResponse
                                            // ResponseCode: 3".
                                            skuListener.fail("onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void disConnection(String msg) {
                // A failed setup or a later disconnect reaches the listener as fail with the
                // connection message.
                skuListener.fail(msg);
            }
        });
    }

    /**
     * Queries the purchases the user owns, after a purchase history request has succeeded.
     *
     * @param context         Context
     * @param historyListener include two callback fun. result purchase order info or catch exception
     */
    public static void queryPurchases(final Context context, final BillingCallback.PurListener historyListener) {
        // Connects, requests INAPP purchase history, and only when that returns OK asks for the
        // currently owned INAPP purchases, which become the Pur list passed to
        // historyListener.result. Fail codes are "e1" for a null context, "e-1" for a connection
        // failure, and otherwise the billing response code as text.
        EfunLogUtil.logI(TAG, "queryPurchases: Called!");
        if (historyListener == null) {
            EfunLogUtil.logW(TAG, "queryPurchases: history listener is null");
            return;
        }
        if (context == null) {
            String msg = "context is null";
            historyListener.fail("e1", msg);
            return;
        }
        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                // query history list async
                QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build();
                // This callback is not itself posted to the UI thread; only the code that calls
                // the listener is.
                mBillingClient.queryPurchaseHistoryAsync(params, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesHistoryList) {
                        EfunLogUtil.logI(TAG, "onPurchaseHistoryResponse: " + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The history records are not used; the result comes from queryPurchasesAsync.
                            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build();

                            mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                                    EfunLogUtil.logI(TAG, "purchasesResult: " + result.getDebugMessage());
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                // Purchases that fail to parse are left out, and a
                                                // null or empty list gives an empty success result.
                                                ArrayList<Pur> purList = new ArrayList<>();
                                                if (purchases != null && !purchases.isEmpty()) {
                                                    for (Purchase purchase : purchases) {
                                                        try {
                                                            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                                            purList.add(pur);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                                historyListener.result(purList);
                                            } else {
                                                EfunLogUtil.logW(TAG, "purchasesResult: Response Code is not OK");
                                                String rspCode = String.valueOf(result.getResponseCode());
                                                EfunLogUtil.logW(TAG, "purchasesResult ResponseCode: " + rspCode);
                                                String message = result.getDebugMessage();
                                                // An empty debug message is replaced by one naming
                                                // the code, so code 6 yields "purchasesResult:
                                                // Response Code is 6".
                                                if (TextUtils.isEmpty(message)) {
                                                    message = "purchasesResult: Response Code is " + rspCode;
                                                }
                                                historyListener.fail(rspCode, message);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse: Response Code is not OK");
                                    String rspCode = String.valueOf(billingResult.getResponseCode());
                                    EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse ResponseCode: " + rspCode);
                                    String message = billingResult.getDebugMessage();
                                    // Same fallback for a failed history request, so fail never
                                    // gets an empty message.
                                    if (TextUtils.isEmpty(message)) {
                                        message = "onPurchaseHistoryResponse: Response Code is " + rspCode;
                                    }
                                    historyListener.fail(rspCode, message);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                historyListener.fail("e-1", msg);
            }
        });
    }

    /**
     * Cal the pay process
     *
     * @param activity            Activity
     * @param sku                 sku use for payment
     * @param obfuscatedAccountId obfuscated account id
     * @param obfuscatedProfileId obfuscated profile id
     * @param purListener         pay result callback function
     */
    public static void launchBilling(final Activity activity, final String sku, final String obfuscatedAccountId, final String obfuscatedProfileId,final BillingCallback.PurListener purListener) {
        // Checks inputs, connects, looks up the one sku as an INAPP product and, when the returned
        // details include it, opens the purchase screen on activity with the given account and
        // profile ids. The purchase outcome does not come back here; it reaches purListener later
        // through the shared PurchasesUpdatedListener. Errors before the flow use "e1" for a null
        // activity, "e2" for an empty sku, "e4" when no details return, "e-1" for a connection
        // failure, or the response code.
        EfunLogUtil.logI(TAG, "launchBilling: Called!");
        if (purListener == null) {
            EfunLogUtil.logW(TAG, "launchBilling: purchase listener is null ");
            return;
        }
        if (activity == null) {
            String msg = "activity is null";
            purListener.fail("e1", msg);
            return;
        }
        if (TextUtils.isEmpty(sku)) {
            String msg = "sku is empty";
            purListener.fail("e2", msg);
            return;
        }
        connection(activity, new BillingCallback.Connection() {
            @Override
            public void connected() {

                ArrayList<QueryProductDetailsParams.Product> queryProduct = new ArrayList<>();
                queryProduct.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(queryProduct)
                                .build();
                // queryProductDetailsAsync
                mBillingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            public void onProductDetailsResponse(BillingResult billingResult,
                                                                 List<ProductDetails> productDetailsList) {
                                // Process the result
                                EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                                // The activity argument is already an Activity, so no cast is
                                // needed to reach the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                                for (ProductDetails pro:productDetailsList) {
                                                    EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + pro.toString());
                                                    // Exact, case-sensitive match between the requested
                                                    // sku and the returned product id.
                                                    if (sku.equals(pro.getProductId())) {
                                                        // Set only once a matching detail is found, so a
                                                        // lookup that fails never replaces the listener
                                                        // waiting on an earlier flow.
                                                        mPurchaseListener = purListener;
                                                        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                                        productDetailsParamsList.add(
                                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                        .setProductDetails(pro)
                                                                        .build());

                                                        // Both ids are passed to the flow as given.
                                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                .setProductDetailsParamsList(productDetailsParamsList)
                                                                .setObfuscatedAccountId(obfuscatedAccountId)
                                                                .setObfuscatedProfileId(obfuscatedProfileId)
                                                                .build();

                                                        // Launch the billing flow
                                                        mBillingClient.launchBillingFlow(activity, billingFlowParams);
                                                        // Returning here keeps the fallback after the loop
                                                        // from also reporting a failure for a flow that was
                                                        // launched.
                                                        return;
                                                    }
                                                }
                                                return;
                                            }
                                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: sku is not support");
                                            // Reached for an OK result whose detail list is null
                                            // or empty.
                                            purListener.fail("e4", "onSkuDetailsResponse: sku is not support");
                                        } else {
                                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response code is not ok");
                                            String responseCode = String.valueOf(billingResult.getResponseCode());
                                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: " + responseCode);
                                            String debugMessage = billingResult.getDebugMessage();
                                            // Empty debug messages are replaced with one naming
                                            // the code, as in the purchase queries.
                                            if (TextUtils.isEmpty(debugMessage)) {
                                                debugMessage = "onSkuDetailsResponse: Response code is " + responseCode;
                                            }
                                            purListener.fail(responseCode, debugMessage);
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void disConnection(String msg) {
                purListener.fail("e-1", msg);
            }
        });
    }

    /**
     * consume order
     *
     * @param context    Context
     * @param pur        Pur Object
     * @param listener   consume callback
     */
    public static void consume(final Context context, final Pur pur, final BillingCallback.ConsumeListener listener) {
        // Consumes a purchase token on Google Play and hands the token returned by the service to
        // listener. Each precheck failure (null context or pur, a state other than PURCHASED, an
        // empty token) only logs and returns, so listener is not called, and listener itself may
        // be null.
        EfunLogUtil.logI(TAG, "consume: Called!");
        if (context == null) {
            EfunLogUtil.logW(TAG, "consume: context is null");
            return;
        }
        if (pur == null) {
            EfunLogUtil.logW(TAG, "consume: pur is null");
            return;
        }
        Log.i(TAG, "consume: " + pur.getSkuDetail());
        // Any state other than PURCHASED, including a pending purchase, stops here before
        // connecting.
        if (pur.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            EfunLogUtil.logI(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            EfunLogUtil.logW(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
        // An unacknowledged purchase is only logged; consumption still goes ahead.
        if (!pur.isAcknowledged()) {
            EfunLogUtil.logI(TAG, "consume: purchase is not acknowledged");
            EfunLogUtil.logW(TAG, "consume: purchase is not acknowledged");
        }
        // The token is required to build ConsumeParams, so an empty one stops before connecting.
        if (TextUtils.isEmpty(pur.getPurchaseToken())) {
            EfunLogUtil.logW(TAG, "consume: purchase token is empty");
            return;
        }

        connection(context, new BillingCallback.Connection() {
            @Override
            public void connected() {
                // Build consume object
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(pur.getPurchaseToken())
                                .build();
                // consume the purchase token on the GooglePlay server
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Process the result.
                                EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                                EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                                EfunLogUtil.logI(TAG, "onConsumeResponse outToken: " + outToken);
                                // The listener gets outToken whatever the response code; the code
                                // and debug message reach only the log.
                                if (listener != null) {
                                    listener.result(outToken);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void disConnection(String msg) {
                // A failed connection only logs; listener receives no callback in this case.
                EfunLogUtil.logW(TAG, "consume disConnection: " + msg);
            }
        });
    }

    /**
     * Ends the connection to the billing service
     */
    public static void endConnection() {
        // Clears the flag before ending the client so any later operation builds and connects a
        // new one; does nothing if no client has been built yet.
        EfunLogUtil.logI(TAG, "endConnection: Called!");
        if (mBillingClient != null) {
            isConnection = false;
            mBillingClient.endConnection();
        }

    }
}
