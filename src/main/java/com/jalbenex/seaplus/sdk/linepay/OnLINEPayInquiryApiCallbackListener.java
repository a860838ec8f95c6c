/*
 * Package-private inquiry callback: LINEPayResponse on success, int code and message on error.
 */
package com.jalbenex.seaplus.sdk.linepay;

interface OnLINEPayInquiryApiCallbackListener {
    void onLINEPayResultInquiryApiSuccess(LINEPayResponse linepayApiResponse);
    void onLINEPayResultInquiryApiError(int errorCode, String message);
}
