package com.dalvevo.third.kakao;

/**
 * <pre>
 *     desc   : 카카오톡 콜백
 * </pre>
 */
public class KakaoCallback {

    /**
     * With a non-null callback, exactly one of these is called per login attempt.
     */
    public interface KakaoLoginCallback {
        /**
         * 성공
         */
        void onSuccess(KakaoUser kakaoUser);

        /**
         * 실패
         *
         * @param error message
         */
        void onFailed(String error);
    }

    /**
     * onSuccess means the KakaoTalk share screen was launched.
     */
    public interface KakaoShareCallback {
        /**
         * 성공
         */
        void onSuccess();

        /**
         * 실패
         *
         * @param error message
         */
        void onFailed(String error);
    }
}
