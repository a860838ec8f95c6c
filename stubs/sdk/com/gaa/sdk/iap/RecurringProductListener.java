// Stand-in for the ONE store IAP client: recurring product action listener.
package com.gaa.sdk.iap;

public interface RecurringProductListener {
    void onRecurringResponse(IapResult iapResult, PurchaseData purchaseData, String action);
}
