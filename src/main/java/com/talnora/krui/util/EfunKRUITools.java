/*
 * Test helper that logs a request url and copies it to the clipboard.
 */
package com.talnora.krui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class EfunKRUITools {

    /**
     * In a debuggable build, puts the url of a request made for userId on the clipboard for testers.
     */
    public static void copyRequestUrlForTest(Context context, String userId, String url) {
        // Returns early when the url is null or empty or the app's debuggable flag is off, so
        // other builds never touch the clipboard or the log.
        if (url == null || "".equals(url) || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        Log.i("efun", "uid " + userId + " url: " + url);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The user id serves as the clip's label.
        cm.setPrimaryClip(ClipData.newPlainText(userId, url));
    }
}
