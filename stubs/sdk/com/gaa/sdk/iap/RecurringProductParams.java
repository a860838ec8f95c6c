// Stand-in for the ONE store IAP client: a recurring product and the action asked for it.
package com.gaa.sdk.iap;

public final class RecurringProductParams {
    final PurchaseData purchaseData;
    final String action;

    private RecurringProductParams(PurchaseData purchaseData, String action) {
        this.purchaseData = purchaseData;
        this.action = action;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PurchaseData purchaseData;
        private String action;

        public Builder setPurchaseData(PurchaseData purchaseData) {
            this.purchaseData = purchaseData;
            return this;
        }

        public Builder setRecurringAction(String action) {
            this.action = action;
            return this;
        }

        public RecurringProductParams build() {
            return new RecurringProductParams(purchaseData, action);
        }
    }
}
