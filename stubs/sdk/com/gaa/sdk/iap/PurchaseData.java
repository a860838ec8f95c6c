// Stand-in for the ONE store IAP client: a purchase.
package com.gaa.sdk.iap;

/**
 * Empty here; ONE store's PurchaseData carries the order id, product id and purchase token.
 */
public final class PurchaseData {
}
