package com.kakao.sdk.user.model;

/** Stand-in for the Kakao SDK's user profile. */
public class Profile {
    private String nickname;

    public Profile(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
