/*
 * Wraps the Kakao SDK for login, logout and Kakao Talk sharing, all through static methods and
 * asynchronous SDK callbacks. init must run first, since it hands the SDK the app key read from
 * the string resource named kakao_app_key. login picks Kakao Talk or Kakao account sign-in, then,
 * once a token arrives, fetches the user profile and hands a KakaoUser with both tokens to the
 * caller. Each step reports failure through onFailed with a message that carries the SDK error
 * text when there is one, and a null callback means results are dropped.
 */
package com.dalvevo.third.kakao;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * <pre>
 *     desc   : 카카오 로그인 API
 * </pre>
 */
public class KakaoApi {
    private static final String TAG = KakaoApi.class.getSimpleName();

    public static void init(Context context) {
        KakaoSdk.init(context, EfunResourceUtil.findStringByName(context,"kakao_app_key"));
    }

    public static void login(final Context context,final KakaoCallback.KakaoLoginCallback kakaoLoginCallback) {
        // The path is chosen once; a failed Kakao Talk login is reported as is and never retried
        // through account login.
        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(context)) {
            loginWithKakaoTalk(context,kakaoLoginCallback);
        } else {
            loginWithKakaoAccount(context,kakaoLoginCallback);
        }
    }

    private static void loginWithKakaoTalk(final Context context,final KakaoCallback.KakaoLoginCallback kakaoLoginCallback) {
        // The lambda returns null because the SDK callback is a Kotlin function returning Unit,
        // and Java code must still return a value.
        UserApiClient.getInstance().loginWithKakaoTalk(context, (oAuthToken, error) -> {
            if (oAuthToken != null) {
                String accessToken = oAuthToken.getAccessToken();
                String idToken = oAuthToken.getIdToken();
                loginWithUserInfo(context,accessToken,idToken,kakaoLoginCallback);
            } else {
                if (kakaoLoginCallback != null) {
                    // With a null error the message just has no detail suffix, so onFailed always
                    // gets a non-null message.
                    String msg = error == null ? "kakao login with kakao talk failed" : "kakao login with kakao talk failed , message: " + error.getMessage();
                    EfunLogUtil.logE(msg);
                    kakaoLoginCallback.onFailed(msg);
                }
            }
            return null;
        });
    }

    private static void loginWithKakaoAccount(final Context context, final KakaoCallback.KakaoLoginCallback kakaoLoginCallback) {
        UserApiClient.getInstance().loginWithKakaoAccount(context, (oAuthToken, error) -> {
            if (oAuthToken != null) {
                String accessToken = oAuthToken.getAccessToken();
                String idToken = oAuthToken.getIdToken();
                loginWithUserInfo(context,accessToken,idToken,kakaoLoginCallback);
            } else {
                if (kakaoLoginCallback != null) {
                    String msg = error == null ? "kakao login with kakao account failed" : "kakao login with kakao account failed, message: " + error.getMessage();
                    EfunLogUtil.logE(msg);
                    kakaoLoginCallback.onFailed(msg);
                }
            }
            return null;
        });
    }

    private static void loginWithUserInfo(final Context context,final String accessToken,final String idToken, final KakaoCallback.KakaoLoginCallback kakaoLoginCallback){
        // The tokens from the login step are passed through unchanged; only the profile request
        // happens here, so a valid token followed by a failed profile request still ends in
        // onFailed.
        UserApiClient.getInstance().me((user, meError) -> {
            if (user == null) {
                if (kakaoLoginCallback != null) {
                    String msg = meError == null ? "kakao request me failed" : "kakao request me failed , message: " + meError.getMessage();
                    EfunLogUtil.logE(msg);
                    kakaoLoginCallback.onFailed(msg);
                }
                return null;
            }
            String uid = "";
            // uid is the decimal text of the numeric user id, for example id 1234567 gives
            // "1234567".
            uid += (String.valueOf(user.getId()));
            String nickname = "";
            String email = "";
            Account account = user.getKakaoAccount();
            // nickname stays empty unless both account and profile exist; email is taken from the
            // account whenever the account exists.
            if (account != null) {
                Profile profile = account.getProfile();
                if (profile != null) {
                    nickname = profile.getNickname();
                }
                email = account.getEmail();
            }
            // For one profile response, exactly one of onFailed and onSuccess runs when the
            // callback is non-null.
            if (kakaoLoginCallback != null) {
                KakaoUser kakaoUser = new KakaoUser(uid, nickname, email, accessToken, idToken);
                kakaoLoginCallback.onSuccess(kakaoUser);
            }
            return null;
        });
    }

    /**
     * 退出
     */
    public static void logout(final Context context) {
        // The logout outcome is only logged; no callback reaches the caller either way.
        UserApiClient.getInstance().logout(error -> {
            if (error == null) {
                EfunLogUtil.logD("kakao logout success");
            } else {
                EfunLogUtil.logD("kakao logout failed , message: " + error.getMessage());
            }
            return null;
        });
    }

    /**
     * 카카오톡 공유
     *
     * @param templateId    模板ID
     * @param title         标题
     * @param description   内容
     */
    public static void share(final Context context, final String templateId, final String title, final String description,
                             final KakaoCallback.KakaoShareCallback shareCallback) {
        // The install check comes first; the toast tells the user, and the callback fails with the
        // same message used when sharing is unavailable below, so callers cannot tell the two
        // cases apart.
        if (!ApkUtil.isInstallApp(context, "com.kakao.talk")) {
            Toast.makeText(context, "카카오톡 설치 후 재시도해 주세요.", Toast.LENGTH_SHORT).show();
            if (shareCallback != null) {
                shareCallback.onFailed("kakao app is not available");
            }
            return;
        }
        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(context)) {
            long id = 0;
            // A null or non-numeric templateId is logged and leaves id at 0, and the share request
            // still goes ahead with that id.
            try {
                id = Long.parseLong(templateId);
            } catch (Exception e) {
                EfunLogUtil.logE("kakao parse template id failed");
            }
            // The map keys keep the literal ${...} wrapper, so title and description are sent
            // under the names "${title}" and "${description}".
            Map<String, String> params = new HashMap<>();
            params.put("${title}", title);
            params.put("${description}", description);
            ShareClient.getInstance().shareCustom(context, id, params, (sharingResult, error) -> {
                if (sharingResult != null) {
                    // onSuccess fires right after the returned intent is started, so it means the
                    // Kakao Talk share screen was opened, not that anything was sent.
                    Intent intent = sharingResult.getIntent();
                    context.startActivity(intent);
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                    }
                } else {
                    if (shareCallback != null) {
                        String msg = error == null ? "kakao share failed" : "kakao share failed , message: " + error.getMessage();
                        EfunLogUtil.logE(msg);
                        shareCallback.onFailed(msg);
                    }
                }
                return null;
            });
        } else {
            if(shareCallback != null){
                shareCallback.onFailed("kakao app is not available");
            }
        }
    }
}
