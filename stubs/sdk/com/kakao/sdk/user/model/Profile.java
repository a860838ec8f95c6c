package com.kakao.sdk.user.model;

/** Stand-in for the Kakao SDK's user profile. */
public class Profile {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
