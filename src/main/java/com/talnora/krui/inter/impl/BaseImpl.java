/*
 * Provides the game-facing entry points for login, logout, social, user center, customer service,
 * phone binding and third-party binding. Login, social, user center and third-party bind each
 * register the caller's KrUiCallback with the shared KrUiCallbackManager singleton. They then
 * start EfunMainActivity with a "type" extra that picks the screen, so the most recently
 * registered callback receives that screen's results. The constructor requests the "personal"
 * switch and caches a successful response in the "Efun.db" simple store, which logout and the bind
 * checks also read or overwrite. Phone binding first requests the "application" switch and pulls a
 * URL out of its JSON before opening EfunBindPhoneNumberActivity, while customer service is handed
 * to EfunUserCustomer.
 */
package com.talnora.krui.inter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.EfunBindPhoneNumberActivity;
import com.talnora.krui.base.EfunMainActivity;
import com.talnora.krui.base.check.UserMessageCheck;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.callback.KrUiCallbackType;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 说明:提供服务的接口
 * <p>
 *
 * @ClassName: BaseImpl
 * @Description: 提供服务的接口的实现类
 */
public class BaseImpl {
    /**
     * Activity given to the constructor; used for the "personal" request, for the login launch and
     * as the argument of the user-center close callbacks.
     */
    protected Activity activity;

    public BaseImpl(final Activity activity) {
        this.activity = activity;
        // 拉取personal配置，成功后保存社交项
        EfunSwitchHelper.switchInitByTypeNames(activity, "personal", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters params) {
                // Only the "e1000" response code stores the result under "cocial_items"; any other
                // code saves nothing and leaves the earlier cached value in place.
                if ("e1000".equals(params.getCode())) {
                    EfunDatabase.saveSimpleInfo(activity,
                            "Efun.db", "cocial_items",
                            params.getResponse());
                }
            }
        });
    }

    /**
     * 判断登录接口 登录界面
     *
     * @param listener       登录的回调接口
     * @param allowQuickly   是否快速登录 判断条件顺序
     *                       1.字符串资源isFastLogin为YES或NO时 按照isFastLogin决定是否快速登录
     *                       2.否则使用这里传入的值
     * @param mKrUiCallback: 登录界面的回调
     */
    public void efunBaseLogin(OnEfunLoginListener listener, boolean allowQuickly, KrUiCallback mKrUiCallback) {
        // Logs the calling thread's Looper next to the main Looper, so the log shows whether login
        // was called from the UI thread.
        Log.i("efun", "判断登录接口 当前Looper：" + Looper.myLooper() + " 主线程:" + Looper.getMainLooper());
        // 读取配置中的快速登录判断
        String isFastLogin = EfunResourceUtil.findStringByName(activity, "isFastLogin");
        if (isFastLogin != null && !"".equals(isFastLogin)) {
            if ("NO".equals(isFastLogin)) {
                allowQuickly = false;
                Log.i("efun", "找到isFastLogin配置，当前值为'NO'不快速登陆");
            } else if ("YES".equals(isFastLogin)) {
                allowQuickly = true;
                Log.i("efun", "找到isFastLogin配置，当前值为'YES'快速登陆");
            } else {
                Log.i("efun", "找到isFastLogin配置，当前值为" + isFastLogin + "，无法识别，使用接口传入的是否快速登陆参数");
            }
        } else {
            Log.i("efun", "未找到isFastLogin配置，使用接口传入的是否快速登陆参数");
        }
        // The resolved flag, the screen callback and the login listener are all registered before
        // the launch, so they are already in place when EfunMainActivity starts.
        UserMessageCheck.setAllowQuickly(allowQuickly);
        KrUiCallbackManager.getInstands().setKrUiCallback(mKrUiCallback);
        CallBackServer.getInstance(activity).setOnEfunLoginListener(listener);

        Intent intent = new Intent(activity, EfunMainActivity.class);
        // With SINGLE_TOP, if EfunMainActivity is already on top, that instance receives the new
        // intent instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("type", "login");
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * 登出接口
     */
    public void efunLoginOut(Activity activity, KrUiCallback krUiCallback) {
        // Clears the quick-login flag both in memory and in the database. The try block keeps a
        // failure here from skipping the clearing of the binding entries below.
        try {
            UserMessageCheck.setAllowQuickly(false);
            // 清除allowquickly参数,需要保存在数据库
            EfunDatabase.saveSimpleInfo(activity,
                    "Efun.db",
                    "LOGIN_ALLOWQUICKLY", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清除facebook和谷歌绑定信息
        EfunDatabase.saveSimpleInfo(activity,
                "Efun.db",
                EfunCipher.encryptEfunData("EFUN_USER_FACEBOOk"),
                EfunCipher.encryptEfunData(""));
        EfunDatabase.saveSimpleInfo(activity,
                "Efun.db",
                EfunCipher.encryptEfunData("EFUN_USER_GOOGLE"),
                EfunCipher.encryptEfunData(""));
        // Logout reports TYPE_LOGIN_OUT only when a callback is given; with null the stored data
        // is still cleared.
        if (krUiCallback != null) {
            krUiCallback.onCallback(activity, KrUiCallbackType.TYPE_LOGIN_OUT, null);
        }
    }

    /**
     * 启动社交
     *
     * @param roleId     角色id
     * @param roleName   角色名
     * @param serverCode 服务器id
     * @param vipLevel   vip等级
     * @param krUiCallback  社交界面的回调
     */
    public void efunOpenSocial(Context context, String roleId, String roleName, String serverCode, String vipLevel, KrUiCallback krUiCallback) {
        // The callback is registered unconditionally; the social screen is chosen by the "social"
        // type extra.
        KrUiCallbackManager.getInstands().setKrUiCallback(krUiCallback);
        Intent intent = new Intent(context, EfunMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("type", "social");
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putString("serverCode", serverCode);
        // The VIP level goes under the key "vipLel", the same key efunUserCenter and
        // EfunUserCustomer use.
        bundle.putString("vipLel", vipLevel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * 启动个人中心
     *
     * @param roleId     角色id
     * @param roleName   角色名
     * @param serverCode 服务器id 为null时返回失败回调
     * @param vipLel     vip等级
     * @param krUiCallback  失败回调是（8）
     */
    public void efunUserCenter(Context context, KrUiCallback krUiCallback, String roleId, String roleName,
                               String serverCode, String vipLel) {
        Log.i("efun", "判断个人中心接口 当前Looper：" + Looper.myLooper() + " 主线程:" + Looper.getMainLooper());
        // The callback is registered even when serverCode is null, before the check below.
        KrUiCallbackManager.getInstands().setKrUiCallback(krUiCallback);

        // Only null is rejected here; an empty serverCode still opens the "bind" screen, whereas
        // EfunUserCustomer rejects both null and "".
        if (null != serverCode) {
            try {
                Intent intent = new Intent(context, EfunMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("type", "bind");
                bundle.putString("gameCode", EfunResourceUtil.findStringByName(context, "efunGameCode"));
                bundle.putString("language", EfunResourceUtil.findStringByName(context, "efunLanguage"));
                bundle.putString("roleId", roleId);
                bundle.putString("roleName", roleName);
                bundle.putString("serverCode", serverCode);
                // Appending "" turns the user id into a string. Any exception while building or
                // launching the intent is caught and reported as TYPE_VIEW_CLOSE.
                bundle.putString("userId", KrUiCallbackManager.getInstands().getUser(context).getUserId()+ "");
                bundle.putString("vipLel", vipLel);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {
                if (krUiCallback!=null) {
                	// The close callback receives the constructor's activity, not the context
                	// argument.
                	krUiCallback.onCallback(activity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
				}
            }
        } else {
            // 当serverCode为空时返回失败回调
            if (krUiCallback!=null) {
            	krUiCallback.onCallback(activity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
			}
            Log.e("efun", "个人中心，serverCode为空，出现异常");
        }
    }

    /**
     * 启动独立客服
     */
    public void efunCustomer(final Activity activity, String roleId, String roleName,
                             String serverCode, String vipLel, boolean allowCloseCallBack, KrUiCallback krUiCallback) {
        // A fresh empty bundle is passed; EfunUserCustomer fills it and reuses it for the web view
        // intent.
        final Bundle bundle = new Bundle();
        // 交给独立客服公共流程处理
        EfunUserCustomer.startCustomer(activity, bundle, roleId, roleName, serverCode, vipLel, allowCloseCallBack, krUiCallback);
    }
    
    /**
     * 快速登录绑定手机号
     *
     * @param mActivity 上下文
     * @param serverCode  服务器id
     * @param roleId          角色id
     */
    public void efunStartBindPhoneNumberActivityWebView(final Activity mActivity,  String serverCode, String roleId, final boolean allowCloseCallBack, final KrUiCallback krUiCallback) {
        // 直接启动http请求获取数据
        efunGetUrlWidthTypeName(mActivity, "application", new OnEfunSwitchCallBack() {
            // Three outcomes: "1001" means the feature is not configured or is switched off,
            // "e1000" means the JSON is parsed, and any other code (for example no network) is a
            // failure.
            @Override
            public void switchCallBack(SwitchParameters params) {
                Log.e("efun", "绑定手机:"+params.getCode()+"@"+params.getRequestCompleteUrl()+"@"+params.getResponse());
                if ("1001".equals(params.getCode())) {
                    Log.e("efun", "绑定手机功能后台没配置或者没开启");
                    // 如果是1001标识没有配置，或者是没有开启
                    if (allowCloseCallBack && krUiCallback != null) {
						// Every failure path sends TYPE_VIEW_CLOSE only when allowCloseCallBack is
						// true and a callback exists; otherwise the caller hears nothing.
						krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);                    	
                    }
                } else if ("e1000".equals(params.getCode())) {
                        // 这里去解析数据
                    try {
                        // Expects data.application.phone.url. For example,
                        // {"data":{"application":{"phone":{"url":"u"}}}} opens the web view with
                        // "u". In org.json, getJSONObject and getString throw JSONException when a
                        // key is missing, and that case lands in the catch below.
                        JSONObject jsonObject = new JSONObject(params.getResponse());
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.getJSONObject("application")!=null&&
                                !"".equals(dataObject.getJSONObject("application"))) {
                            JSONObject applicationObject = dataObject.getJSONObject("application");
                            if (applicationObject.getJSONObject("phone") != null
                                    && !"".equals(applicationObject.getJSONObject("phone"))) {
                                JSONObject urlObject = applicationObject.getJSONObject("phone");
                                if (urlObject.getString("url") != null
                                        && !"".equals(urlObject.getString("url"))) {
                                    // 启动WebView
                                    efunOpenWebViewWithUrl(mActivity, serverCode, roleId, urlObject.getString("url"), allowCloseCallBack, krUiCallback);
                                    // Returning here keeps the close callback below from firing
                                    // after a successful launch.
                                    return;
                                }
                            }
                        }
                        // 没有url 退出绑定
                        if (allowCloseCallBack && krUiCallback != null) {
                            krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);                    	
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // 解析失败 退出绑定
                        if (allowCloseCallBack && krUiCallback != null) {
                            krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);                    	
                        }
                    }
                } else {
                    // 其他包括没有网络
                    if (allowCloseCallBack && krUiCallback != null) {
                        krUiCallback.onCallback(mActivity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
                    }
                }
            }
        });
    }
    /**
     * 启动快速登录绑定手机
     *
     * @param mActivity 上下文
     * @param serverCode      服务器id
     * @param roleId  角色id
     * @param url  快速登录绑定手机链接
     */
    public void efunOpenWebViewWithUrl(final Context mActivity,  String serverCode, String roleId,
                                       String url, final boolean allowCloseCallBack, final KrUiCallback krUiCallback) {
        // The callback is registered only when allowCloseCallBack is true; otherwise the previous
        // registration stays in effect. The flag also travels in the bundle under
        // "allowCloseCallback".
        if (allowCloseCallBack) {
            KrUiCallbackManager.getInstands().setKrUiCallback(krUiCallback);
        }
        // No SINGLE_TOP flag here, so each call starts a new EfunBindPhoneNumberActivity on top of
        // the stack.
        Intent intent = new Intent(mActivity, EfunBindPhoneNumberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bindPhoneNumberUrl", url);
        bundle.putString("serverCode", serverCode);
        bundle.putString("roleId", roleId);
        bundle.putBoolean("allowCloseCallback", allowCloseCallBack);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * 根据typenames找链接
     *
     * @param context
     * @param typeNames
     * @param cb
     */
    private void efunGetUrlWidthTypeName(final Activity context, final String typeNames, final OnEfunSwitchCallBack cb) {

        // 根据typenames找链接
        EfunSwitchHelper.switchInitByTypeNames(context, typeNames, cb);
    }

    /**
     * 第三方绑定到游戏
     */
    public void thirdBind(Activity activity, KrUiCallback krUiCallback) {
        // The stored LOGIN_TYPE is decrypted before the comparison; only "MAC", "GOOGLE" and
        // "FACEBOOK" are let through.
        String loginType = EfunCipher.decryptEfunData(EfunDatabase
                .getSimpleString(activity, "Efun.db",
                        "LOGIN_TYPE"));
        if (!"MAC".equals(loginType) &&
                !"GOOGLE".equals(loginType) &&
                !"FACEBOOK".equals(loginType)) {
            // 如果登录类型不为第三方
            if (krUiCallback!=null) {
            	krUiCallback.onCallback(activity, KrUiCallbackType.TYPE_VIEW_CLOSE, null);
			}
            // Any other login type ends here with a close callback, and the callback is never
            // registered.
            return;
        }
		// The callback is registered only after the login type check has passed.
		KrUiCallbackManager.getInstands().setKrUiCallback(krUiCallback);
        Intent intent = new Intent(activity, EfunMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("type", "gameBind");
		intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 是否第三方登录
     *
     * @return
     */
    public boolean checkBind(Activity activity) {
        // Uses the same three login types as thirdBind, so the two checks must stay in step.
        String loginType = EfunCipher.decryptEfunData(EfunDatabase
                .getSimpleString(activity, "Efun.db",
                        "LOGIN_TYPE"));
        if ("MAC".equals(loginType) ||
                "GOOGLE".equals(loginType) ||
                "FACEBOOK".equals(loginType)) {
            return true;
        } else {
            return false;
        }
    }
}
