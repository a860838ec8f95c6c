// Stand-in for the Google Play Billing client: one record of the purchase history.
package com.android.billingclient.api;

/**
 * Holds no data here, unlike the library's record, which carries the purchase JSON and signature.
 */
public final class PurchaseHistoryRecord {
}
