/*
 * Extends the LINE Pay fields with operator and MSISDN. After the parent constructor sets its
 * seven keys, injectKeys adds these two.
 */
package com.jalbenex.seaplus.sdk.linepay;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class LINEPayResponse extends LINEPayApiResponse {
    private static final String OPERATOR = "operator";
    private static final String MSISDN = "msisdn";

    public LINEPayResponse() {
        injectKeys(OPERATOR, MSISDN);
    }

    public String getOperator(){
        return getString(OPERATOR);
    }

    public String getMsisdn(){
        return getString(MSISDN);
    }

    /**
     * Without this override new holders would be LINEPayApiResponse and lack the operator and
     * MSISDN keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new LINEPayResponse();
    }
}
