/*
 * Turns speech into text with the iFlytek recognizer and passes the text to Unity. The constructor
 * sets up a cloud Mandarin session that returns JSON. start() feeds a saved wav file through the
 * recognizer, while startListen() and stopListen() open and close a live session. Either way the
 * results reach the shared listener, which joins the pieces and sends them when the last one
 * arrives.
 */
package com.dravalix.xiyou;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

public class Sound2String {
    public SpeechRecognizer mIat;
    public static final String appid = "appid=YOUR_APP_ID";

    public Sound2String(Context activity) {
        // The utility must be created with the app id before createRecognizer is called, or no
        // recognizer can be built.
        SpeechUtility.createUtility(activity, appid);
        mIat = SpeechRecognizer.createRecognizer(activity, null);
        //设置参数
        mIat.setParameter("params", null);
        //设置引擎类型
        mIat.setParameter("engine_type", "cloud");
        //设置返回结果格式
        mIat.setParameter("result_type", "json");

        //设置语言
        mIat.setParameter("language", "zh_cn");

        //设置语言区域
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "4000");
        //设置语音后端点
        mIat.setParameter("vad_eos", "1000");
        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        //设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Session audio is saved here under the storage root, while readAudioFile reads from the
        // app's own files directory.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

    }

    public void start() {
        // With source -1 no recorder is opened, and the bytes come from the writeAudio call below.
        mIat.setParameter("audio_source", "-1");
        mIat.setParameter("sample_rate", "8000");

        int ret = mIat.startListening(mListener);
        // A nonzero return is an SDK error code, and in that case no audio is written.
        if (ret != 0) {
            Log.d("unity", "识别失败,错误码：" + ret);
        } else {
            byte[] audioData = Sound2String.readAudioFile("iat.wav");
            // The whole file, header included, goes in one write; if reading failed, stopListening
            // still runs to close the session.
            if (audioData != null) mIat.writeAudio(audioData, 0, audioData.length);
            mIat.stopListening();
        }
    }

    public void startListen() {
        mIat.startListening(mListener);
    }

    public void stopListen() {
        mIat.stopListening();
    }


    public static byte[] readAudioFile(String filename) {

        byte[] data = null;
        File file = null;
        FileInputStream fis = null;
        try {
            // Depends on MainActivity.mainActivity being set, since its package name picks the
            // folder.
            file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + MainActivity.mainActivity.getPackageName() + "/files/" + filename);
            fis = new FileInputStream(file);

            // available() serves as the file length, so a single read fills the buffer.
            data = new byte[fis.available()];
            fis.read(data);
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    private RecognizerListener mListener = new RecognizerListener() {

        private String resultString = "";

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onError(SpeechError error) {

        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            String text = JsonParser.parseIatResult(result.getResultString());

            // Partial results of one session pile up here until isLast.
            resultString += text;

            if (isLast) {
                JSONObject object = new JSONObject();

                try {
                    object.put("value", resultString);
                } catch (Exception e) {
                    Log.e("unity", e.toString());
                }
                // For the pieces "你好" then "。", Unity gets {"value":"你好。"}; clearing the text
                // afterwards keeps the next session from starting with old text.
                MainActivity.sendU3dMessage("sound2StringCallback", object);
                resultString = "";
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

    };
}
