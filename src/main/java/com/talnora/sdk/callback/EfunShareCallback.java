/*
 * Share outcome; failure bundles hold a "message", and success bundles are empty.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

public interface EfunShareCallback {
    void onShareSuccess(Bundle bundle);

    void onShareFail(Bundle bundle);
}
