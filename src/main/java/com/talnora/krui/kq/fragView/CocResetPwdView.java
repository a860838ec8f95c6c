/*
 * Builds the password-reset form: a title whose button calls backPress, name and email fields, and
 * a button that calls forgetClick. The entry point is init, not initView, and it must run before
 * the getters, which return null until then. The gaps come from the title height stored in the
 * inherited margin.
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

public abstract class CocResetPwdView extends CocBaseFragmentView {
	CocEditText name;
	CocEditText email;
	public View init(Activity activity, int width, int height) {
		LinearLayout bodyLayout = new LinearLayout(activity);
		// Keeps the screen on while this panel is visible.
		bodyLayout.setKeepScreenOn(true);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		CocTitleView title = new CocTitleView(activity);
		title.init(width, new OnClickListener() {
			@Override
			public void onClick(View v) {
				backPress();
			}		
		},null,EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_forgetpwdtitle"),6.088889f);
		title.setBackgrounByTitle("coc_kr_basetitlebg");
		bodyLayout.addView(title);
		// Half of this value goes above the name field, and the same half goes above and below the
		// button.
		margin = title.getViewHeight();
		
		name = new CocEditText(activity,(int) (width*edittextWidthDex));
		LayoutParams nameParams = name.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		nameParams.topMargin = margin/2;	
		name.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
		bodyLayout.addView(name);
		
		email = new CocEditText(activity,(int) (width*edittextWidthDex));
		email.init(edittextHeightDex, null, "coc_editicon_close_up","coc_editicon_close_down");
		email.setHint(EfunResourceUtil.findStringByName(activity, "efun_email_hint"));
		// Only the email field, the last input, gets this flag.
		email.setDismissSoftInfo(true);
		bodyLayout.addView(email);
		
		CocImageView forgetBtn = new CocImageView(activity,(int) (width*edittextWidthDex));
		// The params returned by init are changed in place before the button is added.
		LayoutParams registerParams=forgetBtn.init(0.116100766f);
		registerParams.topMargin = margin/2;
		registerParams.bottomMargin = margin/2;
		forgetBtn.setBackgroundByEfun("coc_ui_l_login_btn_down", "coc_ui_l_login_btn_up");
		forgetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forgetClick();
			}
		});
		bodyLayout.addView(forgetBtn);
		return bodyLayout;
	}
	
	/**
	 * Read by subclasses in forgetClick. Both getters return null before init.
	 */
	public CocEditText getUserName(){
		return name;
	}
	public CocEditText getEmail(){
		return email;
	}
	@Override
	public View getDisView() {
		// The email field is returned as the view associated with this screen.
		return email;
	}
	public abstract void forgetClick();
	public abstract void backPress();

}
