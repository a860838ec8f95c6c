/*
 * Receives a Kakao login's result: the user id and nickname, or a failure message.
 */
package com.talnora.kakao;

public interface EfunKakaoLoginCallback {
    void loginSuccess(long userId, String nickname);

    void loginFailed(String message);
}
