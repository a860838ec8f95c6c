/*
 * Builds share entities aimed at the Facebook app package, one carrying local bitmaps and one
 * carrying an online link.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {
    private static final String FACEBOOK = "com.facebook.katana";

    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] bitmaps, EfunShareCallback callback) {
        return new EfunShareEntity(FACEBOOK, null, null, null, bitmaps, callback);
    }

    public static EfunShareEntity getFBOnlineShareEntity(String linkUrl, String pictureUrl, String caption,
                                                         String description, EfunShareCallback callback) {
        // The picture url is appended to the description after a newline; a null description
        // becomes the text null.
        return new EfunShareEntity(FACEBOOK, caption, description + "\n" + pictureUrl, linkUrl, null, callback);
    }
}
