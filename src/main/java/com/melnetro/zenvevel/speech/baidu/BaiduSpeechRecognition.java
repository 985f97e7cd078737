/*
 * Runs Baidu recognition for BaseSpeechRecognition through BaiduAsrManager's shared instance. A
 * PCM file (recognizeFile) or the PCM a stream collected (recognizePcm, reached from
 * stopRecognizeStream) is sent with the model id pidOf picks. A listener for each task carries its
 * id back to deliverResult or deliverFailure. The task's own language wins, and when it is null
 * the one from setLanguageCode is used.
 */
package com.melnetro.zenvevel.speech.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.zenvevel.speech.base.BaseSpeechRecognition;
import com.melnetro.zenvevel.manager.BaiduAsrManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Baidu speech recognition through the app server's ASR endpoint (BaiduAsrManager): PCM audio
 * goes up, the first candidate comes back.
 */
public class BaiduSpeechRecognition extends BaseSpeechRecognition {

    public BaiduSpeechRecognition(Context context) {
        setSampleRate(16000);
    }

    public static void destroy(BaiduSpeechRecognition recognition) {
        if (recognition != null) {
            recognition.release();
        }
    }

    /** Baidu's model id for a language code (Mandarin when unknown). */
    static int pidOf(String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return 1537;
        }
        // Checks run in order, so "en-HK" lowercases to "en-hk" and matches the English prefix
        // before the "hk" test, while "zh-HK" reaches that test and gets 1637.
        String code = languageCode.toLowerCase();
        if (code.startsWith("en")) {
            return 1737;
        }
        if (code.contains("yue") || code.contains("hk")) {
            return 1637;
        }
        if (code.contains("sichuan")) {
            return 1837;
        }
        return 1537;
    }

    @Override
    public void recognizeFile(final long id, String languageCode, String path) {
        File file = path == null ? null : new File(path);
        // A null path, a missing file or a directory fails at once with ERROR_AUDIO, as does an
        // IOException while opening.
        if (file == null || !file.isFile()) {
            deliverFailure(id, ERROR_AUDIO);
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            BaiduAsrManager.getSharedInstance().startAsr(in, pidOf(languageCode != null ? languageCode : mLanguageCode), listener(id));
        } catch (IOException e) {
            deliverFailure(id, ERROR_AUDIO);
        }
    }

    @Override
    protected void recognizePcm(long id, String languageCode, byte[] pcm) {
        // An empty stream (stop right after start) fails with ERROR_AUDIO instead of sending
        // nothing to the server.
        if (pcm == null || pcm.length == 0) {
            deliverFailure(id, ERROR_AUDIO);
            return;
        }
        BaiduAsrManager.getSharedInstance().startAsr(pcm, pidOf(languageCode != null ? languageCode : mLanguageCode), listener(id));
    }

    /**
     * Each task gets its own listener holding its id, so overlapping tasks report under the right
     * id; an engine error maps to ERROR_NO_ENGINE.
     */
    private BaiduAsrManager.onAsrLisener listener(final long id) {
        return new BaiduAsrManager.onAsrLisener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String str) {
                deliverResult(id, str);
            }

            @Override
            public void onError() {
                deliverFailure(id, ERROR_NO_ENGINE);
            }
        };
    }
}
