package com.navercorp.nng.android.sdk;

/** Stand-in for the Naver game (NNG) SDK's listener. */
public interface NNGCallbackListener {
    void onNaverLoggedOut();

    void onNaverLoggedIn();

    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String menuCode);
}
