/*
 * Asks the platform server which features are switched on for a list of type names. The url
 * carries the game code, platform, language and type names as a query string. A background thread
 * fetches it, parses only the "code", and wraps code, raw reply and url in SwitchParameters. The
 * callback is then posted to the main looper, so it always runs on the UI thread, on failure too,
 * with a null code.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fetches the server's switch (feature configuration) for comma-separated type names; the
 * callback runs on the UI thread.
 */
public class EfunSwitchHelper {

    public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        // This request sends the app platform under "platform", while EfunBaseCmd sends it as
        // "appPlatform".
        params.put("platform", EfunResConfiguration.getAppPlatform(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("typeNames", typeNames);
        // The query is built before the thread starts, so the context is not touched off the UI
        // thread.
        final String url = EfunResConfiguration.getPlatformPreferredUrl(context)
                + "switch_getSwitchByTypeNames.shtml?" + EfunStringUtil.map2strData(params);
        // Android forbids network calls on the main thread, so the GET runs on its own named
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = HttpRequest.get(url);
                String code = null;
                // A failed or non-JSON response leaves code null instead of stopping the callback.
                try {
                    code = new JSONObject(response).optString("code", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SwitchParameters result = new SwitchParameters(code, response, url);
                // Posting to the main looper lets the callback update the UI directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.switchCallBack(result);
                    }
                });
            }
        }, "efun-switch").start();
    }
}
