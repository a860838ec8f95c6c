/*
 * Encodes and decodes strings as Base64 over UTF-8 without line breaks; both directions must use
 * the same NO_WRAP flag.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible, deterministic encoding of stored values (Base64 of the UTF-8 bytes), so an encoded
 * name can serve as a key.
 */
public class EfunCipher {

    public static String encryptEfunData(String data) {
        if (data == null) {
            return null;
        }
        // Example: "ab" encodes to "YWI=".
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Null or "" gives ""; a value that is not an encoding gives null. */
    public static String decryptEfunData(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on malformed input, so callers of
            // decrypt must handle both a null result and an empty one.
            return null;
        }
    }
}
