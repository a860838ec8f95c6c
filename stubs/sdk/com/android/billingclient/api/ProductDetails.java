// Stand-in for the Google Play Billing client: one product's details, printed in the library's toString form.
package com.android.billingclient.api;

import org.json.JSONObject;

public final class ProductDetails {
    private final JSONObject json;

    ProductDetails(JSONObject json) {
        this.json = json;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "', parsedJson=" + json + ", productId='" + getProductId() + "'}";
    }
}
