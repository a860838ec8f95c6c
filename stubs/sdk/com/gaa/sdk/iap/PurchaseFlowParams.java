// Stand-in for the ONE store IAP client: what a purchase flow buys.
package com.gaa.sdk.iap;

public final class PurchaseFlowParams {
    final String productId;
    final String developerPayload;

    private PurchaseFlowParams(String productId, String developerPayload) {
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String developerPayload;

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
            this.developerPayload = developerPayload;
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(productId, developerPayload);
        }
    }
}
