package com.melnetro.zenvevel.speech.base;

import android.content.Context;

import com.melnetro.zenvevel.speech.baidu.BaiduSpeechRecognition;

/**
 * Makes the speech recognition engines. Baidu recognition runs through the app server's ASR
 * endpoint; the Xunfei and Azure SDKs are not part of this build, so their engines answer every
 * task with ERROR_NO_ENGINE.
 */
public class SpeechRecognitionFactory {

    public enum SpeechRecognitionType {
        Google, Xunfei, Azure, Baidu
    }

    /** Whether the Xunfei SDK is in the build. */
    public static boolean isHasXunfei() {
        return false;
    }

    public static BaseSpeechRecognition getSpeechRecognition(Context context, String appId, String key, SpeechRecognitionType type) {
        if (type == SpeechRecognitionType.Baidu) {
            return new BaiduSpeechRecognition(context);
        }
        return new UnavailableRecognition();
    }

    public static void destroy(BaseSpeechRecognition recognition) {
        if (recognition != null) {
            recognition.release();
        }
    }

    /** An engine whose SDK is missing: every task fails. */
    static class UnavailableRecognition extends BaseSpeechRecognition {
        @Override
        public void recognizeFile(long id, String languageCode, String path) {
            deliverFailure(id, ERROR_NO_ENGINE);
        }

        @Override
        protected void recognizePcm(long id, String languageCode, byte[] pcm) {
            deliverFailure(id, ERROR_NO_ENGINE);
        }
    }
}
