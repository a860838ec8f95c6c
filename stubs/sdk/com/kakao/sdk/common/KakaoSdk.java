package com.kakao.sdk.common;

import android.content.Context;

/** Stand-in for the Kakao SDK entry point: keeps the app key that later calls use. */
public class KakaoSdk {
    public static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }
}
