/*
 * Reads product ids from a bundled JSON asset and hands them to BillingApi.querySkuDetails, which
 * reports to the same listener.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * The game's products: the ids listed in the asset store_products.json, with the details the store gives for them.
 */
public class PayList {

    public static void query(Activity activity, BillingCallback.SkuListener listener) {
        List<String> skus = new ArrayList<>();
        try (InputStream in = activity.getAssets().open("store_products.json")) {
            // The \A delimiter makes next() return the whole stream as one string; the asset must
            // be a JSON array of objects, each with a productId.
            JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < products.length(); i++) {
                skus.add(products.getJSONObject(i).getString("productId"));
            }
        } catch (Exception e) {
            // Any read or parse error, including a missing asset or productId, goes to fail, and
            // no store query runs.
            listener.fail(e.toString());
            return;
        }
        BillingApi.querySkuDetails(activity, skus, listener);
    }
}
