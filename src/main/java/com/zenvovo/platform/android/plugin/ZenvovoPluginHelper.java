/*
 * Reflective call bridge used by ZenvovoGameSdkProxy.callFunction.
 */
package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoException;

/** Calls target.method(act, args...) by name; a failed call goes to the IZenvovoCallBack among args. */
public class ZenvovoPluginHelper {
	public static Object callFunction(Activity act, Object target, String method, Object... args) {
		try {
			// getMethod finds only public methods whose parameters are exactly (Activity,
			// Object[]). args arrives as that single array and is not spread.
			return target.getClass().getMethod(method, Activity.class, Object[].class).invoke(target, act, args);
		} catch (Exception e) {
			Log.e("ZenvovoPluginHelper", method + ": " + e);
			// Every callback among args is told, not just the first. Errors thrown inside the
			// target arrive wrapped in InvocationTargetException.
			for (Object arg : args) {
				if (arg instanceof IZenvovoCallBack) {
					((IZenvovoCallBack) arg).onError(new ZenvovoException(method + ": " + e));
				}
			}
			return null;
		}
	}
}
