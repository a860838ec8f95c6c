/*
 * Wraps android.util.Log with a default tag plus overloads that take a custom tag. String.valueOf
 * turns a null message into the text "null", so Log never receives null.
 */
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {
    private static final String TAG = "efun";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable e) {
        // Passing the Throwable makes Log append its stack trace.
        Log.e(TAG, String.valueOf(msg), e);
    }
}
