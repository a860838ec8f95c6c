/*
 * Describes a web page to open. Four static factories fix the type and callback, some of them also
 * fill role and server fields, and setters add the screen ratio and a custom key/value pair
 * afterwards. Fields a factory does not fill stay null, and both ratios stay 0 until
 * setScreenRatio is called.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity {
    private final EfunWebPageType type;
    private final EfunWebviewCallback callback;
    private String roleId;
    private String roleName;
    private String serverCode;
    private float widthRatio;
    private float heightRatio;
    private String customizedKey;
    private String customizedValue;

    private EfunWebPageEntity(EfunWebPageType type, EfunWebviewCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Announcement and ads-wall entities carry only type and callback.
     */
    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, callback);
    }

    public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity(EfunWebPageType.ADS_WALL, callback);
    }

    /** The pop-up window takes its page from the server's switch, so url is not kept. */
    public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType type, String url, String roleId,
                                                             String serverCode, EfunWebviewCallback callback) {
        // The type comes from the caller, so this factory can make an entity of any page type.
        EfunWebPageEntity entity = new EfunWebPageEntity(type, callback);
        entity.roleId = roleId;
        entity.serverCode = serverCode;
        return entity;
    }

    public static EfunWebPageEntity getAppCommentEntity(String roleId, String roleName, String serverCode,
                                                        String roleLevel, EfunWebviewCallback callback) {
        // roleLevel is accepted but not stored.
        EfunWebPageEntity entity = new EfunWebPageEntity(EfunWebPageType.APP_COMMENT, callback);
        entity.roleId = roleId;
        entity.roleName = roleName;
        entity.serverCode = serverCode;
        return entity;
    }

    /**
     * Both ratios are stored as given, with no range check.
     */
    public void setScreenRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Key and value are set separately, so one can be set without the other.
     */
    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public void setCustomizedValue(String customizedValue) {
        this.customizedValue = customizedValue;
    }

    public EfunWebPageType getType() {
        return type;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public String getCustomizedValue() {
        return customizedValue;
    }

    /**
     * POP_WINDOW has no dedicated factory, so only getWebPageEntityWithType produces it.
     */
    public enum EfunWebPageType {
        POP_WINDOW,
        ANNOUNCE,
        ADS_WALL,
        APP_COMMENT
    }
}
