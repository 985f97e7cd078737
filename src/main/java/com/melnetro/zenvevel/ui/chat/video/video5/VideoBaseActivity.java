/*
 * Base activity for the video call screens: it turns PCM audio handed in by subclasses into
 * recognized sentences and hands each final sentence, translated, to saySomething. onCreate picks
 * a recognition platform from the user's language and country and stores it in mSource. It builds
 * only the matching recognizer, and that same value later steers recognizeStart, recognizing and
 * recognizeEnd. Subclasses call startVoiceRecorder before feeding audio through inputAudioDatas.
 * AudioMan's start, voice and end callbacks then open, feed and close one recognition stream per
 * voice segment. translate reads the self and other language codes from TranslateManager and falls
 * back to the untranslated text when the codes match or translation fails.
 */
package com.melnetro.zenvevel.ui.chat.video.video5;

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

public abstract class VideoBaseActivity extends MvpActivity<VideoCallContract.View,VideoCallPresenter> implements VideoCallContract.View{

    private static final String TAG = VideoBaseActivity.class.getSimpleName();

    /**
     * Created once in onCreate and shared by both translation directions in translate.
     */
    private TranslateModel mTranslateModel;

    private AudioMan mAudioMan; // 用于录音
    private BaiduSpeechRecognition mBaiduRecognition; // 百度识别
    private BaseSpeechRecognition mXunfeiRecognition; // 讯飞识别
    private BaseSpeechRecognition mAzureRecognition; // 微软识别
    /**
     * Set once in onCreate. Only 4, 2 and 3 create a recognizer. Any other value leaves all three
     * recognizer fields null, so every dispatch method below falls through without doing anything.
     */
    private int mSource = 0; // 当前识别的 平台（4：百度，2：讯飞，3：微软）
    /**
     * Stays null when the chosen platform has no language for this user; startVoiceRecorder then
     * switches recognition off instead of starting it.
     */
    private String mSpeechLanguage = null; // 用于语音识别的支持语言

    private ProgressView mProgressView; // 加载弹窗
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        mTranslateModel = new TranslateModel();

        String language = MyApp.getInstance().getUserInfo().getLanguage();
        String country = MyApp.getInstance().getUserInfo().getCountry();
        // translate later reads this self language back from the singleton.
        TranslateManager.getInstance().setSelf(language, country);

        // The source must be known first, because the supported language is looked up per source.
        mSource = SpeechUtil.getSpeechSource(language, country);
        mSpeechLanguage = SpeechUtil.getSupportLanguage(mSource, language, country);
        LogUtil.d(TAG, "Get support language is :" + mSpeechLanguage);
        // Only logged here; the rejection happens in startVoiceRecorder.
        if (null == mSpeechLanguage) {
            LogUtil.d(TAG, "不支持的语言");
        }

        // Each branch builds one recognizer with the shared listener and a 16000 Hz sample rate.
        // Only the mBaiduRecognition branch also gets the raw user language here; the others
        // receive mSpeechLanguage when a stream starts.
        if (4 == mSource) {
            mBaiduRecognition = new BaiduSpeechRecognition(this);
            mBaiduRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mBaiduRecognition.setSampleRate(16000);
            mBaiduRecognition.setLanguageCode(language);
        } else if (2 == mSource) {
            // Both factory branches pass the same appid and key pair; only the type argument
            // selects the engine.
            mXunfeiRecognition = SpeechRecognitionFactory.getSpeechRecognition(
                     MyApp.getInstance(), ApolloConfig.androidXunFeiAsrAppid, ApolloConfig.AZURE_ASR_KEY, SpeechRecognitionFactory.SpeechRecognitionType.Xunfei);
            mXunfeiRecognition.setOnSpeechRecognitionListener(mOnSpeechRecognitionListener);
            mXunfeiRecognition.setSampleRate(16000);
        } else if (3 == mSource) {
            mAzureRecognition =
                    SpeechRecognitionFactory.getSpeechRecognition(MyApp.getInstance(),
                            ApolloConfig.androidXunFeiAsrAppid, ApolloConfig.AZURE_ASR_KEY, SpeechRecognitionFactory.SpeechRecognitionType.Azure);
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
        // Recognition is switched off before teardown. At least two of the three recognizer fields
        // are null here, since onCreate builds at most one.
        stopVoiceRecorder();
        BaiduSpeechRecognition.destroy(mBaiduRecognition);
        SpeechRecognitionFactory.destroy(mXunfeiRecognition);
        SpeechRecognitionFactory.destroy(mAzureRecognition);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the original text and its translation, or the original twice when no translation
     * was made. isMyself tells whose speech it was.
     */
    protected abstract void saySomething(String original, String result, boolean isMyself, boolean isFromRecognition);

    ////////////////////////////// 录音 //////////////////////////////////
    /**
     * 开始录音，并初始化语音识别
     */
    protected void startVoiceRecorder() {
        // Created lazily on the first start and reused across later start and stop cycles.
        if (mAudioMan == null) {
            mAudioMan = new AudioMan(mOnRecordListener);
        }

        // With no platform the method returns before touching the recognition flag.
        if (mSource == 0) { //没有支持的识别平台
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            return;
        }
        boolean isReady = (mSpeechLanguage != null);
        // The flag is set before the language check, so an unsupported language explicitly leaves
        // recognition off.
        mAudioMan.setRecognition(isReady);

        if (!isReady) {
            ToastUtil.showShortMessage(R.string.speech_recognize_not_support_language);
            return;
        }

        // Only source 2 needs AudioMan switched into its Xunfei mode and initParam(true) called
        // before each session.
        if (2 == mSource) {
            mAudioMan.setXunfei(true);
            mXunfeiRecognition.initParam(true);
        }
    }

    /**
     * 结束录音
     */
    protected void stopVoiceRecorder() {
        if (mAudioMan != null) {
            // Only the recognition flag is cleared; the AudioMan is kept for the next start.
            mAudioMan.setRecognition(false);
        }
    }

    protected void inputAudioDatas(ByteBuffer byteBuffer, int size) {
        // The buffer is copied up to its limit, and that limit rather than the size argument is
        // passed on. For example, a buffer with limit 640 becomes a 640-byte array sent with
        // length 640.
        int length = byteBuffer.limit();
        byte[] data = new byte[length];
        byteBuffer.get(data);
        inputAudioDatas(data, length);
    }

    protected void inputAudioDatas(byte[] data, int size) {
        // Audio that arrives before the first startVoiceRecorder call is dropped, because no
        // AudioMan exists yet.
        if (mAudioMan != null) {
            mAudioMan.pcmDatas(data, size);
        }
    }

    /**
     * 录音回调接口
     */
    private final AudioMan.OnRecordListener mOnRecordListener = new AudioMan.OnRecordListener() {

        @Override
        public void onVoiceStart() {
            // Each voice segment gets a fresh time-based id, kept in recognizeId so that
            // onVoiceEnd stops the same stream it started.
            VideoBaseActivity.this.recognizeId = System.currentTimeMillis();
            recognizeStart(VideoBaseActivity.this.recognizeId);

        }

        @Override
        public void onVoice(byte[] pcm, int r) {
            recognizing(pcm, r);
        }

        @Override
        public void onVoiceEnd() {
            recognizeEnd(VideoBaseActivity.this.recognizeId);
        }
    };


    //////////////////////////// 语音识别 ///////////////////////////
    private long recognizeId;
    /**
     * 开始音频语音识别
     */
    private void recognizeStart(long recognizeId) {
        LogUtil.e(TAG, "recognizeStart ----------------");
        if (4 == mSource) {
            mBaiduRecognition.startRecognizeStream(recognizeId, mSpeechLanguage);
        } else if (2 == mSource) {
            mXunfeiRecognition.startRecognizeStream(recognizeId, mSpeechLanguage);
        } else if (3 == mSource) {
            mAzureRecognition.startRecognizeStream(recognizeId, mSpeechLanguage);
        }
    }

    /**
     * 输入pcm数据
     */
    private void recognizing(byte[] data, int r) {
        if (4 == mSource) {
            mBaiduRecognition.inputStream(data, r);
        } else if (2 == mSource) {
            mXunfeiRecognition.inputStream(data, r);
        } else if (3 == mSource) {
            mAzureRecognition.inputStream(data, r);
        }
    }

    /**
     * 结束音频语音识别
     */
    private void recognizeEnd(long recognizeId) {
        LogUtil.e(TAG, "recognizeEnd *****************");
        if (4 == mSource) {
            mBaiduRecognition.stopRecognizeStream(recognizeId);
        } else if (2 == mSource) {
            mXunfeiRecognition.stopRecognizeStream(recognizeId);
        } else if (3 == mSource) {
            mAzureRecognition.stopRecognizeStream(recognizeId);
        }
    }

    /**
     * 语音识别回调接口
     */
    private OnSpeechRecognitionListener mOnSpeechRecognitionListener = new OnSpeechRecognitionListener() {

        // Only sentence-level final results are translated, with isMyself and isFromRecognition
        // both true; partial results are ignored.
        @Override
        public void onRecognizeOutput(long id, String output, boolean isFinal) {
            // 语音识别语句级别的结果返回。
            if (isFinal) {
                // 翻译
                translate(output, true, true);
            }
        }
        // Neither the complete result nor failures are acted on; only final sentences reach
        // translate.
        @Override
        public void onRecognizeSucceed(long id, String outputAll) {
            // 语音识别完毕后返回全部结果。
        }
        @Override
        public void onRecognizeFailed(long id, int errorCode) {
            // 语音识别失败时。
            // 参数：id(识别id);errorCode(错误代码)
        }
    };

    /**
     * 进行翻译
     */
    protected void translate(String original, boolean isMyself, boolean isFromRecognition) {
        // Null or empty text never reaches saySomething.
        if (original == null || original.isEmpty()) {
            return;
        }
        String selfCode = TranslateManager.getInstance().getSelfLanguage();
        String otherCode = TranslateManager.getInstance().getOtherLanguage();
        // Without a peer language the text is dropped after logging.
        if (TextUtils.isEmpty(otherCode)) {
            LogUtil.e(TAG, "语言码异常.");
            return;
        }
        // Identical codes skip the network, and saySomething gets the original as both texts.
        if (otherCode.equals(selfCode)) {
            LogUtil.e(TAG, "语言码相同.");
            saySomething(original, original, isMyself, isFromRecognition);
            return;
        }
        // isMyself picks the direction: the two codes are passed to mTranslateModel in swapped
        // order for one's own speech versus the peer's.
        if (isMyself) {
            mTranslateModel.translate(original, otherCode, selfCode, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String result) {
                    LogUtil.i(TAG," Src:"+ original +"   Trans:" + result);
                    saySomething(original, result, isMyself, isFromRecognition);
                }
                @Override
                public void onTranslateFailed(int code, Throwable t) {
                    // On failure the sentence is passed on untranslated, as when the languages are
                    // the same.
                    LogUtil.e(TAG, "翻译失败 Code:" + code + "  Msg:" + t.getMessage());
                    saySomething(original, original, isMyself, isFromRecognition);
                }
            });
        } else {
            mTranslateModel.translate(original, selfCode, otherCode, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String result) {
                    LogUtil.i(TAG," Src:"+ original +"   Trans:" + result);
                    saySomething(original, result, isMyself, isFromRecognition);
                }
                @Override
                public void onTranslateFailed(int code, Throwable t) {
                    LogUtil.e(TAG, "翻译失败 Code:" + code + "  Msg:" + t.getMessage());
                    saySomething(original, original, isMyself, isFromRecognition);
                }
            });
        }
    }

    /**
     * 加载loading框
     */
    @Override
    public synchronized void showProgressView() {
        // Created lazily once; synchronized so that concurrent calls share one instance.
        if (mProgressView == null) {
            mProgressView = new ProgressView();
        }
        mProgressView.showImmersiveSticky(this);
    }
    /**
     * 隐藏loading框
     */
    @Override
    public synchronized void hideProgressView() {
        if (mProgressView != null) {
            // Only the hide is posted to the UI thread, whereas showProgressView calls
            // showImmersiveSticky directly on the calling thread.
            runOnUiThread(() -> mProgressView.hide());
        }
    }

}
