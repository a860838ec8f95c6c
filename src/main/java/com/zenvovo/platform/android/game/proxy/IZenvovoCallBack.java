/*
 * ZenvovoPluginHelper reports a failed call through onError(ZenvovoException). The other defaults
 * do nothing unless they are overridden.
 */
package com.zenvovo.platform.android.game.proxy;

/**
 * Result of a named function call. Callers implement onSuccess and whichever error form they use.
 */
public interface IZenvovoCallBack<T> {
	void onSuccess(T result);

	default void onError(T result) {
	}

	default void onError(ZenvovoException exception) {
	}

	default void onOther(T result) {
	}
}
