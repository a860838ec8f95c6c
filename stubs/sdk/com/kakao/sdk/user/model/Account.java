/*
 * Carries only a profile and an email, both fixed when the account is built.
 */
package com.kakao.sdk.user.model;

/** Stand-in for the Kakao SDK's Kakao account. */
public class Account {
    private Profile profile;
    private String email;

    public Account(Profile profile, String email) {
        this.profile = profile;
        this.email = email;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }
}
