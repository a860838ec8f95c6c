/*
 * Opens the ads wall or system notice page after asking a remote control service whether it should
 * appear. efunOpenAdsWall reads the wall type from the config entity and passes it to
 * EfunAdsWallUtil.getNoticeInformation. In the asynchronous reply it either starts KRADSWebView
 * with the entity and URL list as extras, or reports the close callback right away.
 */
package com.talnora.web.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;
import com.talnora.web.ads.consts.EfunAdsWallConsts;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.talnora.web.ads.util.EfunAdsWallUtil;
import com.talnora.web.ads.view.KRADSWebView;

import java.util.ArrayList;

/**
 * 广告墙启动类
 */

public class EfunAdsWallEntrance {
    private static final String TAG = EfunAdsWallEntrance.class.getName();

    private EfunAdsWallEntrance() {}

    // 广告墙类型，对应uiControler的请求类型
    public enum AdsWallType {
        SYSTEM_NOTICE,      // 系统公告
        ADVERTISE_WALL      // 广告墙
    }

    /**
     * 启动广告墙入口
     *
     * @param activity 调用启动广告墙的Activity
     * @param entity 所需参数
     * @param runnable 结束后回调，可为null
     */
    public static void efunOpenAdsWall(final Activity activity,
                                       final EfunAdsWallConfigEntity entity,
                                       final EfunAdsWeb.CloseCallBack runnable) {
        Log.i("efun", "***********************广告墙版本号:5.1.0************************** \n" +
                "添加CustomTabsIntent的异常处理，修复gamecode参数拼接问题 \n" +
                "url链接添加拼接语言参数，添加广告墙体宽高比例实现 \n" +
                "修复gamecode为gameCode \n" +
                "使用新的动态配置");
        if(entity != null) {
            EfunLogUtil.logI(TAG, "EfunAdsWallConfigEntity : " + entity.toString());
        }
        AdsWallType adsWallType = entity.getAdsWallType();
        EfunAdsWallUtil.getNoticeInformation(activity, adsWallType, new EfunAdsWallUniControlCallback() {
            @Override
            public void onUniControlReturn(boolean isOpenAdsWall, ArrayList<String> urlList) {
                if (isOpenAdsWall){
                    // The close callback is registered with the EfunCloseCallbackManager singleton
                    // before the activity starts, because it is not placed in the Intent extras.
                    EfunCloseCallbackManager.getInstant().setWebCloseCallback(runnable);
                    Intent intent = new Intent(activity, KRADSWebView.class);
                    intent.putExtra(EfunAdsWallConsts.EFUN_ADS_WALL_CONFIG_ENTITY_NAME, entity);
                    intent.putStringArrayListExtra(EfunAdsWallConsts.EFUN_ADS_WALL_URL_LIST_NAME, urlList);
                    activity.startActivity(intent);
                } else {
                    // When the wall is not opened, the caller still receives webViewClosed so its
                    // flow continues; a null callback is allowed.
                    if (null != runnable){
                        runnable.webViewClosed();
                    }
                }
            }
        });
    }
}
