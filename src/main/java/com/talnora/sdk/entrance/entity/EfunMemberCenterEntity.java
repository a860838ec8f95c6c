/*
 * Holds a member-center request: the role's server code, id, name and VIP level, plus the
 * callback. All are final and set once by the constructor.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

public class EfunMemberCenterEntity {
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String vipLevel;
    private final EfunMemberCenterCallback callback;

    public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId, String roleName,
                                  String roleLevel, String vipLevel, String remark, EfunMemberCenterCallback callback) {
        // userId, serverName, roleLevel and remark are accepted but dropped, so only these five
        // values survive.
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.vipLevel = vipLevel;
        this.callback = callback;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * The callback is returned as passed, with no null check.
     */
    public EfunMemberCenterCallback getCallback() {
        return callback;
    }
}
