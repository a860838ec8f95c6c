/*
 * The check result plus the paid product ids; EfunSDK never passes a null list.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.CheckPromoCallback;

import java.util.List;

public interface EfunCheckPromoCallback {
    void onCheckFinish(CheckPromoCallback.CheckPromoResult checkResult, List<String> productIds);
}
