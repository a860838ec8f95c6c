/*
 * Holds the shared strings for the ads wall: a request return code, the Intent extra names for the
 * config entity and URL list, the control type name and the URL query parameter names.
 */
package com.talnora.web.ads.consts;

public class EfunAdsWallConsts {
    public final static String REQUEST_RETURN_CODE_SUCCESS = "e1000";
    public static final String EFUN_ADS_WALL_CONFIG_ENTITY_NAME = "configEntity";
    public static final String EFUN_ADS_WALL_URL_LIST_NAME = "urlList";
    public static final String UNICONTROL_TYPE_NOTICE = "notice";

    public static final String EFUN_URL_PARAMS_GAMECODE = "gameCode";
    public static final String EFUN_URL_PARAMS_LANGUAGE = "language";
    public static final String EFUN_URL_PARAMS_USERID = "userid";
    public static final String EFUN_URL_PARAMS_TIMESTAMP = "timestamp";
    public static final String EFUN_URL_PARAMS_SIGN = "sign";
}
