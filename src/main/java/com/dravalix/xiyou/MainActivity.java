/*
 * The single game activity keeps a static reference to itself and decides once in onCreate whether
 * the SDK proxy is in use. From then on it mirrors each lifecycle callback to that proxy only when
 * the proxy is in use. Messages to the Unity side go through the static sendU3dMessage helpers,
 * which always target the same game object and pass either a JSON string or an empty string. Other
 * code reads the static flag and activity field through the class, so their values depend on
 * onCreate having run.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import org.json.JSONObject;

/**
 * The game activity: hosts the game view, sends the platform's results to Unity and forwards its
 * lifecycle to the proxy when the SDK login is configured (assets/funcellconfig.xml).
 */
public class MainActivity extends Activity {
	private static final String TAG = "unity";
	private static final String UNITY_OBJECT = "SDK_Object";
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before the activity is created and
	 * after it is destroyed.
	 */
	public static Activity mainActivity;
	/**
	 * Only set to true here, and onDestroy leaves it unchanged, so it keeps its value across later
	 * lifecycle callbacks.
	 */
	public static boolean bisSDKLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// a newer libil2cpp.so goes on the native search path before the game loads its library
		SoLoaderPlugin.loadNewIl2CPPLib(this);
		super.onCreate(savedInstanceState);
		mainActivity = this;
		TextView gameView = new TextView(this);
		gameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
		setContentView(gameView);
		try {
			// Only the asset's presence matters. It is opened and closed at once, and a missing
			// file throws, which leaves the flag false.
			getAssets().open("funcellconfig.xml").close();
			bisSDKLogin = true;
		} catch (Exception e) {
			Log.w(TAG, e.toString());
		}
		PlatformInterface platformInterface = new PlatformInterface(this);
		if (bisSDKLogin) {
			// The same PlatformInterface serves as all three listener arguments, and
			// applicationInit runs before the onCreate forward.
			ZenvovoGameSdkProxy.getInstance().applicationInit(this, platformInterface, platformInterface, platformInterface);
			ZenvovoGameSdkProxy.getInstance().onCreate(this);
		}
	}

	public static void sendU3dMessage(String method, JSONObject object) {
		// Unity receives the JSON in its string form, so object must not be null.
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, object.toString());
	}

	public static void sendU3dMessage(String method) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, "");
	}

	public static void CrashReport(String msg) {
		Log.e(TAG, "CrashReport: " + msg);
	}

	public static String getCPUABI() {
		// Index 0 is the device's most preferred ABI.
		return Build.SUPPORTED_ABIS[0];
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onStart(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onRestart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onPause(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The proxy is told before the static reference is cleared and before super.onDestroy, so
		// its onDestroy runs while mainActivity still points here.
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onDestroy(this);
		}
		mainActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (bisSDKLogin) {
			ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
		}
	}
}
