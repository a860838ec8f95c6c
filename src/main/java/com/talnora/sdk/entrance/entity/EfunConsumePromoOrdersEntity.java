/*
 * Carries only the callback of a promo-order consume request, because the user, server, role and
 * promo arguments are accepted and dropped.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunConsumePromoCallback;

/** Promo-code purchases are in-app products, the only type BillingApi queries, so promoType needs no keeping. */
public class EfunConsumePromoOrdersEntity {
    private final EfunConsumePromoCallback callback;

    public EfunConsumePromoOrdersEntity(String userId, String serverCode, String roleId, String roleName,
                                        String roleLevel, PromoType promoType, EfunConsumePromoCallback callback) {
        // The callback is stored as passed, with no null check, and is the entity's only state.
        this.callback = callback;
    }

    public EfunConsumePromoCallback getCallback() {
        return callback;
    }
}
