/* Stand-in for the iFlytek MSC SDK's SpeechUtility: there is no speech service to sign in to. */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
