/*
 * Shows the password-reset form on the login background, sized to the screen recorded in onAttach.
 * Submit validates network, user name and email, then calls requestEfunResetPwd; back returns to
 * the login fragment.
 */
package com.talnora.krui.kr.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.BaseFragment;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.kr.fragView.EfunResetPwdView;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 忘记密码页 说明：获取密码的操作 返回事件为返回登录页
 * 
 */
public class EfunForgetPwdFragment extends BaseFragment {
	private int width, height;// 屏幕的宽高

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		int[] sreen = EfunViewConstant.getSreen(getLifecycleActivity());
		width = sreen[0];
		height = sreen[1];
	}

	/**
	 * 创建页面
	 * 
	 */
	public View init() {
		LinearLayout allLayout = new LinearLayout(getLifecycleActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		allLayout.setLayoutParams(layoutParams);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		Drawable background = EfunViewConstant.getBitmapDrawable(getLifecycleActivity(),
				EfunResourceUtil.findDrawableIdByName(getLifecycleActivity(), "efun_kr_loginbg"));
		allLayout.setBackgroundDrawable(background);

		// 初始化view
		EfunResetPwdView resetPwdView = new EfunResetPwdView() {
			@Override
			public void backClick() {
				onBackPress();
			}

			@Override
			public void changePwdClick(EfunEditText usernameInput, EfunEditText emailInput) {
				// The inherited dismissView is set to the email field before the checks run.
				dismissView = emailInput;
				// Every space is removed from the email, not just the ends, both for the check and
				// for the request. For example, " x y " becomes "xy", and null text is checked as
				// "".
				if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())
						&& UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(), usernameInput.getTextView())
						&& UserMessageCheck.isEmailCheck(getLifecycleActivity(),
								emailInput.getTextView() != null ? emailInput.getTextView().replace(" ", "") : "")) {
					String email = "";
					if (emailInput.getTextView() != null) {
						email = emailInput.getTextView().replace(" ", "");
					}
					// The user name is trimmed, while the email is the space-stripped value that
					// was just validated.
					requestEfunResetPwd(usernameInput.getTextView().trim().toString(), email);
				}
			}
		};

		resetPwdView.initView(getLifecycleActivity(), allLayout, width, height);
		return allLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return init();
	}

	@Override
	public void onBackPress() {
		// After the base back handling, the login fragment is opened with no arguments.
		super.onBackPress();
		gotoLoginFragment(null);

	}

}
