/*
 * Lets the pop-up's opener continue; efunOpenWebPage passes onFinish on to its page callback.
 */
package com.talnora.permission.popup.callback;

/**
 * Told once the permission notice pop-up is over, whether it was shown or not.
 */
public interface EfunPermissionPopupCallback {
    void onFinish();
}
