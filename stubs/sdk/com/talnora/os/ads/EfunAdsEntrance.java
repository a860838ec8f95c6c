package com.talnora.os.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook app-event service: events are only logged. */
public class EfunAdsEntrance {
    private static final EfunAdsEntrance instance = new EfunAdsEntrance();

    public static EfunAdsEntrance getInstance(Context context) {
        return instance;
    }

    public void efunFbLogRegistrationEvent(Context context, String channel) {
        Log.i("efun", "fb registration event " + channel);
    }
}
