/*
 * Wraps a purchase's JSON and reads each field from it on demand; the Sku with the store's details
 * can be attached later through setSkuDetail.
 */
package com.talnora.googlepay.billing;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase read from its original JSON.
 */
public class Pur {
    private final JSONObject json;
    private Sku skuDetail;

    public Pur(String originalJson, String signature) throws JSONException {
        // Throws JSONException when the text is not a JSON object, so a malformed purchase fails
        // here rather than in the getters.
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        // A purchase whose JSON lacks the acknowledged field counts as acknowledged.
        return json.optBoolean("acknowledged", true);
    }

    /** The JSON's purchaseState (0 purchased, 4 pending) as Purchase.PurchaseState (1 purchased, 2 pending, 0 unspecified). */
    public int getPurchaseState() {
        // A missing purchaseState defaults to 1, which is neither 0 nor 4, so it maps to 0,
        // unspecified.
        switch (json.optInt("purchaseState", 1)) {
            case 0:
                return Purchase.PurchaseState.PURCHASED;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public Sku getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(Sku skuDetail) {
        this.skuDetail = skuDetail;
    }
}
