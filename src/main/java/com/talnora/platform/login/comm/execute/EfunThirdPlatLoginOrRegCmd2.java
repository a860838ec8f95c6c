/*
 * POSTs a third-party or guest login-or-register. It counts as a login, so the saved login reply
 * is replaced only when the code is "1000" or "1006".
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

/** Guest ("mac"), Google or Facebook ("fb") login; the server registers an unknown id. */
public class EfunThirdPlatLoginOrRegCmd2 extends EfunBaseCmd {
    private static final long serialVersionUID = 1L;

    public EfunThirdPlatLoginOrRegCmd2(Context context, String thirdPlatId, String advertisersName, String partnerName, String platform, String thirdPlate, String businessId) {
        super(context, "user_thirdPlatLoginOrReg.shtml", true);
        put("thirdPlatId", thirdPlatId);
        put("advertisersName", advertisersName);
        put("partnerName", partnerName);
        put("platform", platform);
        put("thirdPlate", thirdPlate);
        put("businessId", businessId);
    }
}
