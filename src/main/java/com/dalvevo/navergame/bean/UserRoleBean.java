/*
 * Immutable record of one logged-in game role. The constructor takes all eight values in a fixed
 * order and only getters follow, so each field is set exactly once. Every value is a String,
 * including the login time and VIP level, so no parsing or range check happens here.
 */
package com.dalvevo.navergame.bean;

/**
 * The logged-in role, sent with the banner event links.
 */
public class UserRoleBean {
    private String userId;
    private String loginSign;
    private String loginTime;
    private String loginType;
    private String serverCode;
    private String roleId;
    private String roleName;
    private String vipLevel;

    /**
     * The arguments are positional and all String, so swapping two of them, such as roleId and
     * roleName, still compiles; keep the field order when calling.
     */
    public UserRoleBean(String userId, String loginSign, String loginTime, String loginType, String serverCode,
                        String roleId, String roleName, String vipLevel) {
        this.userId = userId;
        this.loginSign = loginSign;
        this.loginTime = loginTime;
        this.loginType = loginType;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.vipLevel = vipLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginSign() {
        return loginSign;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getLoginType() {
        return loginType;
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
