/*
 * Holds what a share request needs: target package, title, description, link, images and callback.
 * Each is set once by the constructor and returned as is.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;

/** What to share and where: Kakao uses title, description and template id; the others go to the app named by appPackage. */
public class EfunShareEntity {
    private final String appPackage;
    private final String title;
    private final String description;
    private final String link;
    private final Bitmap[] images;
    private final EfunShareCallback callback;

    public EfunShareEntity(String appPackage, String title, String description, String link, Bitmap[] images,
                           EfunShareCallback callback) {
        this.appPackage = appPackage;
        this.title = title;
        this.description = description;
        this.link = link;
        // The caller's array is kept by reference, not copied, so changing it later changes what
        // getImages() returns.
        this.images = images;
        this.callback = callback;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns that same array, so a caller can also change the entity's images through it.
     */
    public Bitmap[] getImages() {
        return images;
    }

    public EfunShareCallback getCallback() {
        return callback;
    }
}
