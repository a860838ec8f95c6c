package com.kakao.sdk.auth.model;

/** Stand-in for the Kakao SDK's login token. */
public class OAuthToken {
    private String accessToken;
    private String idToken;

    /**
     * Only two tokens here; Kakao's OAuthToken also has a refresh token and expiry times.
     */
    public OAuthToken(String accessToken, String idToken) {
        this.accessToken = accessToken;
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
