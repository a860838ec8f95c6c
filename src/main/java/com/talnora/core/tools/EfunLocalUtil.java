/*
 * Static helpers that read device and app facts from the platform, each returning a value or a
 * fallback rather than throwing. getEfunUUid creates and saves a random id on its first call and
 * returns the saved id afterwards.
 */
package com.talnora.core.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/** Facts about this device and app. */
public class EfunLocalUtil {

    /** A device id kept for this install (its own prefs file, so logout data clears leave it). */
    public static String getEfunUUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("EFUN_UUID", Context.MODE_PRIVATE);
        // A missing entry means this is the first call since install or since app data was
        // cleared, so a new id is generated.
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit persists the id synchronously before it is returned.
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static boolean isNetworkAvaiable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a null ConnectivityManager and no active network count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The IMEI where the app may read it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalImeiAddress(Context context) {
        // Any failure, such as a missing permission or no telephony service, falls to the catch
        // and gives "".
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, which becomes "".
        return id == null ? "" : id;
    }

    public static String getVersionCode(Context context) {
        try {
            // The integer build number rendered as a string; any failure gives "".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
