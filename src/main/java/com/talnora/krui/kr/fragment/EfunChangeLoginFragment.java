/*
 * Shows a screen that offers to log in again with the locally recorded login method, or to switch
 * to another method. onAttach reads the screen size, the decrypted stored login type and two ad
 * names from "Efun.db", then puts the per-provider callbacks in the inherited impl field.
 * onCreateView builds a full-screen vertical layout and hands it to an EfunChangeLoginView. Its
 * buttons either call userLogin or open the proxy fragment with type "changeLogin". userLogin
 * depends on onAttach having set loginType first.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.kr.fragView.EfunChangeLoginView;
import com.talnora.krui.util.EfunViewConstant;

public class EfunChangeLoginFragment extends BaseLoginFragment {
	private int width, height;// 屏幕的宽高
	/**
	 * loginType ends up null when nothing is stored or the stored type is kakao; advertisersName
	 * and partnerName are read without decryption.
	 */
	String loginType, advertisersName, partnerName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		int[] sreen = EfunViewConstant.getSreen(getLifecycleActivity());
		width = sreen[0];
		height = sreen[1];
		Log.e("efun", "查看ChangeLogin页面宽高"+width +" "+ height);
		loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
				"Efun.db", "LOGIN_TYPE"));
		Log.e("efun", "查看ChangeLogin页面登陆类型"+loginType);// 记录的登录方式
		// The type is lowercased before comparing, so "KAKAO" or "Kakao" is also cleared, and
		// userLogin then sends the user to the proxy page.
		if(loginType != null && loginType.toLowerCase().equals("kakao")){
			loginType = null;
		}
		
		advertisersName = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db",
				"ADS_ADVERTISERS_NAME");
		partnerName = EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db",
				"ADS_PARTNER_NAME");
		impl = new LoginResultImpl() {

			@Override
			public void efunLoginCallback() {
				// The stored LOGIN_USERNAME and LOGIN_PASSWORD values are decrypted and sent as an
				// Efun account login.
				String userName = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
						"Efun.db", "LOGIN_USERNAME"));
				String password = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
						"Efun.db", "LOGIN_PASSWORD"));
				requestEfunLogin(userName, password);
			}

			@Override
			public void macLoginCallback() {
				// When checkMacLogin passes, a two-button dialog offers either a "mac" third-party
				// login using the device UUID or the bind fragment with type "macBind"; otherwise
				// toast() is shown.
				if (checkMacLogin()) {
					macDialogShowTwoButton(new EfunMacDialogSelected() {

						@Override
						public void submit() {
							requestThirdLogin(EfunLocalUtil
									.getEfunUUid(getLifecycleActivity()), "mac");
						}

						@Override
						public void cancel() {

							Bundle bundle = new Bundle();
							bundle.putString("type", "macBind");
							gotoBindFragment(bundle);
						}
					});
				} else {
					toast();
				}
			}

			@Override
			public void googleLoginCallback(String token) {
				requestThirdLogin(token, "google");
			}

			@Override
			public void facebookLoginCallback(String token, String type) {
				// Only a null token is treated as failure and logged with its type; an empty
				// string is still sent as an "fb" login.
				if (token != null) {
					requestThirdLogin(token, "fb");
				} else {
					Log.i("efun", "facebook状态：" + type);
				}
			}
		};
	}

	/**
	 * 创建页面
	 */
	public View init() {
		Log.e("efun", "查看ChangeLogin页面创建背景界面");
		LinearLayout allLayout = new LinearLayout(getLifecycleActivity());
		// The root layout uses the screen size captured in onAttach, so init must run after
		// onAttach.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		allLayout.setLayoutParams(layoutParams);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		allLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		Log.e("efun", "查看ChangeLogin页面创建填充view");
		// The change-login and unknown-mode callbacks both open the proxy fragment with type
		// "changeLogin"; only loginThisAccountClick tries a login.
		EfunChangeLoginView changeLoginFragmentView = new EfunChangeLoginView() {
			@Override
			public void changeLoginClick() {
				Bundle bundle = new Bundle();
				bundle.putString("type", "changeLogin");
				gotoFirstProxyFragment(bundle);
			}

			@Override
			public void loginThisAccountClick() {
				userLogin();
			}

			@Override
			public void unKnowLoginMode() {
				Bundle bundle = new Bundle();
				bundle.putString("type", "changeLogin");
				gotoFirstProxyFragment(bundle);
			}

		};
		Log.e("efun", "查看ChangeLogin页面view初始化加载");
		changeLoginFragmentView.initView(getLifecycleActivity(), allLayout, width, height);
		Log.e("efun", "查看ChangeLogin页面view初始化加载完毕");
		return allLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.e("efun", "查看ChangeLogin页面  onCreateView");
		return init();
	}

	// 按记录的登录方式登录当前账号
	public void userLogin() {

		// With no type, the proxy page opens and none of the comparisons below match null, so no
		// login is attempted.
		if (loginType == null) {
			// 没有可用的登录方式时跳转到协议页
			Bundle bundle = new Bundle();
			bundle.putString("type", "changeLogin");
			gotoFirstProxyFragment(bundle);
		}
		// Types are matched case-sensitively in upper case, and any other value does nothing. For
		// EFUN, missing stored credentials show a toast and return before loginWithEfun; any
		// exception thrown by Toast is swallowed.
		if ("EFUN".equals(loginType)) {
			if (checkUserAndPasswordAllowNull(false, false)==false) {
				try {
					Toast.makeText(getLifecycleActivity(), "User not found!", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}
				return;
			}
			loginWithEfun();
		} else if ("MAC".equals(loginType)) {
			loginWithMac();
		} else if ("GOOGLE".equals(loginType)) {
			loginWithGoogle();
		} else if ("FACEBOOK".equals(loginType)) {
			loginWithFacebook();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("efun", "查看ChangeLogin页面 onDestroy");
	}

	@Override
	public void onBackPress() {
		super.onBackPress();
	}
}
