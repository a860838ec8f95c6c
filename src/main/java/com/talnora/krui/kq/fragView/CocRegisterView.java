/*
 * Builds the registration form: a title bar whose button calls backClick, four input fields (name,
 * password, repeated password, email) and a button that calls registerClick. The fields are
 * public, and the getters expose three of them so a subclass can read the input in registerClick;
 * the repeated password is reachable only through its field. All vertical spacing is derived from
 * the title's height.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocEditText;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;

public abstract class CocRegisterView extends CocBaseFragmentView{
	/**
	 * Created by initView and null until it runs.
	 */
	public CocEditText	name;
	public CocEditText	password;
	public CocEditText agminPwd;
	public CocEditText	email;
	public LinearLayout initView(Activity activity,int width, int height){
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		CocTitleView title = new CocTitleView(activity);
		// Keeps the screen on while the title is attached and visible.
		title.setKeepScreenOn(true);
		title.init(width, new OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		},null,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_registertitle"),7.976744f);
		title.setBackgrounByTitle("coc_kr_basetitlebg");
		bodyLayout.addView(title);
		
		// The inherited margin is reset to the title height here and drives the gaps below. Half
		// of it goes above the first field and above the button, and all of it goes below the
		// button.
		margin = title.getViewHeight();
		
		name = new CocEditText(activity,(int) (width*edittextWidthDex));
		// Only the first field's params are kept, to add the top gap. The other fields keep
		// whatever init sets.
		LayoutParams nameParams = name.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		nameParams.topMargin = margin/2;	
		name.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
		bodyLayout.addView(name);

		password = new CocEditText(activity,(int) (width*edittextWidthDex));
		password.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		password.setHint(EfunResourceUtil.findStringByName(activity, "efun_password_hint"));
		// Both password fields are switched to password input; the email field is not.
		password.isPassword();
		bodyLayout.addView(password);
		
		agminPwd = new CocEditText(activity,(int) (width*edittextWidthDex));
		agminPwd.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		agminPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_againpassword_hint"));
		agminPwd.isPassword();
		bodyLayout.addView(agminPwd);
		
		email = new CocEditText(activity,(int) (width*edittextWidthDex));
		email.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		email.setHint(EfunResourceUtil.findStringByName(activity, "efun_email_hint"));
		// This flag is set only on the last field, email.
		email.setDismissSoftInfo(true);
		bodyLayout.addView(email);
		
		CocImageView registerBtn = new CocImageView(activity,(int) (width*edittextWidthDex));

		// init takes the ratio argument and returns the button's params. The margins are then
		// changed on that returned object before the button is added.
		LayoutParams registerParams = registerBtn.init(0.116100766f);
		registerParams.topMargin = margin/2;
		registerParams.bottomMargin = margin;
		registerBtn.setBackgroundByEfun("coc_ui_l_login_btn_down", "coc_ui_l_login_btn_up");
		registerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registerClick();
			}
		});
		bodyLayout.addView(registerBtn);
		return bodyLayout;
	}

	@Override
	public View getDisView() {
		// Returns the email field, the same one that has setDismissSoftInfo enabled.
		return email;
	}
	public CocEditText getUserName(){
		return name;
	}
	public CocEditText getPassword(){
		return password;
	}
	public CocEditText getEmail(){
		return email;
	}

	public abstract void registerClick();
	public abstract void backClick();
}
