/*
 * Handles the init reply for a request that walks a list of fallback URLs held on the platform in
 * urls, urlIndex and currentUrl. A transport error advances to the next URL and re-issues the init
 * request. A successful reply hands off to the follow-up init request that carries the login data.
 * A plain string error fails at once, without retrying.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.report.ErrorReporter;
import com.zenvovo.platform.android.http.ZenvovoResponseCallback;
import com.zenvovo.platform.android.http.volley.VolleyError;

final class InitRetryCallback implements ZenvovoResponseCallback {
	final ZenvovoPlatformInterface platform;
	private final String loginData;
	private final IZenvovoInitCallBack initCallBack;
	private final Activity activity;

	InitRetryCallback(ZenvovoPlatformInterface platform, Activity activity, String loginData, IZenvovoInitCallBack initCallBack) {
		this.platform = platform;
		this.activity = activity;
		this.loginData = loginData;
		this.initCallBack = initCallBack;
	}

	@Override
	public final void onErrorResponse(String message) {
		this.initCallBack.onInitFailure("error:" + message);
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		String message = "unknow";
		if (error != null) {
			message = "Message:" + error.getMessage();
			Log.e(this.platform.tag, "-------------error.getMessage():" + error.getMessage());
			if (error.networkResponse != null) {
				message = "Message:" + error.getMessage() + " statusCode:" + error.networkResponse.statusCode;
			}
			ErrorReporter.getInstance().report(this.activity, "init");
		}
		// try the next init url, fail once all have been tried
		this.platform.urlIndex += 1;
		// With three URLs, a failure at index 2 moves the index to 3, which is not below the
		// length. The failure is then reported with the last error's message, or "unknow" when
		// that error was null.
		if (this.platform.urlIndex < this.platform.urls.length) {
			this.platform.currentUrl = this.platform.urls[this.platform.urlIndex];
			this.platform.requestInit(this.activity, this.initCallBack);
		} else {
			this.initCallBack.onInitFailure(message);
		}
	}

	@Override
	public final void onResponse(String response) {
		ZenvovoPlatformInterface.sendInitRequest(this.platform, this.activity, this.loginData, this.initCallBack);
		// The index is reset only after sendInitRequest has been called, so a later init starts
		// again from the first URL.
		this.platform.urlIndex=0;
	}
}
