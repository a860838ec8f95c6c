/*
 * Reports game and ad-attribution events to a backend by building a GET URL and sending it on a
 * background thread. efunUploadAds first hops onto the main looper, resolves the server address
 * from configuration, appends URL-encoded role, user and device fields, then starts MyRunnable to
 * perform the request and log the reply. The string constants are the event codes callers pass as
 * parentEvent and childEvent, pairing a parent such as "role" with a child such as "loginRole".
 * One shared instance comes from getInstance.
 */
package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.net.URLEncoder;

public class EfunAdsTrackUtil {
    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static EfunAdsTrackUtil adsTrackUtil;


    /**
     * 首次安装游戏
     */
    public static final String ADS_REGISTRATION = "registration";
    /**
     * 次留
     */
    public static final String ADS_NEXT_DAY_LOGIN = "next_day_login";
    /**
     * 3日留存
     */
    public static final String ADS_THIRD_DAY_LOGIN = "thirdday_login";
    /**
     *  fb分享
     */
    public static final String ADS_FB_SHARE = "fb_share";
    /**
     * 点击推送广播
     */
    public static final String ADS_OPENED_FROM_PUSH_NOTIFICATION = "af_opened_from_push_notification";
    /**
     * kakao分享
     */
    public static final String ADS_KAKAO_SHARE = "kakao_share";
    /**
     * 归属性:  创建 注册事件;登录;等级
     */
    public static final String ADS_PARENT_NEW_ROLE = "newRole";
    public static final String ADS_PARENT_ROLE = "role";
    /***
     * 归属性:事件ID--包含了（第一次登录;登出;升级;新手引导完成;新创建角色事件）
     * 注册事件
     */
    public static final String ADS_CHILD_CREATEDROLE = "createdRole";
    /**
     * 登录
     */
    public static final String ADS_CHILD_LOGINROLE = "loginRole";
    /**
     * 升级
     */
    public static final String ADS_CHILD_UPGRADEROLE = "upgradeRole";
    /**
     * 新手引导
     */
    public static final String ADS_CHILD_FINISHGUIDE = "finishguide";
    /**
     * 登出
     */
    public static final String ADS_CHILD_LOGOUTROLE = "logoutRole";

    private EfunAdsTrackUtil() {
    }

    public static EfunAdsTrackUtil getInstance() {
        // Returns the existing instance, or creates and stores one if none exists yet.
        return adsTrackUtil == null ? adsTrackUtil = new EfunAdsTrackUtil() : adsTrackUtil;
    }


    /**
     * 广告数据上报
     *
     * @param context
     * @param parentEvent 父事件编码
     * @param childEvent 事件ID编码
     * @param userId   用户Id
     * @param serverCode 服务器编号
     * @param roleId   角色Id
     * @param roleName 角色名称
     * @param level    角色等级
     */
    public void efunUploadAds(final Context context,final String parentEvent, final String childEvent, final String userId, final String serverCode, final String roleId, final String roleName, final String level) {
        // The handler is bound to the main looper, so the run body below runs on the UI thread
        // whatever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper()) ;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("efun", "userId : " + userId + "  serverCode : " + serverCode + "  roleId : " + roleId + "  roleName : " + roleName + "  level : " + level + "  parentEvent : " + parentEvent + "  childEvent : " + childEvent);
                String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
                // The preferred address is used when present; the spare one is tried only if the
                // preferred is null or empty. If both are missing, nothing is sent.
                String url = EfunResConfiguration.getAdsPreferredUrl(context);
                if (url == null || "".equals(url)) {
                    url = EfunResConfiguration.getAdsSpareUrl(context);
                    if (url == null || "".equals(url)) {
                        //没有后台服配置域名
                        Log.e("efun", "广告上报未找到域名");
                        return;
                    }
                }
                if (url.endsWith("/")) {
                    url += "ads_events.shtml?1=1";
                } else {
                    url += "/ads_events.shtml?1=1";
                }
                StringBuilder params = new StringBuilder();
                params.append("&type=").append("efunsdk")//发行渠道
                        .append("&gameCode=").append(enc(gameCode))//游戏编码
                        .append("&serverCode=").append(enc(serverCode))//区服ID
                        .append("&uid=").append(enc(userId))//用户uid
                        .append("&roleId=").append(enc(roleId))//游戏角色ID
                        .append("&roleName=").append(enc(roleName))//游戏角色名称
                        .append("&parentEvent=").append(enc(parentEvent))
                        .append("&childEvent=").append(enc(childEvent))
                        .append("&roleLevel=").append(enc(level))//游戏中更新的角色等级
                        .append("&imei=").append(enc(EfunLocalUtil.getLocalImeiAddress(context)))//手机的IMEI码
                        .append("&androidid=").append(enc(EfunLocalUtil.getLocalAndroidId(context)))//设备ID
                        .append("&osVersion=").append(Build.VERSION.SDK)//手机操作系统的SDK版本
                        .append("").append("&phoneModel=").append(enc(EfunLocalUtil.getDeviceType()));//手机的品牌型号
                try {
                    // Each value went through URL encoding when it was added.
                    url += params.toString();
                    Log.i("efun", "广告数据上报链接:" + url);
                    //发送数据
                    // 建立并启动后台线程
                    new Thread(new MyRunnable(url,2)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("efun", "上报广告数据:" + e.getMessage());
                }

            }
        });
    }

    /**
     * URL-encodes any value as UTF-8 text. A null value becomes the text "null" through
     * String.valueOf. Any encoding exception yields an empty string, so a bad field never stops
     * the report.
     */
    private static String enc(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 执行异步任务
     */
    private class MyRunnable implements Runnable {
        String url;
        int type = 0;

        MyRunnable(String url,int type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public void run() {
            String result = HttpRequest.get(url);// 向指定URL发送GET方法请求
            if (type == 0) {
                Log.i("efun", "fb数据上报返回值:" + result);
            } else {
                Log.i("efun", "广告数据上报返回值" + result);
            }
        }

    }


}
