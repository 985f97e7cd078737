/*
 * Singleton that runs signalling and a billing clock for one paid call with a single peer over
 * RongIM private command messages, each payload tagged audioCall=true. init records the peer,
 * order number, per-minute price and listener, and initMessage sets the chat Message that
 * VideoCallUtil3 updates. Outgoing actions go through sendCommandMessage, which refuses to send
 * until a talk id is set. commandComeIn filters incoming commands by sender, forwards them to the
 * listener and updates the message. startVideo starts a one-second Timer that measures elapsed and
 * remaining time against the balance from updateVideoTime, detects minute boundaries, tracks
 * diamonds spent and writes the duration into the message each tick.
 */
package com.melnetro.zenvevel.im.call;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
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

public class AudioCallManager {

    private static final String TAG = "AudioCallManager";

    private static AudioCallManager sInstance;
    private String mTalkId;
    /**
     * channelName is set through setChannelName and sent inside the dialing payload, so it must be
     * set before call.
     */
    private String mOrderNum, channelName;
    /**
     * Charged per elapsed minute: countTimer multiplies whole minutes by it, and it also sets the
     * three-minute threshold and the reserve kept after gifts.
     */
    private int mOrderPrice;
    private boolean mIsCaller, isMyTransOn;
    private UserInfo mUserInfo;
    /**
     * Set only by openTrans for a change reported by the peer; while it is true, switchTrans does
     * nothing.
     */
    private boolean isOtherTransOn;
    private OnVideoCallListener mOnVideoCallListener;
    private Message mMessage;
    private long mVideoStartTime; // 视频通话开始时间，自己维护
    private long mTransStartTime; // 翻译功能开始时间，自己维护
    private Timer mTimer;
    private TimerTask mTimerTask;
    private boolean mFirst = true;
    /**
     * Balance given to updateVideoTime, and diamonds spent on call time so far; getBlueDiaNum
     * returns their difference.
     */
    private int mBlueDiaNum, mBlueCostNum;
    private long mModeMills;
    private boolean mShouldDetectTransMills;
    /**
     * mTotalLastTime is the remaining time in ms from the last updateVideoTime; each tick sets
     * mLastMills to that value minus elapsed call time.
     */
    private long mLastMills = 0, mTotalLastTime;
    private long mTotalLastTransTime;
    private long mTransLastMinute;
    /**
     * Running total from addBlueGiftValue, reset by init and written into the message on every
     * tick.
     */
    private int mBlueGiftValue;
    /**
     * Whole minutes remaining as last recorded; a tick whose remaining minutes fall below it marks
     * a minute boundary.
     */
    private long mLastMinute;
    private long mLastDuration;

    public static AudioCallManager getInstance() {
        if (sInstance == null) {
            synchronized (AudioCallManager.class) {
                if (sInstance == null) {
                    sInstance = new AudioCallManager();
                }
            }
        }
        return sInstance;
    }

    private AudioCallManager() {
    }

    /**
     * 配置对方Talk Id
     */
    public void init(String talkId, UserInfo userInfo, String orderNum, int orderPrice, boolean caller, OnVideoCallListener listener) {
        // Order, price, caller role and listener are stored too, and the translation flags and
        // gift total are reset. mMessage, channelName and any running timer are left as they were.
        mTalkId = talkId;
        mUserInfo = userInfo;
        mOrderNum = orderNum;
        mOrderPrice = orderPrice;
        mIsCaller = caller;
        mOnVideoCallListener = listener;
        isMyTransOn = false;
        isOtherTransOn = false;
        mShouldDetectTransMills = false;
        mBlueGiftValue = 0;
    }

    /**
     * 配置融云消息
     */
    public void initMessage(Message message) {
        this.mMessage = message;
    }

    public String getTalkId() {
        return mTalkId;
    }

    public UserInfo getUserInfo() {
        // When init got no user info, the cached info for mTalkId is looked up and kept for later
        // calls.
        if (mUserInfo == null) {
            mUserInfo = ImUtils.getUserInfoFromCache(mTalkId);
        }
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
     * Stops the timer and clears the peer and message; afterwards sends are refused and
     * commandComeIn drops every command.
     */
    public void release() {
        endTimer();
        mMessage = null;
        mTalkId = null;
    }

    public void call() {
        // isAnchor is reset to false and then set true when the local user has type 2 and no order
        // number; updateVideoTime returns 0 while it is set.
        VideoCallUtil3.isAnchor = false;

        String data = VideoCallUtil3.createUserInfoData(MyApp.getInstance().getUserInfo(), mOrderNum, mOrderPrice, false, channelName);
        if (MyApp.getInstance().getUserInfo().getUserType() == 2 && TextUtils.isEmpty(mOrderNum)){
            VideoCallUtil3.isAnchor = true;
        }

        sendCommandMessage("CALL_AUDIO_DIALING", data);
        VideoCallUtil3.callOut( mTalkId, false);
    }

    /**
     * Only sends CALL_ACCEPT. The message update and timer start happen in startVideo, which must
     * be called separately.
     */
    public void accept(String channelId, AgoraToken agoraToken) {
        String data = VideoCallUtil3.createVideoAcceptData(channelId, agoraToken);
        sendCommandMessage("CALL_ACCEPT", data);
    }

    /**
     * Marks mMessage accepted with 1000 ms, zero gift value and the order price. It then starts
     * the tick timer, which sets mVideoStartTime, and updates unread status.
     */
    public void startVideo() {
        VideoCallUtil3.updateAcceptMessage(mMessage, 1000L, 0, mOrderPrice,  false);
        startTimer();
        VideoCallUtil3.updateUnreadStatus(mMessage);
    }

    public void reject() {
        sendCommandMessage("CALL_REJECT", null);
        VideoCallUtil3.updateRejectMessage(mMessage, false);
        VideoCallUtil3.updateUnreadStatus(mMessage);
    }

    public void cancel() {
        sendCommandMessage("CALL_CANCEL", null);
        VideoCallUtil3.updateCancelMessage(mMessage, false);
    }

    public void timeout() {
        sendCommandMessage("CALL_TIMEOUT", null);
    }

    /**
     * Only a local hangup sends anything: CALL_HANGUP with the order info serialized to JSON plus
     * audioCall. The message is not updated here, and the timer runs on until release.
     */
    public void hangup(boolean isSelf, EndVideoOrderInfo endVideoOrderInfo) {
        if (isSelf) {
            sendCommandMessage("CALL_HANGUP", JSON.toJSONString(endVideoOrderInfo));
        }
    }

    public void sendTranslation (String origin, String result) {
        String data = VideoCallUtil3.createSubtitleData(origin, result);
        sendCommandMessage("CALL_VIDEO_SUBTITLE", data);
    }

    public void sendBlueGift(String giftCode, String giftOrderNo) {
        String data = VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo);
        sendCommandMessage("CALL_BLUEDIAMOND_GIFT", data);
    }

    /**
     * Sends the same command as sendBlueGift: CALL_BLUEDIAMOND_GIFT with a count of one.
     */
    public void sendPinkGift(String giftCode, String giftOrderNo) {
        String data = VideoCallUtil3.createBlueGiftData(giftCode, 1, giftOrderNo);
        sendCommandMessage("CALL_BLUEDIAMOND_GIFT", data);
    }

    /**
     * Starts or ends a BaiDuStatUtils timing for the translation category, then updates the flags.
     * A local change tells the peer and sets only isMyTransOn. A change reported by the peer sets
     * both flags to open, which keeps switchTrans from acting while the peer's translation is on.
     * The listener hears every change along with its source.
     */
    public void openTrans(Context context, boolean open, boolean isSelf) {
        String cate = "V2--聊天窗口--翻译--时长";
        if (open)
            BaiDuStatUtils.onStart(context, cate);
        else {
            BaiDuStatUtils.onEnd(context, cate);
        }
        if (isSelf) {
            String data = VideoCallUtil3.createSwitchTransData(open);
            sendCommandMessage("CALL_VIDEO_SWITCH_TRANS", data);

            isMyTransOn = open;
        } else {
            isMyTransOn = open;
            isOtherTransOn = open;
        }
        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTransStatusChanged(open, isSelf);
        }
    }

    /**
     * 对方已打开翻译时不做切换，否则切换自己的翻译状态
     */
    public void switchTrans(Context context) {
        // Example: with isOtherTransOn false and isMyTransOn true, this calls openTrans(context,
        // false, true), which sends CALL_VIDEO_SWITCH_TRANS with translation off.
        if (!isOtherTransOn) {
            openTrans(context, !isMyTransOn, true);
        }
    }

    /**
     * Anchors get 0 and nothing is stored. Otherwise it stores the remaining time and balance and
     * returns whole minutes left. Example: 185000 ms gives 185000/1000/60 = 3, which becomes
     * mLastMinute for the next boundary check.
     */
    public long updateVideoTime(long lastTotalTime, int blueDiaNum) {
        if (VideoCallUtil3.isAnchor){
            return 0;
        }

        this.mTotalLastTime = lastTotalTime;
        mBlueDiaNum = blueDiaNum;
        mLastMinute = lastTotalTime / 1000 / 60;

        checkLessThan3Minute(blueDiaNum);

        return mLastMinute;
    }

    /**
     * Uses the updateAcceptMessage overload that takes a null command message, passing the given
     * duration, gift value and order number.
     */
    public void updateAnchorVideo(long videoDuration, int blueGiftValue, String orderNo){
        VideoCallUtil3.updateAcceptMessage(mMessage, null, videoDuration, blueGiftValue, orderNo, mOrderPrice, false);
    }

    private void checkLessThan3Minute(int blueDiaNum) {
        // Clears AudioCallActivity.mHasShowMoneyNo3Minutes only when the balance exceeds three
        // minutes' price; otherwise the flag is left unchanged. Example: with price 20 the
        // threshold is 60, so a balance of 61 clears it and 60 does not.
        if (blueDiaNum <= mOrderPrice * 3){
            return;
        }else {
            AudioCallActivity.mHasShowMoneyNo3Minutes = false;
        }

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
     * Every body is a JSON object with audioCall set to true. Null or empty data yields an object
     * holding only that flag; otherwise data must parse as a JSON object, and the flag is added or
     * overwritten.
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
     * Only send failures reach the listener, through onVideoCallCommandSendError; attach and
     * success are ignored.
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

    public void commandComeIn(String senderUserId, CommandMessage msg) {
        // A null mTalkId drops every command, so nothing is handled before init or after release.
        // Matching commands are forwarded to the listener before the switch below.
        if (mTalkId == null || !mTalkId.equals(senderUserId)) {
            LogUtil.e(TAG, "信令不匹配 - 信令ID:" + senderUserId + " /  通话人ID:" + mTalkId);
            return;
        }

        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallOtherAction(msg.getName(), msg);
        }

        switch (msg.getName()) {
            case "CALL_ACCEPT":
                // 这里要先检查一下activity在不在，
                if (ActivityUtils.containsActivity(AudioCallActivity.class) && !ActivityUtils.getActivity(AudioCallActivity.class).isFinishing()) {
                }else {
                    cancel();
                }
                break;
            case "CALL_CANCEL":
                VideoCallUtil3.updateCancelMessage(mMessage, false);
                break;
            case "CALL_HANGUP":
                // Elapsed time is measured from the timer start in startVideo, and the received
                // command is passed along with zero gift value and the order price.
                long videoDuration1= SystemClock.elapsedRealtime() - mVideoStartTime;
                VideoCallUtil3.updateAcceptMessage(mMessage, msg, videoDuration1, 0,"", mOrderPrice, false);
                break;
            case "CALL_REJECT":
                VideoCallUtil3.updateRejectMessage(mMessage, false);
                break;
            case "CALL_BUSY":
                VideoCallUtil3.updateBusyMessage(mMessage, false);
                break;
        }
    }

    public void addBlueGiftValue(int price) {
        // Negative prices are ignored; the total is written into the message on every tick by
        // callTimeSaver.
        if (price >= 0) {
            mBlueGiftValue += price;
        }
    }

    // 开始通话计时，每秒回调一次
    private void startTimer() {
        // Ticks run on the Timer's own thread, the first one immediately. mVideoStartTime is the
        // base for every elapsed time, including a peer's hangup.
        createTimerTask();
        mVideoStartTime = SystemClock.elapsedRealtime();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer discards its schedule; both references are cleared, and with nothing
     * running this does nothing.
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

    private void countTimer() {
        // Elapsed ms since start, remaining = mTotalLastTime - elapsed, and whole minutes left,
        // all by integer division.
        videoDuration = SystemClock.elapsedRealtime() - mVideoStartTime;
        int videoMinute = (int) (videoDuration / 60 / 1000);
        mLastMills = mTotalLastTime - videoDuration;
        long modeMills = mLastMills;
        long thisMinute = modeMills / 1000 / 60;

        // 检查是否到达一分钟
        if (mLastMinute - thisMinute > 0) {
            mLastMinute = thisMinute;
            mShouldDetectTransMills = true;
        } else {
            mShouldDetectTransMills = false;
        }
        if (mOnVideoCallListener != null) {
            mOnVideoCallListener.onVideoCallTimerCount(videoDuration, modeMills, mShouldDetectTransMills);
        }
        LogUtil.d("总共时长：" + mTotalLastTime + "; 视频时长：" + videoDuration + "; 实时剩余时长：" + mLastMills
                + "; 是否检测：" + mShouldDetectTransMills);

        if (mShouldDetectTransMills) {
            mBlueCostNum = videoMinute * mOrderPrice;
            LogUtil.d("目前为止视频扣的蓝钻数量：" + mBlueCostNum);
        }

        callTimeSaver(videoDuration);
    }
/**
 * Latest elapsed call time in ms, written by countTimer on the Timer thread and read through
 * getVideoDuration; it keeps the last tick's value.
 */
long videoDuration;

    public long getVideoDuration(){
        return videoDuration;
    }


    private void callTimeSaver(long videoDuration) {
        // Writes duration, gift total and price into mMessage on every one-second tick, with no
        // throttling.
        VideoCallUtil3.updateAcceptMessage(mMessage, videoDuration, mBlueGiftValue, mOrderPrice, false);

    }

    /**
     * Allows a gift only if the balance left after paying for it stays strictly above one minute's
     * price. Example: balance 100 and price 20: a gift of 79 leaves 21 and is allowed, while 80
     * leaves 20 and is refused.
     */
    public boolean shouldSendGift(int giftPrice) {
        int blueDia = getBlueDiaNum();
        boolean shouldMore = (blueDia - giftPrice) > mOrderPrice;
        LogUtil.d("剩余蓝钻：" + blueDia  + "; 礼物蓝钻：" + giftPrice + "; 是否可送：" + shouldMore);
        return shouldMore;
    }

    // 目前剩余的蓝钻张数
    public int getBlueDiaNum() {
        // Call cost is subtracted as recorded at the last minute boundary, so time inside the
        // current minute is not yet counted.
        return (mBlueDiaNum - mBlueCostNum);
    }


    public interface OnVideoCallListener {
        // 参数分别为 通话时长、还剩多少时间（毫秒数）、是否刚好过了一分钟
        void onVideoCallTimerCount(long duration, long mills, boolean shouldDetect);

        // 发送失败的信令和错误
        void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode);

        // 其他动作。意义如下：
        // CALL_AUDIO_DIALING = 对方邀请该用户进行视频通话，响铃
        // CALL_ACCEPT = 对方同意该用户进行视频通话
        // CALL_REJECT = 对方拒绝该用户进行视频通话
        // CALL_CANCEL = 对方取消了对该用户的视频通话邀请
        // CALL_HANGUP = 视频通话已经挂断
        // CALL_BUSY = 对方正在通话中，被该用户邀请视频通话
        // CALL_TIMEOUT = 对方响铃超时/超常时间未接听该用户邀请
        // CALL_VIDEO_SWITCH_TRANS = 对方打开或关闭了翻译
        // CALL_VIDEO_SUBTITLE = 对方发生了翻译
        // CALL_BLUEDIAMOND_GIFT = 对方发送了蓝钻礼物
        void onVideoCallOtherAction(String action, CommandMessage msg);

        // 是否打开了翻译效果
        void onVideoCallTransShouldPay(boolean shouldPay);

        /**
         * Called by openTrans after every translation change, with isSelf telling whether the
         * change was local or reported by the peer.
         */
        void onVideoCallTransStatusChanged(boolean isOn, boolean isSelf);

    }

}
