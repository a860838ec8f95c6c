package com.zenvovo.platform.android.game.proxy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class ZenvovoTools {
	/**
	 * Reads the ANDROID_ID secure setting through the content resolver.
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields null instead of an exception. versionName itself may also
			// be null when the manifest sets none.
			return null;
		}
	}
}
