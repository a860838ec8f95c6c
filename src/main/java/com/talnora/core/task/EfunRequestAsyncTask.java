package com.talnora.core.task;

import android.os.AsyncTask;

/** Base of the SDK's one-shot request tasks: string arguments in, the reply string out. */
public abstract class EfunRequestAsyncTask extends AsyncTask<String, Integer, String> {
}
