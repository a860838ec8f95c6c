/*
 * Lists the two results of a promo consume: success or failure.
 */
package com.talnora.googlepay.callback;

/**
 * Outcomes of consuming Google promo-code purchases.
 */
public interface ConsumePromoCallback {
    enum ConsumePromoResult { consume_success, consume_failed }
}
