/*
 * Keeps one process-wide instance that saves a logged-in user's id, sign and timestamp in the
 * private shared-preferences file "Efun.db", reads them back or clears the file, and holds the
 * current UI callback and activity callback. Each preferences method uses the Context it is given
 * and falls back to the static context from setContext when that argument is null, so setContext
 * must run first for callers that pass null. getUser treats a stored id of zero or less as no
 * saved user.
 */
package com.talnora.krui.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.ArrayList;
import java.util.List;

public class KrUiCallbackManager {
    /**
     * Created eagerly when the class loads; getInstands returns this same object on every call.
     */
    private static KrUiCallbackManager manager=new KrUiCallbackManager();
    /**
     * Static, so one context serves every caller; it is read only when a method receives a null
     * Context.
     */
    private static Context context;
    private KrUiCallbackManager(){

    }
    public static KrUiCallbackManager  getInstands(){

        return manager;
    }

    public static void setContext(Context ct){
        context=ct;
    }
    public static Context getContext(){return context;}
    public void setUser(Context ctx,LoginParameters param){

        // Any exception here is caught and dropped, for example when both contexts are null, so a
        // failed save leaves the file as it was and the caller gets no signal.
        try {
            SharedPreferences sp = null;
            if(ctx!=null) {
                sp = ctx.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
            }else{
                sp = context.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor ep = sp.edit();//获取编辑器
            ep.putLong("efunUserId", param.getUserId());
            ep.putString("efunSign", param.getSign());
            ep.putLong("efuntime", param.getTimestamp());

            // commit writes synchronously before returning, so a getUser call made right after
            // sees the new values.
            ep.commit();//提交修改
        }catch (Exception e){

        }
    }
    public void cleanUserStom(Context ctx){
        SharedPreferences sp = null;
        if(ctx!=null) {
            sp = ctx.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
        }else{
            sp = context.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor ep = sp.edit();//获取编辑器
        // clear removes every key in "Efun.db", not only the three user keys written by setUser.
        ep.clear();
        ep.commit();//提交修改
    }
    public LoginParameters getUser(Context ctx){
        SharedPreferences sp = null;
        if(ctx!=null) {
            sp = ctx.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
        }else{
            sp = context.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
        }
        // A missing key reads as 0, so a cleared or never-written file makes the check below
        // return null.
        long userId=sp.getLong("efunUserId",0);
        if(userId<=0){
            return null;
        }
        // Timestamp and sign default to 0 and "" when absent, so a stored id alone still yields a
        // non-null result.
        LoginParameters p=new LoginParameters();
        p.setUserId(userId);
        p.setTimestamp(sp.getLong("efuntime",0));
        p.setSign(sp.getString("efunSign",""));
        return p;
    }

    /**
     * Holds at most one entry because setKrUiCallback clears before adding; getKrUiCallback
     * returns that entry, or null when nothing has been set.
     */
    private static final List<KrUiCallback> callbacks = new ArrayList<>();
   public KrUiCallback getKrUiCallback(){
       if (callbacks!=null&&callbacks.size()>0){
           return  callbacks.get(0);
       }
       return  null;
   }
    public void setKrUiCallback(KrUiCallback impl){
        callbacks.clear();
        callbacks.add(impl);
    }
    /**
     * Public field, so callers can read or replace it directly as well as through the accessors
     * below.
     */
    public EfunActivityCallback callback;

    public void setActivityCallback(EfunActivityCallback callback) {
        this.callback = callback;
    }
    public EfunActivityCallback getActivityCallback(){
        return callback;
    }
}
