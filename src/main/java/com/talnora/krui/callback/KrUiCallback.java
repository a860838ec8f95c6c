/*
 * Single entry point for UI events; the type of data depends on eventType.
 */
package com.talnora.krui.callback;

import android.app.Activity;

/**
 * UI event callback; eventType is one of KrUiCallbackType.
 */
public interface KrUiCallback {
    void onCallback(Activity activity, int eventType, Object data);
}
