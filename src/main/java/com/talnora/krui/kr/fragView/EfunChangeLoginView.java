/*
 * Builds the switch-account screen for a saved login. It reads the stored login type from the
 * local database and decrypts it. When that gives a usable type, it stacks a logo title and a
 * background panel into the caller's layout; the panel holds a read-only account field and a login
 * button. When no usable type is stored it adds no views and calls unKnowLoginMode() instead. The
 * click listeners call the three abstract callbacks, which subclasses supply. parentView must be
 * non-null whenever a login type is present.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.kq.view.CocAlertDialog;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunLogoTitle;
import com.talnora.krui.util.EfunViewConstant;

public abstract class EfunChangeLoginView {

    public void initView(final Activity activity, LinearLayout parentView, int width, int height) {
        Log.e("efun", "查看ChangeLogin页面 view 宽高：" + width + "  " + height);
        Log.e("efun", "查看ChangeLogin页面 view 判断activity是否活动" + (activity == null ? "activity null" : "activity存在"));
        Log.e("efun", "查看ChangeLogin页面 view parentView：" + (parentView == null ? "null" : "not null"));
        // The stored value is encrypted, so it is passed through EfunCipher.decryptEfunData before
        // any comparison.
        String loginType = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_TYPE"));
        Log.e("efun", "查看ChangeLogin页面 view loginType：" + loginType);
        // A saved "kakao" type, in any letter case, is treated like having no login type, so it
        // falls through to unKnowLoginMode(), as does a value that does not decrypt (null).
        if (loginType != null && loginType.toLowerCase().equals("kakao"))
            loginType = null;
        if (loginType != null && !loginType.equals("")) {

            // 添加标题
            final EfunLogoTitle title = new EfunLogoTitle(activity, width);
            title.init();
            parentView.addView(title);
            // 标题的高度，最小为80
            int titleHeight = title.getHeightByEfun();
            // Keeps the title height at 80 or more for the layout below. For example, a title
            // reporting 60 with height 1280 gives titleHeight 80 and fatherHeight 1200.
            titleHeight = (titleHeight < 80) ? 80 : titleHeight;
            Log.e("efun", "查看ChangeLogin页面 view title的高：" + titleHeight);
            // 父类的高度
            int fatherHeight = height - titleHeight;
            Log.e("efun", "查看ChangeLogin页面 view  填充父类的高度：" + titleHeight);
            LinearLayout linear = new LinearLayout(activity);
            // The panel takes the full width and whatever height is left under the title, so title
            // plus panel add up to the height passed in.
            linear.setLayoutParams(new LinearLayout.LayoutParams(width, fatherHeight));
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setGravity(Gravity.CENTER_HORIZONTAL);
            linear.setBackgroundDrawable(EfunViewConstant.getBitmapDrawable(activity, EfunResourceUtil.findDrawableIdByName(activity, "efun_kr_bg")));
            parentView.addView(linear);

            //添加输入框
            final EfunEditText user = new EfunEditText(activity, (int) (0.85f * width));
            Log.e("efun", "查看ChangeLogin页面 view 输入框的宽高：" + user.getWidthByEfun() + "  " + user.getHeightByEfun());
            user.setAllowRightShowAllay(true);
            // The field is 85% of the width (850 px for width 1000). init returns its layout
            // params, and a top margin of one title height pushes the field down inside the panel.
            LinearLayout.LayoutParams layoutParams = user.init(0.15881708f, "efun_kr_editicon_account", "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
            layoutParams.topMargin = titleHeight;
            user.setBackgroundByEfun("efun_kr_edittext_top");

            // The text shown depends on the login type: "EFUN" shows the decrypted saved username,
            // "MAC" shows the fixed text GUEST, and any other type shows the type string itself.
            if ("EFUN".equals(loginType)) {
                String mUserNameStr = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(activity, "Efun.db", "LOGIN_USERNAME"));
                user.setTextView(mUserNameStr);
            } else if ("MAC".equals(loginType))
                user.setTextView("GUEST");
            else
                user.setTextView(loginType);


            // The field's right-side icon is the switch-account trigger. An empty field switches
            // at once; otherwise a confirmation dialog is built first.
            user.setRightClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (user.getTextView() == null || user.getTextView().equals("")) {
                        changeLoginClick();
                        return;
                    }
                    // 弹窗确认后清除本地用户信息再切换账号
                    final CocAlertDialog dialog = new CocAlertDialog(activity);
                    dialog.setMessage(EfunResourceUtil.findStringByName(activity, "efun_chagelogin_dialogmessage"));
                    dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // A failure while clearing the stored user is only printed, so
                                // changeLoginClick() still runs after confirmation.
                                KrUiCallbackManager.getInstands().cleanUserStom(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            changeLoginClick();
                        }
                    });

                }
            });


            // Making the field unfocusable keeps the saved name display-only.
            user.setDisFource();
            user.setFocusable(false);
            linear.addView(user);

            EfunImageView login = new EfunImageView(activity, (int) (0.85f * width));
            LinearLayout.LayoutParams loginBtnLayoutParams = login.init(0.15881708f);
            // The button sits half its own height below the account field.
            loginBtnLayoutParams.topMargin = login.getHeightByEfun() / 2;
            login.setBackgroundByEfun("efun_kr_btnlogin_up", "efun_kr_btnlogin_down");
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginThisAccountClick();
                }
            });
            linear.addView(login);

        } else
            unKnowLoginMode();

    }


    public abstract void unKnowLoginMode();

    /**
     * Called from the account field's right icon, either directly or from the dialog's confirm
     * listener.
     */
    public abstract void changeLoginClick();

    public abstract void loginThisAccountClick();

}
