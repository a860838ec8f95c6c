/*
 * Charger contract. The platform's pay path calls the three-argument pay with the game's callback.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.app.Activity;
import android.content.Context;

public interface IZenvovoChargerManager {
	ZenvovoPayParams GetPayParams();

	void pay(Context context, ZenvovoPayParams payParams);

	void pay(Activity act, ZenvovoPayParams payParams, IZenvovoPayCallBack payCallBack);
}
