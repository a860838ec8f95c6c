/*
 * Only the event names, user id and role id reach the log; the other arguments are ignored.
 */
package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Firebase analytics service: events are only logged. */
public class FirebaseUtil {
    public static void trackingWithEvent(Context context, String event, String childEvent, String userId, String serverCode,
                                         String roleId, String roleName, String level, Bundle extra) {
        Log.i("efun", "firebase event " + event + "/" + childEvent + " uid=" + userId + " role=" + roleId);
    }
}
