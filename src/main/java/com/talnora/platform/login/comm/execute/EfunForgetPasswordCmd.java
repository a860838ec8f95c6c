/*
 * POSTs a password recovery request by account name and email; the reply is never saved.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

public class EfunForgetPasswordCmd extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunForgetPasswordCmd(Context context, String userName, String email) {
        super(context, "user_findPwd.shtml", false);
        put("loginName", userName);
        put("email", email);
    }
}
