/*
 * Shows the change-password form on the login background image, sized to the screen recorded in
 * onAttach. init builds the layout and an EfunChangePwdView. The view's submit callback validates
 * the four inputs and calls requestEfunChangePwd, and both its back button and onBackPress return
 * to the login fragment.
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
import com.talnora.krui.kr.fragView.EfunChangePwdView;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.util.EfunViewConstant;

/**
 * 修改密码页 说明：修改密码的操作
 * 返回事件为返回登录页
 *
 */
public class EfunChangePwdFragment extends BaseFragment {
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
		EfunChangePwdView changePwdView = new EfunChangePwdView() {
			@Override
			public void backClick() {
				onBackPress();
			}

			@Override
			public void changePwdClick(EfunEditText usernameInput, EfunEditText passwordInput,
					EfunEditText newPwdInput1, EfunEditText newPwdInput2) {
				// dismissView, an inherited field, is set to the second new-password field before
				// any check runs.
				dismissView = newPwdInput2;
				// The checks short-circuit in this order: network, user name, old password,
				// presence and format of each new password, new password differs from old, then
				// the confirmation check. The first check that fails stops the request.
				if (UserMessageCheck.isNetWorkCheck(getLifecycleActivity())
						&& UserMessageCheck.isUserNameByLoginCheck(getLifecycleActivity(), usernameInput.getTextView())
						&& UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),
								passwordInput.getTextView())
						&& UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),
								newPwdInput1.getTextView())
						&& UserMessageCheck.passwordFormatCheck(getLifecycleActivity(), newPwdInput1.getTextView())
						&& UserMessageCheck.isPasswordByLoginCheck(getLifecycleActivity(),
								newPwdInput2.getTextView())
						&& UserMessageCheck.passwordFormatCheck(getLifecycleActivity(), newPwdInput2.getTextView())
						&& UserMessageCheck.isNewAndOldPwdDifferent(getLifecycleActivity(),
								passwordInput.getTextView(), newPwdInput1.getTextView())
						&& UserMessageCheck.isConfirmPwdCheck(getLifecycleActivity(), newPwdInput1.getTextView(),
								newPwdInput2.getTextView())) {
					// All values are trimmed before sending. Only the first new-password field is
					// sent, because the request runs only after isConfirmPwdCheck has passed for
					// both fields.
					String userName = usernameInput.getTextView().trim().toString();
					String oldPwd = passwordInput.getTextView().trim().toString();
					String newPwd = newPwdInput1.getTextView().trim().toString();

					requestEfunChangePwd(userName, oldPwd, newPwd);
				}

			}
		};

		changePwdView.initView(getLifecycleActivity(), allLayout, width, height);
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
