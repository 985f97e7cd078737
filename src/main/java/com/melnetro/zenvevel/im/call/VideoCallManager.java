/*
 * Drives one side of a video call by exchanging RongIM private command messages with a single
 * peer, and keeps that call's record Message updated through VideoCallUtil. init stores the peer
 * id and listener, and must run first, because every send is dropped while the id is null or
 * empty. initMessage supplies the record that later updates modify. Outgoing actions send a named
 * command. Incoming commands from the same peer are forwarded to the listener and applied to the
 * record. Once the call is accepted, a one-second Timer reports elapsed time and saves it to the
 * record every ten seconds, until release stops it and clears the id and record.
 */
package com.melnetro.zenvevel.im.call;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.rong.VideoCallUtil;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.utils.ActivityUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.Timer;
import java.util.TimerTask;

import melnetro.basecode.utils.LogUtil;

/**
 * 视频通话管理者
 */

public class VideoCallManager {

    /**
     * Callbacks run on whatever thread triggers them: send errors arrive on RongIM's callback,
     * onVideoCallOtherAction on the caller of commandComeIn, and onVideoCallTimerCount on the
     * Timer thread. This class always passes 0 as transLastMinutes.
     */
    public interface OnVideoCallListener{
        void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode);
        void onVideoCallOtherAction(String name, CommandMessage message);
        void onVideoCallTimerCount(long currentCallTime, long transLastMinutes, boolean isTransShouldDeduct);
        void onVideoCallTransShouldPay(boolean isMyTransOn);
    }

    private static final String TAG = VideoCallManager.class.getSimpleName();

    /**
     * Call record passed to every VideoCallUtil update. It is null until initMessage runs and
     * again after release.
     */
    private Message mMessage;
    private String  mTalkId;

    // 通话时计时器
    private long    mStartTime;         // 接通时间
    private Timer   mTimer;
    private TimerTask mTimerTask;

    /**
     * Elapsed milliseconds at the last ten-second save. startTimer resets it to 0.
     */
    private long    mLastDuration;

    // 计时监听即回调
    private OnVideoCallListener mOnVideoCallListener;

    private static VideoCallManager sInstance;

    /**
     * Lazily creates the shared instance. The second null check inside the class lock keeps two
     * threads that both saw null from each constructing one.
     */
    public static VideoCallManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoCallManager.class) {
                if (sInstance == null){
                    sInstance = new VideoCallManager();
                }
            }
        }
        return sInstance;
    }

    private VideoCallManager(){

    }

    /**
     * Resets the translation flags so a previous call's state does not carry into this one. The
     * listener is replaced, not merged.
     */
    public void init(String talkId, OnVideoCallListener onVideoCallListener){
        mTalkId = talkId;
        mOnVideoCallListener = onVideoCallListener;

        isMyTransOn = false;
        mShouldDetactTransMills = false;
    }

    public void initMessage(Message message) {
        mMessage = message;
    }

    /**
     * Stops the timer before clearing the id, so a tick already running still sees the record. The
     * listener is kept.
     */
    public void release(){
        endTimer();
        mMessage = null;
        mTalkId = null;
    }

    public String getTalkId(){
        return mTalkId;
    }


    /**
     * The dial command carries the local user's info. callOut runs even when the send was dropped
     * for lack of init.
     */
    public void call(){
        // 发送信息
        sendCommandMessage("CALL_DIALING",
                VideoCallUtil.createUserInfoData(MyApp.getInstance().getUserInfo()));
        // 发起视频通话
        VideoCallUtil.callOut(mTalkId);
    }

    /**
     * The command goes to the peer first. The record is then written with a placeholder 1000 ms
     * duration, which the timer overwrites after ten seconds of talk.
     */
    public void accept(String channelId){
        sendCommandMessage("CALL_ACCEPT",
                VideoCallUtil.createChannelIdData(channelId));

        VideoCallUtil.updateAcceptMessage(mMessage, 1000, -1);

        startTimer();

        VideoCallUtil.updateUnreadStatus(mMessage); // 通话信息 由未读改为 已读
    }

    public void reject(){
        sendCommandMessage("CALL_REJECT", null);
        VideoCallUtil.updateRejectMessage(mMessage);

        VideoCallUtil.updateUnreadStatus(mMessage); // 通话信息 由未读改为 已读
    }

    public void cancel(){
        sendCommandMessage("CALL_CANCEL", null);
        VideoCallUtil.updateCancelMessage(mMessage);
    }

    public void timeout(){
        sendCommandMessage("CALL_TIMEOUT", null);
    }

    /**
     *
     * @param isSelf 是否为自己挂断
     */
    public void hangup(boolean isSelf){
        if (isSelf) {
            sendCommandMessage("CALL_HANGUP", null);
        }

        long currentCallTime = SystemClock.elapsedRealtime() - mStartTime;

        VideoCallUtil.updateAcceptMessage(mMessage, currentCallTime, -1);
    }

    public void sendTranslation(String recognition, String translation) {
        sendCommandMessage("CALL_VIDEO_SUBTITLE", VideoCallUtil.createSubtitleData(recognition, translation));
    }

    public void sendPinkGift(String giftCode, String giftOrderNo) {
        sendCommandMessage("CALL_PINK_GIFT", VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo));
    }

    private boolean isMyTransOn;
    /**
     * Records only this side's translation state. The peer's state is not tracked in this class.
     */
    public void openTrans(Context context, boolean isOpen) {
        sendCommandMessage("CALL_VIDEO_SWITCH_TRANS", VideoCallUtil.createSwitchTransData(isOpen));
        isMyTransOn = isOpen;
    }

    private void sendCommandMessage(String name, String data){
        sendCommandMessage(CommandMessage.obtain(name, data));
    }

    /**
     * An empty or null talk id is treated as "not initialised", which is how release turns further
     * sends into no-ops.
     */
    private boolean checkHasInit(){
        if (mTalkId == null || mTalkId.isEmpty()) {
            Log.e(TAG, "未调用 init() 方法进行初始化");
            return false;
        }
        return true;
    }

    private void sendCommandMessage(CommandMessage commandMessage) {
        if (!checkHasInit()) {
            return;
        }

        // Sends as a private-conversation command with no push content. Only failures are reported
        // back, through the listener.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTalkId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // 发送失败
                if (mOnVideoCallListener != null) {
                    mOnVideoCallListener.onVideoCallCommandSendError(message, errorCode);
                }
            }
        });
    }

    /**
     * Commands arrive with no active call after release, or from a different peer; both are
     * ignored, and only a mismatch is logged. The listener sees every matching command before
     * local handling.
     */
    public void commandComeIn(String targetId ,CommandMessage commandMessage) {
        if (TextUtils.isEmpty(mTalkId))
            return;

        if (!mTalkId.equals(targetId)) {
            LogUtil.e(TAG, "信令不匹配 - 信令ID:" + targetId + " /  通话人ID:" + mTalkId);
            return;
        }

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallOtherAction(commandMessage.getName(), commandMessage);
        }

        switch (commandMessage.getName()) {
            case "CALL_ACCEPT":
                // When the peer accepts but no call screen exists, a cancel is sent back instead
                // of starting the timer.
                if (ActivityUtils.containsActivity(VideoCallActivity5.class)) {
                    //当前在通话页面
                    VideoCallUtil.updateAcceptMessage(mMessage, 1000, -1);
                    startTimer();
                }else{
                    cancel();
                }
                break;
            case "CALL_REJECT":
                VideoCallUtil.updateRejectMessage(mMessage);
                break;
            case "CALL_CANCEL":
                VideoCallUtil.updateCancelMessage(mMessage);
                break;
            case "CALL_BUSY":
                VideoCallUtil.updateBusyMessage(mMessage);
                break;
            case "CALL_HANGUP":
                // A peer hangup uses the same elapsed-time formula as hangup, so the record ends
                // with the talk time measured on this device.
                long currentCallTime = SystemClock.elapsedRealtime() - mStartTime;
                VideoCallUtil.updateAcceptMessage(mMessage, currentCallTime, -1);
                break;

        }
    }

    // ---------- 视频通话计时器---------------

    private void startTimer() {
        // A fresh task is built first, because a TimerTask that has been scheduled or cancelled
        // cannot be scheduled again. Delay 0 makes the first tick fire immediately with about 0 ms
        // elapsed.
        createTimerTask();
        mStartTime = SystemClock.elapsedRealtime();
        mLastDuration = 0;
        mTimer = new Timer();
        //（TimerTask task，long delay，long period）
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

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
     * Cancels any earlier task before replacing it, so an old task that stayed scheduled stops
     * calling countTimer.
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

    private long mTransStartTime;
    private boolean mShouldDetactTransMills;
    private long mTransLastMinute;
    private long mTotalLastTransTime;

    /**
     * Runs on the Timer's background thread, so listener code that touches views must switch
     * threads itself.
     */
    private void countTimer() {
        long currentCallTime = SystemClock.elapsedRealtime() - mStartTime;

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTimerCount(currentCallTime, 0, mShouldDetactTransMills);
        }

        callTimeSaver(currentCallTime);
    }

    // 每 10 秒保存一次通话时长
    private void callTimeSaver(long duration) {
        // With one-second ticks, the save fires when about 10000 ms have passed since the last
        // save (mLastDuration goes 0 → 10000 → 20000). That limits record writes to one per ten
        // seconds.
        if (duration - mLastDuration >= 10000) {
            mLastDuration = duration;
            VideoCallUtil.updateAcceptMessage(mMessage, duration, -1);
        }
    }

}
