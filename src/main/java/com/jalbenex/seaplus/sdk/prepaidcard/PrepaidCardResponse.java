/*
 * Holds a prepaid card request result with just two string fields, "orderid" and "txid". The
 * constructor registers them under the tag "response", and each getter reads one back through
 * getString. initDataHolder returns a new instance of this class, and getChildHolderByTag returns
 * null.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class PrepaidCardResponse extends DataHolder {

    private static final String ORDER_ID = "orderid";
    private static final String TRANSACTION_ID = "txid";
    private static final String[] KEYS = {
            ORDER_ID,
            TRANSACTION_ID
    };

    public PrepaidCardResponse() {
        super("response", KEYS);
    }

    public String getOrderId() {
        return getString(ORDER_ID);
    }

    public String getTransactionId() {
        return getString(TRANSACTION_ID);
    }

    /**
     * Builds a new PrepaidCardResponse with the same two keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new PrepaidCardResponse();
    }

    @Override
    public IDataHolder getChildHolderByTag(String tag) {
        return null;
    }
}
