/*
 * Builds a registration form inside the given layout: a title with a back action, four stacked
 * input fields for user name, password, repeated password and email, and a register button. Taps
 * go to the abstract backClick and registerClick, so a subclass decides what they do. The fields
 * are passed on as views, so reading and checking their text happens in the subclass. Every field
 * and the button are 85% of the width, and the spacing is derived from that width.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunViewTitle;

/**
 * <p>
 * @类描述：注册View层
 */
public abstract class EfunRegisterView {

	public void initView(Activity activity,LinearLayout parentLayout,int width, int height){
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		//标题
		EfunViewTitle title = new EfunViewTitle(activity,width);
		title.init(true,false);
		title.setTitleMessageByEfun("efun_kr_registertitle");
		OnClickListener backClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClick();
			}
		};
		title.setClickListener(backClick, null);
		parentLayout.addView(title);

		// Spacing comes from the field width; e.g. width 720 gives 612 * 0.17634173 / 2 = 53.96,
		// truncated to 53 px.
		int margin = (int) (width * 0.85f * 0.17634173f / 2);
		//用户名
		final EfunEditText name = new EfunEditText(activity,(int) (width * 0.85f));
		// init returns the field's layout params. Only the first field gets a top margin, so the
		// whole group sits one margin below the title.
		LayoutParams nameParams = name.init(0.15881708f,null
				,"efun_kr_editicon_close_up","efun_kr_editicon_close_down");
		nameParams.topMargin = margin;
		name.setBackgroundByEfun("efun_kr_edittext_top");
		name.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
		parentLayout.addView(name);
		//输入密码
		final EfunEditText password = new EfunEditText(activity,(int) (width * 0.85f));
		password.init(0.15881708f,null
				,"efun_kr_editicon_close_up","efun_kr_editicon_close_down");
		password.setBackgroundByEfun("efun_kr_edittext");
		password.setHint(EfunResourceUtil.findStringByName(activity, "efun_password_hint"));
		password.isPassword();
		parentLayout.addView(password);
		//再次输入密码
		final EfunEditText againPwd = new EfunEditText(activity,(int) (width * 0.85f));
		againPwd.init(0.15881708f,null
				,"efun_kr_editicon_close_up","efun_kr_editicon_close_down");
		againPwd.setBackgroundByEfun("efun_kr_edittext");
		againPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_againpassword_hint"));
		againPwd.isPassword();
		parentLayout.addView(againPwd);
		//邮箱
		final EfunEditText email = new EfunEditText(activity,(int) (width * 0.85f));
		email.init(0.15881708f,null,"efun_kr_editicon_close_up","efun_kr_editicon_close_down");
		email.setBackgroundByEfun("efun_kr_edittext_buttom");
		email.setHint(EfunResourceUtil.findStringByName(activity, "efun_email_hint"));
		email.setDismissSoftInfo(true);
		parentLayout.addView(email);
		//注册按钮
		final EfunImageView registerBtn = new EfunImageView(activity,(int) (width * 0.85f));
		// The button gets half a margin above it and a full margin below it.
		LayoutParams registerParams = registerBtn.init(0.15881708f);
		registerParams.topMargin = margin / 2;
		registerParams.bottomMargin = margin;
		
		registerBtn.setBackgroundByEfun("efun_kr_btnregister_down", "efun_kr_btnregister_up");
		// The four field views are captured as final locals, so each tap passes the same instances
		// to registerClick.
		registerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registerClick(name,password,againPwd,email);
			}
		});
		parentLayout.addView(registerBtn);
	}
	
	
	
	
	public abstract void registerClick(EfunEditText name,EfunEditText password,EfunEditText againPwd,EfunEditText email);
	
	public abstract void backClick();
	
}
