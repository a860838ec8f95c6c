/*
 * Checked exception carrying only a message, which ZenvovoPluginHelper builds from a failed call.
 */
package com.zenvovo.platform.android.game.proxy;

public class ZenvovoException extends Exception {
	public ZenvovoException(String message) {
		super(message);
	}
}
