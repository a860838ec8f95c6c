/*
 * Shared string constants: names and keys for stored login and comment state, with server return
 * codes grouped in ReturnCode.
 */
package com.talnora.appcomment.utils;

public class Constants {
    public static final String EFUN_LOGIN_INFO = "efun_login_info";
    public static final String EFUN_FILE = "Efun.db";
    public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE_KEY";

    public static final String LOGIN_COUNT = "login_count";

    public static final String ALREADY_COMMENT = "already_comment";

    public static class ReturnCode {

        public static final String NOT_COMMENT = "1000";

        public static final String ALREADY_COMMMENT = "1003";
    }
}
