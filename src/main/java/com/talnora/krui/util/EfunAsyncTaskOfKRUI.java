/*
 * Subclasses supply doInBackground and onPostExecute; asyncExcute starts the task on the shared
 * thread pool.
 */
package com.talnora.krui.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs doInBackground off the UI thread and onPostExecute on it; a cancel is marked in the bean.
 */
public abstract class EfunAsyncTaskOfKRUI extends AsyncTask<String, Void, String> {
    private final EfunAsyncTaskKRBean bean;

    public EfunAsyncTaskOfKRUI(Context context, EfunAsyncTaskKRBean bean) {
        this.bean = bean;
    }

    public void asyncExcute() {
        // THREAD_POOL_EXECUTOR lets several tasks run at once instead of waiting in line on
        // AsyncTask's serial default executor.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onCancelled() {
        bean.setCancled(true);
    }
}
