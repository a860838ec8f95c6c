/*
 * Payment result listener with one method per outcome, each receiving a Bundle.
 */
package com.talnora.core.callback;

import android.os.Bundle;

public interface EfunPayCallBack {
    void onPaySuccess(Bundle bundle);

    void onPayFailure(Bundle bundle);
}
