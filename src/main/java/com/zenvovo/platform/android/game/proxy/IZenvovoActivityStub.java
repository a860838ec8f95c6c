/*
 * Receiver of the game's init call and activity lifecycle events, which ZenvovoGameSdkProxy
 * forwards one to one.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

public interface IZenvovoActivityStub {
	/**
	 * Called from applicationInit with the same callbacks the proxy stores, before the platform
	 * init request is sent.
	 */
	void applicationInit(Activity act, IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall);

	/**
	 * params is open-ended; ZenvovoGameSdkProxy passes a single null Bundle.
	 */
	void onCreate(Activity act, Object... params);

	void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	void onStart(Activity act);

	void onRestart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	void onNewIntent(Intent intent);
}
