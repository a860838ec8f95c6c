/*
 * Wraps the JSON of the app comment switch. The constructor parses it once, and the getters read
 * fields from that parsed object. The raw text is kept unchanged for callers that need to store or
 * pass it on.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "appcomment" switch: {"url":..,"condition":"3,5","customized":{<key>:"v1,v2"}}.
 */
public class SwitchAppCommentBean {
    private final String rawdata;
    private final JSONObject json;

    /**
     * Throws JSONException when the text is not a JSON object, so a bean never exists without
     * parsed data.
     */
    public SwitchAppCommentBean(String rawdata) throws JSONException {
        this.rawdata = rawdata;
        this.json = new JSONObject(rawdata);
    }

    public String getRawdata() {
        return rawdata;
    }

    public String getUrl() {
        // optString returns "" when "url" is absent, never null.
        return json.optString("url");
    }

    public String getCondition() {
        return json.optString("condition");
    }

    /** The comma list of accepted values for key, or def. */
    public String getCustomizedValue(String key, String def) {
        // With no "customized" object, or no entry for the key, def comes back. For example, with
        // {"customized":{"vip":"1,2"}}, asking for "vip" gives "1,2" and asking for "lv" gives
        // def.
        JSONObject customized = json.optJSONObject("customized");
        return customized == null ? def : customized.optString(key, def);
    }
}
