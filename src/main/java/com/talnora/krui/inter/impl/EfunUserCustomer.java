/*
 * Starts the standalone customer-service web view. It rejects a null or empty server code, fills
 * the caller's bundle with game, language, role, user and VIP values, then asks
 * JifenGetFunctionBtn for the service address. When the address comes back it starts
 * EfunWebViewActivity with that address. If the server code or the returned address is empty, the
 * flow ends with TYPE_VIEW_CLOSE, sent only when allowCloseCallBack is true and the callback is
 * non-null.
 */
package com.talnora.krui.inter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.async.JifenGetFunctionBtn;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.bean.JifenBean;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 独立客服的启动
 * **/


public class EfunUserCustomer {
    /**
     * 获取独立客服链接并启动客服WebView
     *
     * @param mActivity 上下文
     * @param bundle    设置参数的bundle
     */
    public static void startCustomer(final Activity mActivity, final Bundle bundle, String roleId, String roleName,
                                     String serverCode, String vipLel, final boolean allowCloseCallBack, final KrUiCallback krUiCallback) {
        // Registration depends on allowCloseCallBack; when it is false, the callback registered by
        // an earlier screen stays active.
        if (allowCloseCallBack) {
            KrUiCallbackManager.getInstands().setKrUiCallback(krUiCallback);
        }
        // 先判断有没有传入服务器code：
        if (serverCode == null || "".equals(serverCode)) {
            EfunLogUtil.logD("服务器code为空，无法启动客服接口");
            if (allowCloseCallBack && krUiCallback != null) {
                krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
            }
            return;
        }
        //由接口获取customer跳转WebView的链接地址
        bundle.putString("gameCode",
                EfunResourceUtil.findStringByName(mActivity, "efunGameCode"));
        bundle.putString("language",
                EfunResourceUtil.findStringByName(mActivity, "efunLanguage"));
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putString("serverCode", serverCode);
        bundle.putBoolean("allowCloseCallback", allowCloseCallBack);
        // With no logged-in user, userId stays "", so the bundle always carries a string.
        LoginParameters loginParameters = KrUiCallbackManager.getInstands().getUser(mActivity);
        String userId = "";
        if (loginParameters != null) {
            userId = loginParameters.getUserId()+"";
        }
        bundle.putString("userId", userId);
        bundle.putString("vipLel", vipLel);
        // The bundle is final and captured by this anonymous request, so the extras set above
        // reach the web view intent when resultFunctionBtn runs after startRequest.
        new JifenGetFunctionBtn(mActivity) {
            @Override
            public void resultFunctionBtn(JifenBean jifenBean) {
                String otherAddressKefu = jifenBean.getAddressKefu();
                boolean audited = jifenBean.isAudited_service();
                // TextUtils.isEmpty treats null and "" alike, so either one ends in the close
                // path.
                if (TextUtils.isEmpty(otherAddressKefu)) {
                    //如果独立客服地址为空 无法启动独立客服 返回关闭回调
                    EfunLogUtil.logI("efun","获取独立客服链接为空，返回");
                    if (allowCloseCallBack && krUiCallback != null) {
                        krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
                    }
                    return;
                } else {
                    //如果独立客服地址不为空 启动客服WebView
                    Intent intent = new Intent();
                    intent.setClass(mActivity, EfunWebViewActivity.class);
                    // "otherURL" is set to empty while "url" carries the service address; the
                    // audited flag from the response goes along under "audited".
                    bundle.putString("otherURL", "");
                    bundle.putString("url", otherAddressKefu);
                    bundle.putBoolean("audited", audited);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        }.startRequest();

    }
}
