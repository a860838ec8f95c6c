/*
 * Result of a product list request. Success delivers the whole list as one string.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayListCallBack {
	void onSuccess(String payList);

	void onFail(String msg);
}
