// Stand-in for the Facebook share SDK's dialog features: only the one the app asks about.
package com.facebook.share.internal;

public enum ShareDialogFeature {
    SHARE_DIALOG
}
