/*
 * Small string helpers: a blank check, an email-shape check, an MD5 hex digest and query-string
 * building.
 */
package com.talnora.core.tools;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class EfunStringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String str) {
        // Whitespace-only input also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean email(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /** MD5 hex of the UTF-8 bytes, upper or lower case. */
    public static String toMd5(String str, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so each byte gives exactly two
                // hex digits. Example: "" hashes to d41d8cd98f00b204e9800998ecf8427e.
                sb.append(String.format("%02x", b & 0xff));
            }
            return upperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (Exception e) {
            // Any failure, including a null str, gives "".
            return "";
        }
    }

    /** The pairs as a URL query "k=v&k=v", values URL-encoded (null as ""). */
    public static String map2strData(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // Pairs follow the HashMap's iteration order, not insertion order.
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }
}
