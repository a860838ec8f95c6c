/*
 * Keeps the login listener in one eagerly created shared instance. A login flow sets the listener,
 * and whoever finishes the login later reads it back from the same instance.
 */
package com.talnora.platform.login.comm.callback;

import android.content.Context;

/** Holds the login listener of the running login process. */
public class CallBackServer {
    private static final CallBackServer INSTANCE = new CallBackServer();
    private OnEfunLoginListener onEfunLoginListener;

    /**
     * The context is not read: every call returns the same instance.
     */
    public static CallBackServer getInstance(Context context) {
        return INSTANCE;
    }

    public OnEfunLoginListener getOnEfunLoginListener() {
        return onEfunLoginListener;
    }

    /**
     * One listener at a time. A later set replaces the earlier one, and the getter returns null
     * before any set.
     */
    public void setOnEfunLoginListener(OnEfunLoginListener onEfunLoginListener) {
        this.onEfunLoginListener = onEfunLoginListener;
    }
}
