/*
 * Receives the menu code that the Naver home page returns through efunNaverGame.
 */
package com.talnora.sdk.callback;

public interface EfunNaverGameCallback {
    void onCallMenuCode(String menuCode);
}
