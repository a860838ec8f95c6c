/*
 * Loads a drawable resource by name and returns it resized to a fixed pixel size.
 */
package com.talnora.appcomment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talnora.core.tools.EfunResourceUtil;

public class BitmapUtil {

    /**
     * The named drawable scaled to height x width.
     */
    public static Drawable createDrawable(Context context, String drawableName, int height, int width) {
        // An unknown name gives id 0, and decodeResource then yields null, as it also does for an
        // undecodable image, so the method returns null instead of throwing.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), EfunResourceUtil.findDrawableIdByName(context, drawableName));
        if (bitmap == null) return null;
        // createScaledBitmap takes width before height, the reverse of this method's height, width
        // parameter order.
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
