package com.zenvovo.platform.android.game.proxy.util;

import android.content.Context;

public class RUtils {
	public static int layout(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
