/*
 * Logs a failed step at error level under the tag ErrorReporter, with the step name followed by
 * the activity's full class name.
 */
package com.zenvovo.platform.android.game.report;

import android.app.Activity;
import android.util.Log;

/** Records a failed proxy request (by step name) in the log. */
public class ErrorReporter {
	private static final ErrorReporter instance = new ErrorReporter();

	public static ErrorReporter getInstance() {
		return instance;
	}

	public void report(Activity act, String step) {
		// act must not be null, because its class name is part of the message.
		Log.e("ErrorReporter", step + " failed in " + act.getClass().getName());
	}
}
