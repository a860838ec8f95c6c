/*
 * The fields have setters only. Their values leave the object through field reflection such as
 * BuildRequestUtils, which uses each field name as the parameter name, so renaming a field renames
 * the request parameter. Fields left unset stay null and are omitted from the request.
 */
package com.talnora.appcomment.bean;

import java.io.Serializable;

/**
 * Parameters of the comment-status request; they are posted under the field names.
 */
public class CheckCommentBean implements Serializable {
    private String userId;
    private String gameCode;
    private String roleId;
    private String serverCode;
    private String loginTimestamp;
    private String loginSign;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }
}
