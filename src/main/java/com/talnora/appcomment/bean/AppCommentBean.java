/*
 * Holds the query values for the comment page: user, game, role, server, reward, activity code,
 * and the login timestamp and signature. Each field is a plain string with a getter and setter and
 * no checks, so any field may be null. The class is Serializable, and toString prints every field
 * in order, including the login signature, in single quotes.
 */
package com.talnora.appcomment.bean;

import java.io.Serializable;

public class AppCommentBean implements Serializable {

    /**
     * The entrance fills userId, loginSign and loginTimestamp from the userid, sign and timestamp
     * keys of the stored login response, and leaves reward and activityCode unset.
     */
    private String userId;
    private String gameCode;
    private String roleId;
    private String serverCode;
    private String reward;
    private String activityCode;
    private String loginTimestamp;
    private String loginSign;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public String getLoginSign() {
        return loginSign;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }

    @Override
    public String toString() {
        return "AppCommentBean{" +
                "userId='" + userId + '\'' +
                ", gameCode='" + gameCode + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", reward='" + reward + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", loginTimestamp='" + loginTimestamp + '\'' +
                ", loginSign='" + loginSign + '\'' +
                '}';
    }
}
