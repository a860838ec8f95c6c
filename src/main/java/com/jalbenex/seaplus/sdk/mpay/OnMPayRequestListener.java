/*
 * Request callback adding a success hook that receives an MPayResponse.
 */
package com.jalbenex.seaplus.sdk.mpay;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

public interface OnMPayRequestListener extends IMolRequest.BaseRequestListener{
    void onMPayRequestSuccess(MPayResponse mpayResponse);
}
