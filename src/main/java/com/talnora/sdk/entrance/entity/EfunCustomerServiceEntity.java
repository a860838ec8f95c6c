/*
 * Holds the four role details a customer-service request reads back: server code, role id, role
 * name and VIP level, each fixed at construction.
 */
package com.talnora.sdk.entrance.entity;

public class EfunCustomerServiceEntity {
    private final String serverCode;
    private final String roleId;
    private final String roleName;
    private final String vipLevel;

    public EfunCustomerServiceEntity(String userId, String serverCode, String serverName, String roleId,
                                     String roleName, String roleLevel, String vipLevel, String remark) {
        // userId, serverName, roleLevel and remark are accepted but not stored, so no getter
        // returns them.
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.vipLevel = vipLevel;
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
}
