/*
 * Records voice messages for chat screens and turns recorded files into text, leaving the subclass
 * to show the results. Recording runs through a SoundMan created on first use, and each finished
 * file reaches the subclass through finishRecord on the UI thread. File recognition is driven by
 * the VoiceRecognizeQueue singleton. When the queue reports a decoded file, recognizeFile picks
 * one of three engines from the language codes TranslateManager holds for the other party. The
 * engine's final text or error goes back to the queue by id, and the queue then answers through
 * onRecognizeSuccess or onRecognizeFailed. onCreate registers the queue listener and EventBus, and
 * onDestroy releases the recorder, engines, queue and bus.
 */
package com.melnetro.zenvevel.ui.chat;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.manager.BaiduAsrManager;
import com.melnetro.zenvevel.speech.baidu.BaiduSpeechRecognition;
import com.melnetro.zenvevel.speech.base.BaseSpeechRecognition;
import com.melnetro.zenvevel.speech.base.OnSpeechRecognitionListener;
import com.melnetro.zenvevel.speech.base.SpeechRecognitionFactory;
import com.melnetro.zenvevel.speech.sound.SoundMan;
import com.melnetro.zenvevel.speech.voicemsg.VoiceRecognizeInfo;
import com.melnetro.zenvevel.speech.voicemsg.VoiceRecognizeQueue;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Subclasses implement the four abstract callbacks, and this class calls them on the UI thread,
 * except fillVoiceVolumeChange, which no shown code calls.
 */
public abstract class ChatAudioActivity extends BaseActivity {

    private static final String TAG = "ChatAudioActivity";

    // 声音频谱采集器
    private SoundMan mSoundMan;

    // 讯飞语音识别抽离接口
    private BaseSpeechRecognition mXunfeiRecognition;

    // Microsoft语音识别抽离接口
    private BaseSpeechRecognition mAzureRecognition;

    // 百度语音识别抽离接口
    private BaiduSpeechRecognition mBaiduRecognition;

    // 语音转文字目标语言
    private String mSpeechLanguage = null;

    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so each created activity
        // receives bus events only while it lives.
        EventBus.getDefault().register(this);
        // The queue is a process-wide singleton, so the listener of the latest activity to call
        // init is the one it reports to until destroy runs in onDestroy.
        VoiceRecognizeQueue.getInstance().init(mVoiceRecognizeQueueListener);

        // Both the self and the other translation language are set to the user's own language and
        // country, and chat translation is switched on. With no user info, TranslateManager keeps
        // whatever settings it already had.
        if (MyApp.getInstance().getUserInfo() != null) {
            String language = MyApp.getInstance().getUserInfo().getLanguage();
            String country = MyApp.getInstance().getUserInfo().getCountry();
            TranslateManager.getInstance().setSelf(language, country);
            TranslateManager.getInstance().setOther(language, country);
            TranslateManager.getInstance().setChatTrans(true);

        }
    }

    @Override
    protected void onDestroy() {
        // 停止录音
        stopVoiceRecorder();
        // 销毁语音识别抽离接口
        SpeechRecognitionFactory.destroy(mXunfeiRecognition);
        SpeechRecognitionFactory.destroy(mAzureRecognition);
        BaiduSpeechRecognition.destroy(mBaiduRecognition);
        // 销毁语音转写队列
        VoiceRecognizeQueue.getInstance().destroy();
        EventBus.getDefault().unregister(this);

        // The recorder exists only after startVoiceRecorder has run once, so it may still be null
        // here.
        if (mSoundMan != null) {
            mSoundMan.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    public abstract void finishRecord(String filePath, long duration, boolean isCancel);

    public abstract void finishFileRecognize(long messageId, String recognizeText, String recognizeLanguage);

    public abstract void finishRecognize(String filePath, long messageId, String recognizeText, String recognizeLanguage);

    public abstract void fillVoiceVolumeChange(double volume);


    /**
     * 录音处理接口
     */
    private SoundMan.OnRecordListener mOnRecordListener = new SoundMan.OnRecordListener() {

        @Override
        public void onVoiceStart() {

        }

        @Override
        public void onVoice(byte[] buffer, int length) {

        }

        @Override
        public void onRecord(final String filePath, final long duration) {
            // The recorder may report from a worker thread, so the subclass is called on the UI
            // thread; isCancel is always false on this path.
            ChatAudioActivity.this.runOnUiThread(() -> finishRecord(filePath, duration, false));
        }

        @Override
        public void onVoiceEnd() {

        }
    };


    /**
     * 声音转码队列回调接口
     */
    private VoiceRecognizeQueue.OnVoiceRecognizeQueueListener mVoiceRecognizeQueueListener = new VoiceRecognizeQueue.OnVoiceRecognizeQueueListener() {

        @Override
        public void onDecodeFinish(long id, String filePath) {
            LogUtil.d("onDecodeFinish", "onDecodeFinish:" + filePath);
            // The queue's id is passed on unchanged, and it ties the queue task, the engine call
            // and the final callback together.
            recognizeFile(id, filePath);
        }

        @Override
        public void onRecognizeSuccess(long id, VoiceRecognizeInfo info) {
            LogUtil.e(TAG, "onRecognizeSuccess");
            // The subclass is only told when both info and its message exist, and it gets the
            // message's id instead of the queue id.
            ChatAudioActivity.this.runOnUiThread(() -> {
                if (info != null && info.getMessage() != null) {
                    finishFileRecognize(info.getMessage().getMessageId(), info.getRecognition(), info.getTranslation());
                }
            });
        }

        @Override
        public void onRecognizeFailed(long id, int errorCode, VoiceRecognizeInfo info) {
            // Failures do not reach the subclass; the message is posted on EventBus instead, on
            // whatever thread the queue calls from.
            if (info != null && info.getMessage() != null) {
                EventBus.getDefault().post(new UpdateMessageEvent(info.getMessage()));
            }
        }
    };


    /**
     * 语音识别接口回调
     */
    private OnSpeechRecognitionListener mOnSpeechRecognitionListener = new OnSpeechRecognitionListener() {

        @Override
        public void onRecognizeSucceed(long id, String recognition) {

        }

        @Override
        public void onRecognizeFailed(long id, int errorCode) {
            // The engine's error is handed to the queue under the same id, which ends that file's
            // task as failed.
            VoiceRecognizeQueue.getInstance().endRecognizeFileTaskFailed(id, errorCode);
        }

        @Override
        public void onRecognizeOutput(long id, String recognition, boolean isFinal) {
            // Partial results are dropped, so each task ends once, with the final text.
            if (isFinal) {
                LogUtil.e(TAG, "语音识别输出 isFinal： " + recognition);
                VoiceRecognizeQueue.getInstance().endRecognizeFileTaskSucceed(id, recognition);
            }
        }
    };


    /**
     * 语音识别
     *
     * @param path
     */
    protected void recognizeFile(final long id, final String path) {

        // Engines are tried in a fixed order. The first needs a language code at index 4 and
        // BaiduAsrManager reporting it usable, and the second needs index 2 and the factory
        // reporting that engine present. The third needs only index 3, and otherwise the task
        // fails. For example, a language with codes only at index 3 skips the first two branches
        // and goes to mAzureRecognition.
        if (!TextUtils.isEmpty(TranslateManager.getInstance().getOtherVoiceSupportLanguage(4))
                && BaiduAsrManager.getSharedInstance().isBaiduAsrCanUse()) { // 百度
            // Each engine is built once and reused for later files, so the listener and sample
            // rate are only set at creation; this one uses 16000 while the other two use 8000.
            if (mBaiduRecognition == null) {
                mBaiduRecognition = new BaiduSpeechRecognition(this);
                mBaiduRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
                mBaiduRecognition.setSampleRate(16000);
            }
            // The code is read again on every call, since the cached engine outlives any one
            // language choice.
            String languageCode = TranslateManager.getInstance().getOtherVoiceSupportLanguage(4);
            mBaiduRecognition.setLanguageCode(languageCode);
            mBaiduRecognition.recognizeFile(id, languageCode , path);
        } else if (!TextUtils.isEmpty(TranslateManager.getInstance().getOtherVoiceSupportLanguage(2))
                && SpeechRecognitionFactory.isHasXunfei()) { // 讯飞

            if (mXunfeiRecognition == null) {
                mXunfeiRecognition = SpeechRecognitionFactory
                        .getSpeechRecognition(
                                MyApp.getInstance(),
                                ApolloConfig.androidXunFeiAsrAppid,
                                ApolloConfig.AZURE_ASR_KEY,
                                SpeechRecognitionFactory.SpeechRecognitionType.Xunfei);
                mXunfeiRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
                mXunfeiRecognition.setSampleRate(8000);
                mXunfeiRecognition.setHasDot(true);
            }

            String languageCode = TranslateManager.getInstance().getOtherVoiceSupportLanguage(2);

            mXunfeiRecognition.recognizeFile(id, languageCode, path);

        } else if (!TextUtils.isEmpty(TranslateManager.getInstance().getOtherVoiceSupportLanguage(3))) { // 微软
            if (mAzureRecognition == null) {
                mAzureRecognition = SpeechRecognitionFactory
                        .getSpeechRecognition(
                                MyApp.getInstance(),
                                ApolloConfig.androidXunFeiAsrAppid,
                                ApolloConfig.AZURE_ASR_KEY,
                                SpeechRecognitionFactory.SpeechRecognitionType.Azure);
                mAzureRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
                mAzureRecognition.setSampleRate(8000);
            }
            String languageCode = TranslateManager.getInstance().getOtherVoiceSupportLanguage(3);
            mAzureRecognition.recognizeFile(id, languageCode, path);
        } else {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            // With no usable engine, the task is closed right away with code -4 through the same
            // queue call the engines use on error.
            VoiceRecognizeQueue.getInstance().endRecognizeFileTaskFailed(id, -4);

        }
    }


    /**
     * 开始录音
     */
    protected void startVoiceRecorder() {
        // A running recording is stopped with false before starting again, so a second call
        // restarts rather than overlaps, unlike stopVoiceRecorder, which passes true.
        if (mSoundMan == null) {
            mSoundMan = new SoundMan(mOnRecordListener);
        }
        if (mSoundMan.isRunning()) {
            mSoundMan.stop(false);
        }
        mSoundMan.setRecognition(false);
        mSoundMan.start(false);
    }

    /**
     * 停止录音
     */
    protected void stopVoiceRecorder() {
        // The pending auto-stop callback is removed first so it cannot fire a second stop after
        // this one.
        removeAutoStopCallback();
        if (mSoundMan != null && mSoundMan.isRunning()) {
            mSoundMan.stop(true);
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }

    }

    /**
     * With no arguments, the Handler binds to the looper of the thread that builds the activity,
     * so the runnable runs there.
     */
    private Handler mAutoStopHandler = new Handler();
    private Runnable mAutoStopRunnable = () -> stopVoiceRecorder();

    private void removeAutoStopCallback() {
        // Removing callbacks is harmless when nothing was posted.
        if (mAutoStopHandler != null) {
            mAutoStopHandler.removeCallbacks(mAutoStopRunnable);
        }
    }

}
