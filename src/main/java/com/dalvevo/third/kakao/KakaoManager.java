/*
 * Holds two version strings as constants; nothing here runs.
 */
package com.dalvevo.third.kakao;

public class KakaoManager {
    public static final String VERSION = "2.0.0";
    public static final String SDK_VERSION = "2.11.2";
}
