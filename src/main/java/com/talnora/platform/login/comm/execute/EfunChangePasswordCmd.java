/*
 * POSTs a password change. It is not a login command, so its reply is never saved as the last
 * login.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

public class EfunChangePasswordCmd extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunChangePasswordCmd(Context context, String userName, String oldPassword, String newPassword) {
        super(context, "user_changePwd.shtml", false);
        put("loginName", userName);
        put("oldPwd", oldPassword);
        put("newPwd", newPassword);
    }
}
