/*
 * Holds a user's id and nickname, both set once by the constructor and read through getters.
 */
package com.dalvevo.third.kakao;

/**
 * <pre>
 *     desc   : 카카오 사용자
 * </pre>
 */
public class KakaoUser {
    private String userId;
    private String nickname;

    public KakaoUser(String userId, String nickname, String email, String accessToken, String idToken) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
