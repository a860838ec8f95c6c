/*
 * Shows the first login screen, with buttons for Efun account, device (mac), Google and Facebook
 * login. onAttach records the screen size and puts the provider callbacks in the inherited impl
 * field. onCreateView builds the button view. Unless the fragment was opened with type
 * "changeLogin", it then either tries an automatic login with the stored type or, when a type is
 * stored, moves to the change-login screen.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.kr.fragView.EfunFirstFragmentView;
import com.talnora.krui.util.EfunViewConstant;

public class EfunFirstFragment extends BaseLoginFragment {

	private int width, height;// 屏幕的宽高

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		int[] sreen = EfunViewConstant.getSreen(activity);
		width = sreen[0];
		height = sreen[1];
		impl = new LoginResultImpl() {
			@Override
			public void efunLoginCallback() {
				String userName = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
						"Efun.db", "LOGIN_USERNAME"));
				String password = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
						"Efun.db", "LOGIN_PASSWORD"));
				requestEfunLogin(userName, password);
			}

			@Override
			public void macLoginCallback() {
				// The stored IS_FIRST_ML flag picks the dialog. When it is true, two buttons offer
				// a UUID login or registration with type "macBind". When it is false, there is
				// only submit, and cancel does nothing.
				boolean isFirst = EfunDatabase.getSimpleBoolean(getLifecycleActivity(), "Efun.db",
						"IS_FIRST_ML");
				if (isFirst) {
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
							gotoRegsiterFragment(bundle);
						}
					});
				} else {
					macDialogShowJustSubmit(new EfunMacDialogSelected() {

						@Override
						public void submit() {
							requestThirdLogin(EfunLocalUtil
									.getEfunUUid(getLifecycleActivity()), "mac");
						}

						@Override
						public void cancel() {

						}
					});
				}
			}

			@Override
			public void googleLoginCallback(String token) {
				requestThirdLogin(token, "google");
			}

			@Override
			public void facebookLoginCallback(String token, String type) {
				// Null and empty tokens both count as failure and are only logged.
				if (token != null && !"".equals(token)) {
					requestThirdLogin(token, "fb");
				} else {
					Log.e("efun", "FB登陆失败:" + type);
				}
			}
		};
	}

	/**
	 * 创建页面
	 */

	public View init() {
		LinearLayout allLayout = new LinearLayout(getLifecycleActivity());
		allLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		allLayout.setLayoutParams(layoutParams);

		// 初始化view
		EfunFirstFragmentView efunFirstFragmentView = new EfunFirstFragmentView() {
			
			@Override
			public void efunLoginClick() {//下面四个对应于四个按钮类型
				gotoLoginFragment(null);
			}

			@Override
			public void macLoginClick() {
				loginWithMac();
			}

			@Override
			public void googleLoginClick() {
				loginWithGoogle();
			}

			@Override
			public void facebookLoginClick() {
				loginWithFacebook();
			}
		};
		efunFirstFragmentView.initView(getLifecycleActivity(), allLayout, width, height);
		return allLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = init();
		// 是否采用静默登录
		String type = EfunFragmentManager.getBundleValueOfType(this);
		// When the bundle type is "changeLogin", the screen keeps its buttons with no automatic
		// login or redirect.
		if (!"changeLogin".equals(type)) {
			// 如果是跳转的就不再走自动登录了
			// 静默登录验证
			// 判断是否允许使用静默登录
			boolean allowQuickly = UserMessageCheck.getAllowQuickly();
			// 判断是否允许快速登录
			boolean allowQuickLogin = EfunDatabase.getSimpleBoolean(getLifecycleActivity(), "Efun.db",
					"LOGIN_ALLOWQUICKLY");
			// Automatic login needs both the UserMessageCheck flag and the stored
			// LOGIN_ALLOWQUICKLY flag. For example, with the first true, the second false and a
			// stored "GOOGLE", the change-login screen opens instead. A stored "kakao" also goes
			// there, because the kakao filter exists only in quicklyLogin.
			if (allowQuickly && allowQuickLogin) {
				// 自动登录
				quicklyLogin();
			} else {
				String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
						"Efun.db", "LOGIN_TYPE"));

				if (loginType != null && !loginType.equals("")) {
					gotoChangeLoginFragment(null);
				}
			}
		}
		return view;
	}

	/**
	 * 按本地记录的登录方式自动登录
	 */
	public boolean quicklyLogin() {
		// Uses the same type dispatch as EfunChangeLoginFragment.userLogin, but a missing or kakao
		// type just does nothing, with no redirect. The result is false on every path, and
		// onCreateView ignores it.
		String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(),
				"Efun.db", "LOGIN_TYPE"));
		if(loginType != null && loginType.toLowerCase().equals("kakao")){
			loginType = null;
		}

		if (loginType != null && !loginType.equals("")) {
			if ("EFUN".equals(loginType)) {
				// Missing stored Efun credentials stop here silently, without the toast that the
				// change-login screen shows.
				if (checkUserAndPasswordAllowNull(false, false)==false) {
					return false;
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
		return false;
	}
	
	@Override
	public void onBackPress() {
		super.onBackPress();
	}
}
