// Stand-in for the Facebook SDK's dialog presenter: this host has no Facebook app, so no native dialog.
package com.facebook.internal;

import com.facebook.share.internal.ShareDialogFeature;

public class DialogPresenter {
    public static boolean canPresentNativeDialogWithFeature(ShareDialogFeature feature) {
        return false;
    }
}
