/*
 * Singleton that runs call signalling with one peer over RongIM private command messages, with
 * every payload carrying audioCall set to true. init sets the peer id and listener, and
 * initMessage sets the chat Message that VideoCallUtil3 rewrites as the call is accepted,
 * rejected, cancelled or hung up. Outgoing actions go through sendCommandMessage, which logs an
 * error and sends nothing until a non-empty talk id is set. Incoming commands enter commandComeIn
 * and are ignored unless the sender matches that id. Once the call is accepted, a Timer ticks each
 * second, reports elapsed time to the listener and saves the duration into the message every 10
 * seconds; release stops it.
 */
package com.melnetro.zenvevel.im.call;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.Timer;
import java.util.TimerTask;

import melnetro.basecode.utils.LogUtil;

public class Audio1CallManager {

    private static final String TAG = "Audio1CallManager";

    private static Audio1CallManager sInstance;
    private String mTalkId;
    private boolean isMyTransOn; // 自己是否开启了翻译
    private OnVideoCallListener mOnVideoCallListener;
    private Message mMessage;
    private long mStartTime; // 通话开始时间，自己维护
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Elapsed call time at the last save into mMessage; callTimeSaver compares each tick against
     * it, and startTimer resets it to 0.
     */
    private long mLastDuration;
    /**
     * Forwarded as the showTrans argument of onVideoCallTimerCount on every tick; init resets it
     * to false.
     */
    private boolean mShouldDetactTransMills;
    private long mTransStartTime;
    private long mTotalLastTransTime;
    private long mTransLastMinute;

    /**
     * Creates the instance on first use, rechecking sInstance inside the class lock before
     * constructing it.
     */
    public static Audio1CallManager getInstance() {
        if (sInstance == null) {
            synchronized (Audio1CallManager.class) {
                if (sInstance == null) {
                    sInstance = new Audio1CallManager();
                }
            }
        }
        return sInstance;
    }

    private Audio1CallManager() {
    }

    /**
     * Must run before any send method, because sendCommandMessage uses mTalkId as the conversation
     * target. It resets the translation flags but leaves mMessage and any running timer as they
     * were.
     */
    public void init(String talkId, OnVideoCallListener listener) {
        mTalkId = talkId;
        mOnVideoCallListener = listener;
        isMyTransOn = false;
        mShouldDetactTransMills = false;
    }

    /**
     * This Message is what the accept, reject, cancel, hangup and timer paths hand to
     * VideoCallUtil3 for updating; it stays null until set here.
     */
    public void initMessage(Message message) {
        this.mMessage = message;
    }

    /**
     * Stops the tick timer and clears the peer and message. Afterwards sends are refused by
     * checkHasInit, and commands from any non-null sender fail the match in commandComeIn.
     */
    public void release() {
        endTimer();
        mMessage = null;
        mTalkId = null;
    }

    /**
     * Sends CALL_AUDIO_DIALING with the local user's info, then calls VideoCallUtil3.callOut for
     * the peer. If init has not run, the command is not sent but callOut still runs.
     */
    public void call() {
        String data = VideoCallUtil3.createUserInfoData(MyApp.getInstance().getUserInfo());
        sendCommandMessage("CALL_AUDIO_DIALING", data);
        VideoCallUtil3.callOut( mTalkId, false);
    }

    /**
     * Sends CALL_ACCEPT with channel and token, and marks mMessage accepted with an initial 1000
     * ms. It then starts the one-second timer, which sets mStartTime, and updates unread status.
     */
    public void accept(String channelId, AgoraToken agoraToken) {
        String data = VideoCallUtil3.createVideoAcceptData(channelId, agoraToken);
        sendCommandMessage("CALL_ACCEPT", data);
        VideoCallUtil3.updateAcceptMessage(mMessage, 1000L, -1,0, false);
        startTimer();
        VideoCallUtil3.updateUnreadStatus(mMessage);
    }

    public void reject() {
        sendCommandMessage("CALL_REJECT", null);
        VideoCallUtil3.updateRejectMessage(mMessage, false);
        VideoCallUtil3.updateUnreadStatus(mMessage);
    }

    /**
     * Also used by commandComeIn when an accept arrives after the call screen has gone.
     */
    public void cancel() {
        sendCommandMessage("CALL_CANCEL", null);
        VideoCallUtil3.updateCancelMessage(mMessage, false);
    }

    public void timeout() {
        sendCommandMessage("CALL_TIMEOUT", null);
    }

    /**
     * Only the side that hangs up sends CALL_HANGUP, but both sides write the duration measured
     * from mStartTime into mMessage. Example: accepted at elapsedRealtime 50000 and hung up at
     * 125000 gives 75000 ms. The timer keeps running until release.
     */
    public void hangup(boolean isSelf) {
        if (isSelf) {
            sendCommandMessage("CALL_HANGUP", null);
        }
        long videoDuration = SystemClock.elapsedRealtime() - mStartTime;
        VideoCallUtil3.updateAcceptMessage(mMessage, videoDuration, -1, 0, false);
    }

    public void sendTranslation (String origin, String result) {
        String data = VideoCallUtil3.createSubtitleData(origin, result);
        sendCommandMessage("CALL_VIDEO_SUBTITLE", data);
    }

    /**
     * The payload comes from createBlueGiftData with a count of one, sent under the CALL_PINK_GIFT
     * name.
     */
    public void sendPinkGift(String giftCode, String giftOrderNo) {
        String data = VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo);
        sendCommandMessage("CALL_PINK_GIFT", data);
    }

    /**
     * isMyTransOn is updated even when the send is refused or later fails.
     */
    public void openTrans(Context context, boolean open) {
        String data = VideoCallUtil3.createSwitchTransData(open);
        sendCommandMessage("CALL_VIDEO_SWITCH_TRANS", data);
        isMyTransOn = open;
    }

    /**
     * 检查是否初始化成功 - talkId
     */
    private boolean checkHasInit() {
        if (mTalkId == null || mTalkId.isEmpty()) {
            Log.e(TAG, "未调用 init() 方法进行初始化");
            return false;
        }
        return true;
    }

    /**
     * Every command body is a JSON object with audioCall set to true. Null or empty data yields an
     * object holding only that flag; otherwise data must parse as a JSON object, and the flag is
     * added or overwritten.
     */
    private void sendCommandMessage(String name, String data) {
        String result;
        if (TextUtils.isEmpty(data)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audioCall", true);
            result = jsonObject.toJSONString();
        } else {
            JSONObject jsonObject = JSONObject.parseObject(data);
            jsonObject.put("audioCall", true);
            result = jsonObject.toJSONString();
        }
        CommandMessage msg = CommandMessage.obtain(name, result);
        sendCommandMessage(msg);
    }

    /**
     * Sends to the peer's private conversation. Only failures are reported back, through
     * onVideoCallCommandSendError; attach and success are ignored.
     */
    private void sendCommandMessage(CommandMessage msg) {
        if (!checkHasInit()) return;

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTalkId, msg,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        
                    }

                    @Override
                    public void onSuccess(Message message) {
                        
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (mOnVideoCallListener != null) {
                            mOnVideoCallListener.onVideoCallCommandSendError(message, errorCode);
                        }
                    }
                });
    }

    /**
     * Commands from anyone other than mTalkId are logged and dropped. A matching command is first
     * forwarded to the listener by name. Accept, cancel, hangup, reject and busy then update
     * mMessage, and other names only reach the listener.
     */
    public void commandComeIn(String senderUserId, CommandMessage msg) {
        // 判断是否是该用户的信令
        if (!TextUtils.equals(mTalkId, senderUserId)) {
            LogUtil.e(TAG, "信令不匹配 - 信令ID:" + senderUserId + " /  通话人ID:" + mTalkId);
            return;
        }

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallOtherAction(msg.getName(), msg);
        }

        switch (msg.getName()) {
            case "CALL_ACCEPT":
                //这里要先检查一下activity在不在，
                if (ActivityUtils.containsActivity(Audio1CallActivity.class)){
                    VideoCallUtil3.updateAcceptMessage(mMessage, 1000L, -1, 0, false);
                    startTimer();
                }else {
                    cancel();
                }
                break;
            case "CALL_CANCEL":
                VideoCallUtil3.updateCancelMessage(mMessage, false);
                break;
            case "CALL_HANGUP":
                // Duration is measured from mStartTime, and this path uses the updateAcceptMessage
                // overload that takes extra null and empty-string arguments.
                long videoDuration = SystemClock.elapsedRealtime() - mStartTime;
                VideoCallUtil3.updateAcceptMessage(mMessage, null, videoDuration, -1,"", 0, false);
                break;
            case "CALL_REJECT":
                VideoCallUtil3.updateRejectMessage(mMessage, false);
                break;
            case "CALL_BUSY":
                VideoCallUtil3.updateBusyMessage(mMessage, false);
                break;
        }
    }

    // 开始通话计时，每秒回调一次
    private void startTimer() {
        // java.util.Timer runs countTimer on its own background thread, not the UI thread. With an
        // initial delay of 0 the first tick runs at once and reports about 0 ms.
        createTimerTask();
        mStartTime = SystemClock.elapsedRealtime();
        mLastDuration = 0L;
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer discards its schedule. Both references are cleared so a later
     * startTimer begins from scratch; with nothing running, this does nothing.
     */
    private void endTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Any previous task is cancelled so it cannot run again before countTimer is wrapped in a new
     * one.
     */
    private void createTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                countTimer();
            }
        };
    }

    /**
     * Each tick reports milliseconds since mStartTime with a fixed 0 for thisMinute, then hands
     * the duration to callTimeSaver.
     */
    private void countTimer() {
        long nowDuration = SystemClock.elapsedRealtime();
        long videoDuration = nowDuration - mStartTime;

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTimerCount(videoDuration, 0, mShouldDetactTransMills);
        }
        callTimeSaver(videoDuration);
    }

    /**
     * Saves at most once per 10 s of call time. Example: after a save at 10000 ms, a tick at 19000
     * gives 9000 < 10000 and is skipped, while the tick at 20000 saves and becomes the new mark.
     */
    private void callTimeSaver(long videoDuration) {
        if (videoDuration - mLastDuration >= 10000L) {
            mLastDuration = videoDuration;
            VideoCallUtil3.updateAcceptMessage(mMessage, videoDuration, -1, 0, false);
        }
    }

    public String getTalkId() {
        return mTalkId;
    }

    /**
     * onVideoCallTimerCount is invoked from the Timer thread, so receivers must switch threads
     * before touching views.
     */
    public interface OnVideoCallListener {
        void onVideoCallTimerCount(long duration, long thisMinute, boolean showTrans);

        void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode);

        void onVideoCallOtherAction(String msgName, CommandMessage msg);

        void onVideoCallTransShouldPay(boolean isFromMe);
    }

}
