/*
 * Pay results reported to the game. The proxy stores one such callback at applicationInit.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayCallBack {
	void onSuccess(String orderId, String billNo, String extrasParams);

	void onFail(String msg);

	void onCancel(String msg);

	void onClosePayPage(String orderId, String billNo, String extrasParams);
}
