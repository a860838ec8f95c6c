/*
 * Hosts the SDK's fragment screens in one activity that is sized to the screen and dispatches on
 * the "type" extra. onCreate and onNewIntent both pass the extras to readValue, which calls the
 * matching main_type_* method on the current BaseUiModul; a false result sends TYPE_VIEW_CLOSE and
 * finishes. Taps on the area outside the container close the screen unless the type is login,
 * changeLogin or gameBind. Back presses, permission results and activity results are routed
 * through EfunFragmentManager.
 */
package com.talnora.krui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.krui.control.BaseUiModul;
import com.talnora.krui.control.EfunUiControl;
import com.talnora.krui.util.EfunViewConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;

/**
 * SDK界面的fragment容器，根据传入的type交给当前UI模块处理
 */
@SuppressLint("NewApi")
public class EfunMainActivity extends FragmentActivity {
	private BaseFragment subjectList;
	/**
	 * Holds the last non-empty type read from extras; the outside-tap listener reads it, and
	 * because it starts as "" an outside tap closes the screen when no type was ever given.
	 */
	private String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate, which may recreate saved fragments, so the callback
		// manager already refers to this instance by then.
		KrUiCallbackManager.setContext(this);
		super.onCreate(savedInstanceState);

		setContentView(EfunResourceUtil.findLayoutIdByName(this, "efun_fragment"));

		int[] size = EfunViewConstant.getSreen(this);
		int fragmentid = EfunResourceUtil.findViewIdByName(this, "fragmentid");
		// The container's parent is the backdrop, so only taps that miss the container reach this
		// listener.
		View rl = (View) findViewById(fragmentid).getParent();
		rl.setClickable(true);
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login, account switch and game binding cannot be dismissed by tapping outside;
				// every other type closes through EfunFragmentManager.finish.
				if (null != type && !"login".equals(type) && !"changeLogin".equals(type) && !"gameBind".equals(type)) {
					EfunFragmentManager.finish(EfunMainActivity.this);
				}
			}
		});

		LinearLayout rl1 = (LinearLayout) findViewById(fragmentid);
		// Because the container is clickable it consumes taps inside itself, so they never reach
		// the backdrop's close handler; here they only hide the keyboard.
		rl1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCurrentFocus can return null when nothing has focus; the exception that
				// follows is caught and ignored.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					InputMethodManager imm1 = (InputMethodManager) EfunMainActivity.this
							.getSystemService(EfunMainActivity.this.INPUT_METHOD_SERVICE);
					imm1.isActive();
				} catch (Exception e) {

				}
			}
		});

		LinearLayout rl2 = (LinearLayout) findViewById(fragmentid);
		// size[0] and size[1] become the container's width and height through this LayoutParams
		// constructor.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
		rl2.setLayoutParams(params);
		readValue(getIntent().getExtras(), fragmentid);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Extras come from the new intent; setIntent is not called, so getIntent keeps returning
		// the first intent.
		int fragmentid = EfunResourceUtil.findViewIdByName(this, "fragmentid");
		Bundle bundle = intent.getExtras();
		readValue(bundle, fragmentid);
	}

	/**
	 * For example, type "social" calls main_type_social(this, bundle, fragmentid), and a false
	 * result sends TYPE_VIEW_CLOSE and finishes; a missing callback only skips the notification.
	 */
	private void readValue(Bundle bundle, int fragmentid) {
		BaseUiModul uiModul = EfunUiControl.getInstance().getUiModul(this);
		KrUiCallback krUiCallback = KrUiCallbackManager.getInstands().getKrUiCallback();

		// A null bundle or a null or empty type goes to main_type_null and leaves the type field
		// unchanged.
		if (null != bundle && null != bundle.getString("type") && !"".equals(bundle.getString("type"))) {
			type = bundle.getString("type");
			Log.i("efun", "type:" + type);
			if ("login".equals(type)) {
				if (!uiModul.main_type_login(this, fragmentid)) {
					if (krUiCallback != null)
						krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
					this.finish();
				}
			} else if ("changeLogin".equals(type)) {
				if (!uiModul.main_type_changelogin(this, fragmentid)) {
					if (krUiCallback != null)
						krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
					this.finish();
				}

			} else if ("social".equals(type)) {
				if (!uiModul.main_type_social(this, bundle, fragmentid)) {
					if (krUiCallback != null)
						krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
					this.finish();
				}
			} else if ("gameBind".equals(type)) {
				if (!uiModul.main_type_bind(this, bundle, fragmentid)) {
					if (krUiCallback != null)
						krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
					this.finish();
				}

			} else {
				if (!uiModul.main_type_other(this, bundle, fragmentid)) {
					if (krUiCallback != null)
						krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
					this.finish();
				}
			}
		} else {
			if (!uiModul.main_type_null(this, fragmentid)) {
				if (krUiCallback != null)
					krUiCallback.onCallback(this, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When hasBack reports false, code 1101 goes to the login listener and the activity
		// finishes; when true, nothing else runs here, and super.onBackPressed is never called.
		boolean back = EfunFragmentManager.hasBack();
		if (!back) {
			LoginParameters loginParameters = new LoginParameters();
			loginParameters.setCode("1101");
			if (CallBackServer.getInstance(this).getOnEfunLoginListener() != null) {
				CallBackServer.getInstance(this).getOnEfunLoginListener().onFinishLoginProcess(loginParameters);
			}
			finish();
		}
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The fragment that getPointFragment returns handles the result first, then the default
		// handling runs.
		BaseFragment fragment = EfunFragmentManager.getPointFragment();
		if (null != fragment) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseFragment fragment = EfunFragmentManager.getPointFragment();
		if (null != fragment) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 保存状态时重新设置回调使用的上下文
	 *
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		KrUiCallbackManager.setContext(this);
	}

}
