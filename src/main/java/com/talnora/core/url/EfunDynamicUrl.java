/*
 * Fetches a JSON map of URLs from the platform server on first use and caches it in a static field
 * for the life of the process. getDynamicUrl reads one key from it and falls back to the caller's
 * default. Loading is synchronized, so concurrent first callers wait for a single fetch.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;

import org.json.JSONObject;

/**
 * URLs the server configures by key (terms, privacy policy, ...), fetched once per process.
 */
public class EfunDynamicUrl {
    private static JSONObject urls;

    /** The server's URL for key, or defaultUrl when the server has none or cannot be reached. */
    public static String getDynamicUrl(Context context, String key, String defaultUrl) {
        JSONObject loaded = load(context);
        // optString with a null fallback gives null for a missing key, and the check below treats
        // an empty string as missing too.
        String url = loaded == null ? null : loaded.optString(key, null);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    private static synchronized JSONObject load(Context context) {
        // Only a successful load is cached; after a failure urls stays null, so the next call
        // fetches again.
        if (urls == null) {
            final String url = EfunResConfiguration.getPlatformPreferredUrl(context)
                    + "dynamicUrl_getUrls.shtml?gameCode=" + EfunResConfiguration.getGameCode(context);
            final String[] reply = new String[1];
            // the request may not run on the UI thread, so wait for a worker
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    reply[0] = HttpRequest.get(url);
                }
            }, "efun-dynamic-url");
            worker.start();
            try {
                // The caller blocks for up to 15 s. If the worker has not finished by then,
                // reply[0] is still null, the parse throws, and the catch leaves urls unset.
                worker.join(15000);
                JSONObject o = new JSONObject(reply[0]);
                // Only code "e1000" counts as success; any other code also leaves urls null.
                if ("e1000".equals(o.optString("code"))) {
                    urls = o.getJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urls;
    }
}
