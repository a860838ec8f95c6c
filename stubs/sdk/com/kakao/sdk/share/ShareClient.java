package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.share.model.SharingResult;

import org.json.JSONObject;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stand-in for the Kakao share client: builds the Intent that hands a custom template to KakaoTalk. */
public class ShareClient {
    private static final ShareClient instance = new ShareClient();

    public static ShareClient getInstance() {
        return instance;
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareCustom(Context context, long templateId, Map<String, String> templateArgs,
                            Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        if (templateId <= 0) {
            callback.invoke(null, new IllegalArgumentException("invalid template id " + templateId));
            return;
        }
        // Built locally with no server call; Kakao's shareCustom first validates the template with
        // Kakao's server.
        Uri uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("appkey", KakaoSdk.appKey)
                .appendQueryParameter("template_id", String.valueOf(templateId))
                .appendQueryParameter("template_args", new JSONObject(templateArgs).toString()).build();
        callback.invoke(new SharingResult(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.kakao.talk")), null);
    }
}
