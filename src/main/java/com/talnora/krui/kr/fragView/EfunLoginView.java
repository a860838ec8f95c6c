/*
 * Builds the account login form: a header with a back action, username and password fields, an
 * agreement checkbox, login and register buttons, and a row of two text links for changing and
 * resetting the password. The caller passes the checkbox state and any remembered username and
 * password. These are written into the fields after the whole layout is built. Clicks are
 * forwarded to abstract methods, most of which receive both field views so the subclass reads
 * their current text.
 */
package com.talnora.krui.kr.fragView;

import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.krui.kr.view.EfunCheckBox;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.krui.kr.view.EfunViewTitle;

public abstract class EfunLoginView {

    public void initView(FragmentActivity activity, LinearLayout parentLayout, int width, int height, boolean isRead, String mUserName, String mPassword, View dismissView) {
        EfunViewTitle title = new EfunViewTitle(activity, width);
        title.init(true, false);
        title.setTitleMessageByEfun("efun_kr_titlemsg_efunlogin");
        title.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backClick();
            }
        }, null);
        parentLayout.addView(title);

        // 添加editText
        int editHeight = (int) (0.85f * width * 0.17634173f) / 3;
        // editHeight truncates before dividing by 3. For width 1000, 850 × 0.17634173 ≈ 149.89
        // becomes 149, then 149 / 3 = 49. Halved to 24, it spaces the buttons and the link row.
        final EfunEditText userName = new EfunEditText(activity, (int) (0.85f * width));
        // These input fields use ratio 0.17634173f, larger than the 0.15881708f passed for the
        // buttons below.
        LinearLayout.LayoutParams layoutParams = userName.init(0.17634173f, "efun_kr_editicon_username",
                "efun_kr_editicon_close_up", "efun_kr_editicon_close_down");
        layoutParams.topMargin = editHeight;
        userName.setBackgroundByEfun("efun_kr_edittext_top");
        userName.setHint(EfunResourceUtil.findStringByName(activity, "efun_username_hint"));
        parentLayout.addView(userName);

        final EfunEditText password = new EfunEditText(activity, (int) (0.85f * width));
        password.init(0.17634173f, "efun_kr_editicon_passwork", "efun_kr_editicon_close_up",
                "efun_kr_editicon_close_down");
        password.setBackgroundByEfun("efun_kr_edittext_buttom");
        password.setHint(EfunResourceUtil.findStringByName(activity, "efun_password_hint"));
        password.isPassword();
        password.setDismissSoftInfo(true);
        parentLayout.addView(password);

        // 勾选查看用户协议
        EfunCheckBox checkbox = new EfunCheckBox(activity, password.getHeightByEfun() / 2, (int) (0.85f * width));
        LinearLayout.LayoutParams checkboxParams = checkbox.init();
        checkboxParams.topMargin = checkbox.getHeightByEfun() / 2;
        // Tapping the agreement text goes to readProxyClick with both fields; toggling the box
        // itself goes to checkBoxClick with the new state.
        checkbox.setTextViewByEfun("efun_kr_login_proxytext", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readProxyClick(userName, password);
            }
        });
        checkbox.setOnClickedChangedLisner(new EfunCheckBox.ONClickChangedListener() {
            @Override
            public void onChange(boolean isChecked) {
                checkBoxClick(isChecked);
            }
        });
        // The initial tick comes from the caller's isRead flag. It is set only after the change
        // listener is attached.
        checkbox.setChecked(isRead);
        parentLayout.addView(checkbox);

        // 添加loginBtn
        EfunImageView loginBtn = new EfunImageView(activity, (int) (0.85f * width));
        LinearLayout.LayoutParams loginBtnLayoutParams = loginBtn.init(0.15881708f);
        // Login and register buttons are each spaced editHeight / 2 below the item above them.
        loginBtnLayoutParams.topMargin = editHeight / 2;
        loginBtn.setBackgroundByEfun("efun_kr_btnlogin_up", "efun_kr_btnlogin_down");
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginClick(userName, password);
            }
        });
        parentLayout.addView(loginBtn);

        // 添加registerBtn
        EfunImageView registerBtn = new EfunImageView(activity, (int) (0.85f * width));
        LinearLayout.LayoutParams registerBtnLayoutParams = registerBtn.init(0.15881708f);
        registerBtnLayoutParams.topMargin = editHeight / 2;
        registerBtn.setBackgroundByEfun("efun_kr_btnregister_up", "efun_kr_btnregister_down");
        registerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                registerClick(userName, password);
            }
        });
        parentLayout.addView(registerBtn);

        // 添加TextView
        LinearLayout cLinear = new LinearLayout(activity);

        LinearLayout.LayoutParams cLinearL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cLinearL.topMargin = editHeight / 2;
        cLinear.setLayoutParams(cLinearL);
        parentLayout.addView(cLinear);

        cLinear.setOrientation(LinearLayout.HORIZONTAL);

        TextView changePass = new TextView(activity);
        changePass.setText(EfunResourceUtil.findStringByName(activity, "efun_changepwd_text"));
        changePass.setTextColor(Color.DKGRAY);
        changePass.setGravity(Gravity.CENTER);
        changePass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changePwdClick(userName, password);
            }
        });

        TextView findPass = new TextView(activity);
        findPass.setText(EfunResourceUtil.findStringByName(activity, "efun_forgetpwd_text"));
        findPass.setTextColor(Color.DKGRAY);
        findPass.setGravity(Gravity.CENTER);
        findPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetPwdClick(userName, password);
            }
        });

        // Both links share one params object with weight 1, so they split the row's width equally.
        LinearLayout.LayoutParams textL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textL.weight = 1f;
        cLinear.addView(changePass, textL);
        cLinear.addView(findPass, textL);

        // Remembered credentials are written only when non-empty; otherwise the fields are left as
        // built.
        if (!EfunStringUtil.isEmpty(mUserName)) {
            userName.setTextView(mUserName);
        }
        if (!EfunStringUtil.isEmpty(mPassword))
            password.setTextView(mPassword);

    }

    /**
     * Receives the field views, not their text, so the subclass reads the current input when the
     * button is pressed.
     */
    public abstract void loginClick(EfunEditText mNickName, EfunEditText mPassword);

    public abstract void registerClick(EfunEditText mNickName, EfunEditText mPassword);

    public abstract void changePwdClick(EfunEditText mNickName, EfunEditText mPassword);

    public abstract void resetPwdClick(EfunEditText mNickName, EfunEditText mPassword);

    public abstract void checkBoxClick(boolean isCheck);

    public abstract void readProxyClick(EfunEditText mNickName, EfunEditText mPassword);

    public abstract void deleteAccountClick();

    public abstract void backClick();

}
