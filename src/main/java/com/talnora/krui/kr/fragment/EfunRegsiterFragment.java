/*
 * Registration screen that also binds an account to a third-party or device id. onAttach reads the
 * screen size, runs bindTypeCheck and installs a LoginResultImpl whose callbacks record the
 * platform and id once a third-party login finishes. When registerClick passes every check,
 * registerOrBind chooses a third-party bind, a device bind or a plain registration by type. type,
 * thirdPlat and thirdPlatId are shared state set by bindTypeCheck and the callbacks and read at
 * submit time, and back navigation also depends on type.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseLoginFragment;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.common.EfunUserCommon;
import com.talnora.krui.kr.fragView.EfunRegisterView;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.util.EfunViewConstant;

public class EfunRegsiterFragment extends BaseLoginFragment {

	int width;
	int height;

	/**
	 * Set by bindTypeCheck from the arguments; "login", "bind", "gameBind", "macBind" and
	 * "changeLogin" are matched, and anything else, including empty, is a plain registration.
	 */
	String type = "";

	// 第三方类型
	String thirdPlat = "";
	// 第三方账号
	String thirdPlatId = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		int[] size = EfunViewConstant.getSreen(getLifecycleActivity());
		width = size[0];
		height = size[1];

		// 绑定账号类型判断
		bindTypeCheck();

		// 登录回调
		impl = new LoginResultImpl() {



			// The device callback takes the local id itself rather than receiving one.
			@Override
			public void macLoginCallback() {
				thirdPlat = "mac";
				thirdPlatId = EfunLocalUtil.getEfunUUid(getLifecycleActivity());
			}

			@Override
			public void googleLoginCallback(String thirdPlatId) {
				thirdPlat = "google";
				EfunRegsiterFragment.this.thirdPlatId = thirdPlatId;
			}

			@Override
			public void facebookLoginCallback(String accessTokenUserId, String errInfo) {
				// A failed Facebook login only logs, leaving any earlier platform and id in place.
				if (accessTokenUserId != null && !"".equals(accessTokenUserId)) {
					thirdPlat = "fb";
					thirdPlatId = accessTokenUserId;
				} else {
					Log.e("efun", "fb异常：" + errInfo);
				}
			}

			// An own-account login records no third-party id.
			@Override
			public void efunLoginCallback() {
			}
		};
	}

	public View init() {
		LinearLayout layout = new LinearLayout(getLifecycleActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(
				getLifecycleActivity(), EfunResourceUtil.findDrawableIdByName(
						getLifecycleActivity(), "efun_kr_loginbg")));

		EfunRegisterView register = new EfunRegisterView() {

			@Override
			public void backClick() {
				onBackPress();
			}

			@Override
			public void registerClick(EfunEditText nameEditView,
					EfunEditText pwdEditView, EfunEditText pwdConfirmEditView, EfunEditText emailEditView) {
				// Set as dismissView before any check runs, so it changes even when validation
				// fails.
				EfunRegsiterFragment.this.dismissView = pwdConfirmEditView;
				// Same order as login, plus a password format check and a confirmation match. Only
				// when every check passes is a request sent, with the typed email as validCode.
				if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())) {
					if (UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(),
							nameEditView.getTextView().trim())) {
						if(UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),
								pwdEditView.getTextView().trim())){
							if(UserMessageCheck.passwordFormatCheck(getLifecycleActivity(),
									pwdEditView.getTextView().trim())){
								if (UserMessageCheck.isConfirmPwdCheck(
										getLifecycleActivity(), pwdEditView
												.getTextView().trim(),
										pwdConfirmEditView.getTextView().trim())) {
									// The typed email is passed on as validCode.
									registerOrBind(nameEditView.getTextView().trim(),
											pwdEditView.getTextView().trim(), emailEditView.getTextView().trim());
								}
							}
						}
					}
				}
			}
		};
		register.initView(getLifecycleActivity(), layout, width, height);

		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return init();
	}

	@Override
	public void onBackPress() {
		super.onBackPress();
		Bundle bundle = new Bundle();
		// login returns to login; macBind and changeLogin go to the change-login screen, both with
		// type "login". Any other type, including the bind types and empty, reports code 8 and
		// finishes the activity.
		if ("login".equals(type)) {
			bundle.putString("type", "login");
			gotoLoginFragment(bundle);
		} else if ("macBind".equals(type)) {
			bundle.putString("type", "login");
			gotoChangeLoginFragment(bundle);
		} else if ("changeLogin".equals(type)) {
			bundle.putString("type", "login");
			gotoChangeLoginFragment(bundle);
		} else {
			KrUiCallback krUiCallback = KrUiCallbackManager.getInstands()
					.getKrUiCallback();
			// The callback is optional; with none registered, the activity just finishes.
			if (krUiCallback != null) {
				krUiCallback.onCallback(getLifecycleActivity(), 8, null);
			}

			getLifecycleActivity().finish();
		}
	}

	private void registerOrBind(String userName, String password,
			String validCode) {
		if ("bind".equals(type) || "gameBind".equals(type)) {

			// With no id yet, a toast is shown and bindTypeCheck may start the platform's login
			// again. The user has to submit again after the callback has set the id.
			if (thirdPlatId == null || "".equals(thirdPlatId)) {
				try {
					Toast.makeText(
							getLifecycleActivity(),
							EfunResourceUtil.findStringByName(
									getLifecycleActivity(),
									"efun_third_id_is_empty"), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
				bindTypeCheck();
			} else {
				EfunUserCommon common = new EfunUserCommon();
				// advertisersName and partnerName are inherited fields, and thirdPlat names the
				// platform whose id is bound.
				common.efunThirdBind(EfunRegsiterFragment.this, thirdPlatId, userName, password, validCode, advertisersName, partnerName, "android", thirdPlat);
			}
		} else if ("macBind".equals(type)
				|| "changeLogin".equals(type)) {

			if (thirdPlatId == null || "".equals(thirdPlatId)) {
				try {
					Toast.makeText(
							getLifecycleActivity(),
							EfunResourceUtil.findStringByName(
									getLifecycleActivity(), "efun_third_id_is_empty"), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
				}
				bindTypeCheck();
			} else {
				EfunUserCommon common = new EfunUserCommon();
				// Device-type binds use efunThirdBindMac with the same arguments.
				common.efunThirdBindMac(EfunRegsiterFragment.this, thirdPlatId,
						userName, password, validCode, advertisersName,partnerName, "android", thirdPlat);
			}

		} else {
			// Plain registration; the values were already trimmed by registerClick.
			requestEfunRegister(userName.trim().toString(), password.trim()
					.toString(), validCode.trim().toString());
		}
	}

	/**
	 * Works only for the bind types, choosing the id by the stored, decrypted login type. MAC,
	 * empty or null uses the device id. GOOGLE and FACEBOOK use a cached id from getThirdId. When
	 * the id is missing, the matching login is started and its callback fills thirdPlatId later.
	 * Any other stored type leaves thirdPlat and thirdPlatId unchanged.
	 */
	private void bindTypeCheck() {
		// type类型接收
		type = EfunFragmentManager.getBundleValueOfType(this);
		// 判断第三方类型并进行相对应的第三方登录

		String efunLoginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(getLifecycleActivity(), "Efun.db", "LOGIN_TYPE"));
		String thirdId = "";
		if ("bind".equals(type)
				|| "macBind".equals(type)
				|| "changeLogin".equals(type)|| "gameBind".equals(type)) {

			// Comparisons are written literal-first, so a null stored type falls through safely to
			// the null test and counts as MAC.
			if ("MAC".equals(efunLoginType) || "".equals(efunLoginType) || efunLoginType == null) {
				thirdPlat = "mac";
				thirdPlatId = EfunLocalUtil
						.getEfunUUid(getLifecycleActivity());
				if (thirdPlatId == null || "".equals(thirdPlatId)) {
					loginWithMac();
				}
			} else if ("GOOGLE".equals(efunLoginType)) {
				thirdPlat = "google";
				// A cached Google id is used directly; without one, the Google login runs and
				// googleLoginCallback sets the id.
				thirdId = getThirdId("EFUN_USER_GOOGLE");
				if (thirdId == null || "".equals(thirdId)) {
					loginWithGoogle();
				}else{
					thirdPlatId = thirdId;
				}

			} else if ("FACEBOOK".equals(efunLoginType)) {
				thirdPlat = "fb";
				// Same pattern for Facebook, whose callback sets the id only on success.
				thirdId = getThirdId("EFUN_USER_FACEBOOk");
				if (thirdId == null || "".equals(thirdId)) {
					loginWithFacebook();
				}else{
					thirdPlatId = thirdId;
				}

			}
		}
	}

}
