/*
 * A plain holder of the values for the customer-service and bind-phone pages. Every field starts
 * null, keeps whatever its setter was given and is never checked. All values are strings,
 * including userId and the VIP level. A numeric id, such as the Long in LoginParameters, must
 * therefore be turned into text before it is stored here.
 */
package com.talnora.platform.login.comm.bean;

/** What the customer-service and bind-phone pages are opened with. */
public class QuestionParams {
    private String gameCode;
    private String gameType;
    private String language;
    /**
     * The page address is carried alongside the role data, so one object describes both where to
     * go and who is asking.
     */
    private String questionUrl;
    private String remark;
    private String roleId;
    private String roleName;
    private String serverCode;
    private String serverName;
    /**
     * Text, unlike LoginParameters' Long user id.
     */
    private String userId;
    /**
     * The VIP level is kept as text, exactly as given.
     */
    private String viplvl;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViplvl() {
        return viplvl;
    }

    public void setViplvl(String viplvl) {
        this.viplvl = viplvl;
    }
}
