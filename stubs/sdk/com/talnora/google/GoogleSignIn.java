// Stand-in for the Google sign-in wrapper: signed out unless a test's own call gives it an account.
package com.talnora.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class GoogleSignIn {
    private static String[] account = new String[3];

    public interface GoogleSignInCallBack {
        void success(String googleId, String name, String photoUrl);

        void failure();
    }

    public GoogleSignIn(Activity activity) {
    }

    /** The account the user picks on the sign-in screen; a null id for none. */
    public static void setAccount(String googleId, String name, String photoUrl) {
        account = new String[]{googleId, name, photoUrl};
    }

    /** Answers later on the main thread, as the sign-in screen's result would. */
    public void startSignIn(final GoogleSignInCallBack callBack) {
        final String[] a = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a[0] == null) {
                    callBack.failure();
                } else {
                    callBack.success(a[0], a[1], a[2]);
                }
            }
        });
    }

    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void signOut() {
    }
}
