/*
 * The consume result plus the consumed product ids; EfunSDK sends an empty list on failure.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.ConsumePromoCallback;

import java.util.List;

public interface EfunConsumePromoCallback {
    void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult consumeResult, List<String> successConsumeList);
}
