/*
 * Keeps the details JSON as an unparsed string and returns it unchanged from toString.
 */
package com.talnora.googlepay.billing;

/**
 * A product's details in the SkuDetails JSON layout (productId, type, price, price_amount_micros,
 * price_currency_code, title, description); toString gives that JSON.
 */
public class Sku {
    private final String json;

    public Sku(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
