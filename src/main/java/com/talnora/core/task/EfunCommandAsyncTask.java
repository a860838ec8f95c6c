/*
 * Runs an EfunCommand on a new thread and hands the result back on the main thread. asyncExcute
 * shows a non-cancelable progress dialog when it can, then starts a worker that calls execute. The
 * worker posts to the main looper to dismiss the dialog and invoke the command's callback. The
 * callback fires whether execute succeeded or threw, so it must inspect the command's response to
 * tell the two apart.
 */
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * Runs a command off the UI thread, showing its message as progress, then answers its callback on
 * the UI thread.
 */
public class EfunCommandAsyncTask {
    private final Context context;
    private final EfunCommand command;

    public EfunCommandAsyncTask(Context context, EfunCommand command) {
        this.context = context;
        this.command = command;
    }

    /** Call on the UI thread. */
    public void asyncExcute() {
        // Bound to the main looper explicitly, so the hand-back reaches the UI thread from the
        // worker.
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressDialog dialog = showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may already be gone, for example after the activity finished,
                        // so it is checked before dismissing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (command.getCallback() != null) {
                            command.getCallback().cmdCallBack(command);
                        }
                    }
                });
            }
        }, "efun-command").start();
    }

    private ProgressDialog showProgress() {
        // No dialog is shown for a non-Activity context, a finishing activity or an empty message,
        // since a dialog needs a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || TextUtils.isEmpty(command.getCommandMsg())) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(command.getCommandMsg());
        // Not cancelable, so the user cannot close it before the command completes.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
