/*
 * Standalone callback pair, not a BaseRequestListener: PrepaidCardApiResponse on success, code and
 * message on error.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

public interface OnPrepaidCardValidateListener {
    void onPrepaidCardApiSuccess(PrepaidCardApiResponse prepaidCardApiResponse);
    void onPrepaidCardApiError(int errorCode, String errorMessage);
}
