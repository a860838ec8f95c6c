// Stand-in for the Google Play Billing client (com.android.billingclient:billing 5.x-7.x): products and prices from the
// asset store_products.json; a purchase flow ends unpaid (USER_CANCELED) unless a test called approveNextPurchase().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            // Ignored here; in the library, build() throws IllegalArgumentException unless pending
            // purchases were enabled.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with a null listener, unlike the library, whose build() throws
         * IllegalArgumentException for a missing listener.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** The account's owned, unconsumed purchases and its purchase history, kept as the store keeps them. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static boolean approveNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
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

    private static BillingResult result(int code, String msg) {
        return new BillingResult(code, msg);
    }

    /**
     * Setup always succeeds here, and onBillingServiceDisconnected is never called, unlike the
     * library, which reports a lost Play service connection.
     */
    public void startConnection(final BillingClientStateListener l) {
        post(new Runnable() {
            public void run() {
                l.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    /** Nothing to release: the stand-in holds no service connection. */
    public void endConnection() {
    }

    private JSONObject product(String id) {
        try (InputStream in = context.getAssets().open("store_products.json")) {
            JSONArray all = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.getString("productId").equals(id)) {
                    NumberFormat f = NumberFormat.getCurrencyInstance(Locale.KOREA);
                    f.setCurrency(Currency.getInstance(p.getString("currency")));
                    return new JSONObject().put("productId", id).put("type", ProductType.INAPP)
                            .put("title", p.getString("title")).put("name", p.getString("title"))
                            .put("description", p.getString("description"))
                            .put("oneTimePurchaseOfferDetails", new JSONObject()
                                    .put("priceAmountMicros", p.getLong("price") * 1000000L)
                                    .put("priceCurrencyCode", p.getString("currency"))
                                    .put("formattedPrice", f.format(p.getLong("price"))));
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        final List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            JSONObject json = ProductType.INAPP.equals(p.type) ? product(p.id) : null;
            if (json != null) {
                list.add(new ProductDetails(json));
            }
        }
        post(new Runnable() {
            public void run() {
                l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean paid = approveNext;
        approveNext = false;
        final List<Purchase> bought = new ArrayList<>();
        if (paid) {
            try {
                JSONObject json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", context.getPackageName())
                        .put("productId", params.products.get(0).details.getProductId())
                        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("obfuscatedAccountId", params.accountId).put("obfuscatedProfileId", params.profileId)
                        .put("quantity", 1).put("acknowledged", false);
                // The signature is always empty here, unlike Google Play, which signs each
                // purchase JSON so the app can verify it with its public key.
                bought.add(new Purchase(json.toString(), ""));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            owned.addAll(bought);
            history.add(new PurchaseHistoryRecord());
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchasesUpdated(paid ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.USER_CANCELED, "User canceled"), paid ? bought : null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, final PurchaseHistoryResponseListener l) {
        final List<PurchaseHistoryRecord> list = new ArrayList<>(ProductType.INAPP.equals(params.type) ? history : new ArrayList<>());
        post(new Runnable() {
            public void run() {
                l.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), list);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> list = new ArrayList<>(ProductType.INAPP.equals(params.type) ? owned : new ArrayList<>());
        post(new Runnable() {
            public void run() {
                l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase p : owned) {
            if (p.token.equals(params.token)) {
                owned.remove(p);
                code = BillingResponseCode.OK;
                break;
            }
        }
        final BillingResult r = result(code, code == BillingResponseCode.OK ? "" : "Item not owned");
        post(new Runnable() {
            public void run() {
                l.onConsumeResponse(r, params.token);
            }
        });
    }
}
