// Stand-in for the ONE store IAP client: unconsumed purchases listener.
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchases);
}
