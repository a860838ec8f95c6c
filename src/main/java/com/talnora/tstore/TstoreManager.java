/*
 * Static helpers for the tstore channel. isAvailable decides whether the channel can be used. It
 * checks for the same efunOstoreKey string resource that TstoreApi.init needs to build its client.
 * getVersion returns the VERSION constant.
 */
package com.talnora.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Tstore渠道服务帮助类
 */
public class TstoreManager {

    private static final String TAG = TstoreManager.class.getSimpleName();

    /**
     * Tstore渠道服务版本
     */
    private static final String VERSION = "2.3.1";
    private static final String VERSION_ONE = "19.00.02";

    /**
     * 是否开启了Tstore渠道服务
     *
     * @param context 上下文
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            Log.w(TAG, "isAvailable : context == null");
            return false;
        }
        // 获取配置的公钥
        String base64PublicKey = EfunResourceUtil.findStringByName(context, "efunOstoreKey");
        // A key that is empty, or that reads "null" in any letter case, such as "NULL", counts as
        // not configured.
        if (TextUtils.isEmpty(base64PublicKey) || "null".equalsIgnoreCase(base64PublicKey)) {
            return false;
        }
        return true;
    }

    /**
     * 获取版本
     *
     * @return 版本
     */
    public static String getVersion() {
        return VERSION;
    }
}
