/*
 * Holds one shared instance and static display metrics. getInstance(Context) creates the instance
 * on the first call and re-reads the default display on every call, so the pixel sizes and
 * isPortrait reflect the latest read. The deprecated no-argument getInstance skips that refresh.
 * The multi-window flag is only stored here and set by callers.
 */
package com.talnora.appcomment.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public class EfunHelper {
    private static EfunHelper efunHelper;
    private static Display defaultDisplay;
    private static DisplayMetrics outMetrics;
    private boolean isInMuliMode;

    private EfunHelper() {
        // outMetrics is static but allocated here, so init needs an instance to exist first or
        // getMetrics gets null.
        this.outMetrics = new DisplayMetrics();
    }

    public static EfunHelper getInstance(Context act) {
        if (efunHelper == null) {
            efunHelper = new EfunHelper();
        }
        // The Context must really be an Activity, or this cast throws ClassCastException.
        init((Activity) act);
        return efunHelper;
    }

    @Deprecated
    public static EfunHelper getInstance() {
        if (efunHelper == null) {
            efunHelper = new EfunHelper();
        }
        return efunHelper;
    }

    /**
     * 读取默认显示器的显示参数
     *
     * @param act 用于获取显示器的Activity
     */
    public static void init(Activity act) {
        defaultDisplay = act.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
    }

    /**
     * 获取显示器UI绘制宽度
     */
    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    /**
     * 获取显示器UI绘制高度
     */
    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    public boolean isPortrait() {
        boolean ret;
        double mWidth = outMetrics.widthPixels;
        double mHeight = outMetrics.heightPixels;
        // The test reduces to height >= width, so a square 1080x1080 screen counts as portrait.
        if (mHeight > mWidth || mHeight >= mWidth) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean isAndroid24() {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public boolean isInMultiMode() {
        return isInMuliMode;
    }

    public void setInMultiMode(boolean isMultiMode) {
        this.isInMuliMode = isMultiMode;
    }

}
