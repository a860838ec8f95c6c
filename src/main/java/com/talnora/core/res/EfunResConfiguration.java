/*
 * Reads each SDK setting from a string resource with a fixed name in the app package, so the
 * values come from the build's resources, not from runtime input. Each getter looks the name up
 * again on every call.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The SDK's settings, read from string resources.
 */
public class EfunResConfiguration {

    public static String getGameCode(Context context) {
        // A missing resource gives "", not null, so callers get an empty value rather than an
        // exception.
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    public static String getSDKLanguage(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLanguage");
    }

    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    public static String getLoginPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");
    }

    public static String getPlatformPreferredUrl(Context context) {
        // Used as a prefix: EfunDynamicUrl appends a path directly to it, so the configured value
        // must end with a slash.
        return EfunResourceUtil.findStringByName(context, "efunPlatformPreferredUrl");
    }

    public static String getActivityPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunActivityPreferredUrl");
    }

    public static String getActivitySpareUrl(Context context) {
        // The spare URLs are separate resources, and nothing in this class switches to them on its
        // own.
        return EfunResourceUtil.findStringByName(context, "efunActivitySpareUrl");
    }

    public static String getAdsPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAdsPreferredUrl");
    }

    public static String getAdsSpareUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAdsSpareUrl");
    }
}
