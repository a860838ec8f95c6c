/*
 * Builds the change-password form as a vertical column. The column holds a title bar with a back
 * button, four input boxes (user name, old password, and two for the new password) and a submit
 * image button. The subclass provides backClick and changePwdClick. The fields are public, so the
 * subclass can read the typed values when changePwdClick fires. agminPwd carries the new-password
 * hint and agminNewPwd carries the repeat hint.
 */
package com.talnora.krui.kq.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kq.view.CocEditText;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.util.EfunViewConstant;

public abstract class CocChangePwdView extends CocBaseFragmentView {

	public abstract void backClick();
	public abstract void changePwdClick();
	
	public CocEditText name;
	public CocEditText agminNewPwd;
	public CocEditText password;
	public CocEditText agminPwd;
	

	/**
	 * The form is as wide as widthPixels and its height wraps its content, so the column grows
	 * with the number of fields.
	 */
	public LinearLayout initView(Activity activity,int widthPixels, int heightPixels){
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setKeepScreenOn(true);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, WRAP));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		//设置背景
		bodyLayout.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_bg")));

		// title
		CocTitleView title = new CocTitleView(activity);
		title.init(widthPixels, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		}, null, EfunResourceUtil.findDrawableIdByName(activity, "coc_ui_changepwdtitle"), 6);
		//换标题背景图片
		title.setBackgrounByTitle("coc_kr_basetitlebg");
		bodyLayout.addView(title);

		// Spacing derives from the title's height: half of it goes above the first box and around
		// the button, e.g. a 120 px title gives 60 px gaps.
		margin = title.getViewHeight();
		
		// 用户名输入框
		name = new CocEditText(activity, (int)(widthPixels * edittextWidthDex));
		// Each box is 85.2% of the form width. Only the first box's params are kept, to push the
		// stack down; the later boxes sit directly below one another.
		LinearLayout.LayoutParams nameParams = name.init(edittextHeightDex,null,
				"coc_editicon_close_up", "coc_editicon_close_down");
		nameParams.topMargin = margin / 2;
		name.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
		bodyLayout.addView(name);

		// 密码输入框
		password = new CocEditText(activity, (int)(widthPixels * edittextWidthDex));
		password.init(edittextHeightDex,null,"coc_editicon_close_up",
				"coc_editicon_close_down");
		password.setHint(EfunResourceUtil.findStringByName(activity, "efun_oldpassword_hint"));
		password.isPassword();
		bodyLayout.addView(password);
		
		//新密码输入框
		agminPwd = new CocEditText(activity, (int)(widthPixels * edittextWidthDex));
		agminPwd.init(edittextHeightDex,null,"coc_editicon_close_up",
				"coc_editicon_close_down");
		agminPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_newpassword_hint"));
		agminPwd.isPassword();
		bodyLayout.addView(agminPwd);
		
		//再次输入新密码输入框
		agminNewPwd = new CocEditText(activity,  (int)(widthPixels * edittextWidthDex));
		agminNewPwd.init(edittextHeightDex,null,"coc_editicon_close_up",
				"coc_editicon_close_down");
		agminNewPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_againpassword_hint"));
		agminNewPwd.isPassword();
		agminNewPwd.setDismissSoftInfo(true);
		bodyLayout.addView(agminNewPwd);

		CocImageView changeBtn = new CocImageView(activity, (int)(widthPixels * edittextWidthDex));
		// The button height factor is passed to init; the button takes the same width as the input
		// boxes and half-title margins above and below.
		LinearLayout.LayoutParams registerParams = changeBtn.init(0.1161007667f);
		registerParams.topMargin = margin / 2;
		registerParams.bottomMargin = margin / 2;
		//换修改密码按钮皮肤  
		changeBtn.setBackgroundByEfun("coc_ui_l_login_btn_down","coc_ui_l_login_btn_up");
		changeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePwdClick();
			}
		});
		bodyLayout.addView(changeBtn);
		return bodyLayout;
	}
	/**
	 * Returns the last box, the repeated new password.
	 */
	@Override
	public View getDisView() {
		return agminNewPwd;
	}
}
