/*
 * String map for role data. A repeated key replaces the old value, and an absent key reads as
 * null.
 */
package com.zenvovo.platform.android.game.proxy.data;

import java.util.HashMap;

public class ParamsContainer {
	private final HashMap<String, String> values = new HashMap<String, String>();

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public String getString(String key) {
		return values.get(key);
	}
}
