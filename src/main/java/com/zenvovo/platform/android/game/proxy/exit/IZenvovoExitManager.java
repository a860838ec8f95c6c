/*
 * Exit flow to which the game proxy forwards GetExitUI and Exit.
 */
package com.zenvovo.platform.android.game.proxy.exit;

import android.app.Activity;

public interface IZenvovoExitManager {
	void exit(Activity act, IZenvovoExitCallBack exitCall);

	int GetExitUI(Activity act);
}
