/*
 * Result of the platform init that applicationInit starts.
 */
package com.zenvovo.platform.android.game.proxy.init;

public interface IZenvovoInitCallBack {
	void onInitSuccess();

	void onInitFailure(String msg);
}
