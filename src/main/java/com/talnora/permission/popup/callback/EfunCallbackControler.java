/*
 * A single static slot that hands the permission pop-up's callback from the code that opens the
 * pop-up to the code that runs it. The setter replaces any earlier callback, and the getter
 * returns null until a callback is set.
 */
package com.talnora.permission.popup.callback;

/**
 * Holds the pop-up callback for EfunPermissionPopupActivity, which an Intent cannot carry.
 */
public class EfunCallbackControler {
    private static EfunPermissionPopupCallback efunPermissionPopupCallback;

    public static void setEfunPermissionPopupCallback(EfunPermissionPopupCallback callback) {
        efunPermissionPopupCallback = callback;
    }

    public static EfunPermissionPopupCallback getEfunPermissionPopupCallback() {
        return efunPermissionPopupCallback;
    }
}
