/*
 * Holds one parsed login reply. EfunLoginHelper.StrToLoginParameters fills it from the server
 * JSON, and EfunSDK reads sign and timestamp back to describe the player's role to NaverGameApi.
 * The object only stores values and checks nothing.
 */
package com.talnora.platform.login.comm.bean;

/**
 * A login-type server reply: code ("1000" success, "1101" cancelled), message, user id, sign,
 * timestamp, and status (2 = the account must be bound).
 */
public class LoginParameters {
    private String code;
    private String message;
    /**
     * Boxed, so it stays null when the reply has no "userid" field.
     */
    private Long userId;
    private String sign;
    /**
     * Boxed, so it stays null when the reply has no "timestamp" field.
     */
    private Long timestamp;
    /**
     * Set with optInt, so a reply with no status, or a non-numeric one, reads as 0.
     */
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
