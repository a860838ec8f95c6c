/*
 * One-method listener, so it can be implemented with a lambda.
 */
package com.dalvevo.navergame.callback;

/**
 * Receives the in-game menu code picked in the Naver game home.
 */
public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
