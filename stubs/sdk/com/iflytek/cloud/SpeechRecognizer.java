/*
 * Stand-in for the iFlytek MSC SDK's SpeechRecognizer: there is no speech engine and no microphone here.
 * It counts the audio given with writeAudio; stopListening answers onError 10118 (no speech) when none came,
 * otherwise the words in "heard" (empty unless a test sets them) as iFlytek dictation results, one per word.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

public class SpeechRecognizer {
    public static String heard = "";
    private RecognizerListener listener;
    private int audioLength;

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        audioLength = 0;
        l.onBeginOfSpeech();
        return 0;
    }

    public void writeAudio(byte[] data, int offset, int length) {
        audioLength += length;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        // Results come at once on the caller's thread here; iFlytek's recognizer sends the audio
        // to its engine and delivers them later through the listener.
        l.onEndOfSpeech();
        if (audioLength == 0) {
            l.onError(new SpeechError(10118));
            return;
        }
        String[] words = heard.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            boolean last = i == words.length - 1;
            l.onResult(new RecognizerResult("{\"sn\":" + (i + 1) + ",\"ls\":" + last + ",\"ws\":[{\"cw\":[{\"w\":"
                    + JSONObject.quote(words[i]) + "}]}]}"), last);
        }
    }
}
