package com.kakao.sdk.share.model;

import android.content.Intent;

/** Stand-in for the Kakao share result: the Intent that opens KakaoTalk. */
public class SharingResult {
    private final Intent intent;

    /**
     * Holds only the intent; Kakao's SharingResult also has warning and argument messages.
     */
    public SharingResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
