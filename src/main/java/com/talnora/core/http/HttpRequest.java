/*
 * Sends GET or POST requests over HttpURLConnection and reads the whole body as UTF-8 text. The
 * public methods build the URL or form body through encode, then all pass through request. request
 * applies the timeouts, writes the body for POST, and returns null for any status other than 200
 * or on any exception.
 */
package com.talnora.core.http;

import com.talnora.core.tools.EfunStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP GET/POST of form parameters; the reply body, or null when the request fails.
 */
public class HttpRequest {

    public static String get(String url) {
        return request(url, null, false);
    }

    public static String get(String url, Map<String, String> params) {
        String query = encode(params);
        return request(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, false);
    }

    public static String post(String url, Map<String, String> params) {
        return request(url, encode(params), true);
    }

    private static String encode(Map<String, String> params) {
        // Copying into a HashMap means the parameters go out in hash order, not the caller's
        // order.
        return params == null ? "" : EfunStringUtil.map2strData(new HashMap<>(params));
    }

    private static String request(String url, String body, boolean post) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 10 s to connect and 15 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    // body is non-null here because post always passes encode's result, which is
                    // at least "".
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
