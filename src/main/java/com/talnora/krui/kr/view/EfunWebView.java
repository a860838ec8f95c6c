/*
 * Wraps one WebView in a LinearLayout of fixed width and full parent height, and loads a page with
 * JavaScript on, no cache and mixed content blocked. The width must come through the constructor
 * or setWidth before init, which builds, configures and loads the view. stopLoad then halts it.
 */
package com.talnora.krui.kr.view;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.util.EfunViewConstant;

public class EfunWebView extends LinearLayout{
	private int width ;
	private int height;

	public EfunWebView(Context context, int width) {
		super(context);
		this.width=width;
	}

	public EfunWebView(Context context) {
		super(context);
	}
	public void setWidth(int width){
		this.width=width;
	}
	WebView webViewLeft;
	public LayoutParams init(float weight, String url){
		// A zero width is only logged, and the view is still built at width 0.
		if (width==0){
			Log.e("efun","EfunScrollView的width为0");
		}
		height = LayoutParams.MATCH_PARENT;
		LayoutParams lParams =
				new LayoutParams(width, height);
		setLayoutParams(lParams);
		webViewLeft = new WebView(getContext());
		webViewLeft.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		WebSettings setting = webViewLeft.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		setting.setDefaultTextEncodingName("UTF-8");
		webViewLeft.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed page with an HTML string taken from resources.
				view.loadData(EfunResourceUtil.findStringByName(getContext(), "efun_protocol_connect_error"), "text/html;charset=UTF-8", null);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling rejects any page with a certificate error, so that page does not
				// load.
				handler.cancel();
			}
		});
		webViewLeft.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(getContext(), EfunResourceUtil.findDrawableIdByName(getContext(),"efun_kr_edittext")));
		webViewLeft.loadUrl(url);
		addView(webViewLeft);
		return lParams;
	}
	/**
	 * Needs init first, because webViewLeft is null before then. pauseTimers halts timers for
	 * every WebView in the process, and resumeTimers restarts them right away.
	 */
	public void stopLoad(){
		webViewLeft.stopLoading();
		webViewLeft.pauseTimers();
		webViewLeft.resumeTimers();
	}
}
