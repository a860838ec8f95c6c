/*
 * Snapshot of the display metrics taken at construction. getInStance builds a new one on each
 * call, so the sizes reflect the resources at that moment.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size in pixels. */
public class EfunScreenUtil {
    private final DisplayMetrics metrics;

    private EfunScreenUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static EfunScreenUtil getInStance(Context context) {
        return new EfunScreenUtil(context);
    }

    public int getPxWidth() {
        // Pixels of the current configuration, so width and height swap when the orientation
        // changes.
        return metrics.widthPixels;
    }

    public int getPxHeight() {
        return metrics.heightPixels;
    }
}
