/*
 * Translates one text into the sender's language and each recipient language, then sends it as a
 * private text message to every recipient in batches of five. start fills mTransMap with one entry
 * per distinct language and fires all translations. Once every translation has answered, whether
 * or not it succeeded, sending begins. Each send answer advances counters that start the next
 * batch after a pause scaled to the process thread count. Progress, status text and the final
 * result go to the OnInternalHelloListener. The recipient list and the translation map are never
 * cleared.
 */
package com.melnetro.zenvevel.utils.internal;

import android.os.Handler;
import android.text.TextUtils;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.utils.ImUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.utils.LogUtil;

/**
 * 发送批量消息的功能，同时也是进行翻译、发送消息的实现
 */
public class InternalHelloTool {

    private static final String TAG = "InternalHelloTool";
    private static final String ZH_CN = "zh-CN";
    /**
     * Largest number of messages in one batch before the pause in delaySendBatch.
     */
    private static int MAX_SEND_NUM = 5;

    /**
     * Size of the batch in flight and how many of its sends have answered; addSendCount compares
     * the two to decide when the batch is done.
     */
    private int mBatchMaxSendNum = 0;
    private int mBatchSendCount = 0;
    private String selfLanguage;
    private String input;
    private int mTranslatedCount;
    private int mProgress;
    private int mTotalProgress;
    /**
     * Total sends answered so far. It also serves as the list index where the next batch starts.
     */
    private int mSendCount;
    private TranslateModel mModel;


    private List<InternalUserLanguage> mUserLanguageList;
    private Map<String, String> mTransMap;
    private OnInternalHelloListener mInternalHelloListener;

    public InternalHelloTool() {
        mUserLanguageList = new ArrayList<>();
        mTransMap = new HashMap<>();
        mModel = new TranslateModel();
    }

    public void setOnInternalHelloListener(OnInternalHelloListener internalHelloListener) {
        mInternalHelloListener = internalHelloListener;
    }


    /**
     * Each user is inserted at the front, so the list ends up in reverse input order;
     * initFromUserLanguageMap does the same.
     */
    public void initFromUserInfo(List<UserInfo> userList) {
        for (UserInfo userInfo : userList) {
            mUserLanguageList.add(0, new InternalUserLanguage(userInfo.getTalkId(), userInfo.getLanguage()));
        }
    }


    public void initFromUserLanguageMap(Map<String, String> userLanguageMap) {
        for (Map.Entry<String, String> entry : userLanguageMap.entrySet()) {
            mUserLanguageList.add(0, new InternalUserLanguage(entry.getKey(), entry.getValue()));
        }
    }


    public void start(String selfLanguage, String input) {
        this.selfLanguage = selfLanguage;
        this.input = input;
        createTransMap();
    }


    private void createTransMap() {
        // Keys are the own language plus each distinct recipient language, so recipients who share
        // a language need only one translation.
        mTransMap.put(selfLanguage, null);
        for (InternalUserLanguage userLanguage : mUserLanguageList) {
            mTransMap.put(userLanguage.language, null);
        }
        mProgress = 0;
        // One step for the start, one per language and one per send. For example, 10 recipients in
        // en and es with own language zh-CN give 10 + 1 + 3 = 14 steps.
        mTotalProgress = mUserLanguageList.size() + 1 + mTransMap.size();
        updateProgress();
        // Reset before the loop because a zh-CN entry completes synchronously inside trans and
        // calls addTranslatedCount straight away.
        mTranslatedCount = 0;

        // trans writes back into mTransMap while this loop walks it. Replacing the value of an
        // existing key is not a structural change, so the iteration is not disturbed.
        for (Map.Entry<String, String> entry : mTransMap.entrySet()) {
            trans(entry.getKey());
        }

    }

    private void addTranslatedCount() {
        mTranslatedCount++;
        updateProgress();
        // Failed translations are counted too, so sending starts once every language has answered
        // either way.
        if ((mTranslatedCount == mTransMap.size())) {
            // 翻译已全部完成，开始发送消息
            startSendMessages();
        }
    }

    private void trans(String languageCode) {
        // zh-CN text is used unchanged, without calling the translator.
        if (ZH_CN.equals(languageCode)) {
            mTransMap.put(ZH_CN, input);
            addTranslatedCount();
        } else {
            mModel.translate(input, languageCode, ZH_CN, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String output) {
                    mTransMap.put(languageCode, output);
                    addTranslatedCount();
                }

                @Override
                public void onTranslateFailed(int errorCode, Throwable throwable) {
                    LogUtil.e(TAG, throwable.getMessage());
                    addTranslatedCount();
                }
            });
        }

    }


    private void startSendMessages() {
        mSendCount = 0;
        String inputTrans = mTransMap.get(selfLanguage);
        // Without text in the sender's own language there is no message body, so the run ends as
        // failed and nothing is sent.
        if (inputTrans == null) {
            sendFailed();
        } else {
            sendMessages(mSendCount);
        }
    }


    /**
     * Sends one batch starting at index. With 12 recipients the batches start at 0, 5 and 10 and
     * hold 5, 5 and 2. An empty list or an index past the end finishes the run, reported as
     * success.
     */
    private void sendMessages(int index) {
        int remainSize = mUserLanguageList.size() - index;
        mBatchMaxSendNum = remainSize > MAX_SEND_NUM ? MAX_SEND_NUM : remainSize;
        if (index < mUserLanguageList.size() && mBatchMaxSendNum > 0) {
            String selfInputTrans = mTransMap.get(selfLanguage);
            mBatchSendCount = 0;
            int maxIndex = index + mBatchMaxSendNum;
            LogUtil.e(TAG, "Batch Offset:" + index + " Thread Size:" + printThreadSize());
            for (; index < maxIndex; index++) {
                String targetId = mUserLanguageList.get(index).talkId;
                String language = mUserLanguageList.get(index).language;
                String input = mTransMap.get(language);
                // A recipient who shares the sender's language gets only the body, with no
                // translation extra.
                if (selfLanguage.equals(language)) {
                    input = null;
                }
                sendMessage(targetId, selfInputTrans, input);
            }
        } else {
            sendFinish();
        }
    }


    /**
     * The body is always the sender-language text; the recipient's translation goes in the message
     * extra when it is non-empty. Unread status is cleared right after the send call, without
     * waiting for its answer.
     */
    private void sendMessage(String targetId, String selfInputTrans, String input) {
        TextMessage textMessage = TextMessage.obtain(selfInputTrans);
        if (!TextUtils.isEmpty(input)) {
            textMessage.setExtra(ChatUtil.createTranslationExtra(input));
        }
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        addSendCount();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        LogUtil.e(TAG, "Error code:" + errorCode.getValue() + "  Msg:" + errorCode);
                        // An error counts as an answer, so one failed send does not hold up the
                        // batch.
                        addSendCount();
                    }
                });
        ImUtils.clearUnreadMessageStatus(targetId);
    }

    private void addSendCount() {
        mSendCount++;
        mBatchSendCount++;
        updateProgress();
        // The total is checked first, so the last batch ends the run instead of scheduling another
        // pause.
        if (mSendCount >= mUserLanguageList.size()) {
            sendFinish();
        } else if (mBatchSendCount >= mBatchMaxSendNum) {
            // 当前batch发送完毕
            delaySendBatch(printThreadSize());
        }
    }


    /**
     * The more threads the process has, the longer it waits. For example, 300 threads give 2000 ms
     * and the notice 线程300等待2s, while 1100 ms shows as 1s because of integer division. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private void delaySendBatch(int threadSize) {
        // 执行GC降低线程数量
        System.gc();
        int delayTime;
        if (threadSize < 250) {
            delayTime = 1100;
        } else if (threadSize < 350) {
            delayTime = 2000;
        } else if (threadSize < 450) {
            delayTime = 5000;
        } else {
            delayTime = 10000;
        }

        if (mInternalHelloListener != null) {
            mInternalHelloListener.onHelloMessage("线程" + threadSize + "等待" + delayTime / 1000 + "s");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int newThreadSize = printThreadSize();
                // Above 400 threads the wait repeats, with a delay chosen from the new count; for
                // example, 420 gives another 5000 ms.
                if (newThreadSize > 400) {
                    // 若线程数依然较多继续等待
                    delaySendBatch(newThreadSize);
                } else {
                    // 线程恢复，继续发送
                    if (mInternalHelloListener != null) {
                        mInternalHelloListener.onHelloMessage(null);
                    }
                    // mSendCount equals the index of the first recipient not yet sent to, because
                    // each batch fully answers before the next one starts.
                    sendMessages(mSendCount);
                }
            }
        }, delayTime);
    }


    /**
     * The step count is raised before dividing and the result is truncated; step 7 of 14 gives 50.
     */
    private void updateProgress() {
        mProgress++;
        int p = (int) (mProgress * 100f / mTotalProgress);
        if (mInternalHelloListener != null) {
            mInternalHelloListener.onHelloProgress(p);
        }
    }


    private void sendFinish() {
        LogUtil.e("InternalTool", "发送完成");
        if (mInternalHelloListener != null) {
            mInternalHelloListener.onHelloFinished(true);
        }
    }

    private void sendFailed() {
        if (mInternalHelloListener != null) {
            mInternalHelloListener.onHelloFinished(false);
        }
    }


    /**
     * Counts live threads through Thread.getAllStackTraces, which captures a stack trace for every
     * one of them.
     */
    public static int printThreadSize() {
        return Thread.getAllStackTraces().size();
    }


    /**
     * onHelloFinished gets true from sendFinish and false only when the own-language text is
     * missing.
     */
    public interface OnInternalHelloListener {
        void onHelloMessage(String msg);

        void onHelloProgress(int progress);

        void onHelloFinished(boolean isSucc);
    }

}
