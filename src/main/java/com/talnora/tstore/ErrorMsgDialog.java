/*
 * Shows an error message in an AlertDialog with one OK button, then calls the given callback once
 * the dialog is dismissed.
 */
package com.talnora.tstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a ONE store error message; close() runs when the dialog goes away.
 */
public class ErrorMsgDialog {

    public interface Callback {
        void close();
    }

    public static void show(Activity activity, String message, final Callback callback) {
        // The OK button has no listener of its own and just dismisses, so OK, back and outside
        // taps all end in onDismiss.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The callback is invoked with no null check.
                        callback.close();
                    }
                }).show();
    }
}
