/*
 * Runs a paid video call with one peer over RongIM private command messages, recording state
 * through VideoCallUtil3. Besides the peer id, init takes an order number, a per-minute price, a
 * caller flag and the peer's UserInfo, and resets the translation and gift state. Typical order:
 * init, initMessage, call or accept, then startVideo, which starts a one-second Timer. Outside
 * code feeds remaining paid time and diamond balance through updateVideoTime. Each tick derives
 * remaining milliseconds, flags the tick on which the remaining whole-minute count drops,
 * recomputes cost and rewrites the record. release stops the timer but keeps the id, while reset
 * clears the id and record.
 */
package com.melnetro.zenvevel.im.call;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.ImUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.Timer;
import java.util.TimerTask;

import melnetro.basecode.utils.LogUtil;

/**
 * 视频通话管理者
 */

public class VideoCallManager3 {

    /**
     * onVideoCallTimerCount receives elapsed ms, remaining ms and a flag that is true only on a
     * tick where the remaining whole minutes dropped. onVideoCallTransStatusChanged fires on every
     * openTrans.
     */
    public interface OnVideoCallListener{
        void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode);
        void onVideoCallOtherAction(String name, CommandMessage message);
        void onVideoCallTimerCount(long currentCallTime, long availableTime, boolean isTransShouldDeduct);
        void onVideoCallTransShouldPay(boolean isMyTransOn);
        void onVideoCallTransStatusChanged(boolean isOpen, boolean selfSend);
    }

    private static final String TAG = VideoCallManager3.class.getSimpleName();

    private Message mMessage;
    private String  mTalkId;
    private String  mOrderNum;
    private String channelName;
    /**
     * Per-minute price. It is used for the cost on each minute drop, the three-minute balance
     * check and the gift threshold.
     */
    private int mOrderPrice;
    private boolean mIsCaller;

    private UserInfo mUserInfo;

    // 通话时计时器
    private long    mVideoStartTime;         // 视频开始时间
    private Timer   mTimer;
    private TimerTask mTimerTask;

    // 计时监听即回调
    private OnVideoCallListener mOnVideoCallListener;

    private static VideoCallManager3 sInstance;

    public static VideoCallManager3 getInstance() {
        if (sInstance == null) {
            synchronized (VideoCallManager3.class) {
                if (sInstance == null){
                    sInstance = new VideoCallManager3();
                }
            }
        }
        return sInstance;
    }

    private VideoCallManager3(){}

    /**
     * Resets the translation flags, the detection flag and the gift total so they start fresh for
     * each call. The remaining-time and balance fields are left for updateVideoTime to set.
     */
    public void init(String talkId, UserInfo targetInfo, String orderNum, int orderPrice, boolean isCaller, OnVideoCallListener onVideoCallListener){
        mTalkId = talkId;
        this.mUserInfo = targetInfo;
        this.mOrderNum = orderNum;
        this.mOrderPrice = orderPrice;
        this.mIsCaller = isCaller;

        mOnVideoCallListener = onVideoCallListener;

        isMyTransOn = false;
        isOtherTransOn = false;
        mShouldDetectTransMills = false;
        mBlueGiftValue = 0;
    }

    public void initMessage(Message message) {
        mMessage = message;
    }

    public String getTalkId(){
        return mTalkId;
    }

    /**
     * Falls back to the cached profile for the talk id when init was given null, and keeps the
     * result.
     */
    public UserInfo getUserInfo() {
        if (mUserInfo == null)
            mUserInfo = ImUtils.getUserInfoFromCache(mTalkId);
        return mUserInfo;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public void setmOrderNum(String mOrderNum) {
        this.mOrderNum = mOrderNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Only stops the timer. The id stays set, so commandComeIn keeps accepting this peer's
     * commands until reset is called.
     */
    public void release(){
        endTimer();
    }

    public void reset() {
        mMessage = null;
        mTalkId = null;
    }

    /**
     * VideoCallUtil3.isAnchor is cleared on every call. It becomes true only when the local user
     * type is 2 and there is no order number, and it decides whether updateVideoTime does
     * anything. The dial command is skipped when BanUtils.isGon() is true, but callOut still runs.
     */
    public void call(boolean isGrapChat, String channelName){
        VideoCallUtil3.isAnchor = false;
        // 发送信息
        String commandSendData = VideoCallUtil3.createUserInfoData(MyApp.getInstance().getUserInfo(), mOrderNum, mOrderPrice, isGrapChat, channelName);
        if (MyApp.getInstance().getUserInfo().getUserType() == 2){
            // 是主播
            if (TextUtils.isEmpty(mOrderNum)){
                // 且订单号为空：是主播主动发起的通话

                // 独自计费者，即主播
                VideoCallUtil3.isAnchor = true;
            }
        }

        if (!BanUtils.isGon()) {
            sendCommandMessage("CALL_DIALING", commandSendData);
        }

        // 发起视频通话
        VideoCallUtil3.callOut(mTalkId, true);
    }

    /**
     * Only notifies the peer. Timing and the record update happen later in startVideo.
     */
    public void accept(String channelId, AgoraToken agoraToken){
        String channelData = VideoCallUtil3.createVideoAcceptData(channelId, agoraToken);
        sendCommandMessage("CALL_ACCEPT", channelData);
    }

    /**
     * Sends the same channel and token payload as accept, under a failure command name.
     */
    public void fail(String channelId, AgoraToken agoraToken) {
        String failData = VideoCallUtil3.createVideoAcceptData(channelId, agoraToken);
        sendCommandMessage("CALL_FAIL", failData);
    }

    /**
     * Writes a placeholder 1000 ms duration with gift value 0, then starts the timer, whose first
     * tick immediately overwrites it with real values.
     */
    public void startVideo() {
        VideoCallUtil3.updateAcceptMessage(mMessage, 1000, 0, mOrderPrice, true);

        startTimer();

        VideoCallUtil3.updateUnreadStatus(mMessage); // 通话信息 由未读改为 已读
    }

    public void reject(){
        sendCommandMessage("CALL_REJECT", null);
        VideoCallUtil3.updateRejectMessage(mMessage, true);

        VideoCallUtil3.updateUnreadStatus(mMessage); // 通话信息 由未读改为 已读
    }

    public void cancel(){
        sendCommandMessage("CALL_CANCEL", null);
        VideoCallUtil3.updateCancelMessage(mMessage, true);
    }

    public void timeout(){
        sendCommandMessage("CALL_TIMEOUT", null);
    }

    /**
     *
     * @param isSelf 是否为自己挂断
     */
    public void hangup(boolean isSelf, EndVideoOrderInfo endVideoOrderInfo){
        if (isSelf) {
            sendCommandMessage("CALL_HANGUP", JSON.toJSONString(endVideoOrderInfo));
        }
    }

    public void sendTranslation(String recognition, String translation) {
        sendCommandMessage("CALL_VIDEO_SUBTITLE", VideoCallUtil3.createSubtitleData(recognition, translation));
    }

    public void sendBlueGift(String giftCode, String giftOrderNo) {
        sendCommandMessage("CALL_BLUEDIAMOND_GIFT", VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo));
    }

    /**
     * Sends the same command name and payload shape as sendBlueGift.
     */
    public void sendPinkGift(String giftCode, String giftOrderNo) {
        sendCommandMessage("CALL_BLUEDIAMOND_GIFT", VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo));
    }

    private boolean isMyTransOn, isOtherTransOn;
    /**
     * A local toggle sends the command, while a peer toggle only records the peer's state. Both
     * paths then set isMyTransOn to isOpen and notify the listener.
     */
    public void openTrans(Context context, boolean isOpen, boolean selfSend) {
        if (selfSend)
            sendCommandMessage("CALL_VIDEO_SWITCH_TRANS", VideoCallUtil3.createSwitchTransData(isOpen));
        else
            isOtherTransOn = isOpen;

        isMyTransOn = isOpen;
        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTransStatusChanged(isOpen, selfSend);
        }
    }

    /**
     * Does nothing while the peer's translation is on. Otherwise it flips the local state and
     * sends it to the peer.
     */
    public void switchTrans(Context context) {
        if (isOtherTransOn)
            return;
        openTrans(context, !isMyTransOn, true);
    }

    private long mModeMills;
    private long mLastMills;
    private long mTotalLastTime;
    private long mLastMinute;

    private boolean mFirst = true;

    /**
     * Callers that are not the anchor store the remaining paid time and balance. For example,
     * 185000 ms gives 185000/1000/60 = 3 whole minutes, which is returned and becomes the baseline
     * countTimer compares against. Anchors get 0 and nothing changes.
     */
    public long updateVideoTime(long mills, int obtainMinute) {
        if (!VideoCallUtil3.isAnchor) {
            mTotalLastTime = mills;
            mBlueDiaNum = obtainMinute;

            mLastMinute = mTotalLastTime / 1000 / 60;

            checkLessThan3Minute(obtainMinute);
            return mLastMinute;
        }
        return 0;
    }

    /**
     * Writes the anchor's figures straight into the record without touching the timer state.
     */
    public void updateAnchorVideo(long mills, int obtainMinute, String endVideoInfo) {
        VideoCallUtil3.updateAcceptMessage(mMessage, null, mills, obtainMinute, endVideoInfo, mOrderPrice, true);
    }

    /**
     * Example: with price 10, a balance of 31 clears the shown-warning flag, since 31 > 30, while
     * exactly 30 leaves it as is.
     */
    private void checkLessThan3Minute(int obtainMinute) {
        if (obtainMinute > mOrderPrice * 3) {
            VideoCallActivity4.mHasShowMoneyNo3Minutes = false;
        }
    }

    private long mTransStartTime;
    private boolean mShouldDetectTransMills;
    private long mTransLastMinute;
    private long mTotalLastTransTime;

    long videoDuration;
    private int mBlueGiftValue;
    private int mBlueDiaNum;
    private int mBlueCostNum;
    /**
     * Runs once per second on the Timer thread. Example: total 185000 ms with baseline 3. At 6000
     * ms elapsed, remaining is 179000 ms, which is 2 whole minutes. Since 3 − 2 > 0, the flag is
     * set and the baseline becomes 2. Cost is then 0 × price, because currentMinute is still 0.
     * The flag stays false until remaining falls below 120000 ms.
     */
    private void countTimer() {
        // 判断时间
        videoDuration = SystemClock.elapsedRealtime() - mVideoStartTime;
        int currentMinute = (int) (videoDuration / 60 / 1000);

        // Goes negative once elapsed time exceeds the total. Integer division then truncates
        // toward zero: −30000 ms gives 0 minutes and −61000 ms gives −1.
        mLastMills = mTotalLastTime - videoDuration;

        // 剩余的总时长
        long remainMinute = mLastMills / 1000 / 60;

        // 判断是否扣（减）字幕费用
        if (mLastMinute - remainMinute > 0){
            mLastMinute = remainMinute;
            mShouldDetectTransMills = true;
        } else
            mShouldDetectTransMills = false;

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTimerCount(videoDuration, mLastMills, mShouldDetectTransMills);
        }

        LogUtil.d("总共时长：" + mTotalLastTime + "; 视频时长：" + videoDuration + "; 实时剩余时长：" + mLastMills  + "; 是否检测：" + mShouldDetectTransMills);

        if (mShouldDetectTransMills) {
            mBlueCostNum = currentMinute * mOrderPrice;
            LogUtil.d("目前为止视频扣的蓝钻数量：" + mBlueCostNum);
        }

        // Rewrites the record with elapsed time and gift total on every tick, not every ten
        // seconds.
        callTimeSaver(videoDuration);
    }

    /**
     * The static status is set first so the rewrite using the last tick's duration picks it up.
     */
    public void updateChatFinishStatus(int chatFinishStatus) {
        VideoCallUtil3.chatFinishStatus = chatFinishStatus;
        VideoCallUtil3.updateAcceptMessage(mMessage, videoDuration, mBlueGiftValue, mOrderPrice, true);
    }

    /**
     * Last value written by the timer thread. It is 0 before any call has ticked.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * Negative values are ignored, so the gift total only grows until init resets it.
     */
    public void addBlueGiftValue(int value) {
        if (value >= 0)
            this.mBlueGiftValue += value;
    }

    /**
     * The start time is taken after the task exists and before scheduling, so the first tick
     * (delay 0) sees about 0 ms elapsed.
     */
    private void startTimer() {
        createTimerTask();
        mVideoStartTime = SystemClock.elapsedRealtime();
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
     * A cancelled or already-scheduled TimerTask cannot be scheduled again, so each start builds a
     * new one after cancelling the old.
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

    private void callTimeSaver(long duration) {
        VideoCallUtil3.updateAcceptMessage(mMessage, duration, mBlueGiftValue, mOrderPrice, true);
    }

    // 送出礼物后剩余蓝钻需多于一分钟的通话价格
    public boolean shouldSendGift(int giftPrice) {
        int blueDiaNum = getBlueDiaNum();
        boolean canSend = blueDiaNum - giftPrice > mOrderPrice;
        LogUtil.d("剩余蓝钻：" + blueDiaNum + "; 礼物蓝钻：" + giftPrice + "; 是否可送：" + canSend);
        return canSend;
    }

    /**
     * Balance from the last updateVideoTime minus the cost recomputed on the latest minute-drop
     * tick.
     */
    public int getBlueDiaNum() {
        return mBlueDiaNum - mBlueCostNum;
    }

    private boolean checkHasInit(){
        if (mTalkId == null || mTalkId.isEmpty()) {
            Log.e(TAG, "未调用 init() 方法进行初始化");
            return false;
        }
        return true;
    }

    private void sendCommandMessage(String name, String data){
        sendCommandMessage(CommandMessage.obtain(name, data));
    }

    /**
     * Dropped with an error log when no talk id is set. Only send failures reach the listener.
     */
    private void sendCommandMessage(CommandMessage commandMessage) {
        if (!checkHasInit()) {
            return;
        }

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
     *
     * @param targetId 信令来源对应id
     * @param commandMessage 信令
     */
    public void commandComeIn(String targetId, CommandMessage commandMessage) {
        if (mTalkId == null || !mTalkId.equals(targetId)) {
            LogUtil.e(TAG, "信令不匹配 - 信令ID:" + targetId + " /  通话人ID:" + mTalkId);
            return;
        }

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallOtherAction(commandMessage.getName(), commandMessage);
        }

        switch (commandMessage.getName()) {
            case "CALL_ACCEPT": {
                // The call screen must exist and not be finishing. Otherwise a cancel is sent
                // back. The timer is not started here; that waits for startVideo.
                if (ActivityUtils.containsActivity(VideoCallActivity4.class) && !ActivityUtils.getActivity(VideoCallActivity4.class).isFinishing()) {
                    //当前在通话页面
                } else {
                    cancel();
                }
            }
            break;
            case "CALL_REJECT": //对方拒绝时，我们接收的
                VideoCallUtil3.updateRejectMessage(mMessage, true);
                break;
            case "CALL_CANCEL": // 对方取消时，我们收到的
                VideoCallUtil3.updateCancelMessage(mMessage, true);
                break;
            case "CALL_BUSY":
                VideoCallUtil3.updateBusyMessage(mMessage, true);
                break;
            case "CALL_HANGUP":
                // The received command is passed along so the record can take the peer's hangup
                // data. The gift value is 0 and the end info is empty.
                long currentCallTime = SystemClock.elapsedRealtime() - mVideoStartTime;
                VideoCallUtil3.updateAcceptMessage(mMessage, commandMessage, currentCallTime, 0, "", mOrderPrice, true);
                break;

        }
    }

}
