/*
 * Fetches the notice switch for one page type and reports it to a callback. Request parameters
 * come from the game code, the language and the saved login, and are posted on a background thread
 * to the URL in string resource efunNoticeUrl. The reply is read through data, then the notice
 * section, then systemNotice or adsWall. Every page URL gets the same parameters appended, and the
 * callback gets the open flag and URLs on the UI thread, with any failure reported as closed.
 */
package com.talnora.web.ads.util;

import android.app.Activity;
import android.net.Uri;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.web.ads.EfunAdsWallEntrance;
import com.talnora.web.ads.callback.EfunAdsWallUniControlCallback;
import com.talnora.web.ads.consts.EfunAdsWallConsts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server's "notice" switch whether the system notice or the ads wall is on, and for its pages.
 */
public class EfunAdsWallUtil {

    public static void getNoticeInformation(final Activity activity, final EfunAdsWallEntrance.AdsWallType type,
                                            final EfunAdsWallUniControlCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put(EfunAdsWallConsts.EFUN_URL_PARAMS_GAMECODE, EfunResConfiguration.getGameCode(activity));
        params.put(EfunAdsWallConsts.EFUN_URL_PARAMS_LANGUAGE, EfunResConfiguration.getSDKLanguage(activity));
        LoginParameters login = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        // Without a saved login, the user id, timestamp and sign go out as empty strings.
        params.put(EfunAdsWallConsts.EFUN_URL_PARAMS_USERID, login == null ? "" : "" + login.getUserId());
        params.put(EfunAdsWallConsts.EFUN_URL_PARAMS_TIMESTAMP, login == null ? "" : "" + login.getTimestamp());
        params.put(EfunAdsWallConsts.EFUN_URL_PARAMS_SIGN, login == null ? "" : login.getSign());
        // Read on the calling thread, before the request starts.
        final String url = EfunResourceUtil.findStringByName(activity, "efunNoticeUrl");
        // The request runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false unless the reply code matches success and a page is found, so every
                // other outcome reports closed.
                boolean open = false;
                final ArrayList<String> urls = new ArrayList<>();
                try {
                    JSONObject response = new JSONObject(HttpRequest.post(url, params));
                    if (EfunAdsWallConsts.REQUEST_RETURN_CODE_SUCCESS.equals(response.optString("code"))) {
                        // Any type other than SYSTEM_NOTICE reads adsWall, and a missing key
                        // throws and ends as closed.
                        JSONObject page = response.getJSONObject("data").getJSONObject(EfunAdsWallConsts.UNICONTROL_TYPE_NOTICE)
                                .getJSONObject(type == EfunAdsWallEntrance.AdsWallType.SYSTEM_NOTICE ? "systemNotice" : "adsWall");
                        JSONArray list = page.getJSONArray("urls");
                        for (int i = 0; i < list.length(); i++) {
                            // Each URL keeps its own query and gets every entry of the request map
                            // appended, login sign included, in HashMap order.
                            Uri.Builder builder = Uri.parse(list.getString(i)).buildUpon();
                            for (Map.Entry<String, String> e : params.entrySet()) {
                                builder.appendQueryParameter(e.getKey(), e.getValue());
                            }
                            urls.add(builder.build().toString());
                        }
                        // A missing isOpen reads as false, and an empty list keeps the page closed
                        // even if the flag is true.
                        open = page.optBoolean("isOpen") && !urls.isEmpty();
                    }
                } catch (Exception e) {
                    // An error midway leaves open false but keeps the URLs already built, so the
                    // list may be non-empty while isOpen is false.
                    EfunLogUtil.logE("notice switch failed: " + e);
                }
                // Copied to a final local because the UI-thread Runnable can only capture
                // effectively final variables.
                final boolean isOpen = open;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once per call, on success or failure.
                        callback.onUniControlReturn(isOpen, urls);
                    }
                });
            }
        }).start();
    }
}
