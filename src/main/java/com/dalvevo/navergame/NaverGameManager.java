/*
 * Holds two version string constants for this module, nothing else.
 */
package com.dalvevo.navergame;

/**
 * naverGame管理类
 */
class NaverGameManager {
    public static final String VERSION = "1.2.0";
    public static final String SDK_VERSION = "1.3.0";
}
