/*
 * Base activity for the audio call screen that feeds recorded PCM audio into a speech recognizer
 * and passes typed or recognized text through translation to subclasses. onCreate picks Xunfei
 * when the speech source is 2 and Azure otherwise, and every later recognizer call takes the same
 * branch on mSource. Subclasses push audio through inputAudioDatas to AudioMan, whose record
 * listener opens, feeds and closes a recognition stream under one timestamp id; startVoiceRecorder
 * must run first. translate hands its result to the abstract saySomething.
 */
package com.melnetro.zenvevel.ui.chat.audio;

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

public abstract class AudioBaseActivity extends MvpActivity<AudioCallContract.View, AudioCallPresenter> implements AudioCallContract.View {
    private static final String TAG = "AudioBaseActivity";

    private AudioMan mAudioMan;
    private BaseSpeechRecognition mXunfeiRecognition;
    private BaseSpeechRecognition mAzureRecognition;
    /**
     * Speech source chosen from the user's language and country; 2 selects Xunfei, any other value
     * Azure, so only one of the two recognizer fields is ever set.
     */
    private int mSource = 0;
    /**
     * Null when the recognizer has no language for this user, which turns recognition off in
     * startVoiceRecorder.
     */
    private String mSpeechLanguage = null;

    private TranslateModel mTranslateModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        mTranslateModel = new TranslateModel();

        //设置语言
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        String country = MyApp.getInstance().getUserInfo().getCountry();
        TranslateManager.getInstance().setSelf(language, country);
        mSource = SpeechUtil.getSpeechSource(language, country);
        mSpeechLanguage = SpeechUtil.getSupportLanguage(mSource, language, country);
        LogUtil.d(TAG, "Get support language is :" + mSpeechLanguage);
        if (mSpeechLanguage == null) LogUtil.d(TAG, "不支持的语言");

        //初始化语音识别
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
        // Turns recognition off in AudioMan before the recognizers are destroyed.
        stopVoiceRecorder();

        SpeechRecognitionFactory.destroy(mXunfeiRecognition);
        SpeechRecognitionFactory.destroy(mAzureRecognition);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void startVoiceRecorder() {
        // AudioMan is created once and reused on later calls, always with the same record
        // listener.
        if (mAudioMan == null) mAudioMan = new AudioMan(mOnRecordListener);

        // Recognition is enabled only when a supported language was found; otherwise a toast tells
        // the user and recognition stays off.
        boolean bRec = (mSpeechLanguage != null);
        mAudioMan.setRecognition(bRec);
        if (bRec) {
            if (2 == mSource) {
                // Only the Xunfei path flags AudioMan and calls initParam each time recording
                // starts; the Azure path has no such step here.
                mAudioMan.setXunfei(true);
                mXunfeiRecognition.initParam(true);
            }
        } else {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
        }
    }

    protected void stopVoiceRecorder() {
        if (mAudioMan != null) mAudioMan.setRecognition(false);
    }

    protected void inputAudioDatas(byte[] src, int dataLen) {
        // Audio passed in before startVoiceRecorder is dropped because mAudioMan is still null.
        if (mAudioMan != null) mAudioMan.pcmDatas(src, dataLen);
    }

    protected void inputAudioDatas(ByteBuffer byteBuffer, int dataLen) {
        // Copies every remaining byte from position to limit, advancing the buffer's position to
        // its limit; dataLen is passed on unchanged, not the array length.
        byte[] src = new byte[byteBuffer.limit() - byteBuffer.position()];
        byteBuffer.get(src);
        inputAudioDatas(src, dataLen);
    }


    private OnSpeechRecognitionListener mOnSpeechRecognitionListener = new OnSpeechRecognitionListener() {
        @Override
        public void onRecognizeFailed(long taskId, int state) {

        }

        @Override
        public void onRecognizeOutput(long taskId, String message, boolean isMiddleResult) {

        }

        @Override
        public void onRecognizeSucceed(long taskId, String message) {

        }
    };

    /**
     * Task id shared by the start and end of one recognition stream: the millisecond time when
     * AudioMan reported the voice start.
     */
    private long recognizeId;

    private AudioMan.OnRecordListener mOnRecordListener = new AudioMan.OnRecordListener() {
        @Override
        public void onVoiceStart() {
            recognizeId = System.currentTimeMillis();
            AudioBaseActivity.this.recognizeStart(recognizeId);
        }

        @Override
        public void onVoice(byte[] bytes, int size) {
            AudioBaseActivity.this.recognizing(bytes, size);
        }

        @Override
        public void onVoiceEnd() {
            AudioBaseActivity.this.recognizeEnd(recognizeId);
        }
    };

    private void recognizeStart(long taskId) {
        LogUtil.e(TAG, "recognizeStart ----------------");
        if (2 == mSource) {
            mXunfeiRecognition.startRecognizeStream(taskId, mSpeechLanguage);
        } else {
            mAzureRecognition.startRecognizeStream(taskId, mSpeechLanguage);
        }
    }

    private void recognizing(byte[] pcmData, int size) {
        if (2 == mSource) {
            mXunfeiRecognition.inputStream(pcmData, size);
        } else {
            mAzureRecognition.inputStream(pcmData, size);
        }
    }

    private void recognizeEnd(long taskId) {
        LogUtil.e(TAG, "recognizeEnd *****************");
        if (2 == mSource) {
            mXunfeiRecognition.stopRecognizeStream(taskId);
        } else {
            mAzureRecognition.stopRecognizeStream(taskId);
        }
    }

    protected void translate(final String input, final boolean isText) {
        // Null or empty input is dropped before any language lookup.
        if (null == input || input.isEmpty()) return;

        String src = TranslateManager.getInstance().getSelfLanguage();
        final String target = TranslateManager.getInstance().getOtherLanguage();

        //没有获取到对方的语言码
        if (TextUtils.isEmpty(target)) {
            LogUtil.e(TAG, "语言码异常.");
            return;
        }
        if (target.equals(src)) {
            LogUtil.e(TAG, "语言码相同.");

            // Same language: typed text yields trans null, while spoken input is echoed as its own
            // translation, e.g. "hello" from speech gives saySomething("hello", "hello").
            saySomething(input, isText ? null : input);
            return;
        }

        // Passes the target language before the source one; the listener calls saySomething with
        // the result.
        mTranslateModel.translate(input, target, src, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(final String trans) {
                LogUtil.i(TAG, " Src:" + input + "   Trans:" + trans);

                saySomething(input, trans);
            }

            @Override
            public void onTranslateFailed(int errCode, Throwable t) {
                // On failure the input is passed on untranslated, as when the languages are the same.
                LogUtil.e(TAG, "翻译失败 Code:" + errCode + "  Msg:" + t.getMessage());
                saySomething(input, isText ? null : input);
            }
        });
    }

    /**
     * Receives the original text and its translation, or null as the translation for typed text
     * that was not translated.
     */
    protected abstract void saySomething(String src, String trans);

    private ProgressView mProgressView;

    @Override
    public synchronized void showProgressView() {
        // The progress view is created lazily once and reused; synchronized keeps the creation
        // check and show or hide from interleaving across threads.
        if (mProgressView == null) mProgressView = new ProgressView();
        mProgressView.showImmersiveSticky(this);
    }

    @Override
    public synchronized void hideProgressView() {
        if (mProgressView != null) mProgressView.hide();
    }

}
