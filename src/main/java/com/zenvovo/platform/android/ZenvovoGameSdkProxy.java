/*
 * Single entry object the game calls for init, login, pay, the product list, exit, role data and
 * activity lifecycle. applicationInit must come first: it stores the session and pay callbacks in
 * the inherited fields that Login, Logout and Pay later pass on, and it starts the platform init
 * with the ClientId setting. Everything else forwards to shared singletons. Lifecycle calls go to
 * the activity stub, role data to the data manager and exit to the exit manager. Login goes to
 * ZenvovoSessionManagerImpl, and pay goes to ZenvovoPlatformInterface with ZenvovoChargerImpl.
 */
package com.zenvovo.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravalix.xiyou.RUtils;
import com.talnora.googlepay.billing.BillingCallback;
import com.talnora.googlepay.billing.PayList;
import com.talnora.googlepay.billing.Sku;
import com.zenvovo.platform.android.game.proxy.BaseZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoActivityStub;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoChargerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoDataManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoExitManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoPlatformInterface;
import com.zenvovo.platform.android.game.proxy.ZenvovoSessionManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitManager;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import java.util.List;

/**
 * The game's entry to the platform: dispatches to the Efun adapters (Zenvovo*Impl). Platform
 * values come from the string settings zenvovo_ClientId, zenvovo_PlatformType, zenvovo_PlatformID.
 */
public class ZenvovoGameSdkProxy extends BaseZenvovoGameSdkProxy {
	/**
	 * Built eagerly, so the manager singletons below are fetched once, when the class loads.
	 */
	private static final ZenvovoGameSdkProxy instance = new ZenvovoGameSdkProxy();
	private final IZenvovoActivityStub activityStub = ZenvovoActivityStubImpl.getInstance();
	private final IZenvovoDataManager dataManager = ZenvovoDataManagerImpl.getInstance();
	private final IZenvovoExitManager exitManager = ZenvovoExitManagerImpl.getInstance();

	public static ZenvovoGameSdkProxy getInstance() {
		return instance;
	}

	/** Keeps the game's callbacks, reads funcellconfig.xml, then inits against the proxy's server. */
	public void applicationInit(Activity act, IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall) {
		sessionCallBack = sessionCall;
		payCallBack = payCall;
		// The stub gets the callbacks before the platform request is sent.
		activityStub.applicationInit(act, initCall, sessionCall, payCall);
		// The ClientId setting goes to the platform as its appId, which later becomes the product
		// code of each login session.
		ZenvovoPlatformInterface.getInstance().init(act, GetPlatformParams(act, PlatformParamsType.ClientId), initCall);
	}

	/** Calls ZenvovoCustomManagerImpl.name(act, params...). */
	public Object callFunction(Activity act, String name, Object... params) {
		// Only a public method of ZenvovoCustomManagerImpl whose parameters are (Activity,
		// Object[]) matches. Any failure returns null and is reported to every IZenvovoCallBack
		// found among params.
		return ZenvovoPluginHelper.callFunction(act, ZenvovoCustomManagerImpl.getInstance(), name, params);
	}

	public String GetPlatformParams(Activity act, PlatformParamsType type) {
		// The enum name picks the string resource, so PlatformID reads zenvovo_PlatformID. A
		// constant's name must therefore match its resource name.
		return act.getString(RUtils.string(act, "zenvovo_" + type.name()));
	}

	public Object GetEveData() {
		// Stays null until the platform is marked initialized, even if init data has already
		// arrived.
		return ZenvovoPlatformInterface.getInstance().getEveData();
	}

	public void setDatas(Activity act, ZenvovoDataTypes type, ParamsContainer params) {
		dataManager.setDatas(act, type, params);
	}

	public void Login(Activity act) {
		// Passes the callback stored by applicationInit, which is null if applicationInit has not
		// run yet.
		ZenvovoSessionManagerImpl.getInstance().login(act, sessionCallBack);
	}

	public void Logout(Activity act) {
		ZenvovoSessionManagerImpl.getInstance().logout(act, sessionCallBack);
	}

	public void Pay(Activity act, ZenvovoPayParams params) {
		// Pay starts on the UI thread and reports through the pay callback kept by
		// applicationInit.
		ZenvovoPlatformInterface.getInstance().pay(act, ZenvovoChargerImpl.getInstance(), params, payCallBack);
	}

	/** The store's details of the game's products, as a JSON array of the products' JSON. */
	public void GetPayList(Activity act, boolean refresh, String payType, final IZenvovoPayListCallBack payListCall) {
		PayList.query(act, new BillingCallback.SkuListener() {
			@Override
			public void result(List<Sku> skuList) {
				// The whole list becomes one string through List.toString, which joins each Sku's
				// own toString inside square brackets.
				payListCall.onSuccess(skuList.toString());
			}

			@Override
			public void fail(String msg) {
				payListCall.onFail(msg);
			}
		});
	}

	public int GetExitUI(Activity act) {
		return exitManager.GetExitUI(act);
	}

	public void Exit(Activity act, IZenvovoExitCallBack exitCall) {
		exitManager.exit(act, exitCall);
	}

	/** No saved state is passed on: params[0] is a null Bundle. */
	public void onCreate(Activity act) {
		activityStub.onCreate(act, (Bundle) null);
	}

	/**
	 * Each lifecycle method only forwards to the activity stub, so the game must call it from the
	 * matching callback of its own activity.
	 */
	public void onStart(Activity act) {
		activityStub.onStart(act);
	}

	public void onRestart(Activity act) {
		activityStub.onRestart(act);
	}

	public void onResume(Activity act) {
		activityStub.onResume(act);
	}

	public void onPause(Activity act) {
		activityStub.onPause(act);
	}

	public void onStop(Activity act) {
		activityStub.onStop(act);
	}

	public void onDestroy(Activity act) {
		activityStub.onDestroy(act);
	}

	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		activityStub.onActivityResult(act, requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		activityStub.onNewIntent(intent);
	}
}
