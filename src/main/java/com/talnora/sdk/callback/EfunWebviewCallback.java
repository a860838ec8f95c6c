/*
 * Called when a page from efunOpenWebPage closes or the pop-up ends.
 */
package com.talnora.sdk.callback;

public interface EfunWebviewCallback {
    void onFinish();
}
