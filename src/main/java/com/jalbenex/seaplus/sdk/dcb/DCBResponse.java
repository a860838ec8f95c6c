/*
 * Adds operator and MSISDN to the DCB fields. The parent constructor registers its seven keys
 * first, then injectKeys adds these two, giving nine.
 */
package com.jalbenex.seaplus.sdk.dcb;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class DCBResponse extends DCBApiResponse {
    private static final String OPERATOR = "operator";
    private static final String MSISDN = "msisdn";

    public DCBResponse() {
        injectKeys(OPERATOR, MSISDN);
    }

    public String getOperator(){
        return getString(OPERATOR);
    }

    public String getMsisdn(){
        return getString(MSISDN);
    }

    /**
     * Overridden so new holders are DCBResponse and keep the two injected keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new DCBResponse();
    }
}
