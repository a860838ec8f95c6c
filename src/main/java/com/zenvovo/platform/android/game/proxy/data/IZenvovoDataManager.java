/*
 * Receiver of the role data the game reports through ZenvovoGameSdkProxy.setDatas.
 */
package com.zenvovo.platform.android.game.proxy.data;

import android.app.Activity;

public interface IZenvovoDataManager {
	void setDatas(Activity act, ZenvovoDataTypes type, ParamsContainer params);
}
