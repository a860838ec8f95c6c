/*
 * Request callback whose success hook receives the full twelve-field PrepaidCardApiResponse
 * instead of the two-field PrepaidCardResponse.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnPrepaidCardVerifyListener extends IMolRequest.BaseRequestListener {
    void onPrepaidCardVerifyRequestSuccess(PrepaidCardApiResponse prepaidCardApiResponse);

}
