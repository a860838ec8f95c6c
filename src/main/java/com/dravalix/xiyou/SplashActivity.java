/*
 * Shows a splash layout and may ask the SDK proxy to open a page before requesting a permission:
 * the notification permission on API 33+ when notifications are off, or the storage permission on
 * older levels when it is denied. The permission result, an SDK error and the no-prompt case all
 * end in StartMainActivity, which launches MainActivity after two seconds and finishes this
 * activity. SDK lifecycle forwarding is enabled only when the config asset opens, as recorded in
 * bisSDKLogin during onCreate.
 */
package com.dravalix.xiyou;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SplashActivity extends Activity {
    private static String zenvovoConfig = "funcellconfig.xml";

    private static Activity mActivity;

    /**
     * Set true in onCreate only when the config asset opens, and it gates forwarding of onCreate
     * and onNewIntent to the SDK proxy.
     */
    protected boolean bisSDKLogin = false;

    /**
     * Replaced by a random value in 0..9999 just before each permission request.
     */
    protected int mRequestCode = 12345;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        mActivity = this;
        super.onCreate(savedInstanceState);

        // A single pass: opening the asset either succeeds or throws, and a throw leaves
        // bisSDKLogin false.
        do
        {
            try
            {
                InputStream inputStream = getAssets().open(zenvovoConfig);
                if (inputStream != null) {
                    bisSDKLogin = true;
                    inputStream.close();
                }
            } catch (Exception e)
            {
                Log.w("unity", e.toString());
            }
        } while (false);


        this.setContentView(RUtils.layout(this, "splash_activity"));

        // android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // When notifications are already enabled, no prompt is shown and the main activity
            // starts directly.
            if (!notificationManager.areNotificationsEnabled()){
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("serverno", "");   //服务器ID(区服) 游戏内部有该数据构造此字段 没有区服传""
                    jsonObject.put("role_id", "");     //角色ID 游戏内部有该数据构造此字段 没有角色传""
                    // The SDK call gets empty serverno and role_id, and only its success callback
                    // leads to the permission request.
                    ZenvovoGameSdkProxy.getInstance().callFunction(mActivity, "efunOpenWebPage", jsonObject, new IZenvovoCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            // 打开通知回调成功
                            mRequestCode = (int)(Math.random()*10000);
                            String[] permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
                            requestPermissions(permissions, mRequestCode);
                        }

                        @Override
                        public void onError(JSONObject obj) {
                            // 接口调用失败的回调
                            StartMainActivity();
                        }

                        @Override
                        public void onOther(JSONObject obj) {
                            // 其它情况的回调
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                StartMainActivity();
            }
        }
        // 存储权限
        else if (lacksPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("serverno", "");   //服务器ID(区服) 游戏内部有该数据构造此字段 没有区服传""
                jsonObject.put("role_id", "");     //角色ID 游戏内部有该数据构造此字段 没有角色传""
                ZenvovoGameSdkProxy.getInstance().callFunction(mActivity, "efunOpenWebPage", jsonObject, new IZenvovoCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // 接口调用成功后申请存储权限
                        mRequestCode = (int)(Math.random()*10000);
                        String[] permissions = new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, mRequestCode);
                    }

                    @Override
                    public void onError(JSONObject obj) {
                        // 接口调用失败的回调
                        StartMainActivity();
                    }

                    @Override
                    public void onOther(JSONObject obj) {
                        // 其它情况的回调
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            StartMainActivity();
        }

        if (bisSDKLogin){
            // The SDK's onCreate runs after the callFunction above has already been issued.
            ZenvovoGameSdkProxy.getInstance().onCreate(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bisSDKLogin) {
            try {
                ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
            } catch (Exception e) {
                Log.w("unity", e.toString());
            }
        }
    }

    protected void StartMainActivity()
    {
        // java.util.Timer runs this on its own background thread after 2000 ms. If
        // MainActivity.mainActivity is already set, the splash only finishes, so an existing main
        // activity is not launched again.
        TimerTask task = new TimerTask(){
            public void run(){
                if (MainActivity.mainActivity == null){
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
                else {
                    SplashActivity.this.finish();
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches do the same thing, so the outcome depends neither on the request code nor
        // on whether the permission was granted.
        if (requestCode == mRequestCode){
            StartMainActivity();
        }else{
            StartMainActivity();
        }
    }

    protected boolean lacksPermission(String permission){
        // A permission counts as lacking only when checkSelfPermission reports PERMISSION_DENIED.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }
}
