/*
 * Receives whether a Kakao share succeeded, or its failure message.
 */
package com.talnora.kakao;

public interface EfunKakaoShareCallback {
    void onSuccess();

    void onFailed(String message);
}
