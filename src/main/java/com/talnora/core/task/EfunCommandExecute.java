/*
 * Stateless singleton entry point that wraps each command in a fresh EfunCommandAsyncTask and
 * starts it; call it from the UI thread.
 */
package com.talnora.core.task;

import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;

public class EfunCommandExecute {
    private static final EfunCommandExecute INSTANCE = new EfunCommandExecute();

    public static EfunCommandExecute getInstance() {
        return INSTANCE;
    }

    public void asynExecute(Context context, EfunCommand command) {
        new EfunCommandAsyncTask(context, command).asyncExcute();
    }
}
