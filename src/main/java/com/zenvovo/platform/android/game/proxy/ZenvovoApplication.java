/*
 * Forwards the application's base-context attach and creation to the EfunSDK singleton, and
 * installs MultiDex during attach, before onCreate runs.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.talnora.sdk.entrance.EfunSDK;

public class ZenvovoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EfunSDK.getInstance().efunApplicationOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EfunSDK.getInstance().attachBaseContext(base);
        MultiDex.install(this);
    }
}
