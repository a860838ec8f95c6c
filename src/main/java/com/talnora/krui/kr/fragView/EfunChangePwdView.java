/*
 * Lays out a change-password form inside the given parent. The form has a header with a back
 * action, four stacked input fields (username, old password, new password, confirmation) and a
 * submit button. It keeps no state of its own. The button passes all four field views to the
 * subclass's changePwdClick, which reads and checks their contents, and the header's back action
 * goes to backClick.
 */
package com.talnora.krui.kr.fragView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunViewTitle;

public abstract class EfunChangePwdView {


    public void initView(Activity activity, LinearLayout parentLayout, int width, int height) {
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        EfunViewTitle title = new EfunViewTitle(activity, width);
        title.init(true, false);
        title.setTitleMessageByEfun("efun_kr_changepwdtitle");
        title.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backClick();
            }
        }, null);
        parentLayout.addView(title);

        // 添加editText
        int editHeight = (int) (0.85f * width * 0.17634173f / 2);
        // editHeight is half of 0.17634173 times the field width. For width 1000 that is 850 ×
        // 0.17634173 / 2 ≈ 74.9, truncated to 74. It is the gap above the first field, and halved
        // to 37 it is the gap above and below the button.
        EfunEditText name = new EfunEditText(activity, (int) (0.85f * width));

        LinearLayout.LayoutParams layoutParams = name.init(0.15881708f, null, "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
        layoutParams.topMargin = editHeight;
        // The top, middle and bottom fields use different backgrounds (edittext_top, edittext,
        // edittext_buttom) so that the four stack as one grouped block; reordering the fields
        // means swapping these too.
        name.setBackgroundByEfun("efun_kr_edittext_top");
        name.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
        parentLayout.addView(name);

        EfunEditText password = new EfunEditText(activity, (int) (0.85f * width));
        password.init(0.15881708f, null, "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
        password.setBackgroundByEfun("efun_kr_edittext");
        password.setHint(EfunResourceUtil.findStringByName(activity, "efun_oldpassword_hint"));
        password.isPassword();
        parentLayout.addView(password);

        EfunEditText newPwd = new EfunEditText(activity, (int) (0.85f * width));
        newPwd.init(0.15881708f, null, "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
        newPwd.setBackgroundByEfun("efun_kr_edittext");
        newPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_newpassword_hint"));
        newPwd.isPassword();
        parentLayout.addView(newPwd);

        EfunEditText confirmPwd = new EfunEditText(activity, (int) (0.85f * width));
        confirmPwd.init(0.15881708f, null, "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
        confirmPwd.setBackgroundByEfun("efun_kr_edittext_buttom");
        confirmPwd.setHint(EfunResourceUtil.findStringByName(activity, "efun_againpassword_hint"));
        confirmPwd.isPassword();
        // Only the confirmation field, the last one before the button, calls
        // setDismissSoftInfo(true).
        confirmPwd.setDismissSoftInfo(true);
        parentLayout.addView(confirmPwd);

        // 添加changeBtn
        EfunImageView changeBtn = new EfunImageView(activity, (int) (0.85f * width));
        LinearLayout.LayoutParams changeBtnLayoutParams = changeBtn.init(0.15881708f);
        changeBtnLayoutParams.topMargin = editHeight / 2;
        changeBtnLayoutParams.bottomMargin = editHeight / 2;
        changeBtn.setBackgroundByEfun("efun_kr_changepwd_down", "efun_kr_changepwd_up");
        changeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fields are passed as views rather than strings, so the subclass reads
                // whatever they contain at the moment of the click.
                changePwdClick(name, password, newPwd, confirmPwd);
            }
        });
        parentLayout.addView(changeBtn);

    }

    public abstract void backClick();

    public abstract void changePwdClick(EfunEditText mUserName, EfunEditText mOldPassword, EfunEditText mNewPassword,
                                        EfunEditText mConfirmPassword);

}
