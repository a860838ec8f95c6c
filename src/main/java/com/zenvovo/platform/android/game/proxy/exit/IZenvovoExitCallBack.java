/*
 * The two exit outcomes the exit manager reports to the game.
 */
package com.zenvovo.platform.android.game.proxy.exit;

public interface IZenvovoExitCallBack {
	void onGameExit();

	void onChannelExit();
}
