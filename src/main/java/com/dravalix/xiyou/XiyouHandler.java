/*
 * Dispatches messages by their what code; CLEAR_MEMORY is only logged, while INIT_AFTER_UNITY and
 * any other code do nothing.
 */
package com.dravalix.xiyou;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class XiyouHandler extends Handler{
	public static final int CLEAR_MEMORY = 1;
	public static final int INIT_AFTER_UNITY = 2;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case CLEAR_MEMORY:
			Log.d("unity", "CLEAR_MEMORY called at line ");
			break;

		}

	}
}
