/*
 * Groups the four listener shapes that billing calls report through: connection state, product
 * details, purchase lists, and the token of a consumed purchase.
 */
package com.talnora.googlepay.billing;

import java.util.List;

/**
 * Listeners of BillingApi.
 */
public interface BillingCallback {

    interface Connection {
        void connected();

        void disConnection(String msg);
    }

    interface SkuListener {
        void result(List<Sku> skuList);

        void fail(String msg);
    }

    interface PurListener {
        void result(List<Pur> purList);

        void fail(String code, String msg);
    }

    interface ConsumeListener {
        void result(String purchaseToken);
    }
}
