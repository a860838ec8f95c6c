/*
 * Request callback whose success hook receives the nine-field DCBResponse.
 */
package com.jalbenex.seaplus.sdk.dcb;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnDCBRequestListener extends IMolRequest.BaseRequestListener{
    void onDCBRequestSuccess(DCBResponse dcbResponse);
}
