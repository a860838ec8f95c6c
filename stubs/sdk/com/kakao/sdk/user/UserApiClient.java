package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.model.Account;
import com.kakao.sdk.user.model.Profile;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Stand-in for the Kakao user API: signed out unless a test's own call gives it an account, which login and me answer. */
public class UserApiClient {
    private static final UserApiClient instance = new UserApiClient();
    private static User account;

    /** The Kakao account the user signs in with; a null id for none. */
    public static void setAccount(Long id, String nickname) {
        account = id == null ? null : new User(id, new Account(new Profile(nickname), null));
    }

    public static UserApiClient getInstance() {
        return instance;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        // Always false here; Kakao's check is true when an installed KakaoTalk supports login.
        return false;
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        callback.invoke(null, new IllegalStateException("not signed in"));
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        User user = account;
        callback.invoke(user == null ? null : new OAuthToken("kakao-" + user.getId(), null),
                user == null ? new IllegalStateException("not signed in") : null);
    }

    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        User user = account;
        callback.invoke(user, user == null ? new IllegalStateException("not signed in") : null);
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        // Keeps the account, so me still answers; after Kakao's logout the token is gone and me
        // fails.
        callback.invoke(null);
    }
}
