/* Stand-in for the iFlytek MSC SDK's SpeechError: a recognition error with its code. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /**
     * Keeps the code only in the message; iFlytek's SpeechError also returns it from getErrorCode.
     */
    public SpeechError(int code) {
        super("speech error " + code);
    }
}
