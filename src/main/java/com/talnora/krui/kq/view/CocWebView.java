/*
 * Builds a full-size LinearLayout that holds one WebView and loads the given URL with JavaScript
 * on, caching off and mixed content blocked on Lollipop and later. init must run before stopLoad,
 * because init creates the WebView that stopLoad uses. A failed load is replaced by a localized
 * error message, and any SSL error cancels the load.
 */
package com.talnora.krui.kq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

public class CocWebView extends LinearLayout{
    WebView webViewLeft;
    private final int FULL = LayoutParams.FILL_PARENT;
    public CocWebView(Context context) {
        super(context);
        this.setKeepScreenOn(true);
    }

    @SuppressLint("NewApi")
    public LayoutParams init(String url,int colorFromTitle) {
        LayoutParams layParams = new LayoutParams(FULL, FULL);
        this.setLayoutParams(layParams);
        // The WebView exists only from here on, so stopLoad called before init has nothing to act
        // on.
        webViewLeft=new WebView(getContext());
        webViewLeft.setBackgroundColor(colorFromTitle);
        webViewLeft.setLayoutParams(new ViewGroup.LayoutParams(FULL,FULL));
        WebSettings settings = webViewLeft.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDefaultTextEncodingName("UTF-8");

        webViewLeft.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The text comes from the string resource coc_protocol_connect_error and is
                // rendered as the page body in place of the failed page.
                String errorMessage=EfunResourceUtil.findStringByName(getContext(),"coc_protocol_connect_error");
                view.loadData(errorMessage, "text/html;charset=UTF-8", null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the request instead of continuing past the certificate
                // problem.
                handler.cancel();//~错误访问~
            }

        });

        webViewLeft.loadUrl(url);
        this.addView(webViewLeft);
        // Returns the same fill-parent params already set on this layout, so the caller can reuse
        // them when adding the view.
        return layParams;
    }

    public void stopLoad(){
        webViewLeft.stopLoading();
        // Timers are paused and then resumed straight away, so WebView timers are left running
        // when this returns.
        webViewLeft.pauseTimers();
        webViewLeft.resumeTimers();
    }

}
