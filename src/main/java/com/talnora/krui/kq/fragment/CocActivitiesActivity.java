/*
 * Hosts a full-screen web page in an activity whose toolbar buttons drive the WebView's back,
 * forward, reload and close actions. onCreate builds a CocActivitiesView and takes its WebView
 * into the inherited wv field. It then configures the settings, attaches the inherited chrome
 * client and a JavaScript bridge named ESDK, and loads the address from the "url" intent extra.
 * Every lifecycle method calls super and then forwards to the activity callback from
 * KrUiCallbackManager, when one is registered. onDestroy tears the WebView down and nulls wv, so
 * the button handlers check wv before using it.
 */
package com.talnora.krui.kq.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import com.talnora.krui.base.BaseJsInterface;
import com.talnora.krui.callback.EfunActivityCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.kq.fragView.CocActivitiesView;

import java.lang.reflect.Method;

public class CocActivitiesActivity extends BaseJsInterface {

    CocActivitiesView view;
    EfunActivityCallback activityCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is fetched once per creation and may be null; every forwarding method below
        // checks it before calling.
        activityCallback = KrUiCallbackManager.getInstands().getActivityCallback();
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
        // The anonymous subclass binds the view's buttons to wv, which is assigned only after
        // setContentView, so the handlers read it at click time rather than at construction.
        view=new CocActivitiesView(this){
            @Override
            public void backClick() {
                //返回
                if (wv!=null&& wv.canGoBack()){
                    wv.goBack();
                }
            }

            @Override
            public void forwordClick() {
                //前进
                if (wv!=null&& wv.canGoForward()){
                    wv.goForward();
                }
            }

            @Override
            public void reflushClick() {
                //刷新
                if (wv!=null){
                    wv.reload();
                }
            }

            @Override
            public void closeClick() {
                //关闭
                finish();
            }
        };
        view.setKeepScreenOn(true);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // Orientation is read once at creation so the view can lay itself out for portrait or
        // landscape.
        boolean isPortrait=getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        view.init(this,isPortrait);
        setContentView(view);
        wv = view.getWebView();
        // Adjust-resize shrinks the window when the keyboard opens so page inputs stay visible;
        // state-hidden keeps the keyboard closed when the page first appears.
        CocActivitiesActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WebSettings settings=wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);

        // 开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        // 4 * 1024 * 1024 caps the application cache at 4 MiB, kept under the app's cache
        // directory set below.
        settings.setAppCacheMaxSize(4 * 1024 * 1024);
        final String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        // Mixed-content mode exists only from Lollipop on; there, HTTPS pages never load HTTP
        // sub-resources.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        wv.setWebChromeClient(webChromeClient);

        // Page scripts reach the object returned by openForJava() through the global name ESDK.
        wv.addJavascriptInterface(openForJava(),"ESDK");

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that openOtherHostInBrowser handles stop here; all others load in this
                // same WebView, and returning true tells the WebView the navigation was handled.
                if (openOtherHostInBrowser(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                Log.i("efun","活动跳转地址:"+url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        if (wv==null) {
            finish();
            return ;
        }
        // The page address comes only from the "url" extra of the starting intent.
        String url=getIntent().getStringExtra("url");

        wv.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (activityCallback != null) {
            activityCallback.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (activityCallback != null) {
            activityCallback.onDestory();
        }

        // The inherited dialog is dismissed inside a try because its window may already be gone;
        // any exception is swallowed.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }


        // From Honeycomb on, zoom controls are turned off through settings; older versions go
        // through setZoomControlHide.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            wv.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlHide(wv);
        }

        // The WebView is hidden, cleared and destroyed, then wv is set to null so later button
        // clicks find no WebView.
        wv.setVisibility(View.GONE);
        wv.clearView();
        wv.destroyDrawingCache();
        wv.destroy();
        wv = null;

    }

    @Override
    public void onBackPressed() {
        // Back always leaves the activity rather than stepping back in page history; history moves
        // only through the view's back button.
        super.onBackPressed();
        finish();
    }

    /**
     * Looks up getZoomButtonsController by reflection and invokes it on the given WebView; any
     * lookup or invocation failure is printed and ignored.
     */
    public void setZoomControlHide(WebView mWebView) {
        try {
            Class<?> webviewclass = mWebView.getClass();
            Method method = webviewclass.getMethod("getZoomButtonsController");
            ZoomButtonsController mZoomButtonsController = (ZoomButtonsController) method.invoke(mWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
