/*
 * Takes its private fields from a product details JSON. toString rebuilds a flat JSON with the
 * same productId, type, title and description and, only when a one-time offer is present, that
 * offer's price fields under the SkuDetails key names.
 */
package com.talnora.googlepay.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ProductDetails JSON as Gson reads it; toString gives it in the SkuDetails layout that Sku reads.
 */
public class QueryDetails {
    private String productId;
    private String type;
    private String title;
    private String description;
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    static class OneTimePurchaseOfferDetails {
        private String formattedPrice;
        private long priceAmountMicros;
        private String priceCurrencyCode;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put removes a key whose value is null, so any field that was never filled
            // is left out instead of written as null.
            JSONObject json = new JSONObject().put("productId", productId).put("type", type)
                    .put("title", title).put("description", description);
            // Without a one-time offer, the price, price_amount_micros and price_currency_code
            // keys are omitted entirely.
            if (oneTimePurchaseOfferDetails != null) {
                json.put("price", oneTimePurchaseOfferDetails.formattedPrice)
                        .put("price_amount_micros", oneTimePurchaseOfferDetails.priceAmountMicros)
                        .put("price_currency_code", oneTimePurchaseOfferDetails.priceCurrencyCode);
            }
            return json.toString();
        } catch (JSONException e) {
            // toString cannot declare a checked exception, so a JSONException is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
