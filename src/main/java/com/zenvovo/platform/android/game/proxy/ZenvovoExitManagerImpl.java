/*
 * Shows the EfunSDK exit flow on the UI thread and tells the game to quit only when the player
 * picks EXIT; any other choice returns without calling exitCall. GetExitUI always reports 1
 * regardless of the activity.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitManager;

/**
 * ZenvovoSdk游戏退出
 */
public class ZenvovoExitManagerImpl implements IZenvovoExitManager {
	private static ZenvovoExitManagerImpl instance = null;
	private String TAG = getClass().getSimpleName();

	public static ZenvovoExitManagerImpl getInstance() {
		if (instance == null) {
			synchronized (ZenvovoExitManagerImpl.class) {
				if (instance == null) {
					instance = new ZenvovoExitManagerImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void exit(final Activity act,final IZenvovoExitCallBack exitCall) {
				act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EfunSDK.getInstance().efunExit(act, new EfunGameExitListener() {
						@Override
						public void onSelect(EfunGameExitType efunGameExitType) {
							switch (efunGameExitType) {
								case EXIT:
								exitCall.onGameExit();
								break;
								default:
									break;}
					}
					});
					}
			});
	}

	@Override
	public int GetExitUI(Activity act) {
		return 1;
	}
}
