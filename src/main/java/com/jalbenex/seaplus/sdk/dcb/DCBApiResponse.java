/*
 * Holds a DCB response as named string fields. The constructor gives DataHolder the tag "response"
 * and the seven keys below, and each getter reads one key back through getString. initDataHolder
 * yields a new instance of the same class, and getChildHolderByTag answers null for any tag.
 */
package com.jalbenex.seaplus.sdk.dcb;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

/**
 * Package-private, so code outside the dcb package reaches these getters only through the public
 * DCBResponse subclass.
 */
class DCBApiResponse extends DataHolder {
    private static final String ORDER_ID = "orderid";
    private static final String TRANSACTION_ID = "txid";
    private static final String CHANNEL = "channel";
    private static final String AMOUNT = "amount";
    private static final String CURRENCY = "currency";
    private static final String CONTENT_NAME = "for"; // 商品名稱
    private static final String USER_ID = "uid";

    /**
     * These keys are registered at construction, so a new field needs both a constant listed here
     * and a getter that reads it.
     */
    private static final String[] KEYS = {
            ORDER_ID,
            TRANSACTION_ID,
            CHANNEL,
            AMOUNT,
            CURRENCY,
            CONTENT_NAME,
            USER_ID
    };

    public DCBApiResponse() {
        super("response", KEYS);
    }

    public String getOrderId(){
        return getString(ORDER_ID);
    }

    public String getTransactionId(){
        return getString(TRANSACTION_ID);
    }

    public String getChannel() {
        return getString(CHANNEL);
    }

    public String getAmount() {
        return getString(AMOUNT);
    }

    public String getCurrency() {
        return getString(CURRENCY);
    }

    public String getContentName() {
        return getString(CONTENT_NAME);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    /**
     * Builds a new DCBApiResponse with the same tag and keys instead of returning this.
     */
    @Override
    public DataHolder initDataHolder() {
        return new DCBApiResponse();
    }

    @Override
    public IDataHolder getChildHolderByTag(String tag) {
        return null;
    }
}
