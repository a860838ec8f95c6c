/*
 * Builds share entities aimed at the VK app package, carrying either one local bitmap or a picture
 * url.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunVKShare {
    private static final String VK = "com.vkontakte.android";

    public static EfunShareEntity getVKLocalPicShareEntity(Bitmap bitmap, String content, String description,
                                                           String linkUrl, EfunShareCallback callback) {
        // The single bitmap is wrapped in a one-element array, which is the image shape the entity
        // takes.
        return new EfunShareEntity(VK, content, description, linkUrl, new Bitmap[]{bitmap}, callback);
    }

    public static EfunShareEntity getVKOnlinePicShareEntity(String pictureUrl, String content, String description,
                                                            String linkUrl, EfunShareCallback callback) {
        // The picture url goes at the end of the description after a newline, and no bitmaps are
        // sent.
        return new EfunShareEntity(VK, content, description + "\n" + pictureUrl, linkUrl, null, callback);
    }
}
