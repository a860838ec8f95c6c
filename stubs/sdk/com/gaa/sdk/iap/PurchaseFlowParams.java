// Stand-in for the ONE store IAP client: what a purchase flow buys.
package com.gaa.sdk.iap;

public final class PurchaseFlowParams {
    final String productId;

    private PurchaseFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /** The name shown in the store's dialog; the stand-in shows none. */
        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            return this;
        }

        /**
         * Keeps only the product id; ONE store's params also carry the product type and developer
         * payload.
         */
        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(productId);
        }
    }
}
