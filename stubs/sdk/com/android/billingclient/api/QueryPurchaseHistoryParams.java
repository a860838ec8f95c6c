// Stand-in for the Google Play Billing client: the product type of a purchase query.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    final String type;

    private QueryPurchaseHistoryParams(String type) {
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;

        public Builder setProductType(String type) {
            this.type = type;
            return this;
        }

        /**
         * A null type passes here; the library's build() throws IllegalArgumentException.
         */
        public QueryPurchaseHistoryParams build() {
            return new QueryPurchaseHistoryParams(type);
        }
    }
}
