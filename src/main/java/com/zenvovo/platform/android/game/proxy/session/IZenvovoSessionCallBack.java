/*
 * Session events for the game. ZenvovoSessionManagerImpl sends it login results and logout.
 */
package com.zenvovo.platform.android.game.proxy.session;

public interface IZenvovoSessionCallBack {
	void onLoginSuccess(ZenvovoSession session);

	void onLogout();

	void onLoginCancel();

	void onLoginFailed(String msg);

	void onSwitchAccount(ZenvovoSession session);
}
