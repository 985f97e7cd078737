/*
 * Screen of an order-billed video call, for both caller and callee. The static starters put the
 * peer, order and channel into the intent. An incoming call carries a UserInfo whose extra data
 * gives order, price, country and channel. VideoCallManager3 carries call signalling and the call
 * timer and reports back through the listener methods here. VideoCallPresenter handles orders,
 * tokens and the wallet. The callee accepts by fetching a token and joining the RTC channel; the
 * caller joins on CALL_ACCEPT. Engine events then swap the video views and end the order. Every
 * end path leads to delayFinish, which uploads the call log and closes the screen.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tarek360.instacapture.Instacapture;
import com.tarek360.instacapture.listener.ScreenCaptureListener;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.IMUserInfo;
import android.net.Uri;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.VideoLog;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.eventbus.GrapChatEvent;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.eventbus.OrderStatusEvent;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.manager.AudioModeManger;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.IChatViewListener;
import com.melnetro.zenvevel.ui.chat.SvgaGiftActivity;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity3;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity3;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DeviceUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.widget.VideoCallView3;
import com.melnetro.zenvevel.widget.VideoChatInputView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.audio.AudioParams;
import io.agora.rtc2.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import melnetro.basecode.utils.LogUtil;

/**
 * The video call with an order (paid by the minute): calling out from a profile, the chat, home,
 * match, grab chat or a recommended chatter, and calls coming in (VideoCallUtil3). Ringing,
 * answer, refusal and timeout travel as IM command messages (VideoCallManager3); the call runs
 * on the RTC engine; the timer, gifts, translation and the low-balance warning follow the wallet,
 * and the end of the call closes the order on the server.
 */
public class VideoCallActivity4 extends VideoBaseActivity implements VideoCallView3.OnVideoActionListener, VideoCallManager3.OnVideoCallListener {

    private static final String TAG = VideoCallActivity4.class.getSimpleName();
    /**
     * Ring timeout in ms (30 s). It is armed for a callee in onCreate and for a caller once
     * permissions are granted, and cleared when the other side accepts or joins.
     */
    private static final long CALL_TIME_OUT = 30 * 1000;
    private static final String VIDEO_CALL_DURATION = "V2--聊天窗口--视频--时长";
    public static final String VIDEO_CALL_DURATION_TRANSLATE = "V2--聊天窗口--翻译--时长";
    /**
     * Request codes that route onActivityResult: gift sent, projection permission for the report
     * screenshot, and recharge.
     */
    private static final int REQUEST_CODE_REWARD = 600;
    private static final int REQUEST_MEDIA_PROJECTION = 1002;
    private static final int REQUEST_CODE_RECHARGE = 1;

    @BindView(R.id.video_call_view)
    VideoCallView3 mVideoCallView3;
    @BindView(R.id.input_panel)
    VideoChatInputView mChatInputView;
    View MeiYanView;
    /** Started from the anchor-recommend screen: the hint says "connecting" instead of ringing. */
    private boolean mIsAnchorRecommend;
    /** A grab-chat call: the users who may take it are shown while it rings. */
    private boolean mIsGrapChat;
    /**
     * Grab-chat candidates decoded from the JSON extra of callOutGrapChat; null for other calls.
     */
    private ArrayList<IMUserInfo> mGrapChatUsers;

    private RtcEngine mRtcEngine;
    /**
     * True for every outgoing starter, false for callIn; it decides preview, ringing, timeout
     * behaviour and who handles joins.
     */
    private boolean mIsCaller;
    private String otherName, otherAvatar, channelName, otherCountry;
    private Ringtone mRingtone;
    private String mTalkId;
    /**
     * Divisor in calculateLastTransMills, so it is the blue-diamond price of one minute; 80 when
     * the intent or extra info lacks it.
     */
    private int mOrderPrice = 80;
    /**
     * Guards doCallAccept so a second tap or a second order callback can't accept twice.
     */
    private boolean mHasAccepted = false;
    private String mOrderNum;
    private Handler mHandler;
    private UserInfo mUserInfo;
    /**
     * Static, so once the low-balance dialog has been shown the flag outlives this screen
     * instance.
     */
    public static boolean mHasShowMoneyNo3Minutes;
    private MineWalletInfo mMineWalletInfo;
    /**
     * Ends the order through the error path and sets mShouldIOSCrash, which endVideoSuccess turns
     * into killApp on the end info.
     */
    private Runnable mRunnableiOSCrashEndVideo;
    private boolean mShouldIOSCrash = false;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    /**
     * Static; reset in initData and set on accept, recharge and gift. While true,
     * calculateLastTransMills adds one minute of talk time.
     */
    public static boolean mHasRechargeOrGift;
    private CommonDialog mLessThan3MinuteDialog;
    private Runnable mRunnableLess3Minute;
    private VideoLog videoLog;
    private AudioModeManger audioModeManger = new AudioModeManger();
    private boolean mPayAfterGetWalletInfo = false;
    /**
     * Screen-capture state for reports: the projection and virtual display exist only during one
     * capture, and the reader is created in initView with the screen's size.
     */
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    private int mScreenDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    private ImageReader mImageReader;
    /**
     * True while FLAG_SECURE is cleared for a capture; showProgressView then shows nothing.
     */
    private boolean notShowLoading = false;

    /**
     * Outgoing call where the order and channel are already known; the callee is given by talkId.
     */
    public static void callOut(Context context, String talkId, String orderNum,
                               String channelName, int orderPrice, String name, String avatar) {
        Intent intent = new Intent(context, VideoCallActivity4.class);
        intent.putExtra("talkId", talkId);
        intent.putExtra("caller", true);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("channelName", channelName);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        context.startActivity(intent);
    }

    /** A call answering a recommended chatter, with the order already created. */
    public static void callOutAnchorRecommend(Context context, String talkId, String orderNum, int orderPrice, String name, String avatar) {
        Intent intent = new Intent(context, VideoCallActivity4.class);
        intent.putExtra("talkId", talkId);
        intent.putExtra("caller", true);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("anchorRecommend", true);
        context.startActivity(intent);
    }

    /**
     * A grab-chat call: it rings at the first of the users who may take it; all of them are shown
     * while it rings.
     */
    public static void callOutGrapChat(Context context, List<IMUserInfo> users) {
        // An empty or null list starts nothing.
        if (users == null || users.isEmpty()) {
            return;
        }
        IMUserInfo first = users.get(0);
        Intent intent = new Intent(context, VideoCallActivity4.class);
        intent.putExtra("talkId", first.getTalkId());
        intent.putExtra("caller", true);
        intent.putExtra("orderPrice", first.getOrderPrice());
        intent.putExtra("name", first.getName());
        intent.putExtra("avatar", first.getHeadPortrait());
        intent.putExtra("grapChat", true);
        // The whole list goes as a Gson JSON string and is decoded in onCreate with a TypeToken.
        intent.putExtra("grapChatUsers", MyApp.getInstance().getGson().toJson(users));
        context.startActivity(intent);
    }

    /**
     * Incoming call: only the caller's UserInfo is passed; NEW_TASK lets this start from a
     * non-Activity Context.
     */
    public static void callIn(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, VideoCallActivity4.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("caller", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoCallUtil3.chatFinishStatus = 1;

        // Audio starts on the earpiece; only view actions 11 and 12 switch the speaker.
        audioModeManger.register();
        audioModeManger.setSpeakerPhoneOn(false);
        EventBus.getDefault().post(new GrapChatEvent(null, false));
        mHandler = new Handler(getMainLooper());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DeviceUtils.turnScreenOn(this);
        // The engine must exist before setupPreVideo and before any join; a creation exception is
        // only printed and leaves mRtcEngine null.
        initializeAgoraEngine();
        mIsCaller = getIntent().getBooleanExtra("caller", false);
        // A caller sets the recording format and shows its own camera full screen at once; a
        // callee does this in joinChannel.
        if (mIsCaller) {
            setupVideoProfile();
            setupPreVideo();
        }
        // Only callIn puts a UserInfo extra; outgoing calls rebuild the peer from their separate
        // extras.
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        if (mUserInfo == null) {
            mTalkId = getIntent().getStringExtra("talkId");
            mOrderNum = getIntent().getStringExtra("orderNum");
            mOrderPrice = getIntent().getIntExtra("orderPrice", 80);
            otherName = getIntent().getStringExtra("name");
            otherAvatar = getIntent().getStringExtra("avatar");
            channelName = getIntent().getStringExtra("channelName");
            mIsAnchorRecommend = getIntent().getBooleanExtra("anchorRecommend", false);
            mIsGrapChat = getIntent().getBooleanExtra("grapChat", false);
            if (mIsGrapChat) {
                mGrapChatUsers = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra("grapChatUsers"),
                        new TypeToken<ArrayList<IMUserInfo>>() {
                        }.getType());
            }
            // Prefer the IM cache's copy of the peer.
            mUserInfo = ImUtils.getUserInfoFromCache(mTalkId);
            if (mUserInfo == null && !TextUtils.isEmpty(mTalkId)) {
                // Not met in IM yet (e.g. a recommended chatter): the user as the caller gave it.
                mUserInfo = new UserInfo(mTalkId, otherName, TextUtils.isEmpty(otherAvatar) ? null : Uri.parse(otherAvatar));
            }
        } else {
            mTalkId = mUserInfo.getUserId();
            otherName = mUserInfo.getName();
            otherAvatar = mUserInfo.getPortraitUri() == null ? null : mUserInfo.getPortraitUri().toString();
            // The incoming UserInfo's extra data supplies order number, price, country, channel
            // and the peer's language for translation.
            RongUserInfoExtraInfo extraInfo = ImUtils.getExtraInfo(mUserInfo);
            if (extraInfo != null) {
                mOrderNum = extraInfo.orderNum;
                mOrderPrice = extraInfo.orderPrice;
                otherCountry = extraInfo.country;
                channelName = extraInfo.channelName;
                TranslateManager.getInstance().setOther(extraInfo.language, extraInfo.country);
            }
        }
        mRunnableiOSCrashEndVideo = new Runnable() {
            @Override
            public void run() {
                presenter.endErrorVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                mShouldIOSCrash = true;
            }
        };
        // No peer means nothing can be signalled, so the screen closes before the call manager or
        // view are set up.
        if (mUserInfo == null) {
            finish();
            return;
        }
        // videoLog is created in initData, which must have run before this line.
        videoLog.setOrderNum(mOrderNum);
        // From here the manager calls back this screen through OnVideoCallListener.
        VideoCallManager3.getInstance().init(mTalkId, mUserInfo, mOrderNum, mOrderPrice, mIsCaller, this);
        VideoCallManager3.getInstance().setChannelName(channelName);
        mVideoCallView3.init(mUserInfo, mIsCaller, this, otherName, otherAvatar, mIsAnchorRecommend);
        if (mIsGrapChat && mGrapChatUsers != null) {
            mVideoCallView3.setUpGrabChatRecyclerViewData(mGrapChatUsers);
        }

        // A caller starts signalling after the permission check; a callee rings and waits up to
        // CALL_TIME_OUT for the user to answer.
        if (mIsCaller) {
            videoCallStart();
        } else {
            playRingtone(true);
            waitForTimeout(true);
        }
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        // Any positive height is saved in Config, so initChannelInput can size the input panel on
        // the next call.
        mKeyboardHeightProvider.setKeyboardHeightObserver((result, height) -> {
            mChatInputView.updateKeyboardHeight(result);
            if (result > 0) {
                Config.setVideoCallKeyboardHeight(result);
            }
        });
        // Posted so the provider starts once the view is attached to its window.
        mVideoCallView3.post(() -> mKeyboardHeightProvider.start());
    }

    @Override
    protected void onDestroy() {
        // After super, every resource this screen owns is released in turn: keyboard provider,
        // capture objects, ringtone, call manager, RTC engine, and the pending timeout and dialog
        // runnables.
        super.onDestroy();
        audioModeManger.unregister();
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        playRingtone(false);
        VideoCallManager3.getInstance().release();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // Leaving the channel comes before the static destroy; mRtcEngine is nulled so nothing
            // later uses it.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableTimeout);
            mHandler.removeCallbacks(mRunnableLess3Minute);
        }
        // isAnchor is static, so it is reset for the next call screen.
        VideoCallUtil3.isAnchor = false;
    }

    @Override
    public void onBackPressed() {
        // super is never called: back only closes the input panel, and the call must be left
        // through the call buttons.
        mChatInputView.consumeKeybackEvent();
        if (mChatInputView.getVisibility() == View.VISIBLE) {
            mChatInputView.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    protected int getContentView() {
        // The layout is requested while the window is set up, so FLAG_SECURE is in place before
        // anything is drawn.
        notAllowScreenShot();
        return R.layout.activity_video_call4;
    }

    /**
     * 禁止截屏和录屏
     */
    private void notAllowScreenShot() {
        notShowLoading = false;
        // FLAG_SECURE blocks screenshots and recording, and makes captured frames black.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 允许截屏
     */
    private void allowScreenHost() {
        notShowLoading = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void initView() {
        initChannelInput();

        // Screen size and density are kept for the virtual display; the reader holds up to 2 RGBA
        // frames of the full screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        //设置界面宽高，格式
        mImageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
    }

    private void initChannelInput() {
        mChatInputView.setVisibility(View.GONE);
        mChatInputView.setKeyboardHeight(Config.getVideoCallKeyboardHeight());
        // Only sendText does anything here; the other callbacks of the shared chat interface are
        // left empty.
        mChatInputView.setChatViewListener(new IChatViewListener() {
            @Override
            public void showMessage(List<Message> messageList) {
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void updateMessageProgress(Message message, int percent) {
            }

            @Override
            public void updateMessageList() {
            }

            @Override
            public void startSendVoice() {
            }

            @Override
            public void endSendVoice() {
            }

            @Override
            public void cancelSendVoice() {
            }

            @Override
            public void sending() {
            }

            @Override
            public void videoCall() {
            }

            @Override
            public void sendImage() {
            }

            @Override
            public void sendPhoto() {
            }

            @Override
            public void sendGift() {
            }

            @Override
            public void sendVideo(String filePath, String orginalFilePath, long lengthMills) {
            }

            @Override
            public void sendText() {
                // With translation on, the text goes through translate first; otherwise it is sent
                // as is with an empty original. Empty text keeps the panel open.
                String text = mChatInputView.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    if (mVideoCallView3.isTransOn()) {
                        translate(text, true);
                    } else {
                        saySomething(text, "");
                    }
                    mChatInputView.setText("");
                    mChatInputView.closeKeyboard();
                    mChatInputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestCamera() {
            }

            @Override
            public void requestStorage() {
            }

            @Override
            public void requestAudio() {
            }

            @Override
            public void sendFile() {
            }

            @Override
            public void updateTransStatus(boolean open) {
            }

            @Override
            public boolean checkHasBlockedMessage() {
                return false;
            }

            @Override
            public void removeMessage(int index) {
            }

            @Override
            public void showBlacklistTip() {
            }

            @Override
            public void updateIMUserInfo(IMUserInfo userInfo) {
            }
        });
    }

    @Override
    protected void initData() {
        // Both queries start before the call; the wallet result reaches initEvent's subscription,
        // which sets the remaining talk time.
        presenter.queryMineWalletInfo();
        mHasRechargeOrGift = false;
        presenter.queryPayProduct();
        videoLog = new VideoLog();
        videoLog.setTalkId(MyApp.getInstance().getTalkId());
        videoLog.setPhoneModel(DeviceUtils.getDeviceModel());
    }

    @Override
    protected void initEvent() {
        // Each wallet refresh recomputes the remaining time from blue diamonds and price and hands
        // both to the call manager; the recharge, gift, hang-up and gift-message paths all refresh
        // it.
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe(mineWalletWrapInfo -> {
            mMineWalletInfo = mineWalletWrapInfo.wallet;
            LogUtil.d("刷新钱包， 刷新视频余额时长");
            VideoCallManager3.getInstance().updateVideoTime(calculateLastTransMills(), mMineWalletInfo.blueDia);
            if (mPayAfterGetWalletInfo) {
                mPayAfterGetWalletInfo = false;
            }
        }));
        mVideoCallView3.setOnFullClickListener(new VideoCallView3.OnFullClickListener() {
            @Override
            public void onFullClick() {
                // A tap first closes the keyboard if it is open; only otherwise does it toggle the
                // translation panel.
                if (mChatInputView.consumeKeybackEvent()) {
                    return;
                }
                mVideoCallView3.showVideoTrans(!mVideoCallView3.isShowVideoTrans);

            }
        });
    }

    @Override
    public VideoCallPresenter createPresenter() {
        return new VideoCallPresenter(this);
    }

    @Override
    public void agoraTokenSuccess(boolean hasToken) {
        // Callee path after videoCallAccept: a token leads to joining the channel, and no token
        // closes the screen.
        videoLog.setAgoraToken(JSON.toJSONString(presenter.getAgoraToken()));
        if (hasToken) {
            int code = joinChannel();
            if (code == 0) {
                audioModeManger.setSpeakerPhoneOn(false);
                mRtcEngine.setEnableSpeakerphone(false);
                String channelName = presenter.getAgoraToken().getChannelName();
                AgoraToken agoraToken = presenter.getAgoraToken();
                agoraToken.setOrderNum(mOrderNum);
                // The token is stamped with the order number before it is passed to
                // VideoCallManager3.accept with the channel name.
                VideoCallManager3.getInstance().accept(channelName, agoraToken);
                videoLog.setAgoraState("joined");
            } else {
                // A nonzero engine code is shown, logged and ends the screen.
                showToast("加入房间失败， code：" + code);
                videoLog.setAgoraState("join failed");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void acceptVideoSuccess() {
        // The anchor's order was accepted on the server, so the call timer starts.
        VideoCallManager3.getInstance().startVideo();
    }

    @Override
    public void acceptVideoFail() {
    }

    @Override
    public void endVideoSuccess(EndVideoOrderInfo endVideoOrderInfo) {
        videoLog.setEndVideoData(JSON.toJSONString(endVideoOrderInfo));
        // A call that never ran (talk time 0) closes at once without a summary.
        if (endVideoOrderInfo.talkTime == 0) {
            finish();
            return;
        }
        showEndVideoInfo(endVideoOrderInfo);
        if (mShouldIOSCrash) {
            endVideoOrderInfo.killApp = true;
        }
        // The end info goes to the manager, the wallet is refreshed, and the screen closes 2 s
        // later.
        VideoCallManager3.getInstance().hangup(true, endVideoOrderInfo);
        VideoCallManager3.getInstance().release();
        presenter.queryMineWalletInfo();
        delayFinish();
    }

    @Override
    public void endVideoFail() {
        finish();
    }

    @Override
    public void paySuccess(boolean success) {
    }

    @Override
    public void refuseVideoOrderSucceed(int status) {
        // The order's new status is broadcast before closing.
        EventBus.getDefault().post(new OrderStatusEvent(status));
        finish();
    }

    @Override
    public void onVideoCallTransShouldPay(boolean payByOther) {
    }

    @Override
    public void endTranslation() {
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
    }

    @Override
    protected void saySomething(String msgToSend, String originalText) {
        // The text is sent to the peer and also shown as own message, with the original when
        // translated.
        VideoCallManager3.getInstance().sendTranslation(msgToSend, originalText);
        mVideoCallView3.addTransMsg(msgToSend, originalText, true);
    }

    private void videoCallStart() {
        // Without the video-chat permissions a caller gives up; with them, the call is signalled
        // and the ring timeout armed.
        PermissionTool tool = new PermissionTool(this);
        tool.putPermissions(PermissionTool.videoChat());
        tool.check(isSuccess -> {
            if (isSuccess) {
                VideoCallManager3.getInstance().call(mIsGrapChat, channelName);
                waitForTimeout(true);
            } else {
                finish();
            }
        });
    }

    private void videoCallAccept() {
        PermissionTool tool = new PermissionTool(this);
        tool.putPermissions(PermissionTool.videoChat());
        tool.check(isSuccess -> {
            if (isSuccess) {
                String channelName;
                // A channel from the order wins. Otherwise both sides build the same name with the
                // non-anchor's id first: non-anchor A calling anchor B makes "A"+"B" = "AB", and
                // anchor B makes mTalkId + own id = "AB" too.
                if (!TextUtils.isEmpty(this.channelName)) {
                    channelName = this.channelName;
                } else {
                    if (VideoCallUtil3.isAnchor) {
                        channelName = mTalkId + MyApp.getInstance().getTalkId();
                    } else {
                        channelName = MyApp.getInstance().getTalkId() + mTalkId;
                    }
                }
                presenter.queryAgoraToken(channelName);
                // Accepting counts as recharge-or-gift, so the remaining time gets its extra
                // minute.
                mHasRechargeOrGift = true;
            }
        });
    }

    private void otherVideoCallAccept(CommandMessage commandMessage) {
        // Caller path: the accept message carries the channel info as a JSON string; without it
        // the message is ignored.
        JSONObject jsonObject = JSON.parseObject(commandMessage.getData());
        AgoraToken agoraToken = JSON.parseObject(jsonObject.getString("channelInfo"), AgoraToken.class);
        if (agoraToken == null) {
            return;
        }
        String orderNum = jsonObject.getString("orderNum");
        // The order number comes from the message, else from the token; if both are empty the
        // known one is kept.
        if (TextUtils.isEmpty(orderNum)) {
            orderNum = agoraToken.getOrderNum();
        }
        if (!TextUtils.isEmpty(orderNum)) {
            mOrderNum = orderNum;
        }
        presenter.setAgoraToken(agoraToken);
        videoLog.setAgoraToken(JSON.toJSONString(agoraToken));
        // The callee answered, so the ring timeout is no longer needed.
        waitForTimeout(false);
        mVideoCallView3.toastBottom(R.string.video_call_toast_accept);
        int code = joinChannel();
        if (code == 0) {
            audioModeManger.setSpeakerPhoneOn(false);
            mRtcEngine.setEnableSpeakerphone(false);
            mVideoCallView3.changeViewAfterAccepted();
            VideoCallManager3.getInstance().startVideo();
        } else {
            // A failed join cancels the call for the peer before closing.
            VideoCallManager3.getInstance().cancel();
            finish();
        }
    }

    private int joinChannel() {
        AgoraToken agoraToken = presenter.getAgoraToken();
        if (agoraToken != null) {
            // A callee sets the recording format here, because only a caller did so in onCreate.
            if (!mIsCaller) {
                setupVideoProfile();
            }
            try {
                // A non-numeric uid becomes 0 (see getUid), which lets the engine pick one.
                int uid = getUid(agoraToken.getUid());
                LogUtil.e(TAG, "ChannelName:" + agoraToken.getChannelName());
                return mRtcEngine.joinChannel(agoraToken.getToken(), agoraToken.getChannelName(), "额外信息", uid);
            } catch (Exception e) {
                LogUtil.e("加入频道异常：" + e.getMessage());
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 for null or non-numeric input.
     */
    private int getUid(String uidstr) {
        try {
            return Integer.parseInt(uidstr);
        } catch (Exception e) {
            return 0;
        }
    }

    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), mRtcEngineEventHandler);
            // The engine sends video and audio as broadcaster and routes to the earpiece by
            // default.
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.enableLocalAudio(true);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
            mRtcEngine.registerAudioFrameObserver(mAudioFrameObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupVideoProfile() {
        // 16000 Hz, mono, read-only, 160 samples per callback, which is 10 ms of audio.
        mRtcEngine.setRecordingAudioFrameParameters(16000, 1, 0, 160);
    }

    /**
     * Own camera into the small window; the media-overlay z-order keeps it above the full-screen
     * remote view.
     */
    private void setupLocalVideo() {
        FrameLayout container = findViewById(R.id.fl_video_call_container_local);
        container.removeAllViews();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this);
        surfaceView.setZOrderMediaOverlay(true);
        container.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * The own camera picture: full screen while ringing, then (setupLocalVideo) in the small
     * window once the other side is in the call.
     */
    private void setupPreVideo() {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this);
        surfaceView.setZOrderMediaOverlay(true);
        container.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mRtcEngine.startPreview();
    }

    /**
     * Only recorded frames are used: each is passed with its sample size to inputAudioDatas and
     * left unchanged; the other positions return false.
     */
    private IAudioFrameObserver mAudioFrameObserver = new IAudioFrameObserver() {

        @Override
        public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            inputAudioDatas(buffer, bytesPerSample);
            return true;
        }

        @Override
        public AudioParams getRecordAudioParams() {
            return new AudioParams(16000, 1, RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getPlaybackAudioParams() {
            return new AudioParams(16000, 1, RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getMixedAudioParams() {
            return new AudioParams(16000, 1, RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public int getObservedAudioFramePosition() {
            return 2;
        }

        @Override
        public AudioParams getEarMonitoringAudioParams() {
            return null;
        }

        @Override
        public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }
    };

    private void showEndVideoInfo(EndVideoOrderInfo endVideoOrderInfo) {
        // Only an anchor sees the end dialog; the manager gets talk time, gift diamonds and the
        // JSON end info for both roles, and open gift screens are closed.
        if (VideoCallUtil3.isAnchor) {
            DialogUtils.showEndVideoDialog(this, endVideoOrderInfo.talkTime, endVideoOrderInfo.giftDia, false, true);
        }
        VideoCallManager3.getInstance().updateAnchorVideo(endVideoOrderInfo.talkTime, endVideoOrderInfo.giftDia, MyApp.getInstance().getGson().toJson(endVideoOrderInfo));
        ActivityUtils.finishActivityWithClass(ChatRewardActivity3.class, ChatRewardDetailActivity3.class);
    }

    /**
     * Remote picture into the full-screen container, replacing the preview; the uid is kept as the
     * view's tag.
     */
    private void setupRemoteVideo(int uid) {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this);
        container.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        surfaceView.setTag(uid);
    }

    private IRtcEngineEventHandler mRtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.e(TAG, "JOIN ERROR:" + err);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            LogUtil.e(TAG, "FIRST REMOTE VIDEO DECODED UID:" + uid);
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.e(TAG, "JOIN SUCC UID:" + uid);
            // Joining can change the route, so the earpiece is set again in both the engine and
            // the audio manager.
            mRtcEngine.setEnableSpeakerphone(false);
            audioModeManger.setSpeakerPhoneOn(false);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            videoLog.setAgoraState("leave channel");
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // Engine events come off the main thread; view changes and presenter calls are moved
            // to it.
            VideoCallActivity4.this.runOnUiThread(() -> {
                // The other side's picture fills the screen; the own one moves to the small window.
                setupRemoteVideo(uid);
                setupLocalVideo();
                if (!mIsCaller) {
                    mVideoCallView3.changeViewAfterAccepted();
                    waitForTimeout(false);
                }
                // An anchor confirms the order on the server first and the timer starts in
                // acceptVideoSuccess; others start the timer at once.
                if (VideoCallUtil3.isAnchor) {
                    presenter.acceptVideoCall(VideoCallPresenter.TYPE_VIDEO_CALL, mOrderNum);
                } else {
                    VideoCallManager3.getInstance().startVideo();
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            LogUtil.e(TAG, "用户离线:" + uid + "; reason:" + reason);
            runOnUiThread(() -> {
                // Reason 1 ends the order through endErrorVideoOrder; any other reason through the
                // normal end, both with the manager's duration.
                if (reason == 1) {
                    presenter.endErrorVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                } else {
                    presenter.endVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                }
            });
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // Losing the connection closes the screen after a toast, without an end-order request
            // here.
            runOnUiThread(() -> {
                mVideoCallView3.toastBottom(R.string.rcv_load_error_check_net);
                delayFinish();
            });
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            LogUtil.d("token过期");
            runOnUiThread(() -> {
                // The token is not renewed: the order is ended when it is about to expire.
                presenter.endVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                videoLog.setAgoraState("token expired");
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            Log.e("onAudioRouteChanged", "onAudioRouteChanged:" + routing);
        }

    };

    @Override
    public void onVideoCallOtherAction(String action, CommandMessage commandMessage) {
        // Signals arrive off the main thread; those reaching a finishing screen are dropped.
        VideoCallActivity4.this.runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            LogUtil.e(TAG, "VideoCall incoming message:" + action);
            videoCallOtherAction(action, commandMessage);
        });
    }

    private void videoCallOtherAction(String action, CommandMessage commandMessage) {
        switch (action) {
            // Dispatches the peer's signal by its action name; unknown actions are only logged.
            case "CALL_TIMEOUT":
                LogUtil.e(TAG, "对方呼叫超时");
                finish();
                break;
            case "CALL_CANCEL":
                mVideoCallView3.toastBottom(R.string.chat_video_cancel_opposite);
                delayFinish();
                break;
            case "CALL_REJECT":
                mVideoCallView3.toastBottom(R.string.video_call_toast_reject);
                delayFinish();
                break;
            case "CALL_BUSY":
                mVideoCallView3.toastBottom(R.string.chat_video_busy);
                delayFinish();
                break;
            case "CALL_ACCEPT":
                otherVideoCallAccept(commandMessage);
                break;
            case "CALL_HANGUP":
                //视频通话结束
                hangup(false);
                EndVideoOrderInfo endVideoOrderInfo = JSON.parseObject(commandMessage.getData(), EndVideoOrderInfo.class);
                videoLog.setEndVideoData(JSON.toJSONString(endVideoOrderInfo));
                // Only user type 2 gets the end summary here.
                if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                    showEndVideoInfo(endVideoOrderInfo);
                }
                VideoCallManager3.getInstance().hangup(false, endVideoOrderInfo);
                VideoCallManager3.getInstance().release();
                mHandler.removeCallbacks(mRunnableiOSCrashEndVideo);
                presenter.queryMineWalletInfo();
                break;
            case "CALL_VIDEO_SUBTITLE":
                // data[0] is the shown text and data[1] its original; it appears as the peer's
                // message.
                String[] data = VideoCallUtil3.parseSubtitleData(commandMessage);
                mVideoCallView3.addTransMsg(data[0], data[1], false);
                break;
            case "CALL_VIDEO_SWITCH_TRANS":
                //对方切换语音识别
                boolean open = VideoCallUtil3.parseSwitchTransData(commandMessage);
                VideoCallManager3.getInstance().openTrans(VideoCallActivity4.this, open, false);
                openVoiceRecognize(open);
                break;
            case "CALL_BLUEDIAMOND_GIFT":
                // A null code means the gift data couldn't be read, and nothing is shown.
                String giftCode = VideoCallUtil3.parseBlueGiftData(commandMessage);
                if (giftCode != null) {
                    mVideoCallView3.addGiftMsg(giftCode, false);
                    RewardGiftInfo.getPresentID(giftCode, 4);
                    SvgaGiftActivity.showSVGA(this, giftCode);
                }
                break;
            default:
                Log.e(TAG, "未定义该视频信令:" + action);
                break;
        }
    }

    @Override
    public void onVideoCallTransStatusChanged(boolean open, boolean payByMe) {
        // The view always follows the state; the recognizer runs only on the side that pays.
        mVideoCallView3.updateTransStatus(open);
        if (payByMe) {
            LogUtil.d(TAG, open ? "我方开启语音识别" : "我方关闭语音识别");
            openVoiceRecognize(open);
        }
    }

    @Override
    public void onVideoCallTimerCount(long currentTimeMills, long lastTransDiaMills, boolean needQueryWallet) {
        // needQueryWallet triggers a server check of the order, not a wallet query.
        mVideoCallView3.updateTime(currentTimeMills);
        if (needQueryWallet) {
            presenter.videoDetection();
        }
        //弹出余额不足3分钟
        if (!VideoCallUtil3.isAnchor && !mHasShowMoneyNo3Minutes && lastTransDiaMills < 3 * 60 * 1000) {
            runOnUiThread(() -> {
                mLessThan3MinuteDialog = DialogUtils.showVideoCallDialog(this, getString(R.string.video_call_no_3minutes),
                        getString(R.string.video_call_trans_dialog_charge), dialog -> {
                    dialog.dismiss();
                    // Anchors recharge with 0 blue diamonds passed, others with the last known
                    // wallet balance.
                    int blueDia = VideoCallUtil3.isAnchor ? 0 : (mMineWalletInfo == null ? 0 : mMineWalletInfo.blueDia);
                    RechargeDialogActivity.startDialogNotEnough(VideoCallActivity4.this, REQUEST_CODE_RECHARGE, 10, blueDia);
                });
                // The warning is dismissed by itself 3 s later if it is still showing.
                dismiss3MinuteDialog(false);
                mHasShowMoneyNo3Minutes = true;
            });
        }

        // Under 1000 ms left, a non-anchor's call is hung up and its order ended.
        if (!VideoCallUtil3.isAnchor && lastTransDiaMills < 1 * 1000) {
            runOnUiThread(() -> {
                hangup(true);
                presenter.endVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
            });
            LogUtil.d("与主播视频蓝钻不足，自动挂掉");
        }
    }


    @Override
    public void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode) {
        showToast(errorCode.getMessage());
        // A blacklist rejection is also broadcast so chat screens can show it; every send error
        // closes the call.
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            EventBus.getDefault().post(new ChatBlockedEvent(errorCode));
        }
        finish();
    }

    @Override
    public void createVideoOrderSuccess(String orderNum, String channelName) {
        // The order and channel are stored here and in the manager before accepting, so token
        // fetch and join use them.
        this.mOrderNum = orderNum;
        this.channelName = channelName;
        VideoCallManager3.getInstance().setmOrderNum(mOrderNum);
        VideoCallManager3.getInstance().setChannelName(channelName);
        doCallAccept();
    }

    @Override
    public void createVideoOrderFailed(int errorCode) {
        // Only error code 132 opens the recharge dialog; other failures leave the screen ringing.
        if (errorCode == 132) {
            int blueDia = VideoCallUtil3.isAnchor ? 0 : VideoCallManager3.getInstance().getBlueDiaNum();
            RechargeDialogActivity.startDialog(VideoCallActivity4.this, REQUEST_CODE_RECHARGE, 10, blueDia);
        }
    }

    private void doCallAccept() {
        // Each tap is logged, even a repeated one that mHasAccepted then ignores.
        videoLog.setActionTime(videoLog.getActionTime() + "  ACCEPT:" + DateUtil.getCurrentYYMMDDHHMMH());
        if (mHasAccepted) {
            return;
        }
        playRingtone(false);
        videoCallAccept();
        mHasAccepted = true;
    }

    @Override
    public void onVideoCallViewAction(int viewId) {
        switch (viewId) {
            case 1:
                // A non-anchor with no order yet must create one first. createVideoOrderSuccess
                // then stores the order and channel and calls doCallAccept.
                if (TextUtils.isEmpty(mOrderNum) && !VideoCallUtil3.isAnchor) {
                    presenter.createVideoOrder(mTalkId, otherName, otherCountry);
                } else {
                    doCallAccept();
                }
                break;
            case 2:
                videoLog.setActionTime(videoLog.getActionTime() + "  REJECT:" + DateUtil.getCurrentYYMMDDHHMMH());
                // The peer is told first; with an order it is refused on the server, and
                // refuseVideoOrderSucceed closes the screen.
                VideoCallManager3.getInstance().reject();
                if (!TextUtils.isEmpty(mOrderNum)) {
                    presenter.refuseVideoOrder(mOrderNum);
                } else {
                    finish();
                }
                break;
            case 3:
                videoLog.setActionTime(videoLog.getActionTime() + "  CANCEL:" + DateUtil.getCurrentYYMMDDHHMMH());
                // The caller withdraws: the peer is told, and an existing order is ended; without
                // one the screen just closes.
                VideoCallManager3.getInstance().cancel();
                if (!TextUtils.isEmpty(mOrderNum)) {
                    presenter.endVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                } else {
                    finish();
                }
                break;
            case 4:
                //挂断。
                videoLog.setActionTime(videoLog.getActionTime() + "  HANGUP:" + DateUtil.getCurrentYYMMDDHHMMH());
                // hangup leaves the channel and schedules the close; the order end runs alongside.
                hangup(true);
                presenter.endVideoOrder(mOrderNum, VideoCallPresenter.TYPE_VIDEO_CALL, VideoCallManager3.getInstance().getVideoDuration());
                mHandler.removeCallbacks(mRunnableiOSCrashEndVideo);
                break;
            case 5:
                videoLog.setActionTime(videoLog.getActionTime() + "  SWAP_CAMERA:" + DateUtil.getCurrentYYMMDDHHMMH());
                if (mRtcEngine != null) {
                    mRtcEngine.switchCamera();
                }
                break;
            case 6:
                videoLog.setActionTime(videoLog.getActionTime() + "  SWITCH_TRANS:" + DateUtil.getCurrentYYMMDDHHMMH());
                VideoCallManager3.getInstance().switchTrans(VideoCallActivity4.this);
                break;
            case 7:
                videoLog.setActionTime(videoLog.getActionTime() + "  TRANS_RENEW:" + DateUtil.getCurrentYYMMDDHHMMH());
                // Anchors recharge with 0 passed as balance, others with the manager's current
                // blue diamonds.
                int blueDia = VideoCallUtil3.isAnchor ? 0 : VideoCallManager3.getInstance().getBlueDiaNum();
                RechargeDialogActivity.startDialog(VideoCallActivity4.this, REQUEST_CODE_RECHARGE, 10, blueDia);
                break;
            case 8:
                videoLog.setActionTime(videoLog.getActionTime() + "  SEND_GIFT:" + DateUtil.getCurrentYYMMDDHHMMH());
                ChatRewardActivity3.start(VideoCallActivity4.this, mTalkId, REQUEST_CODE_REWARD, 2);
                break;
            case 9:
                videoLog.setActionTime(videoLog.getActionTime() + "  ENTER_TEXT:" + DateUtil.getCurrentYYMMDDHHMMH());
                mChatInputView.setVisibility(View.VISIBLE);
                mChatInputView.setInputMode(VideoChatInputView.InputMode.TEXT);
                // Posted so the panel is laid out before it takes focus and opens the keyboard.
                mChatInputView.post(() -> {
                    mChatInputView.getEditText().requestFocus();
                    mChatInputView.showKeyboard();
                });
                break;
            case 10:
                videoLog.setActionTime(videoLog.getActionTime() + "  REPORT:" + DateUtil.getCurrentYYMMDDHHMMH());
                report();
                break;
            case 11:
                // Engine and audio manager are switched together so their routes agree.
                int speaker = mRtcEngine.setEnableSpeakerphone(true);
                audioModeManger.setSpeakerPhoneOn(true);
                LogUtil.e("onAudioRouteChanged", "onAudioRouteChanged 调用打开扬声器是否成功：" + speaker);
                break;
            case 12:
                int speakerFalse = mRtcEngine.setEnableSpeakerphone(false);
                audioModeManger.setSpeakerPhoneOn(false);
                LogUtil.e("onAudioRouteChanged", "onAudioRouteChanged 调用关闭扬声器是否成功：" + speakerFalse);
                break;
        }
    }

    private void report() {
        PermissionTool tool = new PermissionTool(this);
        // The screenshot is taken only once the permissions of clearCache are granted.
        tool.putPermissions(PermissionTool.clearCache());
        tool.check(isSuccess -> {
            if (isSuccess) {
                //截屏上传举报
                reportWithScreenShot();
            }
        });
    }

    /**
     * The secure flag is cleared before asking for projection permission; otherwise the captured
     * frame would be black. It is restored once the capture is done, or when the user declines.
     */
    private void reportWithScreenShot() {
        allowScreenHost();
        // Without a projection service the flag stays cleared until notAllowScreenShot runs again.
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectionManager != null) {
            //从用户获取授予应用程序捕获屏幕内容的许可的启动时的截图请求
            Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
        }
    }

    private void reportWithLowLOLLIPOP() {
        // Captures the window with Instacapture, saves it as a JPEG in the cache on an IO thread
        // and reports it; a failed capture only hides the progress view.
        Instacapture.INSTANCE.capture(VideoCallActivity4.this, new ScreenCaptureListener() {
            @Override
            public void onCaptureStarted() {
                //Invoked when Instacapture starts the screen projection
            }

            @Override
            public void onCaptureFailed(Throwable e) {
                //Invoked when Instacapture is unable to get the screen projection
                LogUtil.e("上传失败  " + e.toString());
                hideProgressView();
            }

            @Override
            public void onCaptureComplete(Bitmap bitmap) {
                //Invoked when Instacapture successfully gets Screen capture
                addSubscribe(Observable.just(bitmap).subscribeOn(Schedulers.io()).map(bitmap1 -> {
                    String name = FileUtil.createFileName("videoCallReport" + MyApp.getInstance().getTalkId(), ".jpg");
                    return FileUtil.saveBitmapInCache(VideoCallActivity4.this, name, bitmap1);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(uri -> {
                    presenter.report(uri, mUserInfo.getUserId());
                }, throwable -> {
                    LogUtil.e("reportError");
                }));
            }
        });
    }

    private void openVoiceRecognize(boolean open) {
        if (open) {
            startVoiceRecorder();
        } else {
            stopVoiceRecorder();
        }
    }

    /**
     * Full minutes the balance buys, in ms: 250 blue diamonds at price 80 give 250/80 = 3 minutes
     * = 180000 ms, plus 60000 after an accept, recharge or gift. No wallet yet gives 0.
     */
    private long calculateLastTransMills() {
        if (mMineWalletInfo == null) {
            return 0;
        }
        long lastTransMills = (long) mMineWalletInfo.blueDia / mOrderPrice * 60L * 1000L;
        if (mHasRechargeOrGift) {
            lastTransMills += 60 * 1000;
        }
        LogUtil.d("计算视频时长—蓝钻：" + mMineWalletInfo.blueDia + "; 时长：" + lastTransMills);
        return lastTransMills;
    }

    private void hangup(boolean mine) {
        // The mine flag is not used; both sides leave and close after the delay.
        mRtcEngine.leaveChannel();
        delayFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled; a refused projection only brings the secure flag
        // back.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_REWARD) {
                //在视频界面打赏后，发送视频大礼物
                String giftName = data.getStringExtra("bundle_gift_code");
                String orderNum = data.getStringExtra("bundle_gift_order_no");
                int blueValue = data.getIntExtra("bundle_gift_value", 0);
                RewardGiftInfo.getPresentID(giftName, 4);
                SvgaGiftActivity.showSVGA(this, giftName);
                //发送蓝砖大礼物
                VideoCallManager3.getInstance().sendBlueGift(giftName, orderNum);
                VideoCallManager3.getInstance().addBlueGiftValue(blueValue);
                mVideoCallView3.addGiftMsg(giftName, true);
                mHasRechargeOrGift = true;
                presenter.queryMineWalletInfo();
                LogUtil.d("VideoCallActivity4--送礼物回调，刷新钱包");
            } else if (requestCode == REQUEST_CODE_RECHARGE) {
                mHasRechargeOrGift = true;
                presenter.queryMineWalletInfo();
                LogUtil.d("VideoCallActivity4--充值回调，刷新钱包");
            } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
                //转换为bitmap，再进行处理
                addSubscribe(Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map(s -> {
                            //获取捕获数据需要的对象MediaProjection 。
                            //调用这个对象的createVirtualDisplay创建VirtualDisplay，将渲染屏幕的Surface对象传递到VirtualDisplay。
                            mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                                    "screen-mirror",
                                    mScreenWidth,
                                    mScreenHeight,
                                    mScreenDensity,
                                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                    mImageReader.getSurface(),
                                    null,
                                    null
                            );
                            //转为bitmap
                            Image image = mImageReader.acquireLatestImage();
                            //有些时候可能会报空。可能需要重新申请
                            while (image == null) {
                                Thread.sleep(300);
                                image = mImageReader.acquireLatestImage();
                            }
                            int width = image.getWidth();
                            int height = image.getHeight();
                            final Image.Plane[] planes = image.getPlanes();
                            final ByteBuffer buffer = planes[0].getBuffer();   //数据存在0这个里面。
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows may be padded: width 1080 at 4 bytes per pixel with a row
                            // stride of 4352 gives 32 bytes, so the bitmap is made 1088 wide and
                            // then cropped to 1080.
                            int rowPadding = rowStride - pixelStride * width;
                            // create bitmap
                            Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            bmp.copyPixelsFromBuffer(buffer);
                            bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                            image.close();
                            String name = FileUtil.createFileName("thumbnail" + MyApp.getInstance().getTalkId(), ".jpg");
                            // Projection and display are released right after one frame, so each
                            // report asks for permission again.
                            if (mVirtualDisplay != null) {
                                mVirtualDisplay.release();
                                mVirtualDisplay = null;
                            }
                            if (mMediaProjection != null) {
                                mMediaProjection.stop();
                                mMediaProjection = null;
                            }
                            return FileUtil.saveBitmapInCache(VideoCallActivity4.this, name, bmp);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> {
                            // The secure flag comes back whether the capture worked or failed.
                            notAllowScreenShot();
                            presenter.report(uri, mUserInfo.getUserId());
                        }, throwable -> {
                            notAllowScreenShot();
                        }));
            }
        } else {
            if (requestCode == REQUEST_MEDIA_PROJECTION) {
                notAllowScreenShot();
            }
        }
    }

    private void delayFinish() {
        // The call log is uploaded first; the 2 s delay lets the last toast be seen before
        // closing.
        presenter.insertVideoLog(mOrderNum, videoLog, MyApp.getInstance().getTalkId());
        mHandler.postDelayed(() -> finish(), 2 * 1000);
    }

    @Override
    public synchronized void showProgressView() {
        // Stays hidden while the screen is opened up for capture.
        if (!notShowLoading){
            super.showProgressView();
        }
    }

    private void dismiss3MinuteDialog(boolean immediate) {
        // immediate dismisses now, otherwise after 3 s; the runnable is kept so onDestroy can
        // remove it.
        if (mLessThan3MinuteDialog != null && mLessThan3MinuteDialog.isShowing()) {
            if (immediate) {
                mLessThan3MinuteDialog.dismiss();
            } else {
                mRunnableLess3Minute = () -> mLessThan3MinuteDialog.dismiss();
                mHandler.postDelayed(mRunnableLess3Minute, 3 * 1000);
            }
        }
    }

    private Runnable mRunnableTimeout = () -> {
        LogUtil.e(TAG, "本场30秒超时时间生效");
        // Only the caller sends a timeout signal; both sides close.
        if (mIsCaller) {
            VideoCallManager3.getInstance().timeout();
        }
        finish();
    };

    private void waitForTimeout(boolean wait) {
        if (wait) {
            mHandler.postDelayed(mRunnableTimeout, CALL_TIME_OUT);
        } else {
            mHandler.removeCallbacks(mRunnableTimeout);
        }
    }

    private void playRingtone(boolean play) {
        // With voice disabled in Config, nothing plays or stops; errors from the ringtone are only
        // printed.
        if (!Config.getVoiceEnable()) {
            return;
        }
        try {
            if (mRingtone == null) {
                mRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }
            if (play) {
                mRingtone.play();
            } else {
                mRingtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageComming(NewMessageEvent event) {
        // Only received custom messages from the current peer pass.
        if (event == null || event.message == null
                || !TextUtils.equals(mTalkId, event.message.getTargetId())
                || !(event.message.getContent() instanceof RongIMCustomMessage)
                || event.message.getMessageDirection() != Message.MessageDirection.RECEIVE) {
            return;
        }
        LogUtil.d("会话页面收到新消息：" + ((RongIMCustomMessage) event.message.getContent()).getData());
        // Gift messages play the animation, refresh the wallet and update the unread state; other
        // types are ignored.
        if (TextUtils.equals(((RongIMCustomMessage) event.message.getContent()).getType(), RongIMCustomMessage.Type.GIFT.toString())) {
            processReceiverGift(((RongIMCustomMessage) event.message.getContent()).getData());
            presenter.queryMineWalletInfo();
            VideoCallUtil3.updateUnreadStatus(event.message);
        }
    }

    private void processReceiverGift(String data) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            // Bad gift JSON is printed and nothing is shown.
            String giftName = jsonObject.getString("giftCode");
            RewardGiftInfo.getPresentID(giftName, 4);
            SvgaGiftActivity.showSVGA(this, giftName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
