/*
 * Groups the ads web callbacks; CloseCallBack is its only member.
 */
package com.talnora.web.ads.inter;

public interface EfunAdsWeb {
    /**
     * Told when the notice or ads wall page is closed, or was not opened.
     */
    interface CloseCallBack {
        void webViewClosed();
    }
}
