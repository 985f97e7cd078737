/*
 * Process-wide singleton that runs voice-message jobs one at a time from the head of a list.
 * addRecognizeFileTask appends a job. The head job's AMR file is decoded to PCM, and
 * onDecodeFinish passes the output to the listener. The queue then waits for
 * endRecognizeFileTaskSucceed or endRecognizeFileTaskFailed with that job's id. On success it
 * translates the returned text from the other party's language into the user's own, stores both on
 * the info, and calls onRecognizeSuccess. Either way the job is removed and the new head is
 * decoded. init must run before any task is added.
 */
package com.melnetro.zenvevel.speech.voicemsg;

import android.text.TextUtils;

import com.melnetro.zenvevel.speech.sound.AmrFileDecoder;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;

import io.rong.imlib.model.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * 语音消息 解析队列
 */
public class VoiceRecognizeQueue {
    private static final String TAG = "VoiceRecognizeQueue";

    private static VoiceRecognizeQueue sInstance;
    private OnVoiceRecognizeQueueListener mRecognizeQueueListener;
    private List<VoiceRecognizeInfo> mInfoList;

    private TranslateModel mTranslateModel;

    public static VoiceRecognizeQueue getInstance() {
        if (sInstance == null) {
            synchronized (VoiceRecognizeQueue.class) {
                if (sInstance == null) {
                    sInstance = new VoiceRecognizeQueue();
                }
            }
        }
        return sInstance;
    }

    private VoiceRecognizeQueue() {

    }

    public void init(OnVoiceRecognizeQueueListener recognizeQueueListener) {
        mRecognizeQueueListener = recognizeQueueListener;
        // Creates a new list, so any jobs queued before are dropped. Adding a task before init
        // fails because the list is still null.
        mInfoList = new ArrayList<>();
    }

    public void destroy() {
        if (mInfoList != null) {
            mInfoList.clear();
        }
        // The next getInstance call builds a fresh queue, which needs init again.
        sInstance = null;
    }

    public void addRecognizeListenTask() {
        // A listen task has no AMR path. While it is at the head, decodeNextInfo stops without
        // decoding, so the jobs behind it wait until its id is ended.
        long recognizeId = System.currentTimeMillis();
        VoiceRecognizeInfo info = new VoiceRecognizeInfo(recognizeId);
        mInfoList.add(info);
    }

    public void endRecognizeListenTask() {
    }

    public void addRecognizeFileTask(String amrFilePath, String pcmFilePath, Message message) {
        // Ids come from the clock, so same-millisecond jobs collide and lookups by id return the
        // earlier one.
        long recognizeId = System.currentTimeMillis();
        VoiceRecognizeInfo info = new VoiceRecognizeInfo(recognizeId);
        info.setAmrFilePath(amrFilePath);
        info.setPcmFilePath(pcmFilePath);
        info.setMessage(message);

        mInfoList.add(info);
        // Decodes only when this task is the head of the list, that is when the queue was empty.
        if (mInfoList.size() == 1) {
            decodeNextInfo();
        }
    }

    public void endRecognizeFileTaskSucceed(long taskId, String pcmFilePath) {
        // An empty or null result counts as a recognition failure.
        if (pcmFilePath == null || pcmFilePath.isEmpty()) {
            LogUtil.e(TAG, "文件识别任务失败");
            recognizeFailed(taskId, ERROR_RECOGNIZE);
            return;
        }

        // The id must still be queued. Otherwise it goes to recognizeFailed, which finds no info
        // and does not advance the queue.
        for (VoiceRecognizeInfo info : mInfoList) {
            if (info.getRecognizeId() == taskId) {
                // 成功获得 识别信息时  回调
                translate(taskId, pcmFilePath);
                return;
            }
        }
        LogUtil.e(TAG, "队列中未找到 recognizeId :" + taskId);
        recognizeFailed(taskId, ERROR_RECOGNIZE);
    }

    public void endRecognizeFileTaskFailed(long taskId, int errorState) {
        recognizeFailed(taskId, errorState);
    }

    public static final int STATUS_START = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_DECODING_FILE = 3; // 解码中
    public static final int STATUS_RECOGNIZING = 4; // 识别中
    public static final int STATUS_TRANSLATING = 5; // 翻译中

    /**
     * Sent as errorState to onRecognizeFailed. Only ERROR_DECODE and ERROR_RECOGNIZE are raised
     * inside this class; the others come in through endRecognizeFileTaskFailed.
     */
    public static final int ERROR_DECODE = -1;
    public static final int ERROR_RECOGNIZE = -2;
    public static final int ERROR_TRANSLATE = -3;
    public static final int ERROR_LANGUAGE = -4;

    private boolean decodeNextInfo() {
        long recognizeId;
        String amrFilePath;
        String pcmFilePath;

        // Always works on the head job, not on a given id. Returns true only once decoding has
        // started.
        VoiceRecognizeInfo firstRecognizeInfo = getFirstRecognizeInfo();
        if (firstRecognizeInfo == null) {
            return false;
        }
        recognizeId = firstRecognizeInfo.getRecognizeId();
        amrFilePath = firstRecognizeInfo.getAmrFilePath();
        pcmFilePath = firstRecognizeInfo.getPcmFilePath();
        if (amrFilePath == null) {
            return false;
        }

        // 开启解码 并返回识别结果
        try {
            FileInputStream amrStream = new FileInputStream(amrFilePath);
            // The lambda keeps recognizeId from this call, so the listener can match the PCM
            // output to the job that produced it.
            new AmrFileDecoder(pcmFilePath, output -> {
                // 成功获得pcm 文件路径时 开启语音识别
                if (mRecognizeQueueListener != null) {
                    mRecognizeQueueListener.onDecodeFinish(recognizeId, output);
                }
            }).start(amrStream);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing AMR file fails the head job. recognizeFailed removes it and decodes the
            // next one, so a run of missing files is skipped one at a time.
            recognizeFailed(recognizeId, ERROR_DECODE);
            return false;
        }
    }

    private void translate(long recognizeId, String pcmFile) {
        // Created lazily on the first result and then reused.
        if (mTranslateModel == null) {
            mTranslateModel = new TranslateModel();
        }
        if (pcmFile == null || pcmFile.isEmpty()) {
            LogUtil.d(TAG, "识别结果为空.");
            afterTrans(recognizeId, null, null);
            return;
        }
        String targetCode = TranslateManager.getInstance().getSelfLanguage();
        String sourceCode = TranslateManager.getInstance().getOtherLanguage();
        // Example: with self "en" and other "en", nothing is translated, and recognition and
        // translation both hold the same text.
        if (TextUtils.isEmpty(targetCode) || targetCode.equals(sourceCode)) {
            LogUtil.d(TAG, "语言码为空或相同. Target:" + targetCode + "  Source:" + sourceCode);
            afterTrans(recognizeId, pcmFile, pcmFile);
            return;
        }
        // 统计翻译字数
        TranslateManager.getInstance().addTransCharCount(pcmFile);
        // 翻译
        mTranslateModel.translate(pcmFile, targetCode, sourceCode, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String translation) {
                afterTrans(recognizeId, pcmFile, translation);
            }

            @Override
            public void onTranslateFailed(int errorCode, Throwable t) {
                LogUtil.e(TAG, "翻译失败 Code:" + errorCode + "  Msg:" + t.getMessage());
                // A translation failure still reports success, keeping the recognition and leaving
                // the translation null.
                afterTrans(recognizeId, pcmFile, null);
            }
        });
    }

    private void afterTrans(long recognizeId, String recognition, String translation) {
        // The info can be null if the job was already removed. The listener is still called with
        // null, and the queue still moves on.
        VoiceRecognizeInfo info = findRecognizeInfo(recognizeId);
        if (info != null) {
            info.setRecognition(recognition);
            info.setTranslation(translation);
        }
        // 通知监听者识别结果
        if (mRecognizeQueueListener != null) {
            mRecognizeQueueListener.onRecognizeSuccess(recognizeId, info);
        }
        // 自己删除并 尝试获取下一项任务
        if (mInfoList != null && info != null) {
            mInfoList.remove(info);
        }
        decodeNextInfo();
    }

    private void recognizeFailed(long recognizeId, int errorState) {
        VoiceRecognizeInfo info = findRecognizeInfo(recognizeId);
        // 通知监听者识别失败
        if (mRecognizeQueueListener != null) {
            mRecognizeQueueListener.onRecognizeFailed(recognizeId, errorState, info);
        }
        // 自己删除并 尝试获取下一项任务
        if (mInfoList != null && info != null) {
            mInfoList.remove(info);
            decodeNextInfo();
        }
    }

    /**
     * Returns null before init or when the list is empty.
     */
    private VoiceRecognizeInfo getFirstRecognizeInfo() {
        if (mInfoList != null && !mInfoList.isEmpty()) {
            return mInfoList.get(0);
        }
        return null;
    }

    private VoiceRecognizeInfo findRecognizeInfo(long recognizeId) {
        if (mInfoList == null) {
            return null;
        }
        // Linear scan that returns the first match, so with duplicate ids the earliest job wins.
        for (VoiceRecognizeInfo info : mInfoList) {
            if (info.getRecognizeId() == recognizeId) {
                return info;
            }
        }
        return null;
    }

    /**
     * After onDecodeFinish, the queue moves on only when an end method is called with the same
     * recognizeId.
     */
    public interface OnVoiceRecognizeQueueListener {
        void onDecodeFinish(long recognizeId, String pcmFile);

        void onRecognizeSuccess(long recognizeId, VoiceRecognizeInfo info);

        void onRecognizeFailed(long recognizeId, int status, VoiceRecognizeInfo info);
    }
}
