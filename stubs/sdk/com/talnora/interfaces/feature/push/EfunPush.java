package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.util.Log;

import com.talnora.sdk.entrance.entity.EfunPushEntity;

/** Stand-in for the push service: binding a logged-in user to push is only logged. */
public class EfunPush {
    public void onLogin(Context context, EfunPushEntity entity) {
        Log.i("efun", "push login " + entity);
    }
}
