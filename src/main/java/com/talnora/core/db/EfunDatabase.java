/*
 * Thin static wrapper over SharedPreferences. Every call looks up the named private file again,
 * and every write commits synchronously.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store: one SharedPreferences file per file name.
 */
public class EfunDatabase {

    private static SharedPreferences prefs(Context context, String file) {
        // The platform caches SharedPreferences per file name, so repeated lookups reuse the same
        // instance.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when absent. */
    public static String getSimpleString(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key) {
        // A missing key reads as false, so a stored false cannot be told apart from absence.
        return prefs(context, file).getBoolean(key, false);
    }

    public static int getSimpleInteger(Context context, String file, String key) {
        // A missing key reads as 0, so a stored 0 cannot be told apart from absence.
        return prefs(context, file).getInt(key, 0);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // commit writes to disk on the calling thread and blocks until the write finishes.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static void saveSimpleInteger(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }
}
