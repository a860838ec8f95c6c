package com.talnora.sdk.entrance.constant;

import java.util.Locale;

/** The SDK's languages, named language_COUNTRY as its string resources are. */
public enum EfunLanguageEnum {
    AR_AE, DE_DE, EN_ID, EN_US, KO_KR, RU_RU, TH_TH, VI_VN, ZH_CH, ZH_HK;

    public Locale getLocale() {
        String[] parts = name().split("_");
        return new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1]);
    }
}
