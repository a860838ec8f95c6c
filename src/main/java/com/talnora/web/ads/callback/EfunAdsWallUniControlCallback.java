/*
 * EfunAdsWallUtil calls this on the UI thread, and isOpen implies a non-empty list.
 */
package com.talnora.web.ads.callback;

import java.util.ArrayList;

/**
 * The server's answer: whether the page is on, and the page URLs to show.
 */
public interface EfunAdsWallUniControlCallback {
    void onUniControlReturn(boolean isOpen, ArrayList<String> urlList);
}
