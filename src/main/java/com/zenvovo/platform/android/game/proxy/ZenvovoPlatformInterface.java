/*
 * init loads the URL list once, points currentUrl at its first entry and sends a GET whose answer
 * goes to InitRetryCallback. sendInitRequest posts a body to the same URL and sends the answer to
 * InitResponseCallback. Every request runs through send on its own thread and answers on the given
 * activity's UI thread. Shared singleton state links the steps: currentUrl and urlIndex hold the
 * request target, appId feeds the login session, the static initialized flag gates getEveData, and
 * isLoggedIn is set and cleared by login and logout.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.http.ZenvovoResponseCallback;
import com.zenvovo.platform.android.http.volley.VolleyError;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The proxy's own server state: init against the first answering URL of the init list, the config
 * it returns, and whether a player is logged in.
 */
public class ZenvovoPlatformInterface {
	private static final ZenvovoPlatformInterface instance = new ZenvovoPlatformInterface();
	/**
	 * Only markInitialized writes this flag, and this class never clears it.
	 */
	private static boolean initialized;
	String tag = "ZenvovoPlatformInterface";
	int urlIndex;
	String[] urls;
	String currentUrl;
	public boolean isLoggedIn;
	boolean loginPending;
	IZenvovoSessionCallBack loginCallBack;
	String loginFailedMessage;
	String initData;
	String appId;
	IZenvovoInitCallBack initListener;
	final Config config = new Config();

	static final class Config {
		String logUrl;
		String payUrl;
		String authUrl;
		String payCallbackUrl;
	}

	public static ZenvovoPlatformInterface getInstance() {
		return instance;
	}

	/** Starts init from the first URL of the setting zenvovo_init_urls. */
	public void init(Activity act, String appId, IZenvovoInitCallBack initCallBack) {
		// The URL list is read once and kept for later init calls. A missing array resource makes
		// getIdentifier return 0 and getStringArray throw.
		if (urls == null) {
			urls = act.getResources().getStringArray(act.getResources().getIdentifier("zenvovo_init_urls", "array", act.getPackageName()));
		}
		this.appId = appId;
		// Each init starts over from the first URL. An empty array throws at this point.
		urlIndex = 0;
		currentUrl = urls[0];
		requestInit(act, initCallBack);
	}

	void requestInit(Activity act, IZenvovoInitCallBack initCallBack) {
		// A null body makes send issue a GET. The appId text is handed to InitRetryCallback.
		send(act, currentUrl, null, new InitRetryCallback(this, act, "appId=" + appId, initCallBack));
	}

	public String getEveData() {
		return initialized ? initData : null;
	}

	public void pay(Activity act, IZenvovoChargerManager chargerManager, ZenvovoPayParams payParams, IZenvovoPayCallBack payCallBack) {
		// The charger is started on the UI thread, whatever thread the game calls from.
		act.runOnUiThread(new PayStarter(this, act, chargerManager, payParams, payCallBack));
	}

	public String getDoublelogUrl() {
		return config.logUrl;
	}

	/** Runs the request on a worker thread and answers the callback on the UI thread. */
	private void send(final Activity act, final String url, final String body, final ZenvovoResponseCallback callback) {
		new Thread(() -> {
			Runnable answer;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (body != null) {
					// Turning on output makes HttpURLConnection send a POST. The body is written
					// as UTF-8 bytes.
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.getBytes("UTF-8"));
				}
				int code = conn.getResponseCode();
				// Only 200 counts as success. Any other status, such as 201 or 404, reaches
				// onErrorResponse with its code.
				if (code == HttpURLConnection.HTTP_OK) {
					// The \A delimiter makes Scanner return the whole body as one token. An empty
					// body makes next() throw, and that exception lands in the catch below.
					String text = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
					answer = () -> callback.onResponse(text);
				} else {
					VolleyError error = new VolleyError(conn.getResponseMessage(), new VolleyError.NetworkResponse(code));
					answer = () -> callback.onErrorResponse(error);
				}
			} catch (Exception e) {
				// Transport errors carry a null networkResponse, which tells them apart from HTTP
				// status failures.
				answer = () -> callback.onErrorResponse(new VolleyError(e.toString(), null));
			}
			// Exactly one answer is posted per request, always on the activity's UI thread.
			act.runOnUiThread(answer);
		}).start();
	}

	static void markInitialized() {
		initialized = true;
	}

	static void startPay(ZenvovoPlatformInterface platform, Activity act, IZenvovoChargerManager chargerManager,
			ZenvovoPayParams payParams, IZenvovoPayCallBack payCallBack) {
		// Hands the pay to the charger manager together with the game's callback.
		chargerManager.pay(act, payParams, payCallBack);
	}

	static void sendInitRequest(ZenvovoPlatformInterface platform, Activity act, String loginData, IZenvovoInitCallBack initCallBack) {
		// Posts loginData to the current init URL, with the answer going to InitResponseCallback.
		platform.send(act, platform.currentUrl, loginData, new InitResponseCallback(platform, initCallBack, act));
	}

	static void clearLoginPending(ZenvovoPlatformInterface platform) {
		platform.loginPending = false;
	}
}
