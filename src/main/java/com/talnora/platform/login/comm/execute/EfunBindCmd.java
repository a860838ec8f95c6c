/*
 * POSTs a bind to user_bind.shtml and counts as a login, so a successful reply replaces the saved
 * login reply. Null arguments are left out of the request.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Binds a guest or third-party login to a new account name and password. */
public class EfunBindCmd extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunBindCmd(Context context, String thirdPlatId, String userName, String password, String email, String thirdPlate, String platform, String advertisersName, String partnerName) {
        super(context, "user_bind.shtml", true);
        put("thirdPlatId", thirdPlatId);
        put("loginName", userName);
        put("loginPwd", password);
        put("email", email);
        put("thirdPlate", thirdPlate);
        put("platform", platform);
        put("advertisersName", advertisersName);
        put("partnerName", partnerName);
    }
}
