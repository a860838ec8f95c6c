/*
 * Carries the outcome of one switch request, built by EfunSwitchHelper on its worker thread and
 * handed to the callback on the UI thread. The code is null when the reply could not be parsed.
 * The raw response is kept, and getSwitchByKey parses it again on each call to pull out one type's
 * configuration.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * The reply of the switch (feature configuration) request: code "e1000" = ok, "1001" = none of
 * the asked types is configured; the response is {"code":..,"data":{<type>:{..}}}.
 */
public class SwitchParameters {
    /**
     * Null when the response was missing or not JSON.
     */
    private final String code;
    private final String response;
    /**
     * The full GET url, query string included, that produced this response.
     */
    private final String requestCompleteUrl;

    public SwitchParameters(String code, String response, String requestCompleteUrl) {
        this.code = code;
        this.response = response;
        this.requestCompleteUrl = requestCompleteUrl;
    }

    public String getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public String getRequestCompleteUrl() {
        return requestCompleteUrl;
    }

    /** The configuration of one type as JSON, or "" when absent. */
    public String getSwitchByKey(String key) {
        // Any failure, such as a null or non-JSON response or a reply without "data" (as with code
        // "1001"), lands in the catch and gives "".
        try {
            JSONObject value = new JSONObject(response).getJSONObject("data").optJSONObject(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
