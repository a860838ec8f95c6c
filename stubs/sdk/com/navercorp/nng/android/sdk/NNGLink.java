package com.navercorp.nng.android.sdk;

import android.app.Activity;

/**
 * Stand-in for the Naver game (NNG) SDK: keeps the lounge's module settings and the page it shows
 * ("home", "sorry", "board/ID", "feed/ID"); {@link #menu} is a tap on an in-game menu item in the lounge.
 */
public class NNGLink {
    public static String loungeId;
    public static String page;
    private static NNGCallbackListener listener;

    public static void initModule(Activity activity, String lounge, String clientId, String clientSecret) {
        loungeId = lounge;
    }

    public static void enableScreenShotDetector(boolean enable) {
    }

    public static void setSdkLoadListener(NNGCallbackListener l) {
        listener = l;
    }

    public static void startHome(Activity activity) {
        open("home");
    }

    public static void startSorry(Activity activity) {
        open("sorry");
    }

    public static void startBoard(Activity activity, int boardId) {
        open("board/" + boardId);
    }

    public static void startFeed(Activity activity, long feedId, boolean isTempSave) {
        open("feed/" + feedId);
    }

    public static void finishSdk() {
        if (page != null && listener != null) listener.onSdkDidUnloaded();
        page = null;
    }

    public static void menu(String code) {
        if (page != null && listener != null) listener.onCallInGameMenuCode(code);
    }

    /**
     * Shows nothing; the Naver game SDK opens its lounge screen over the activity instead.
     */
    private static void open(String p) {
        if (loungeId == null) return;
        page = p;
        if (listener != null) listener.onSdkDidLoaded();
    }
}
