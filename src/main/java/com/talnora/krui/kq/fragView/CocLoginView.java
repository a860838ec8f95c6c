/*
 * Builds the account login form: a title with a back button, user-name and password boxes, a login
 * button, and a row of links for register, change password and reset password. Each control
 * forwards its click to an abstract method the subclass implements. After the layout is built,
 * both boxes are prefilled from stored credentials through getDefaultUser. getDisView returns the
 * password box.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocEditText;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocLoginItemsView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;

public abstract class CocLoginView extends CocBaseFragmentView{

	public abstract void backClick();
	public abstract void loginClick();
	public abstract void registerClick();
	public abstract void changePwdClick();
	public abstract void forgetClick();
	public abstract void accountDeleteClick();
	/**
	 * Both are null until initView creates them, and both are public so the subclass can read
	 * their input in loginClick.
	 */
	public CocEditText userName = null;
	public CocEditText password = null;

	public LinearLayout initView(Activity activity,int widthPixels, int heightPixels) {
				
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setKeepScreenOn(true);
		// Unlike the change-password form, this one is fixed to both the given width and the given
		// height.
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
		//设置背景
		bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		

		// titile

		CocTitleView title = new CocTitleView(activity);

		title.initLogin(widthPixels, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		}, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_l_compant"), 10.408163f);
		bodyLayout.addView(title);

		// The title's height sets the spacing: half of it goes above the user-name box and above
		// the login button, and a quarter of it above the link row.
		margin = title.getViewHeight();
		
		//用户名输入框
		 userName = new CocEditText(activity, (int)(widthPixels * edittextWidthDex));
		LinearLayout.LayoutParams userNameParams = userName.init(edittextHeightDex,"coc_editicon_username",
				 "coc_editicon_close_up", "coc_editicon_close_down");
		userNameParams.topMargin = margin / 2;
		userName.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
		bodyLayout.addView(userName);
		
		//密码输入框
		 password = new CocEditText(activity, (int)(widthPixels * edittextWidthDex));
		password.init(edittextHeightDex,"coc_editicon_passward","coc_editicon_close_up",
				"coc_editicon_close_down");
		password.setHint(EfunResourceUtil.findStringByName(activity, "efun_password_hint"));
		password.isPassword();
		password.setDismissSoftInfo(true);
		bodyLayout.addView(password);
		
		//登录按钮
		CocImageView loginBtn = new CocImageView(activity,(int)(widthPixels * edittextWidthDex));
		LinearLayout.LayoutParams loginParams = loginBtn.init(0.115846995f);
		loginParams.topMargin = margin / 2;
		//登录按钮皮肤
		loginBtn.setBackgroundByEfun("coc_ui_login_btn","coc_ui_login_btn");
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginClick();
			}
		});
		bodyLayout.addView(loginBtn);
		
		//注册，以及忘记密码的view
		LinearLayout bottom = new LinearLayout(activity);
		// This container fills the space left below the login button and centres the link row
		// within it.
		bottom.setLayoutParams(new LinearLayout.LayoutParams(FULL, FULL));
		bottom.setGravity(Gravity.CENTER);
		bodyLayout.addView(bottom);
		
		CocLoginItemsView view = new CocLoginItemsView(activity);
		RelativeLayout.LayoutParams viewParams = view.init(widthPixels);
		// A quarter of the title height, e.g. a 120 px title gives 30 px.
		viewParams.topMargin = margin / 4;
		bottom.addView(view);
		
		//对注册按钮添加事件
		view.setOnClickRegister(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerClick();
			}
		});
		//为改密码按钮添加事件
		view.setOnClickChangePwd(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePwdClick();
			}
		});
		
		view.setOnClickResetPwd(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forgetClick();
			}
		});
		
		// Runs after both boxes exist. Either element can be null when the stored edit-text
		// entries are empty and a login entry is also empty.
		String[] defaultUser = getDefaultUser(activity);
		userName.setTextView(defaultUser[0]);
		password.setTextView(defaultUser[1]);
		
		return bodyLayout;
		
	}
	
	@Override
	public View getDisView() {
		return password;
	}
}
