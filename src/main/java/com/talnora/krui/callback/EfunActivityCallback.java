/*
 * Mirrors the activity lifecycle so the game can act at each stage of the browser, from onCreate
 * to onDestory, and also on new intents and activity results.
 */
package com.talnora.krui.callback;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle calls of the SDK's event browser, passed on to the game.
 */
public interface EfunActivityCallback {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onStop();

    void finish();

    void onDestory();
}
