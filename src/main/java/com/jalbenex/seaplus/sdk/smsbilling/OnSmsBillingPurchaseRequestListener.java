/*
 * Request callback whose success hook receives the SmsBillingApiResponse itself, not a separate
 * response subclass.
 */
package com.jalbenex.seaplus.sdk.smsbilling;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnSmsBillingPurchaseRequestListener extends IMolRequest.BaseRequestListener {
    void onSmsBillingPurchaseRequestSuccess(SmsBillingApiResponse smsBillingApiResponse);
}
