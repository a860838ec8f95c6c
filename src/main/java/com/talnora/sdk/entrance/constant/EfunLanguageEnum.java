/*
 * Turns each language constant into a Locale by splitting its name at the underscore: KO_KR gives
 * language ko and country KR.
 */
package com.talnora.sdk.entrance.constant;

import java.util.Locale;

/** The SDK's languages, named language_COUNTRY as its string resources are. */
public enum EfunLanguageEnum {
    KO_KR;

    public Locale getLocale() {
        String[] parts = name().split("_");
        return new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1]);
    }
}
