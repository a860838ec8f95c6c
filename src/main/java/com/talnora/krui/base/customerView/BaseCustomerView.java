/*
 * Hosts a WebView with a progress bar and shares one WebViewClient across subclasses. A subclass
 * creates the WebView and assigns wv and pb in initView. Then webViewSettings configures the view
 * and installs the shared client, the caller's chrome client and the script bridge. The client
 * shows pb when a page starts and fills and hides it when the page finishes. It then calls
 * setBackAndForwardChange so the subclass can refresh its navigation buttons.
 */
package com.talnora.krui.base.customerView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talnora.krui.base.BaseJsInterface;

public abstract class BaseCustomerView {
    /**
     * Set by the subclass's initView; webViewSettings and the client callbacks need it to be
     * non-null.
     */
    protected WebView wv = null;
    protected ProgressBar pb;

    /**
     * Its URL handler returns true on every path, so navigation never falls back to default
     * handling: either BaseJsInterface takes the URL or this same view loads it.
     */
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("efun", "重加载url:" + url);
            // When openOtherHostInBrowser reports it handled the URL, this view does not load it.
            if (BaseJsInterface.openOtherHostInBrowser(view, url)) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 页面开始载入时的操作
            super.onPageStarted(view, url, favicon);
            try {
                if (pb != null) {
                    pb.setProgress(0);
                    pb.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }

        // Any SSL error cancels the load, so the page is not shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL错误时的操作
            handler.cancel();// 此处是取消加载
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pb != null) {
                pb.setProgress(100);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.INVISIBLE);
            }
            // Runs after every finished page, whether or not pb exists, so the subclass's back and
            // forward state follows the history.
            setBackAndForwardChange();
        }
    };

    /**
     * Must be called after initView has assigned wv; otherwise the first line throws a
     * NullPointerException.
     */
    @SuppressLint("JavascriptInterface")
    public void webViewSettings(Activity activity, WebChromeClient webChromeClient,
            String jsInterfaceName, Object jsInterface) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // 4 * 1024 * 1024 = 4194304 bytes for the application cache, which is stored under the
        // app's cache directory set below.
        webSettings.setAppCacheMaxSize(4 * 1024 * 1024);

        String cashPath = activity.getApplicationContext().getCacheDir().getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, http resources inside an https page are blocked; older versions keep
            // the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setAppCachePath(cashPath);
        webSettings.setAllowFileAccess(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        wv.setWebChromeClient(webChromeClient);
        wv.setWebViewClient(webClient);
        // The given object becomes reachable from page scripts under jsInterfaceName.
        wv.addJavascriptInterface(jsInterface, jsInterfaceName);
    }

    public abstract View initView(Activity activity, WebView wv);

    public abstract WebView createWebView(Activity activity);

    public abstract void stop();

    protected abstract void setBackAndForwardChange();

}
