/*
 * Configures the WebView once at construction. Only the single-Context constructor exists, so the
 * view is created in code rather than inflated from XML.
 */
package com.talnora.appcomment.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The comment page's web view: JavaScript on, links open inside it.
 */
public class CustomWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Without a client set, tapping a link would hand the URL to another app.
        setWebViewClient(new WebViewClient());
    }
}
