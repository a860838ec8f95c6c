/*
 * POSTs a new account registration. It counts as a login, so a successful reply is saved as the
 * last login.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

public class EfunUserRegisterCmd extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunUserRegisterCmd(Context context, String userName, String password, String email, String advertisersName, String partnerName, String platform) {
        super(context, "user_register.shtml", true);
        put("loginName", userName);
        put("loginPwd", password);
        put("email", email);
        put("advertisersName", advertisersName);
        put("partnerName", partnerName);
        put("platform", platform);
    }
}
