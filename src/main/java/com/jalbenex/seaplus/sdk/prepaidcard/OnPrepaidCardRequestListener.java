/*
 * Request callback whose success hook receives the two-field PrepaidCardResponse holding order and
 * transaction ids.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnPrepaidCardRequestListener extends IMolRequest.BaseRequestListener {
    void onPrepaidCardRequestSuccess(PrepaidCardResponse prepaidCardResponse);
}
