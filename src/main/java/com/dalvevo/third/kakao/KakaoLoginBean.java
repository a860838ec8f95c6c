/*
 * Holds one login callback, set once by the constructor and read back through its getter, with no
 * other state.
 */
package com.dalvevo.third.kakao;

public class KakaoLoginBean {
    private KakaoCallback.KakaoLoginCallback kakaoLoginCallback;

    public KakaoLoginBean(KakaoCallback.KakaoLoginCallback kakaoLoginCallback) {
        this.kakaoLoginCallback = kakaoLoginCallback;
    }

    public KakaoCallback.KakaoLoginCallback getKakaoLoginCallback() {
        return kakaoLoginCallback;
    }
}
