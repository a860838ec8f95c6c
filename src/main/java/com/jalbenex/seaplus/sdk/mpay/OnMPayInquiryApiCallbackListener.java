/*
 * Package-private inquiry callback: MPayResponse on success, int code and message on error.
 */
package com.jalbenex.seaplus.sdk.mpay;

interface OnMPayInquiryApiCallbackListener {
    void onMPayResultInquiryApiSuccess(MPayResponse mpayApiResponse);
    void onMPayResultInquiryApiError(int errorCode, String message);
}
