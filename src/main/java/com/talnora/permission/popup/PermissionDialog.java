/*
 * Shows a one-time permission notice whose page URL comes from a remote switch configuration. The
 * shorter overloads fill in a centered confirm button and dialog display. The full method checks a
 * stored flag and requests the "application" switch. On a usable popup URL it saves the flag and
 * shows the page, either as EfunPermissionPopupActivity or as a full-screen Dialog. Each branch
 * that does not show the popup calls the caller's onFinish so its flow can continue; a shown
 * dialog calls it on dismiss.
 */
package com.talnora.permission.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.permission.popup.callback.EfunCallbackControler;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.permission.popup.view.PermissionPopupView;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限弹窗
 */

public class PermissionDialog {
    /**
     * Key of the boolean in the KR_UTIL_DB_NAME store that records that the popup was already
     * offered.
     */
    private static final String IS_POPUP_SHOW = "is_popup_show";

    /**
     * Defaults to a centered confirm button.
     */
    public static void popupPermissionDialog(Activity activity, final EfunPermissionPopupCallback popupCallback) {
        popupPermissionDialog(activity, PermissionPopupView.ConfirmPosition.CENTER, popupCallback);
    }

    /**
     * Defaults to the dialog display type.
     */
    public static void popupPermissionDialog(Activity activity, PermissionPopupView.ConfirmPosition position,
                                             final EfunPermissionPopupCallback popupCallback) {
        popupPermissionDialog(activity, position, PermissionPopupView.DisplayType.DIALOG, popupCallback);
    }

    public static void popupPermissionDialog(final Activity activity, PermissionPopupView.ConfirmPosition position, PermissionPopupView.DisplayType displayType,
                                             final EfunPermissionPopupCallback popupCallback) {
        EfunLogUtil.logI("1.3.3 优化弹窗判断");
        // Once the flag is set, the popup is skipped and onFinish runs at once, without any switch
        // request.
        boolean isShow = EfunDatabase.getSimpleBoolean(activity, "KR_UTIL_DB_NAME", IS_POPUP_SHOW);
        if (isShow) {
            EfunLogUtil.logI("EfunPermissionDialog", "已经弹出过权限确认窗，不再弹出");
            if (popupCallback != null) popupCallback.onFinish();
            return;
        }
        // The switch result arrives later in switchCallBack, so activity and callbacks are
        // captured as finals.
        EfunSwitchHelper.switchInitByTypeNames(activity, "application", new OnEfunSwitchCallBack() {

            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                String resp = switchParameters.getResponse();
                Log.i("efun switch", "resp  :  " + resp);
                try {
                    EfunLogUtil.logI("efun switch", "permission dialog code  :  " + switchParameters.getCode());
                    // Any code other than "e1000" skips the popup. The response must contain a
                    // "data" object; otherwise getJSONObject throws and the JSONException branch
                    // calls onFinish.
                    if ("e1000".equals(switchParameters.getCode())) {
                        JSONObject jsonObject = new JSONObject(resp);
                        JSONObject applicationObj = jsonObject.getJSONObject("data").optJSONObject("application");

                        EfunLogUtil.logI("efun switch", "application  :  " + applicationObj);
                        if (applicationObj != null) {

                            JSONObject popupObj = applicationObj.optJSONObject("popup");
                            EfunLogUtil.logI("efun switch", "popup  :  " + popupObj);
                            if (popupObj != null) {
                                String url = popupObj.optString("url");
                                EfunLogUtil.logI("efun switch", url);

                                // A missing or empty url (optString yields ""), or an activity
                                // that is null or finishing, ends without showing anything.
                                if (TextUtils.isEmpty(url)
                                        || activity == null
                                        || activity.isFinishing()
                                        ) {
                                    if (popupCallback != null) popupCallback.onFinish();
                                    return;
                                }
                                // The flag is written before display, so a popup that later fails
                                // to show is still not offered again.
                                EfunDatabase.saveSimpleInfo(activity, "KR_UTIL_DB_NAME", IS_POPUP_SHOW, true);
                                switch (displayType) {
                                    // The activity route passes position and url as extras and
                                    // hands the callback to EfunCallbackControler instead of
                                    // calling onFinish here.
                                    case ACTIVITY:
                                        EfunCallbackControler.setEfunPermissionPopupCallback(popupCallback);
                                        Intent intent = new Intent(activity, EfunPermissionPopupActivity.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("url", url);
                                        activity.startActivity(intent);

                                        break;

                                    case DIALOG:
                                        // Full-screen translucent theme with no title bar, so the
                                        // popup view supplies the whole visible layout.
                                        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                        PermissionPopupView permissionPopupView;
                                        try {
                                            permissionPopupView = new PermissionPopupView(activity, url, position);
                                        } catch (Throwable e) {
                                            if (popupCallback != null) popupCallback.onFinish();
                                            break;
                                        }
                                        if (permissionPopupView == null) {
                                            if (popupCallback != null) popupCallback.onFinish();
                                            return;
                                        }
                                        // Tapping the confirm layout dismisses the dialog, which
                                        // fires the dismiss listener and so onFinish.
                                        permissionPopupView.getConfirmLayout().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setContentView(permissionPopupView);
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (popupCallback != null)
                                                    popupCallback.onFinish();
                                            }
                                        });
                                        // isDestroyed exists from API 17, hence the check for
                                        // versions above JELLY_BEAN before it is called.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && activity.isDestroyed()) {
                                            if (popupCallback != null) popupCallback.onFinish();
                                            return;
                                        }
                                        try {
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            EfunLogUtil.logI("PermissionDialog", "捕获WindowManager.BadTokenException");
                                            if (popupCallback != null)
                                                popupCallback.onFinish();
                                        }
                                        break;
                                }
                            } else {
                                if (popupCallback != null) popupCallback.onFinish();
                            }
                        } else {
                            if (popupCallback != null) popupCallback.onFinish();
                        }
                    } else {
                        if (popupCallback != null) popupCallback.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popupCallback != null) popupCallback.onFinish();
                }
            }
        });
    }
}
