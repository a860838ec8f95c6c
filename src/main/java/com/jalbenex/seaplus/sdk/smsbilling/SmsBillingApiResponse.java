/*
 * Holds an SMS billing response as four string fields. The constructor registers the keys under
 * the tag "response", and each getter reads one through getString. These keys are camelCase,
 * unlike the lowercase keys in the other response holders. initDataHolder returns a new instance
 * of this class, and getChildHolderByTag returns null for any tag.
 */
package com.jalbenex.seaplus.sdk.smsbilling;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class SmsBillingApiResponse extends DataHolder {
    private static final String PARTNER_TRANSACTION_ID = "pTxId";
    private static final String TRANSACTION_ID = "txId";
    private static final String USER_ID = "userId";
    private static final String PRICE_ID = "priceId";

    /**
     * Key order here puts "txId" before "pTxId"; each getter looks up its key by name.
     */
    private static final String[] KEYS = {
            TRANSACTION_ID,
            PARTNER_TRANSACTION_ID,
            USER_ID,
            PRICE_ID
    };

    public SmsBillingApiResponse() {
        super("response", KEYS);
    }

    public String getPartnerTransactionId(){
        return getString(PARTNER_TRANSACTION_ID);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    public String getPriceId() {
        return getString(PRICE_ID);
    }

    public String getTransactionId() {
        return getString(TRANSACTION_ID);
    }

    /**
     * Creates a new SmsBillingApiResponse with the same four keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new SmsBillingApiResponse();
    }

    @Override
    public IDataHolder getChildHolderByTag(String tag) {
        return null;
    }
}
