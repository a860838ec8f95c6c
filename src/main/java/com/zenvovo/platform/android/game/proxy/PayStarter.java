/*
 * Runnable that starts a payment only when the platform reports a logged-in user. Otherwise it
 * shows a short toast, and neither starts the payment nor calls the pay callback.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.dravalix.xiyou.RUtils;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;

final class PayStarter implements Runnable {
	final ZenvovoPlatformInterface platform;
	private final IZenvovoChargerManager chargerManager;
	private final ZenvovoPayParams payParams;
	private final IZenvovoPayCallBack payCallBack;
	private final Activity activity;

	PayStarter(ZenvovoPlatformInterface platform, Activity activity, IZenvovoChargerManager chargerManager,
			ZenvovoPayParams payParams, IZenvovoPayCallBack payCallBack) {
		this.platform = platform;
		this.activity = activity;
		this.chargerManager = chargerManager;
		this.payParams = payParams;
		this.payCallBack = payCallBack;
	}

	@Override
	public final void run() {
		if (!this.platform.isLoggedIn) {
			// The toast text is a string resource that RUtils looks up by name at run time.
			Toast.makeText(this.activity, this.activity.getResources().getString(RUtils.string(this.activity, "ZENVOVO_NOT_LOGIN_FLAG_TEST")), Toast.LENGTH_SHORT).show();
		} else {
			// Each argument captured at construction is passed unchanged to the platform's static
			// startPay.
			ZenvovoPlatformInterface.startPay(this.platform, this.activity, this.chargerManager, this.payParams,
					this.payCallBack);
		}
	}
}
