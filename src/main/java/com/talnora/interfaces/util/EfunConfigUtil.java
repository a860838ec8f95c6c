/*
 * Reads three string resources by name and turns each one into a flag.
 */
package com.talnora.interfaces.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * The project's ad and analytics settings, read from string resources.
 */
public class EfunConfigUtil {

    /**
     * True for any non-empty value, whatever its text.
     */
    public static boolean hasChannelAdverstingId(Context context) {
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunChannelAdvertisingId"));
    }

    public static boolean isFbEvent(Context context) {
        // Only the exact lowercase text true enables the flag; TRUE, any other text, or a null
        // lookup all count as false.
        return "true".equals(EfunResourceUtil.findStringByName(context, "efunIsFbEvent"));
    }

    public static boolean isAdjust(Context context) {
        return "true".equals(EfunResourceUtil.findStringByName(context, "efunIsAdjust"));
    }
}
