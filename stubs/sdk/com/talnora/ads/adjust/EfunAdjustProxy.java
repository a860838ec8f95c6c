/*
 * Hands out one shared instance, and its methods ignore the context they are given.
 */
package com.talnora.ads.adjust;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Adjust attribution service: events are only logged. */
public class EfunAdjustProxy {
    private static final EfunAdjustProxy instance = new EfunAdjustProxy();

    public static EfunAdjustProxy getInstance() {
        return instance;
    }

    public void addNextDayLoginEvent(Context context) {
        Log.i("efun", "adjust next day login event added");
    }

    public void adjustEventTracking(Context context, String event) {
        Log.i("efun", "adjust event " + event);
    }
}
