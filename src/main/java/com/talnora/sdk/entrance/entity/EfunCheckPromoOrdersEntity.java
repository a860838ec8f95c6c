/*
 * Carries only the callback of a promo-order check, because the constructor takes user, server,
 * role and promo details and keeps none of them.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.googlepay.bean.PromoType;
import com.talnora.sdk.callback.EfunCheckPromoCallback;

/** Promo-code purchases are in-app products, the only type BillingApi queries, so promoType needs no keeping. */
public class EfunCheckPromoOrdersEntity {
    private final EfunCheckPromoCallback callback;

    public EfunCheckPromoOrdersEntity(String userId, String serverCode, String roleId, String roleName,
                                      String roleLevel, PromoType promoType, EfunCheckPromoCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the callback as given, null included.
     */
    public EfunCheckPromoCallback getCallback() {
        return callback;
    }
}
