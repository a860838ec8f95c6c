/*
 * Process-wide singleton holding one listener. Setting a new listener replaces the previous one,
 * and the listener stays referenced until it is replaced or set to null.
 */
package com.talnora.appcomment.utils;

import com.talnora.appcomment.callback.OnAppCommentListener;

/**
 * Holds the close listener for AppCommentActivity, which an Intent cannot carry.
 */
public class Manager {
    private static final Manager instance = new Manager();
    private OnAppCommentListener appCommentListener;

    public static Manager getInstance() {
        return instance;
    }

    public void setAppCommentListener(OnAppCommentListener listener) {
        appCommentListener = listener;
    }

    public OnAppCommentListener getAppCommentListener() {
        return appCommentListener;
    }
}
