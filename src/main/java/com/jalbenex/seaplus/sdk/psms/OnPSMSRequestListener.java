/*
 * Package-private request callback whose success hook receives a PSMSResponse.
 */
package com.jalbenex.seaplus.sdk.psms;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

interface OnPSMSRequestListener extends IMolRequest.BaseRequestListener{
    void onPSMSRequestSuccess(PSMSResponse psmsResponse);
}
