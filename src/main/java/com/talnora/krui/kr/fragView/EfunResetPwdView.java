/*
 * Builds a password-recovery form in the same style as the registration screen, with two fields
 * for user name and email. Its button passes both field views to the abstract changePwdClick. The
 * title's back action goes to the abstract backClick. Below the button, a layout fills the
 * remaining space so that a small grey version label can be pinned to its bottom-right corner.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunViewTitle;

/**
 * <p>
 * @类描述：找回密码界面
 */
public abstract class EfunResetPwdView {

	public void initView(Activity activity, LinearLayout parentLayout,
			int width, int height) {
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// 标题
		EfunViewTitle title = new EfunViewTitle(activity, width);
		title.init(true, false);
		title.setTitleMessageByEfun("efun_kr_forgetpwdtitle");
		OnClickListener backClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		};
		title.setClickListener(backClick, null);
		parentLayout.addView(title);

		// Same spacing rule as the registration form: a width of 720 gives a 53 px margin.
		int margin = (int) (width * 0.85f * 0.17634173f / 2);
		// 用户名
		final EfunEditText name = new EfunEditText(activity,
				(int) (width * 0.85f));
		// Only the first field takes the top margin, which places the pair one margin below the
		// title.
		LayoutParams nameParams = name.init(0.15881708f, null,
				"efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
		nameParams.topMargin = margin;
		name.setBackgroundByEfun("efun_kr_edittext_top");
		name.setHint(EfunResourceUtil.findStringByName(activity,
				"efun_username_hint"));
		parentLayout.addView(name);

		// 邮箱
		final EfunEditText email = new EfunEditText(activity,
				(int) (width * 0.85f));
		email.init(0.15881708f, null, "efun_kr_editicon_close_up",
				"efun_kr_editicon_close_down");
		email.setBackgroundByEfun("efun_kr_edittext_buttom");
		email.setHint(EfunResourceUtil.findStringByName(activity,
				"efun_email_hint"));
		email.setDismissSoftInfo(true);
		parentLayout.addView(email);
		// 找回密码按钮
		final EfunImageView forgetBtn = new EfunImageView(activity,
				(int) (width * 0.85f));
		LayoutParams forgetBtnParams = forgetBtn.init(0.15881708f);
		// Half a margin above and below, which is tighter than the registration button's full
		// bottom margin.
		forgetBtnParams.topMargin = margin / 2;
		forgetBtnParams.bottomMargin = margin / 2;

		forgetBtn.setBackgroundByEfun("efun_kr_forgetpwd_down",
				"efun_kr_forgetpwd_up");
		forgetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changePwdClick(name, email);
			}
		});
		parentLayout.addView(forgetBtn);
		
		// A MATCH_PARENT height makes this layout take whatever space the fields and button leave,
		// which lets ALIGN_PARENT_BOTTOM put the label at the foot of the area.
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parentLayout.addView(rl);
		final TextView version = new TextView(activity);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 	
				LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// These margins are fixed pixel values and do not scale with width like the rest of the
		// form.
		params1.bottomMargin = 20;
		params1.rightMargin = 40;
		// setTextSize(float) takes sp units, so the label follows the user's font scale.
		version.setTextSize(10);
		version.setTextColor(Color.LTGRAY);
		version.setLayoutParams(params1);
		version.setText("Ver. 4.0.7");
		rl.addView(version);

	}

	public abstract void changePwdClick(EfunEditText name, EfunEditText email);

	public abstract void backClick();

}
