/*
 * Base activity for video calls that turns speech into translated text and hands it to the
 * subclass through saySomething. onCreate picks a recognition engine from the user's language and
 * country, stores the choice as mSource and creates only that engine. After startVoiceRecorder
 * creates AudioMan, audio fed through inputAudioDatas reaches it, and its start, data and end
 * callbacks are routed by mSource to the chosen engine. Final results go to translate, which shows
 * text as is or asks TranslateModel first. EventBus registration from onCreate is undone in
 * onDestroy after the recorder is stopped and the engines destroyed.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import android.os.Bundle;
import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.speech.baidu.BaiduSpeechRecognition;
import com.melnetro.zenvevel.speech.base.BaseSpeechRecognition;
import com.melnetro.zenvevel.speech.base.OnSpeechRecognitionListener;
import com.melnetro.zenvevel.speech.base.SpeechRecognitionFactory;
import com.melnetro.zenvevel.speech.sound.AudioMan;
import com.melnetro.zenvevel.speech.util.SpeechUtil;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ProgressView;

import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * 类描述：视频通话—父类
 *  1.处理录音
 *  2.语音识别、翻译
 */
public abstract class VideoBaseActivity extends MvpActivity<VideoCallContract.View, VideoCallPresenter>
        implements VideoCallContract.View {

    private static final String TAG = VideoBaseActivity.class.getSimpleName();
    //语音识别：麦克风录音
    private AudioMan mAudioMan;
    /**
     * Created on the first showProgressView call and reused afterwards.
     */
    private ProgressView mProgressView;
    /**
     * 0 不支持
     * 2 讯飞
     * 3 微软语音识别
     * 4 百度
     */
    private int mSource = 0;
    // 识别语言
    private String mSpeechLanguage = null;
    /**
     * Set when AudioMan reports speech starting and read again when it ends, so the start and stop
     * of one stream share the same id.
     */
    private long recognizeId;
    //语音识别、Azure
    private BaiduSpeechRecognition mBaiduRecognition;
    /**
     * At most one of the three engine fields is set, matching mSource; the others stay null.
     */
    private BaseSpeechRecognition mXunfeiRecognition;
    private BaseSpeechRecognition mAzureRecognition;

    //翻译
    private TranslateModel mTranslateModel;

    /**
     * Only final outputs are used; partial results and the succeed and failed callbacks do
     * nothing. Results are translated with isText false, so speech is shown as its own translation
     * when the languages match or translation fails.
     */
    private OnSpeechRecognitionListener mOnSpeechRecognitionListener = new OnSpeechRecognitionListener() {
        @Override
        public void onRecognizeSucceed(long id, String output) {
        }

        @Override
        public void onRecognizeOutput(long id, String output, boolean isFinal) {
            if (isFinal) {
                translate(output, false);
            }
        }

        @Override
        public void onRecognizeFailed(long id, int errorCode) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        mTranslateModel = new TranslateModel();

        String language = MyApp.getInstance().getUserInfo().getLanguage();
        String country = MyApp.getInstance().getUserInfo().getCountry();
        // translate later reads the user's language back from TranslateManager, so this call must
        // come before any translation.
        TranslateManager.getInstance().setSelf(language, country);

        mSource = SpeechUtil.getSpeechSource(language, country);
        // A null language here makes startVoiceRecorder refuse recognition even when an engine
        // exists.
        mSpeechLanguage = SpeechUtil.getSupportLanguage(mSource, language, country);
        LogUtil.d(TAG, "Get support language is :" + mSpeechLanguage);

        // Every engine is set to 16000 Hz; only the Baidu engine gets the language at creation,
        // while the others receive mSpeechLanguage when a stream starts.
        if (4 == mSource) {
            mBaiduRecognition = new BaiduSpeechRecognition(this);
            mBaiduRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mBaiduRecognition.setSampleRate(16000);
            mBaiduRecognition.setLanguageCode(language);
        } else if (2 == mSource) {
            // Xunfei and Azure share the factory call and the same app id and key arguments; only
            // the type argument differs.
            mXunfeiRecognition = SpeechRecognitionFactory.getSpeechRecognition(MyApp.getInstance(),
                    ApolloConfig.androidXunFeiAsrAppid,
                    ApolloConfig.AZURE_ASR_KEY,
                    SpeechRecognitionFactory.SpeechRecognitionType.Xunfei);
            mXunfeiRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mXunfeiRecognition.setSampleRate(16000);
        } else if (3 == mSource) {
            mAzureRecognition = SpeechRecognitionFactory.getSpeechRecognition(MyApp.getInstance(),
                    ApolloConfig.androidXunFeiAsrAppid,
                    ApolloConfig.AZURE_ASR_KEY,
                    SpeechRecognitionFactory.SpeechRecognitionType.Azure);
            mAzureRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mAzureRecognition.setSampleRate(16000);
        } else {
            // No engine is created here, and since mSource is then not 2, 3 or 4, recognizeStart,
            // recognizing and recognizeEnd do nothing.
            LogUtil.d(TAG, "\u4e0d\u652f\u6301\u7684\u8bed\u8a00");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Recognition is switched off before the engines are destroyed; all three fields go to the
        // factory whichever one was created.
        stopVoiceRecorder();
        SpeechRecognitionFactory.destroy(mXunfeiRecognition);
        SpeechRecognitionFactory.destroy(mAzureRecognition);
        SpeechRecognitionFactory.destroy(mBaiduRecognition);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //===========================================================================//
    /*
    *
    *  语音识别
    *
    */
    protected void startVoiceRecorder() {
        // init
        if (mAudioMan == null) {
            // AudioMan is created on the first call even when the language is unsupported, so
            // inputAudioDatas reaches it from then on.
            mAudioMan = new AudioMan(mOnRecordListener);
        }
        // validate
        if (mSource == 0) {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            return;
        }
        // The flag is set before the check so that an unsupported language turns recognition off
        // instead of keeping an earlier value.
        boolean acceptPcm = mSpeechLanguage != null;
        mAudioMan.setRecognition(acceptPcm);
        if (!acceptPcm) {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            return;
        }
        // Xunfei needs both the AudioMan flag and initParam(true) on every start.
        if (2 == mSource) {
            mAudioMan.setXunfei(true);
            mXunfeiRecognition.initParam(true);
        }
    }

    /**
     * 麦克风采集
     */
    private AudioMan.OnRecordListener mOnRecordListener = new AudioMan.OnRecordListener() {
        @Override
        public void onVoiceStart() {
            // The current time in milliseconds becomes the stream id and is kept in recognizeId
            // for onVoiceEnd.
            recognizeId = System.currentTimeMillis();
            recognizeStart(recognizeId);
        }

        @Override
        public void onVoice(byte[] dates, int size) {
            recognizing(dates, size);
        }

        @Override
        public void onVoiceEnd() {
            recognizeEnd(recognizeId);
        }
    };

    /**
     * Only turns recognition off; AudioMan itself is kept and still receives audio.
     */
    protected void stopVoiceRecorder() {
        if (mAudioMan != null) {
            mAudioMan.setRecognition(false);
        }
    }

    /**
     * 远端音频流
     */
    protected void inputAudioDatas(byte[] audioBuffer, int size) {
        // Audio arriving before startVoiceRecorder has created AudioMan is dropped.
        if (mAudioMan != null) {
            mAudioMan.pcmDatas(audioBuffer, size);
        }
    }

    protected void inputAudioDatas(ByteBuffer audioBuffer, int size) {
        // Copies limit() bytes into a new array and advances the buffer's position; a buffer with
        // limit 640 yields a 640-byte array passed on with size 640.
        int limit = audioBuffer.limit();
        byte[] audioBufferArr = new byte[limit];
        audioBuffer.get(audioBufferArr);
        inputAudioDatas(audioBufferArr, limit);
    }

    /**
     * The same mSource switch is used for start, data and end, so each stream goes to the engine
     * created in onCreate.
     */
    private void recognizeStart(long id) {
        if (4 == mSource) {
            mBaiduRecognition.startRecognizeStream(id, mSpeechLanguage);
        } else if (2 == mSource) {
            mXunfeiRecognition.startRecognizeStream(id, mSpeechLanguage);
        } else if (3 == mSource) {
            mAzureRecognition.startRecognizeStream(id, mSpeechLanguage);
        }
    }

    private void recognizing(byte[] dates, int size) {
        if (4 == mSource) {
            mBaiduRecognition.inputStream(dates, size);
        } else if (2 == mSource) {
            mXunfeiRecognition.inputStream(dates, size);
        } else if (3 == mSource) {
            mAzureRecognition.inputStream(dates, size);
        }
    }

    private void recognizeEnd(long id) {
        if (4 == mSource) {
            mBaiduRecognition.stopRecognizeStream(id);
        } else if (2 == mSource) {
            mXunfeiRecognition.stopRecognizeStream(id);
        } else if (3 == mSource) {
            mAzureRecognition.stopRecognizeStream(id);
        }
    }

    /**
     * 翻译
     */
    protected void translate(String input, boolean isText) {
        // Null or empty text produces no output at all.
        if (input == null || input.isEmpty()) {
            return;
        }
        String selfLanguage = TranslateManager.getInstance().getSelfLanguage();
        String otherLanguage = TranslateManager.getInstance().getOtherLanguage();
        // Without the other party's language nothing is shown.
        if (TextUtils.isEmpty(otherLanguage)) {
            LogUtil.e(TAG, "\u8bed\u8a00\u7801\u5f02\u5e38.");
            return;
        }
        // With matching languages no request is made: typed text is shown with a null translation,
        // and spoken text is shown with itself as the translation.
        if (otherLanguage.equals(selfLanguage)) {
            LogUtil.e(TAG, "\u8bed\u8a00\u7801\u76f8\u540c.");
            // 通知ui展示
            if (isText) {
                saySomething(input, null);
            } else {
                saySomething(input, input);
            }
            return;
        }

        // On failure the input is passed on untranslated, as when the languages are the same.
        mTranslateModel.translate(input, otherLanguage, selfLanguage, new TranslateModel.OnTranslateListener() {
            // The request passes the other party's language before the user's own, and the result
            // is shown beside the original text.
            @Override
            public void onTranslateSuccess(String response) {
                LogUtil.i(TAG, " Src:" + input + "   Trans:" + response);
                // 通知ui展示
                saySomething(input, response);
            }

            @Override
            public void onTranslateFailed(int errorCode, Throwable e) {
                LogUtil.e(TAG, "\u7ffb\u8bd1\u5931\u8d25 Code:" + errorCode + "  Msg:" + e.getMessage());
                saySomething(input, isText ? null : input);
            }
        });
    }

    //===========================================================================//

    /**
     * @param origin 原文
     * @param trans  译文
     */
    protected abstract void saySomething(String origin, String trans);

    /**
     * Synchronized with hideProgressView, so creating, showing and hiding the shared view cannot
     * interleave.
     */
    @Override
    public synchronized void showProgressView() {
        if (mProgressView == null) {
            mProgressView = new ProgressView();
        }
        mProgressView.showImmersiveSticky(this);
    }

    @Override
    public synchronized void hideProgressView() {
        // Does nothing if the view was never shown.
        if (mProgressView != null) {
            mProgressView.hide();
        }
    }
}
