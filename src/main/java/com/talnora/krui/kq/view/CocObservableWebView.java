/*
 * Plain WebView subclass with only a context constructor, so it can be created in code but not
 * inflated from XML.
 */
package com.talnora.krui.kq.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the event browser.
 */
public class CocObservableWebView extends WebView {
    public CocObservableWebView(Context context) {
        super(context);
    }
}
