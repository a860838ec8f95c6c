/*
 * Wraps the Kakao third-party API behind static entry points that translate its callbacks into
 * this package's login and share callbacks. Call init before login or share. Both forward failures
 * unchanged and ignore results when the caller passes a null callback.
 */
package com.talnora.kakao;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.kakao.KakaoApi;
import com.dalvevo.third.kakao.KakaoCallback;
import com.dalvevo.third.kakao.KakaoUser;

public class EfunKakaoProxy {
    private static final String TAG = "EfunKakaoProxy";

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context){
        KakaoApi.init(context);
    }

    /**
     * 登录
     * @param context
     * @param loginCallback 登录回调
     */
    public static void login(Activity context, final EfunKakaoLoginCallback loginCallback){
        // The Kakao user id arrives as text; it is converted to a long here so callers get a
        // numeric id.
        KakaoApi.login(context, new KakaoCallback.KakaoLoginCallback() {
            @Override
            public void onSuccess(KakaoUser kakaoUser) {
                if(loginCallback != null){
                    try {
                        // A non-numeric id such as "abc" throws NumberFormatException, and the
                        // catch below turns it into a login failure rather than a success.
                        long userIdL =  Long.parseLong(kakaoUser.getUserId());
                        loginCallback.loginSuccess(userIdL,kakaoUser.getNickname());
                    }catch (NumberFormatException e){
                        loginCallback.loginFailed("userId format not a long");
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                if(loginCallback != null){
                    loginCallback.loginFailed(message);
                }
            }
        });
    }

    /**
     * 分享
     * @param activity
     * @param title 分享标题
     * @param description 分享内容
     * @param templateId 模板ID
     * @param shareCallback 分享回调
     */
    public static void share(Context activity, String title, String description, String templateId, final EfunKakaoShareCallback shareCallback){
        // The argument order differs from this method's signature: templateId goes before title
        // and description in the Kakao call.
        KakaoApi.share(activity, templateId, title, description, new KakaoCallback.KakaoShareCallback() {
            @Override
            public void onSuccess() {
                if(shareCallback != null){
                    shareCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                if(shareCallback != null){
                    shareCallback.onFailed(message);
                }
            }
        });
    }
}
