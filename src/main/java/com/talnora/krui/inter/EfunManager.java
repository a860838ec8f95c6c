/*
 * Public entry point: init saves the application context and builds the singleton once around a
 * BaseImpl made from the first activity passed, and nearly every instance method forwards its
 * arguments unchanged to that BaseImpl. An instance can only be obtained through init, so it must
 * be called before anything else. Methods marked deprecated have empty bodies, and efunHasUser
 * returns false.
 */
package com.talnora.krui.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.common.EfunBaseCommon;
import com.talnora.krui.inter.impl.BaseImpl;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunManager {

    /**
     * Set lazily inside init; once set, the same object is returned for the rest of the process.
     */
    private static EfunManager manager = null;
    private static Context ctx;
    private static EfunBaseCommon common;
    /**
     * The BaseImpl that receives each forwarded call; assigned once in the constructor.
     */
    private BaseImpl impl;

    /**
     * ctx (the application's context, so no activity is kept by it) is replaced on every call,
     * but BaseImpl is built only once with the first activity passed in; double-checked locking
     * guards that creation.
     */
    public static EfunManager init(Activity activity) {
        ctx=activity.getApplicationContext();
        if (manager == null) {
            synchronized (EfunManager.class) {
                if (manager == null) {
                    manager = new EfunManager(new BaseImpl(activity));
                }
            }
        }
        return manager;
    }
    /**
     * Private so init is the only place an instance is made.
     */
    private EfunManager(BaseImpl impl){
        this.impl= impl;
    }
    /**
     * 登录
     */
    public void efunBaseLogin(OnEfunLoginListener onEfunLoginListener,boolean allowQuickly,KrUiCallback callback){
        impl.efunBaseLogin(onEfunLoginListener,allowQuickly,callback);
    }
    @Deprecated
    public boolean efunHasUser(Context context) {

        // Returns false whatever context is passed.
        return false;
    }

    public void efunLoginOut(Activity activity,KrUiCallback callback){

        impl.efunLoginOut(activity,callback);
    }



    @Deprecated
    public void efunOpenWebViewWithOtherUrl(Context context, String serverCode, String roleId, String linkUrl){

    }

    public void efunOpenSocial(Context context,
                               String roleId, String roleName,
                               String serverCode, String vipLevel, KrUiCallback callback ) {

        impl.efunOpenSocial(context,
                roleId,roleName,
                serverCode,vipLevel,callback);
    }

    public void efunUserCenter(
            Context context, KrUiCallback impl, String roleId, String roleName, String serverCode, String vipLel) {

        // Logs the calling thread's Looper next to the main Looper so the log shows which thread
        // made this call.
        Log.i("efun","判断个人中心接口 当前Looper："+Looper.myLooper()+" 主线程:"+Looper.getMainLooper());
                   // The parameter named impl hides the field, so this.impl is the BaseImpl and
                   // impl is the caller's KrUiCallback.
                   this.impl.efunUserCenter(context,
                           impl,roleId,roleName,serverCode,vipLel);

    }

    @Deprecated
    public void efunKakaoShareNoDownload(Context context, String templateId, String title, String message) {

    }

    @Deprecated
    public void efunKakaoShareWidthDownload(Context context, String message, String imgURL, String downloadText) {

    }

    public void efunCustomer(Activity activity, String roleId,
                             String roleName, String serverCode,
                             String vipLel, boolean allowCloseCallback, KrUiCallback callback){

        impl.efunCustomer(activity,roleId,
                roleName,serverCode,vipLel,allowCloseCallback,callback);
    }
    
    public void efunStartBindPhoneNumberActivityWebView(Activity activity, String serverCode,
                                                        String roleId, boolean allowCloseCallback, KrUiCallback callback){
        impl.efunStartBindPhoneNumberActivityWebView(activity,serverCode
        ,roleId,allowCloseCallback,callback);
    }

    public void efunOpenWebViewWithUrl(Activity activity, String serverCode,
                                        String roleId, String linkUrl, boolean allowCloseCallback, KrUiCallback callback){
        impl.efunOpenWebViewWithUrl(activity,serverCode,
                roleId,linkUrl,allowCloseCallback,callback);
    }

    public void thirdBind(Activity activity, KrUiCallback callback) {
        impl.thirdBind(activity,callback);
    }

    public boolean checkBind(Activity activity){
        // Returns BaseImpl's answer unchanged.
        return impl.checkBind(activity);
    }
}
