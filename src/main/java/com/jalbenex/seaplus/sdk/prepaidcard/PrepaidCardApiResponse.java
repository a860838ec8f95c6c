/*
 * Holds a prepaid card response as twelve named string fields, including card, serial, PIN,
 * signature and transaction time. The constructor gives DataHolder the tag "response" and the
 * keys, and each getter reads one key through getString. The class is final, so initDataHolder
 * always yields this exact type, and getChildHolderByTag returns null for any tag.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public final class PrepaidCardApiResponse extends DataHolder {

    private static final String ORDER_ID = "orderid";
    private static final String MERCHANT_ID = "merchantid";
    private static final String MREF_ID = "mref_id";
    private static final String GAME_ID = "gameid";
    private static final String CUSTOMER_ID = "cus_id";
    private static final String CHANNEL = "channel";
    private static final String AMOUNT = "amount";
    private static final String CARD_NO = "cardno";
    private static final String SERIAL_NO = "serial_no";
    private static final String PIN_NO = "pin_no";
    private static final String TRANSDATETIME = "transdatetime";
    private static final String SIGNATURE = "signature";

    /**
     * Key list given to DataHolder; adding a field means a constant here plus a getter.
     */
    private static final String[] KEYS = {
            ORDER_ID,
            MERCHANT_ID,
            MREF_ID,
            GAME_ID,
            CUSTOMER_ID,
            CHANNEL,
            AMOUNT,
            CARD_NO,
            SERIAL_NO,
            PIN_NO,
            TRANSDATETIME,
            SIGNATURE

    };

    public PrepaidCardApiResponse() {
        super("response", KEYS);
    }

    public String getOrderId() {
        return getString(ORDER_ID);
    }

    public String getMerchantId() {
        return getString(MERCHANT_ID);
    }

    public String getGameId() {
        return getString(GAME_ID);
    }

    public String getCustomerId() {
        return getString(CUSTOMER_ID);
    }

    /**
     * Getter names differ from some keys: this reads "mref_id", and the serial and PIN getters
     * read "serial_no" and "pin_no".
     */
    public String getRefId() {
        return getString(MREF_ID);
    }

    public String getChannel() {
        return getString(CHANNEL);
    }

    public String getAmount() {
        return getString(AMOUNT);
    }

    public String getCardNo() {
        return getString(CARD_NO);
    }

    public String getSerialCode() {
        return getString(SERIAL_NO);
    }

    public String getPinCode() {
        return getString(PIN_NO);
    }

    /**
     * Returns the raw "transdatetime" string with no parsing into a date type.
     */
    public String getTransactionDate() {
        return getString(TRANSDATETIME);
    }

    public String getSignature() {
        return getString(SIGNATURE);
    }

    /**
     * Returns a new PrepaidCardApiResponse with the same twelve keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new PrepaidCardApiResponse();
    }

    @Override
    public IDataHolder getChildHolderByTag(String tag) {
        return null;
    }
}
