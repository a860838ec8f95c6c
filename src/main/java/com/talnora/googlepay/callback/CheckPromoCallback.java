/*
 * Lists the three outcomes of a check: no order found, query failed, or query succeeded.
 */
package com.talnora.googlepay.callback;

/**
 * Outcomes of a check for unconsumed Google promo-code purchases.
 */
public interface CheckPromoCallback {
    enum CheckPromoResult { no_order, query_failed, query_success }
}
