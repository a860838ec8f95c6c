package com.talnora.googlepay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details in the SkuDetails JSON layout (productId, type, price, price_amount_micros,
 * price_currency_code, title, description); toString gives that JSON.
 */
public class Sku {
    private final String json;

    public Sku(String json) throws JSONException {
        new JSONObject(json);
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
