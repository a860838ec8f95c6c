/*
 * Handles the reply to the platform's init request. A successful reply is parsed as JSON into the
 * shared config URLs, and then the platform is marked initialized. Every failure goes to one of
 * two listeners, chosen by the platform's loginPending flag. While that flag is set, it is cleared
 * and loginCallBack gets the platform's stored failure message. Otherwise initCallBack gets a
 * specific reason. All state written here (initData, config and the pending flag) lives on the
 * shared platform instance.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.report.ErrorReporter;
import com.zenvovo.platform.android.http.ZenvovoResponseCallback;
import com.zenvovo.platform.android.http.volley.VolleyError;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses the init response into config URLs. A failure reports onLoginFailed while a login is
 * pending, and otherwise initCallBack.onInitFailure (a null VolleyError reports nothing).
 */
final class InitResponseCallback implements ZenvovoResponseCallback {
	final ZenvovoPlatformInterface platform;
	private final IZenvovoInitCallBack initCallBack;
	private final Activity activity;

	InitResponseCallback(ZenvovoPlatformInterface platform, IZenvovoInitCallBack initCallBack,
			Activity activity) {
		this.platform = platform;
		this.initCallBack = initCallBack;
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Log.e(this.platform.tag, "initeve onErrorResponse VolleyError error");
		// A pending login takes precedence: the flag is cleared before the login callback fires,
		// and the VolleyError detail is not used at all.
		if (this.platform.loginPending) {
			ZenvovoPlatformInterface.clearLoginPending(this.platform);
			this.platform.loginCallBack.onLoginFailed(this.platform.loginFailedMessage);
		} else if (error != null) {
			String message = "Message:" + error.getMessage();
			Log.e(this.platform.tag, "-------------error.getMessage():" + error.getMessage());
			if (error.networkResponse != null) {
				// With an HTTP reply the status code is appended, e.g. "Message:timeout
				// statusCode:503".
				message = "Message:" + error.getMessage() + " statusCode:" + error.networkResponse.statusCode;

			}
			ErrorReporter.getInstance().report(this.activity, "init");
			this.initCallBack.onInitFailure(message);
		}
	}

	@Override
	public final void onErrorResponse(String message) {
		Log.i(this.platform.tag, "init error : " + message);
		if (this.platform.loginPending) {
			ZenvovoPlatformInterface.clearLoginPending(this.platform);
			this.platform.loginCallBack.onLoginFailed(this.platform.loginFailedMessage);
		} else {
			this.initCallBack.onInitFailure(message);
		}
	}

	@Override
	public final void onResponse(String response) {
		Log.i(this.platform.tag, "init data = " + response);
		// The raw reply is stored on the platform before parsing, so it stays set even when
		// parsing later fails.
		this.platform.initData = response;
		if (this.platform.initData == null) {
			Log.i(this.platform.tag, "init fail : eve is null");
			if (this.platform.loginPending) {
				ZenvovoPlatformInterface.clearLoginPending(this.platform);
				this.platform.loginCallBack.onLoginFailed(this.platform.loginFailedMessage);
			} else {
				this.initCallBack.onInitFailure("eve is null");
			}
		} else {
			JSONTokener tokener = new JSONTokener(this.platform.initData);
			try {
				// A reply that is not a JSON object fails this cast and lands in the catch block,
				// as does a missing pay or auth key through getString. log is optional and becomes
				// an empty string when absent.
				JSONObject object = (JSONObject) tokener.nextValue();
				this.platform.config.logUrl = object.optString("log");
				this.platform.config.payUrl = object.getString("pay");
				this.platform.config.authUrl = object.getString("auth");
				// The pay URL is joined as is, with no separator added: pay "P/" with appId 7
				// gives "P/callback/process/fgi/7".
				this.platform.config.payCallbackUrl = (object.getString("pay") + "callback/process/fgi/" + this.platform.appId);
				// Present but empty auth or pay URLs fail init.
				if (this.platform.config.authUrl.isEmpty() || this.platform.config.payUrl.isEmpty()) {
					Log.i(this.platform.tag, "init fail : auth|pay url is null");
					if (this.platform.loginPending) {
						ZenvovoPlatformInterface.clearLoginPending(this.platform);
						this.platform.loginCallBack.onLoginFailed(this.platform.loginFailedMessage);
					} else {
						this.initCallBack.onInitFailure("auth|pay url is null");
					}
				} else {
					ZenvovoPlatformInterface.markInitialized();
					Log.i(this.platform.tag, "\u521d\u59cb\u5316\u6210\u529f!!!" + this.platform.initData);
					if (this.platform.config.logUrl != null) {
						this.platform.config.logUrl.trim().length();
					}
					if (this.platform.loginPending) {
						// On success the pending flag is cleared without calling loginCallBack.
						ZenvovoPlatformInterface.clearLoginPending(this.platform);
					}
					// initListener is optional and, when set, is notified before initCallBack.
					if (null != this.platform.initListener) {
						this.platform.initListener.onInitSuccess();

					}
					this.initCallBack.onInitSuccess();
				}
			} catch (Exception exception) {
				Log.i(this.platform.tag, "init fail : " + this.platform.initData + " , e : " + exception);
				exception.printStackTrace();
				if (this.platform.loginPending) {
					ZenvovoPlatformInterface.clearLoginPending(this.platform);
					this.platform.loginCallBack.onLoginFailed(this.platform.loginFailedMessage);
				} else {
					// The reason passed on is the exception's toString text, such as a
					// JSONException message.
					this.initCallBack.onInitFailure("" + exception);
				}
			}
		}
	}
}
