/*
 * One shared instance holds a single close callback. setWebCloseCallback stores it and later
 * callers read it back, and each set replaces the previous one.
 */
package com.talnora.web.ads.core;

import com.talnora.web.ads.inter.EfunAdsWeb;

/**
 * Holds the close callback for KRADSWebView, which an Intent cannot carry.
 */
public class EfunCloseCallbackManager {
    private static final EfunCloseCallbackManager instant = new EfunCloseCallbackManager();
    /**
     * Null until a callback is set.
     */
    private EfunAdsWeb.CloseCallBack webCloseCallback;

    public static EfunCloseCallbackManager getInstant() {
        return instant;
    }

    public void setWebCloseCallback(EfunAdsWeb.CloseCallBack callback) {
        webCloseCallback = callback;
    }

    public EfunAdsWeb.CloseCallBack getWebCloseCallback() {
        return webCloseCallback;
    }
}
