/*
 * Request callback adding a success hook that receives the nine-field LINEPayResponse.
 */
package com.jalbenex.seaplus.sdk.linepay;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnLINEPayRequestListener extends IMolRequest.BaseRequestListener{
    void onLINEPayRequestSuccess(LINEPayResponse linepayResponse);
}
