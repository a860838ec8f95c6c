// Stand-in for the ONE store IAP client (com.gaa.sdk.iap, v19): products from the asset store_products.json; a purchase
// flow ends unpaid (user canceled) unless a test called approveNextPurchase().
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;

public class PurchaseClient {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The key is ignored here, so no purchase signature is checked, unlike the ONE store
         * client, which verifies purchase data with it.
         */
        public Builder setBase64PublicKey(String key) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(context, listener);
        }
    }

    /** The user's unconsumed purchases, kept as the store keeps them. */
    private static final List<PurchaseData> owned = new ArrayList<>();
    private static boolean approveNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;

    private PurchaseClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the user pays in the next purchase flow. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Setup always succeeds here, whether or not a store app would be installed or up to date.
     */
    public void startConnection(final PurchaseClientStateListener l) {
        post(new Runnable() {
            public void run() {
                l.onSetupFinished(new IapResult(RESULT_OK, ""));
            }
        });
    }

    /** Nothing to release: the stand-in holds no service connection. */
    public void endConnection() {
    }

    private boolean sells(String productId) {
        try (InputStream in = context.getAssets().open("store_products.json")) {
            JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("productId").equals(productId)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        final boolean paid = approveNext;
        approveNext = false;
        final IapResult result;
        final List<PurchaseData> bought = new ArrayList<>();
        if (!sells(params.productId)) {
            result = new IapResult(RESULT_ITEM_UNAVAILABLE, "Item unavailable");
        } else if (!paid) {
            result = new IapResult(RESULT_USER_CANCELED, "User canceled");
        } else {
            bought.add(new PurchaseData());
            owned.addAll(bought);
            result = new IapResult(RESULT_OK, "");
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchasesUpdated(result, bought);
            }
        });
    }

    public void queryPurchasesAsync(String productType, final PurchasesListener l) {
        final List<PurchaseData> list = new ArrayList<>("inapp".equals(productType) ? owned : new ArrayList<>());
        post(new Runnable() {
            public void run() {
                l.onPurchasesResponse(new IapResult(RESULT_OK, ""), list);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeListener l) {
        final IapResult result = owned.remove(params.purchaseData) ? new IapResult(RESULT_OK, "")
                : new IapResult(RESULT_ITEM_NOT_OWNED, "Item not owned");
        post(new Runnable() {
            public void run() {
                l.onConsumeResponse(result, params.purchaseData);
            }
        });
    }

    /** The stand-in's store is always signed in and installed, so these flows succeed at once. */
    public void launchLoginFlowAsync(Activity activity, final IapResultListener l) {
        post(new Runnable() {
            public void run() {
                l.onResponse(new IapResult(RESULT_OK, ""));
            }
        });
    }

    public void launchUpdateOrInstallFlow(Activity activity, IapResultListener l) {
        launchLoginFlowAsync(activity, l);
    }

    public void getStoreInfoAsync(final StoreInfoListener l) {
        post(new Runnable() {
            public void run() {
                l.onStoreInfoResponse(new IapResult(RESULT_OK, ""), "MKT_ONE");
            }
        });
    }

    /** Only in-app products are sold here; none is a recurring product. */
    public void manageRecurringProductAsync(final RecurringProductParams params, final RecurringProductListener l) {
        post(new Runnable() {
            public void run() {
                l.onRecurringResponse(new IapResult(RESULT_ITEM_NOT_OWNED, "Not a recurring product"), params.purchaseData, params.action);
            }
        });
    }
}
