/*
 * Base for the audio call screen: it feeds the call's PCM audio into speech recognition,
 * translates final recognised text and passes source and translation to the subclass through
 * saySomething. In onCreate the user's language and country choose a speech source, and only one
 * engine is built: Xunfei for source 2, Azure otherwise, both at 16000 Hz. Audio flows from
 * inputAudioDatas into AudioMan, whose voice start, data and end callbacks drive recognizeStart,
 * recognizing and recognizeEnd on the chosen engine, whose final output goes to translate. Audio
 * is dropped until startVoiceRecorder has created AudioMan.
 */
package com.melnetro.zenvevel.ui.chat.audio1;

import android.os.Bundle;
import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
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

public abstract class Audio1BaseActivity extends MvpActivity<Audio1CallContract.View, Audio1CallPresenter> implements Audio1CallContract.View {

    private static final String TAG = "Audio1BaseActivity";
    /**
     * Speech source from SpeechUtil; every branch below tests it for 2 to choose Xunfei, otherwise
     * Azure.
     */
    private int mSource = 0;
    /**
     * Start time of the current voice segment, passed to both the start and the stop call so they
     * name the same stream.
     */
    private long recognizeId;
    /**
     * Null when SpeechUtil finds no supported language; startVoiceRecorder then keeps recognition
     * off.
     */
    private String mSpeechLanguage = null;
    private AudioMan mAudioMan;
    private ProgressView mProgressView;
    /**
     * After onCreate only one of these two engines is set, matching mSource.
     */
    private BaseSpeechRecognition mXunfeiRecognition;
    private BaseSpeechRecognition mAzureRecognition;


    // 翻译模型
    private TranslateModel mTranslateModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        mTranslateModel = new TranslateModel();

        String mLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        String mCountry = MyApp.getInstance().getUserInfo().getCountry();
        TranslateManager.getInstance().setSelf(mLanguage, mCountry);

        // The source must be known first, since the supported language is looked up for that
        // source.
        mSource = SpeechUtil.getSpeechSource(mLanguage, mCountry);
        mSpeechLanguage = SpeechUtil.getSupportLanguage(mSource, mLanguage, mCountry);

        LogUtil.d(TAG, "Get support language is :" + mSpeechLanguage);
        if (mSpeechLanguage == null) {
            LogUtil.d(TAG, "不支持的语言");
        }

        // source 2 uses Xunfei, everything else Azure
        if (2 == mSource) {
            mXunfeiRecognition = SpeechRecognitionFactory.getSpeechRecognition(MyApp.getInstance(), ApolloConfig.androidXunFeiAsrAppid, ApolloConfig.AZURE_ASR_KEY, SpeechRecognitionFactory.SpeechRecognitionType.Xunfei);
            mXunfeiRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mXunfeiRecognition.setSampleRate(16000);
        } else {
            mAzureRecognition = SpeechRecognitionFactory.getSpeechRecognition(MyApp.getInstance(), ApolloConfig.androidXunFeiAsrAppid, ApolloConfig.AZURE_ASR_KEY, SpeechRecognitionFactory.SpeechRecognitionType.Azure);
            mAzureRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);

            mAzureRecognition.setSampleRate(16000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Recognition is stopped before the engines are released, and EventBus is unregistered to
        // match the registration in onCreate.
        stopVoiceRecorder();
        SpeechRecognitionFactory.destroy(mXunfeiRecognition);
        SpeechRecognitionFactory.destroy(mAzureRecognition);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * AudioMan is created once and reused across restarts. Recognition is turned on only for a
     * supported language, otherwise a toast is shown and it stays off; for Xunfei, AudioMan is
     * also put in Xunfei mode and the engine's parameters are set up.
     */
    protected void startVoiceRecorder() {
        if (mAudioMan == null) {
            mAudioMan = new AudioMan(mOnRecordListener);
        }
        boolean recognition = mSpeechLanguage != null;
        mAudioMan.setRecognition(recognition);
        if (!recognition) {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            return;
        }
        if (2 == mSource) {
            mAudioMan.setXunfei(true);
            mXunfeiRecognition.initParam(true);
        }
    }

    /**
     * Only turns recognition off; AudioMan is kept so startVoiceRecorder can turn it on again.
     */
    protected void stopVoiceRecorder() {
        if (mAudioMan != null) {
            mAudioMan.setRecognition(false);
        }
    }

    /**
     * Data that arrives before startVoiceRecorder is dropped.
     */
    protected void inputAudioDatas(byte[] data, int size) {
        if (mAudioMan != null) {
            mAudioMan.pcmDatas(data, size);
        }
    }

    /**
     * Copies the bytes between position and limit into a new array, moving the position to the
     * limit; for position 0 and limit 640 that is a 640-byte array, while size is passed on as
     * given.
     */
    protected void inputAudioDatas(ByteBuffer pcmDatas, int size) {
        byte[] pcm = new byte[pcmDatas.limit() - pcmDatas.position()];

        pcmDatas.get(pcm);
        inputAudioDatas(pcm, size);
    }

    private AudioMan.OnRecordListener mOnRecordListener = new AudioMan.OnRecordListener() {
        @Override
        public void onVoiceStart() {
            // Each voice segment gets a new id taken from the current time in milliseconds.
            recognizeId = System.currentTimeMillis();
            recognizeStart(recognizeId);
        }

        @Override
        public void onVoice(byte[] data, int size) {
            recognizing(data, size);
        }

        @Override
        public void onVoiceEnd() {
            recognizeEnd(recognizeId);
        }
    };

    private void recognizeStart(long recognizeId) {
        LogUtil.e(TAG, "recognizeStart ----------------");
        if (2 == mSource) {
            mXunfeiRecognition.startRecognizeStream(recognizeId, mSpeechLanguage);
        } else {
            mAzureRecognition.startRecognizeStream(recognizeId, mSpeechLanguage);
        }
    }

    private void recognizing(byte[] data, int size) {
        if (2 == mSource) {
            mXunfeiRecognition.inputStream(data, size);
        } else {
            mAzureRecognition.inputStream(data, size);
        }
    }

    private void recognizeEnd(long recognizeId) {
        LogUtil.e(TAG, "recognizeEnd *****************");
        if (2 == mSource) {
            mXunfeiRecognition.stopRecognizeStream(recognizeId);
        } else {
            mAzureRecognition.stopRecognizeStream(recognizeId);
        }
    }

    private OnSpeechRecognitionListener mOnSpeechRecognitionListener = new OnSpeechRecognitionListener() {
        @Override
        public void onRecognizeOutput(long recognize, String result, boolean isFinal) {
            if (isFinal) translate(result, true, true);
        }

        @Override
        public void onRecognizeFailed(long recognize, int status) {

        }

        @Override
        public void onRecognizeSucceed(long recognize, String result) {

        }
    };

    /**
     * The last parameter receives the isFromSpeechRecognize value from translate.
     */
    protected abstract void saySomething(String srcData, String transData, boolean isMine, boolean isHost);

    /**
     * Null or empty text is ignored, and so is any text while the other party's language is
     * unknown. When both languages match, the source is passed on as its own translation.
     * Otherwise the two language arguments of TranslateModel.translate are swapped according to
     * isMine.
     */
    protected void translate(String srcData, boolean isMine, boolean isFromSpeechRecognize) {
        if (srcData == null || srcData.isEmpty()) return;
        String selfLanguage = TranslateManager.getInstance().getSelfLanguage();
        String otherLanguage = TranslateManager.getInstance().getOtherLanguage();
        if (TextUtils.isEmpty(otherLanguage)) {
            LogUtil.e(TAG, "语言码异常.");
            return;
        }

        if (otherLanguage.equals(selfLanguage)) {
            LogUtil.e(TAG, "语言码相同.");
            saySomething(srcData, srcData, isMine, isFromSpeechRecognize);
            return;
        }

        if (isMine) {
            mTranslateModel.translate(srcData, otherLanguage, selfLanguage, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String translatedResult) {
                    LogUtil.i(TAG, " Src:" + srcData + "   Trans:" + translatedResult);
                    saySomething(srcData, translatedResult, isMine, isFromSpeechRecognize);
                }

                @Override
                public void onTranslateFailed(int errorCode, Throwable throwable) {
                    // On failure the text is passed on untranslated, as when the languages are the same.
                    LogUtil.e(TAG, "翻译失败 Code:" + errorCode + "  Msg:" + throwable.getMessage());
                    saySomething(srcData, srcData, isMine, isFromSpeechRecognize);
                }
            });
        } else {
            // Same flow as above with the two language arguments in the opposite order; a failure
            // again passes the text on untranslated.
            mTranslateModel.translate(srcData, selfLanguage, otherLanguage, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String translatedResult) {
                    LogUtil.i(TAG, " Src:" + srcData + "   Trans:" + translatedResult);
                    saySomething(srcData, translatedResult, isMine, isFromSpeechRecognize);
                }

                @Override
                public void onTranslateFailed(int errorCode, Throwable throwable) {
                    LogUtil.e(TAG, "翻译失败 Code:" + errorCode + "  Msg:" + throwable.getMessage());
                    saySomething(srcData, srcData, isMine, isFromSpeechRecognize);
                }
            });
        }
    }


    @Override
    public synchronized void showProgressView() {
        if (mProgressView == null) {
            mProgressView = new ProgressView();
        }
        mProgressView.showImmersiveSticky(this);
    }

    @Override
    public synchronized void hideProgressView() {
        if (mProgressView != null) {
            runOnUiThread(() -> mProgressView.hide());
        }
    }
}
