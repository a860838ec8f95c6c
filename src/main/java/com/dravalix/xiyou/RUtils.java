/*
 * Resolves resource ids from names at runtime, using getIdentifier against the app's own package.
 */
package com.dravalix.xiyou;

import android.content.Context;

/** Resource ids looked up by name in the app package. */
public class RUtils {
	public static int layout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return get(context, name, "id");
	}

	public static int drawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int string(Context context, String name) {
		return get(context, name, "string");
	}

	private static int get(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists, so callers must check for 0
		// before using the id.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
