/*
 * Carries only an id and a Kakao account, both fixed when the user is built.
 */
package com.kakao.sdk.user.model;

/** Stand-in for the Kakao SDK's user. */
public class User {
    private Long id;
    private Account kakaoAccount;

    public User(Long id, Account kakaoAccount) {
        this.id = id;
        this.kakaoAccount = kakaoAccount;
    }

    public Long getId() {
        return id;
    }

    public Account getKakaoAccount() {
        return kakaoAccount;
    }
}
