/*
 * Validates network availability and user-entered login and registration data. Each static check
 * returns true when the input passes, and otherwise shows a short toast and returns false. Toast
 * texts come from string resources looked up by name, except the same-password warning, which is a
 * literal. Any exception while building or showing a toast is swallowed, so that step never makes
 * a check throw. A separate static flag, set and read through its own accessors, is shared
 * process-wide and is not consulted by any check here.
 */
package com.talnora.krui.base.check;

import android.content.Context;
import android.widget.Toast;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

public class UserMessageCheck {
    /**
     * Static, so one value is shared by every caller in the process until setAllowQuickly changes
     * it; it starts false.
     */
    private static boolean allowQuickly = false;// 是否快速点击的限制

    public static boolean isNetWorkCheck(Context context) {// 網絡是否可用
        boolean isChecked = true;
        // Only an unavailable network flips the result, and the toast is shown in that case alone.
        if (!EfunLocalUtil.isNetworkAvaiable(context)) {
            isChecked = false;
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "wifi_error"), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {

            }
        }
        return isChecked;
    }

    public static boolean isUserNameByLoginCheck(Context context, String userName) {// 注册或者登录的用户名的检测
        boolean isChecked = true;
        // Returns false straight after the toast instead of going through isChecked, so isChecked
        // stays true on the only path that reaches it.
        if (EfunStringUtil.isEmpty(userName)) {
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_account"),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
            return false;
        }
        return isChecked;
    }

    public static boolean isPasswordByLoginCheck(Context context, String passowrd) {// 注册或者登录的密碼的检测
        boolean isChecked = true;
        if (EfunStringUtil.isEmpty(passowrd)) {
            isChecked = false;
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_password"),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
        return isChecked;
    }

    public static boolean isConfirmPwdCheck(Context context, String password1, String password2) {// 检測你输入的密碼和确定密碼是否一致
        boolean isChecked = true;
        if (password2 != null) {
            // Passes only when both strings are equal; a null first password against a non-null
            // second counts as a mismatch and shows the toast.
            if (!password2.equals(password1)) {
                isChecked = false;
                try {
                    Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_passwrod_different"),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        } else {
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_passwrod_different"),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
        return isChecked;
    }

    public static boolean passwordFormatCheck(Context context, String password) {// 密碼须为6-20位字母或数字
        // Whole-string match of 6 to 20 ASCII letters or digits, so "abc12" (five characters) and
        // "abc_123" (underscore) fail while "abc123" passes.
        boolean isChecked = password.matches("[A-Za-z0-9]{6,20}");
        if (!isChecked) {
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_password_format"),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
        return isChecked;
    }

    public static boolean isNewAndOldPwdDifferent(Context context, String oldPwd, String newPwd) {
        boolean isDifferent = true;
        // A null old password returns false with no toast; otherwise equal old and new values fail
        // with the literal warning.
        if (oldPwd != null) {
            if (oldPwd.equals(newPwd)) {
                isDifferent = false;
                try {
                    Toast.makeText(context, "기존 비밀번호와 동일한 비밀번호입니다.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        } else {
            isDifferent = false;
        }

        return isDifferent;
    }

    public static boolean isEmailCheck(Context context, String email) {
        boolean isChecked = true;
        // Validity is decided entirely by EfunStringUtil.email; this method only adds the toast on
        // failure.
        if (!EfunStringUtil.email(email)) {
            isChecked = false;
            try {
                Toast.makeText(context, EfunResourceUtil.findStringByName(context, "notify_email"), Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {

            }
        }
        return isChecked;
    }

    public static void setAllowQuickly(boolean allowQuickly) {
        UserMessageCheck.allowQuickly = allowQuickly;
    }

    public static boolean getAllowQuickly() {
        return allowQuickly;
    }

}
