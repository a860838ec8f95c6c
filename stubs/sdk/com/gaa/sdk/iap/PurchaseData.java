// Stand-in for the ONE store IAP client: a purchase as its original JSON.
package com.gaa.sdk.iap;

public final class PurchaseData {
    private final String originalJson;

    PurchaseData(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
