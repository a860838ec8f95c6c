/*
 * Whenever any broadcast arrives, logs it and starts NotificationService as a foreground service
 * with the action "XiYouPushServer".
 */
package com.dravalix.xiyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class ServiseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("pushServer", "接受到广播消息");
        Intent serviceIntent = new Intent(context, NotificationService.class);
        serviceIntent.setAction("XiYouPushServer");
        // On Android 8.0 and later this goes through startForegroundService, so the service must
        // promptly call startForeground.
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
