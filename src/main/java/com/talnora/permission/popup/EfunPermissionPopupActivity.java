/*
 * The page url and the confirm position arrive as intent extras, and any failure while building
 * the view just finishes the activity. onDestroy takes the callback out of EfunCallbackControler
 * and clears the stored one before calling onFinish, so each stored callback runs at most once,
 * whether the page closed through confirm, back or an error.
 */
package com.talnora.permission.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talnora.permission.popup.callback.EfunCallbackControler;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.permission.popup.view.PermissionPopupView;

/**
 * Shows the permission notice page full screen; the confirm button or back closes it, and closing tells
 * the stored callback.
 */
public class EfunPermissionPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // position is null when the extra is missing, and it is passed to the view as is.
        PermissionPopupView.ConfirmPosition position = (PermissionPopupView.ConfirmPosition) getIntent().getSerializableExtra("position");
        try {
            PermissionPopupView view = new PermissionPopupView(this, getIntent().getStringExtra("url"), position);
            view.getConfirmLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setContentView(view);
        } catch (Throwable e) {
            // Throwable is caught, so even errors end in finish, which still reaches onDestroy and
            // the callback.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EfunPermissionPopupCallback callback = EfunCallbackControler.getEfunPermissionPopupCallback();
        // Cleared before the call so the stored callback is not kept for, or fired by, a later
        // popup.
        EfunCallbackControler.setEfunPermissionPopupCallback(null);
        if (callback != null) callback.onFinish();
    }
}
