/*
 * Logs in and out through EfunSDK and turns Efun's results into the game's session callbacks. A
 * successful login records userId, marks ZenvovoPlatformInterface logged in and gives the user id
 * to ZenvovoCustomManagerImpl, all before the game hears of it. Logout goes through
 * BaseZenvovoGameSdkProxy. getLoginType reads with the activity that login keeps, so it needs a
 * prior login call.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

import java.util.Collections;

import org.json.JSONObject;

/**
 * ZenvovoSdk实现登录接口
 */
public class ZenvovoSessionManagerImpl {
	private static final ZenvovoSessionManagerImpl instance = new ZenvovoSessionManagerImpl();
	/**
	 * Set on every login call, including failed ones, and null before the first.
	 */
	private Activity activity;
	public String userId;

	public static ZenvovoSessionManagerImpl getInstance() {
		return instance;
	}

	/** Efun login: "1000" logs the player in, "1101" is a cancel, any other code a failure. */
	public void login(final Activity act, final IZenvovoSessionCallBack sessionCall) {
		activity = act;
		EfunSDK.getInstance().efunLogin(act, new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters params) {
				if ("1000".equals(params.getCode())) {
					userId = String.valueOf(params.getUserId());
					ZenvovoPlatformInterface.getInstance().isLoggedIn = true;
					// The login params are a one-key JSON object, so userId 123 gives
					// {"userId":"123"}.
					ZenvovoCustomManagerImpl.getInstance().setLoginParams(new JSONObject(Collections.singletonMap("userId", userId)));
					ZenvovoCustomManagerImpl.getInstance().setUserId(userId);
					// The session carries Efun's sign as its token and, as its product code, the
					// appId given to platform init. That appId is null if init never ran.
					sessionCall.onLoginSuccess(new ZenvovoSession(userId, params.getSign(), ZenvovoPlatformInterface.getInstance().appId));
				} else if ("1101".equals(params.getCode())) {
					sessionCall.onLoginCancel();
				} else {
					sessionCall.onLoginFailed(params.getMessage());
				}
			}
		});
	}

	public void logout(Activity act, final IZenvovoSessionCallBack sessionCall) {
		EfunSDK.getInstance().efunLogout(act, new KrUiCallback() {
			@Override
			public void onCallback(Activity activity, int eventType, Object data) {
				// Only the logout event ends the session; other event types from the UI callback
				// are ignored.
				if (eventType == KrUiCallbackType.TYPE_LOGIN_OUT) {
					BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCall);
				}
			}
		});
	}

	/** The type of the stored Efun login ("EFUN", "mac", "google", "fb", ...). */
	public String getLoginType() {
		// Reads LOGIN_TYPE from the Efun.db store, using the activity from the last login, and
		// decrypts it.
		return EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_TYPE"));
	}
}
