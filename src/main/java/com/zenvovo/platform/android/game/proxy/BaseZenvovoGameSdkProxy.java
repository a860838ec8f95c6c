/*
 * Base of the game proxy. It keeps the session and pay callbacks set by applicationInit and offers
 * shared helpers for a pay failure and a logout.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/** Holds the game's session and pay callbacks and turns failures and logouts into their calls. */
public class BaseZenvovoGameSdkProxy {
	protected IZenvovoSessionCallBack sessionCallBack;
	protected IZenvovoPayCallBack payCallBack;

	public static BaseZenvovoGameSdkProxy getInstance() {
		// Returns the subclass singleton, so callers holding the base type share its callback
		// fields.
		return ZenvovoGameSdkProxy.getInstance();
	}

	public IZenvovoSessionCallBack GetSessionCallBack() {
		return sessionCallBack;
	}

	public void BasePayFailure(Activity act, String msg, IZenvovoPayCallBack payCall) {
		payCall.onFail(msg);
	}

	public void BaseLogoutSuccess(IZenvovoSessionCallBack sessionCall) {
		// The login flag is cleared before onLogout runs, so the game's callback already sees the
		// player logged out.
		ZenvovoPlatformInterface.getInstance().isLoggedIn = false;
		sessionCall.onLogout();
	}
}
