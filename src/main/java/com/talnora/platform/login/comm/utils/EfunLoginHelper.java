/*
 * Turns login reply JSON into LoginParameters and stores or fetches the raw reply text in the
 * "Efun.db" simple store. EfunBaseCmd uses the parser to decide whether to save, and
 * fetchLoginReponse reads the same key back. Both parse entry points behave alike and return null
 * on a reply that cannot be read.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONObject;

/** Reads login replies, and keeps the last successful one. */
public class EfunLoginHelper {
    /**
     * The single key under which the last successful reply is kept; each save overwrites it.
     */
    private static final String LOGIN_RESPONSE = "EFUN_LOGIN_RESPONSE";

    /** The reply's fields, or null when it is not a JSON object. */
    public static LoginParameters StrToLoginParameters(String json) {
        try {
            JSONObject o = new JSONObject(json);
            LoginParameters p = new LoginParameters();
            // The null default keeps missing fields null rather than "".
            p.setCode(o.optString("code", null));
            p.setMessage(o.optString("message", null));
            p.setSign(o.optString("sign", null));
            p.setStatus(o.optInt("status"));
            if (o.has("userid")) {
                // getLong throws on a non-numeric value, and the catch then makes the whole result
                // null. For example, {"code":"1000","userid":"abc"} gives null, not a partial
                // object.
                p.setUserId(o.getLong("userid"));
            }
            if (o.has("timestamp")) {
                p.setTimestamp(o.getLong("timestamp"));
            }
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same result as StrToLoginParameters.
     */
    public static LoginParameters paresLoginResult(String json) {
        return StrToLoginParameters(json);
    }

    /** The last successful login reply, or null. */
    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, "Efun.db", LOGIN_RESPONSE);
    }

    public static void saveLoginReponse(Context context, String response) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", LOGIN_RESPONSE, response);
    }
}
