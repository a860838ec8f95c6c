/*
 * POSTs an account name and password login. A success code stores its reply as the last login.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

public class EfunUserLoginCmd extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunUserLoginCmd(Context context, String userName, String password, String advertisersName, String partnerName) {
        super(context, "user_login.shtml", true);
        put("loginName", userName);
        put("loginPwd", password);
        put("advertisersName", advertisersName);
        put("partnerName", partnerName);
    }
}
