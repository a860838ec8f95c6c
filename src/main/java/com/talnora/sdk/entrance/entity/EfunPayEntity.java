/*
 * Holds a purchase request: the store to pay through, the user, the game's order id, the product
 * id and the callback, all fixed at construction.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {
    private final EfunPayType payType;
    private final String userId;
    private final String cpOrderId;
    private final String productId;
    private final EfunPayCallBack payCallBack;

    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId, String roleName,
                         String roleLevel, String cpOrderId, String productId, String productName, String price,
                         EfunPayCallBack payCallBack) {
        // serverCode, roleId, roleName, roleLevel, productName and price are accepted but not
        // stored, so no getter returns them.
        this.payType = payType;
        this.userId = userId;
        this.cpOrderId = cpOrderId;
        this.productId = productId;
        this.payCallBack = payCallBack;
    }

    /**
     * Returned as passed, because the constructor does not check for null.
     */
    public EfunPayType getPayType() {
        return payType;
    }

    public String getUserId() {
        return userId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public EfunPayCallBack getPayCallBack() {
        return payCallBack;
    }
}
