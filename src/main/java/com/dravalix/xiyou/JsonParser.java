/*
 * Turns one speech-result JSON string into plain text by concatenation.
 */
package com.dravalix.xiyou;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /** Joins the best candidate word of each "ws" entry of an iFlytek dictation result. */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Only the first candidate in each cw array is used. A missing key or empty array
                // throws JSONException, which is caught, so the words appended up to that point
                // are still returned.
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
