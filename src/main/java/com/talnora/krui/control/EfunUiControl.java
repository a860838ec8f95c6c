/*
 * Eager singleton that builds a new UI module on each call, from string resources.
 */
package com.talnora.krui.control;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Picks the UI flavour: string EFUN_VIOLATION "NO" gives the kr look, anything else the kq (Coc) look.
 */
public class EfunUiControl {
    private static final EfunUiControl control = new EfunUiControl();

    public static EfunUiControl getInstance() {
        return control;
    }

    public BaseUiModul getUiModul(Context context) {
        // Only the exact text NO picks KrUiModul; a missing value or any other text picks
        // KqUiModul.
        BaseUiModul modul = "NO".equals(EfunResourceUtil.findStringByName(context, "EFUN_VIOLATION")) ? new KrUiModul() : new KqUiModul();
        // The platform string is passed on exactly as read.
        modul.setPlatform(EfunResourceUtil.findStringByName(context, "efunAppPlatform"));
        return modul;
    }
}
