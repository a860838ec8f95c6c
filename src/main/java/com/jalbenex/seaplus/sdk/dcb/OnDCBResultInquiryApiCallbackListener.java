/*
 * Package-private inquiry callback: a DCBResponse on success, an int code and message on error.
 */
package com.jalbenex.seaplus.sdk.dcb;

interface OnDCBResultInquiryApiCallbackListener {
    void onDCBResultInquiryApiSuccess(DCBResponse dcbApiResponse);
    void onDCBResultInquiryApiError(int errorCode, String message);
}
