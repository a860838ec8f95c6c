package com.talnora.krappcomment.callback;

/**
 * Told when the rating dialog closes: true when the user went to the store, false when closed.
 */
public interface OnAppCommentCallback {
    void onClose(boolean hasCommented);
}
