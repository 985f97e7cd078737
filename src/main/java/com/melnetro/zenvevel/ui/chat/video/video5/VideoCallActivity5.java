/*
 * Runs one side of a one-to-one video call. The call starts through the static launchers as caller
 * or callee, and an Agora RtcEngine is created at once. A channel token is then requested from the
 * presenter. Call signals, subtitles and gifts go through VideoCallManager, whose answers return
 * on the OnVideoCallListener callbacks. The caller sends the call and starts a 20-second timeout,
 * while the callee rings until the user accepts, and each side joins the channel only after that
 * acceptance. Microphone frames feed speech recognition for subtitles, and paid translation is
 * gated by a translation bag and by wallet and product data fetched in the background.
 */
package com.melnetro.zenvevel.ui.chat.video.video5;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.dialog.ConventionDialog;
import com.melnetro.zenvevel.dialog.VideoPayDialog;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.eventbus.GrapChatEvent;
import com.melnetro.zenvevel.eventbus.MediaProjectionEvent;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.im.call.VideoCallManager;
import com.melnetro.zenvevel.mediaprojection.MediaCaptureOrRecorderCallback;
import com.melnetro.zenvevel.mediaprojection.MediaProjectionHelper;
import com.melnetro.zenvevel.mediaprojection.NotificationHelper;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.IChatViewListener;
import com.melnetro.zenvevel.ui.chat.SvgaGiftActivity;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.widget.RoundView;
import com.melnetro.zenvevel.widget.VideoCallView5;
import com.melnetro.zenvevel.widget.VideoChatInputView;
import com.melnetro.zenvevel.widget.dialog.BuyTranslationDialog;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.audio.AudioParams;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class VideoCallActivity5 extends VideoBaseActivity implements VideoCallManager.OnVideoCallListener,
        VideoCallView5.OnVideoActionListener
{

    private static final String TAG = VideoCallActivity5.class.getSimpleName();

    /**
     * Result code shared by SelectPayTypeActivity and RechargeDialogActivity, so onActivityResult
     * handles both purchase flows in the same branch.
     */
    private static final int REQUEST_CODE_RECHARGE = 1;
    private static final int REQUEST_CODE_REWARD = 600;
    /**
     * For this code, onActivityResult treats any non-OK or data-less result as a denied
     * screen-capture request.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1002;
    /**
     * Delay in milliseconds that waitForTimeout uses on the caller side; CALL_ACCEPT removes it
     * before it fires.
     */
    private static final long CALL_TIME_OUT = 20 * 1000;

    /**
     * Text input panel; initChannelInput hides it, action 9 shows it, and sending text or pressing
     * back hides it again.
     */
    @BindView(R.id.input_panel)
    VideoChatInputView mChatInputView;

    @BindView(R.id.video_call_view)
    VideoCallView5 mVideoCallView5;


    /**
     * When true, showProgressView skips the loading view; allowScreenHost sets it and
     * notAllowScreenShot clears it.
     */
    private boolean notShowLoading = false;
    /**
     * Set when showPayDialog had to wait for wallet or product data; showMineWalletInfo or
     * fillProduct clears it and reopens the dialog.
     */
    private boolean mPayAfterGetWalletInfo = false;
    /**
     * Read from the "caller" extra with a default of false, so an intent without it, such as the
     * one callCancel builds, makes this side the callee.
     */
    private boolean mIsCaller;
    /**
     * Set from the peer's CALL_VIDEO_SWITCH_TRANS signal; while true, recognized local speech is
     * sent to the peer and the recorder is kept running.
     */
    private boolean mIsOtherNeedTransMsg;

    private UserInfo mUserInfo;
    /**
     * Peer's user id; it keys VideoCallManager and is half of the token channel key built in
     * onCreate.
     */
    private String mTalkId;

    private RtcEngine mRtcEngine;
    private Ringtone mRingtone;
    private Handler mHandlerTimeout;
    /**
     * Filled by fillRechargeSort after queryRechargeSort(5); showBuyTranslationDialog does nothing
     * while it is still null.
     */
    private List<RechargeSortInfo> mTranslationSortInfos;
    private PayDrillProductInfo mPayDrillProductInfo;

    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;
    private MediaProjectionManager mMediaProjectionManager;

    private KeyboardHeightProvider mKeyboardHeightProvider;

    /**
     * Statistics event keys; joinChannel starts the call-duration event, and onDestroy ends both
     * keys.
     */
    private static final String VIDEO_CALL_DURATION = "V2--聊天窗口--视频--时长";
    public static final String VIDEO_CALL_DURATION_TRANSLATE = "V2--聊天窗口--翻译--时长";

    /**
     * 拨号方式跳转
     */
    public static void callOut(Context context, String mTalkId)
    {
        Intent intent = new Intent(context, VideoCallActivity5.class);
        // The caller form carries only the peer id under "talkId"; onCreate then looks the user
        // info up from the cache.
        intent.putExtra("talkId", mTalkId);
        intent.putExtra("caller", true);
        context.startActivity(intent);
    }

    /**
     * 接听方式跳转
     */
    public static void callIn(Context context, UserInfo fromUserInfo)
    {
        Intent intent = new Intent(context, VideoCallActivity5.class);
        // NEW_TASK lets an incoming call be launched from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userInfo", fromUserInfo);
        intent.putExtra("caller", false);
        context.startActivity(intent);
    }

    /**
     * 对方用户已挂断，跳转关闭通话
     */
    public static void callCancel(Context context, String mTalkId)
    {
        Intent intent = new Intent(context, VideoCallActivity5.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This uses the key "mTalkId", which is the one onNewIntent compares, not the "talkId" key
        // that onCreate reads.
        intent.putExtra("mTalkId", mTalkId);
        intent.putExtra("cancel", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole call, since the user may not touch the screen for a
        // long time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().post(new GrapChatEvent(null, false));
        // Makes an incoming call show over the lock screen and wake the display: API 27 and up use
        // the activity methods, API 26 uses the window flags after the keyguard request, and older
        // versions use window flags only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE))
                    .requestDismissKeyguard(this, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        } else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        VideoCallUtil3.chatFinishStatus = 0;
        mIsCaller = getIntent().getBooleanExtra("caller", false);
        // The engine must exist before setupVideoProfile; the caller starts its local preview at
        // once, while the callee waits until joinChannel.
        initializeAgoraEngine();
        if (mIsCaller)
        {
            setupVideoProfile();
        }

        // The callee receives a parcelled UserInfo; the caller only has an id, and its info comes
        // from the IM cache, which may return null.
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        if (mUserInfo == null)
        {
            mTalkId = getIntent().getStringExtra("talkId");
            mUserInfo = ImUtils.getUserInfoFromCache(mTalkId);
        } else
        {
            mTalkId = mUserInfo.getUserId();
        }

        if (mUserInfo != null)
        {
            RongUserInfoExtraInfo extraInfo = ImUtils.getExtraInfo(mUserInfo);
            if (extraInfo != null)
            {
                // Gives TranslateManager the peer's language and country, which translation needs
                // later.
                TranslateManager.getInstance().setOther(extraInfo.language, extraInfo.country);
            }
        }

        // Binds the manager to this peer before the null check, so onDestroy can still release it
        // when the screen closes right below.
        VideoCallManager.getInstance().init(mTalkId, this);

        if (mUserInfo == null)
        {
            finish();
            return;
        }

        // The portrait is passed as a string, or as null when the user has no portrait URI.
        mVideoCallView5.init(mUserInfo, mIsCaller, this, mUserInfo.getName(), mUserInfo
                .getPortraitUri() == null ? null : mUserInfo.getPortraitUri().toString());
        // The caller checks permissions and sends the call signal; the callee only rings until
        // action 1 accepts.
        if (mIsCaller)
        {
            videoCallStart();
        } else
        {
            playRingtone(true);
        }

        // Both sides build the same key as caller id followed by callee id: if the caller is "100"
        // and the peer is "200", the caller sends "100"+"200", and the callee, whose own id is
        // "200", sends peer "100"+"200", so both ask for "100200".
        if (mIsCaller)
        {
            presenter.queryAgoraToken(MyApp.getInstance().getTalkId() + mTalkId);
        } else
        {
            presenter.queryAgoraToken(mTalkId + MyApp.getInstance().getTalkId());
        }

        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        // Each keyboard height change resizes the input panel; only positive heights are saved, so
        // a closed keyboard (0) never overwrites the value that initChannelInput reuses next time.
        mKeyboardHeightProvider.setKeyboardHeightObserver((height, orientation) ->
        {

            mChatInputView.updateKeyboardHeight(height);

            if (height > 0)
            {
                Config.setVideoCallKeyboardHeight(height);
            }
        });
        // Started through post so it runs only once the view is attached to its window.
        mVideoCallView5.post(() ->
        {
            mKeyboardHeightProvider.start();
        });

        // Resets the last report time, so the three-minute report limit in report() counts only
        // within this call.
        MmkvUtils.encode("VIDEO_REPORT_TIME", 0L);
    }

    private void setupPreVideo()
    {
    }

    /**
     * Called by joinChannel just before joining; because it runs after setupVideoProfile, its
     * channel profile 0 replaces the live-broadcasting profile set there. It also sets 960x720 at
     * 15 fps in fixed portrait and the broadcaster role, so local video is published.
     */
    private void setUpMeiYan()
    {
        mRtcEngine.enableVideo();
        mRtcEngine.setChannelProfile(0);
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_960x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
    }


    /**
     * Only sendText has behaviour here; the panel starts hidden and takes the last keyboard height
     * saved in Config.
     */
    private void initChannelInput()
    {
        mChatInputView.setVisibility(View.GONE);
        mChatInputView.setKeyboardHeight(Config.getVideoCallKeyboardHeight());
        mChatInputView.setChatViewListener(new IChatViewListener()
        {
            @Override
            public void endSendVoice()
            {

            }

            @Override
            public void startSendVoice()
            {

            }

            @Override
            public void sending()
            {

            }

            @Override
            public void requestAudio()
            {

            }

            @Override
            public void cancelSendVoice()
            {

            }

            @Override
            public void requestCamera()
            {

            }

            @Override
            public void sendGift()
            {

            }

            @Override
            public void sendPhoto()
            {

            }

            @Override
            public void requestStorage()
            {

            }

            @Override
            public void sendVideo(String videoPath, String firstFrame, long leng)
            {

            }

            @Override
            public void sendFile()
            {

            }

            @Override
            public void updateTransStatus(boolean isOn)
            {
            }

            @Override
            public void showBlacklistTip()
            {

            }

            @Override
            public void showMessage(List<Message> messages)
            {

            }

            @Override
            public void removeMessage(int messageId)
            {

            }

            @Override
            public void updateMessageList()
            {

            }

            @Override
            public void sendImage()
            {

            }

            @Override
            public void updateIMUserInfo(IMUserInfo imUserInfo)
            {

            }

            @Override
            public void updateMessageProgress(Message message, int progress)
            {

            }

            @Override
            public void showToast(String s)
            {

            }

            @Override
            public boolean checkHasBlockedMessage()
            {
                return false;
            }

            @Override
            public void sendText()
            {
                // Blank text is ignored; with translation on, the text is translated first,
                // otherwise saySomething sends and shows it directly with an empty translation.
                String text = mChatInputView.getText().toString();
                if (!TextUtils.isEmpty(text))
                {
                    if (mVideoCallView5.isTransOn())
                    {
                        translate(text, true, false);
                    } else
                    {
                        saySomething(text, "", true, false);
                    }
                    // The panel is cleared, the keyboard closed and the panel hidden only after a
                    // send, so an empty send keeps the keyboard open.
                    mChatInputView.setText("");
                    mChatInputView.closeKeyboard();
                    mChatInputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void videoCall()
            {

            }

        });
    }

    @Override
    protected void onDestroy()
    {
        // Teardown order: stop the media service, end the statistics, stop the ringtone, release
        // the manager, then the engine, timeout and keyboard provider.
        super.onDestroy();
        MediaProjectionHelper.getInstance().stopMediaService(this, true);
        BaiDuStatUtils.onEnd(this, VIDEO_CALL_DURATION);
        BaiDuStatUtils.onEnd(this, VIDEO_CALL_DURATION_TRANSLATE);
        playRingtone(false);
        VideoCallManager.getInstance().release();
        // mRtcEngine is set to null after the engine is destroyed, so a late onUserJoined task on
        // the UI thread returns early instead of using it.
        if (mRtcEngine != null)
        {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }


        if (mHandlerTimeout != null)
        {
            // Removing the pending timeout stops a closed screen from still sending a timeout
            // signal 20 seconds later.
            mHandlerTimeout.removeCallbacks(mRunnableTimeout);
            mHandlerTimeout = null;
        }
        if (mKeyboardHeightProvider != null)
        {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }

        VideoCallUtil3.isAnchor = false;

    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without OK or without data reach only the screen-capture denial branch; a
        // cancelled gift or recharge changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            if (requestCode == REQUEST_CODE_REWARD)
            {
                // The gift code is read from "bundle_gift_code"; when it is present, the animation
                // plays, the gift signal goes to the peer and a gift line is added, and the wallet
                // is refreshed in every case.
                String imagePath = data.getStringExtra("bundle_gift_code");
                String orderNo = data.getStringExtra("bundle_gift_order_no");
                if (!TextUtils.isEmpty(imagePath))
                {
                    SvgaGiftActivity.showSVGA(this, imagePath);
                    VideoCallManager.getInstance().sendPinkGift(imagePath, orderNo);
                    mVideoCallView5.addGiftMsg(imagePath, true);
                }
                presenter.queryMineWalletInfo();
                LogUtil.d("VideoCallActivity3--送礼物回调，刷新钱包");
            } else if (requestCode == REQUEST_CODE_RECHARGE)
            {
                presenter.queryMineWalletInfo();
                // After a paid recharge, the translation package is reloaded and translation is
                // turned on straight away.
                if (SelectPayTypeActivity.paySuccess(data))
                {
                    TranslateManager.getInstance().getTranslationPackage();
                    switchTranslateState(true);
                }
                LogUtil.d("VideoCallActivity3--充值回调，刷新翻译包");
            } else if (requestCode == MediaProjectionHelper.REQUEST_CODE)
            {
                // The projection permission result goes to MediaProjectionHelper, which creates
                // the virtual display used for capture.
                MediaProjectionHelper.getInstance().onActivityResultCallCreateVirtualDisplay(this,
                        requestCode, resultCode, data);
            }
        } else if (requestCode == REQUEST_MEDIA_PROJECTION)
        { //申请截屏权限失败
            notAllowScreenShot();
        }

    }

    /**
     * super is not called, so back never leaves the call; it only closes the keyboard and hides
     * the input panel.
     */
    @Override
    public void onBackPressed()
    {
        mChatInputView.consumeKeybackEvent();
        if (mChatInputView.getVisibility() == View.VISIBLE)
        {
            mChatInputView.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getContentView()
    {
        // Runs before the layout is set, so every new screen starts with notShowLoading false.
        notAllowScreenShot();
        return R.layout.activity_video_call5;

    }

    @Override
    protected void initView()
    {
        initChannelInput();

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Closes when there is no current peer or no intent; a cancel intent whose "mTalkId"
        // matches the current peer closes the call too.
        if (mTalkId == null || intent == null)
        {
            finish();
        }
        if (intent != null && TextUtils.equals(intent.getStringExtra("mTalkId"), mTalkId)
                && intent.getBooleanExtra("cancel", false))
        {
            finish();
        }
    }

    @Override
    protected void initData()
    {
        // Loads the wallet, the translation product and the type-5 recharge list ahead of time, so
        // the pay and buy dialogs usually have their data ready.
        presenter.queryMineWalletInfo();
        presenter.queryPayProduct();
        presenter.queryRechargeSort(5);
        initMediaProjectionData();
    }

    @Override
    protected void initEvent()
    {
        mVideoCallView5.setOnFullClickListener(new VideoCallView5.OnFullClickListener()
        {
            @Override
            public void onFullClick()
            {
                // A tap first closes an open keyboard; only when nothing was consumed does it
                // toggle the subtitle overlay.
                if (mChatInputView.consumeKeybackEvent())
                {
                    return;
                }
                mVideoCallView5.showVideoTrans(!mVideoCallView5.isShowVideoTrans);
            }
        });
    }

    @Override
    public VideoCallPresenter createPresenter()
    {
        return new VideoCallPresenter(this);
    }

    @Override
    public void endTranslation()
    {
    }

    @Override
    public void paySuccess(boolean success)
    {

        // On a successful translation purchase, the manager turns translation on and the bottom
        // buttons are shown again.
        if (success)
        {
            VideoCallManager.getInstance().openTrans(this, true);
            mVideoCallView5.showBottomButtons(true);
        } else
        {
            ToastUtil.showShortMessage(R.string.video_call_order_no_error);
        }
    }

    @Override
    public void agoraTokenSuccess(boolean success)
    {
        // Without a token the call can never join, so the screen closes.
        if (! success)
        {
            finish();
        }
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> infos)
    {
        mTranslationSortInfos = infos;
    }

    private MineWalletInfo mMineWalletInfo;

    @Override
    public void showMineWalletInfo(MineWalletInfo walletInfo)
    {
        this.mMineWalletInfo = walletInfo;
        // This replays a pay dialog that showPayDialog deferred while the wallet or product was
        // still unknown. It fires once, then the flag is cleared.
        if (mPayAfterGetWalletInfo)
        {
            mPayAfterGetWalletInfo = false;
            showPayDialog();
        }
    }

    @Override
    public synchronized void showProgressView()
    {
        // synchronized so a check and a show on different threads do not interleave.
        if (!notShowLoading)
        {
            super.showProgressView();
        }
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo result)
    {
        // Only the translation product is kept; the deferred dialog is replayed here only when
        // both product and wallet are known. If the wallet arrives first with no product,
        // showPayDialog simply defers again.
        mPayDrillProductInfo = result.getTranslateProduct();
        if (mPayAfterGetWalletInfo && mPayDrillProductInfo != null && mMineWalletInfo != null)
        {
            mPayAfterGetWalletInfo = false;
            showPayDialog();
        }
    }

    private BuyTranslationDialog mBuyTranslationDialog;

    @Override
    protected void saySomething(String text, String transText, boolean isMyself, boolean isRecognize)
    {
        // Recognized speech goes to the peer only when the peer asked for it; typed text (isMyself
        // and not recognized) is always sent.
        if (mIsOtherNeedTransMsg && isRecognize)
        {
            VideoCallManager.getInstance().sendTranslation(text, transText);
        } else if (isMyself && !isRecognize)
        {
            VideoCallManager.getInstance().sendTranslation(text, transText);
        }

        // With translation on, both texts are shown. With it off, recognized speech is hidden:
        // speech recognized while the peer wants subtitles is sent but not shown locally.
        if (mVideoCallView5.isTransOn())
        {
            mVideoCallView5.addTransMsg(text, transText, isMyself);
        } else
        {
            if (!isRecognize)
            {
                mVideoCallView5.addTransMsg(text, "", isMyself);
            }
        }
    }

    /**
     * Caller path: after permissions, the call signal goes out and the 20-second timeout is
     * started; if permissions are refused, the screen closes.
     */
    private void videoCallStart()
    {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.videoChat());
        permissionTool.check(success ->
        {
            if (success)
            {
                VideoCallManager.getInstance().call();
                waitForTimeout(true);
            } else
            {
                finish();
            }
        });

    }

    /**
     * Only microphone frames are used: each one goes with its bytes per sample to inputAudioDatas
     * for recognition, and the other callbacks return false.
     */
    private IAudioFrameObserver mAudioFrameObserver = new IAudioFrameObserver()
    {
        @Override
        public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels,
                                          int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type)
        {
            inputAudioDatas(buffer, bytesPerSample);
            return true;
        }

        @Override
        public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample,
                                            int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type)
        {
            return false;
        }

        @Override
        public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample,
                                         int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type)
        {
            return false;
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels,
                                                        int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type)
        {
            return false;
        }

        @Override
        public AudioParams getRecordAudioParams()
        {

            // Requests 16 kHz mono frames in read-only mode, matching
            // setRecordingAudioFrameParameters in setupVideoProfile.
            return new AudioParams(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public AudioParams getPlaybackAudioParams()
        {
            return new AudioParams(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public AudioParams getMixedAudioParams()
        {
            return new AudioParams(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
        }

        @Override
        public AudioParams getEarMonitoringAudioParams()
        {
            return null;
        }

        @Override
        public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type)
        {
            return false;
        }

        @Override
        public int getObservedAudioFramePosition()
        {
            return 1 << 1;
        }
    };

    /**
     * Callee path: joins first, and only a join result of 0 sends the accept signal with the
     * channel name; 17 leaves the screen as it is, and any other code shows the error and closes.
     */
    private void videoCallAccept()
    {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.videoChat());
        permissionTool.check(success ->
        {
            if (success)
            {
                int result = joinChannel();

                if (result == 0)
                {
                    // The token cannot be null here, because joinChannel returns -1 without one.
                    String callId = presenter.getAgoraToken().getChannelName();
                    VideoCallManager.getInstance().accept(callId);
                    mVideoCallView5.changeViewAfterAccepted();
                } else if (result != 17)
                {
                    showToast("Join error : " + result);
                    finish();
                }
            }
        });

    }

    /**
     * Returns -1 when the token has not arrived yet, which both callers treat as a join error and
     * so close the screen.
     */
    private int joinChannel()
    {
        AgoraToken agoraToken = presenter.getAgoraToken();
        int result = -1;
        if (agoraToken != null)
        {
            BaiDuStatUtils.onStart(this, VIDEO_CALL_DURATION);
            // The callee sets up the video profile now; the caller already did this in onCreate.
            if (!mIsCaller)
            {
                setupVideoProfile();
            }

            setupLocalVideo();

            String talkId = MyApp.getInstance().getTalkId();
            int uid = getUid(talkId);
            LogUtil.e(TAG, "Token:" + (TextUtils.isEmpty(agoraToken.getToken()) ? "empty" : "present"));
            setUpMeiYan();
            result = mRtcEngine.joinChannel(agoraToken.getToken(),
                    agoraToken.getChannelName(), "额外信息", uid);
        }
        return result;
    }


    /**
     * A non-numeric or null id, or one outside int range, gives 0, while "12345" gives 12345.
     */
    private int getUid(String talkId)
    {
        int uid = 0;
        try
        {
            uid = Integer.parseInt(talkId);
        } catch (Exception e)
        {
        }
        return uid;
    }

    private void initializeAgoraEngine()
    {
        try
        {
            // If creation throws, the error is only printed and mRtcEngine stays null.
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id),
                    mRtcEngineEventHandler);
            mRtcEngine.registerAudioFrameObserver(mAudioFrameObserver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupVideoProfile()
    {

        mRtcEngine.enableVideo();
        // The preview starts before joining, so the local camera shows while calling or ringing.
        mRtcEngine.startPreview();
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

        // 16000 Hz mono in read-only mode with 160 samples per callback, the frames the audio
        // observer hands to recognition.
        mRtcEngine.setRecordingAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 160);
    }


    /**
     * Called from joinChannel and again when the peer joins; each call removes the container's old
     * view before adding a new TextureView.
     */
    private void setupLocalVideo()
    {
        RoundView container = findViewById(R.id.fl_video_call_container_local);
        container.removeAllViews();
        TextureView videoView = RtcEngine.CreateTextureView(this);
        container.addView(videoView);
        videoView.setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // The outline uses only the visible size moved to the origin: a view visible at
                // (20,40)-(220,340) gets a rounded rectangle of (0,0)-(200,300) with 8 dp corners.
                Rect selfRect = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
                outline.setRoundRect(selfRect, QMUIDisplayHelper.dp2px(VideoCallActivity5.this, 8));
            }
        });
        videoView.setClipToOutline(true);
        mRtcEngine.setupLocalVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_FIT, getUid(MyApp.getInstance().getTalkId())));
        // This render mode call comes after the canvas setup and replaces its FIT mode with HIDDEN
        // for the local view.
        mRtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN, 0);
    }

    private void setupRemoteVideo(int uid)
    {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        SurfaceView videoView = RtcEngine.CreateRendererView(this);
        container.addView(videoView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(videoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The remote uid is stored as the view's tag.
        videoView.setTag(uid);
    }

    /**
     * The SDK delivers these callbacks off the UI thread, so view work is moved to it with
     * runOnUiThread.
     */
    private IRtcEngineEventHandler mRtcEngineEventHandler = new IRtcEngineEventHandler()
    {

        @Override
        public void onError(int err)
        {
            super.onError(err);
            LogUtil.e(TAG, "JOIN ERROR:" + err);
        }

        /**
         * 本地帐号自己加入了频道
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed)
        {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.e(TAG, "JOIN SUCC UID:" + uid);
        }

        /**
         * 对方加入了频道
         */
        @Override
        public void onUserJoined(int uid, int elapsed)
        {
            super.onUserJoined(uid, elapsed);
            LogUtil.e(TAG, "JOINED UID:" + uid);
            runOnUiThread(() ->
            {
                if (mRtcEngine == null)
                {
                    return;
                }
                // The first remote join is the moment the call becomes live: both video views are
                // rebuilt and the view switches to the in-call layout.
                mRemoteUid = uid;
                setupLocalVideo();
                setupRemoteVideo(uid);
                mVideoCallView5.changeViewAfterAccepted();
                // The convention dialog shows unless the MMKV flag "video" is set or PayUtils
                // reports Google; this code never sets that flag.
                if (!MmkvUtils.decodeBoolean("video", false) && !PayUtils.getInstance(VideoCallActivity5.this).isGoogle())
                {
                    new ConventionDialog.Builder(VideoCallActivity5.this)
                            .setDialogType(2).setContentString(getString(R.string.ZenveVel_Civilization_Convention)).show();
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason)
        {
            super.onUserOffline(uid, reason);
            LogUtil.e(TAG, "用户离线:" + uid);
            runOnUiThread(() ->
            {
                // The remote view is cleared and the channel left, which leads to onLeaveChannel
                // and finish.
                onRemoteUserLeft();
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats)
        {
            super.onLeaveChannel(stats);
            LogUtil.e(TAG, "离开频道 状态: " + stats);
            // Every leave, whether a hangup or the peer going offline, ends here and closes the
            // screen.
            finish();
        }

        @Override
        public void onConnectionLost()
        {
            super.onConnectionLost();
            runOnUiThread(() ->
            {
                // The network error toast stays visible for two seconds before the screen closes.
                mVideoCallView5.toastBottom(R.string.rcv_load_error_check_net);
                delayFinish();
            });

        }
    };

    private int mRemoteUid = -1;

    private void onRemoteUserLeft()
    {
        // Leaving here makes onLeaveChannel close the screen.
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        mRtcEngine.leaveChannel();
    }

    /**
     * 对方发来的信令
     */
    @Override
    public void onVideoCallOtherAction(String action, CommandMessage commandMessage)
    {
        // Signals come from the IM layer, so they are moved to the UI thread and dropped once the
        // screen is finishing.
        runOnUiThread(() -> {
            if (!isFinishing())
            {
                LogUtil.e(TAG, "VideoCall incoming message:" + action);
                videoCallOtherAction(action, commandMessage);
            }
        });
    }

    @Override
    public void onVideoCallTransShouldPay(boolean shouldPay)
    {
        if (shouldPay)
        {
            // A false value is ignored, so only a request to pay opens the dialog.
            showPayDialog();
        }
    }


    /**
     * 计时器时间回调
     * callTimeCount 本次聊天已经打了多久 单位毫秒
     * payTimeCount 翻译剩余时长 单位毫秒
     * shouldPayTime 需要检测翻译剩余时长
     */
    @Override
    public void onVideoCallTimerCount(long callTimeCount, long payTimeCount, boolean shouldPayTime)
    {
        mVideoCallView5.updateTime(callTimeCount);
        if (shouldPayTime)
        {
            LogUtil.e(TAG, "shouldDetectTransLastMills:" + shouldPayTime);
            // Asks the presenter to check the remaining translation time whenever the manager
            // flags it.
            presenter.videoDetection();

        }
    }

    @Override
    public void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode errorCode)
    {
        // Any failed signal ends the call; a blacklist rejection is also broadcast as
        // ChatBlockedEvent.
        showToast(errorCode.getMessage());
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST)
        {
            EventBus.getDefault().post(new ChatBlockedEvent(errorCode));
        }
        finish();
    }

    private void videoCallOtherAction(String action, CommandMessage commandMessage)
    {
        switch (action)
        {
            // Closes at once without a toast.
            case "CALL_TIMEOUT":
                LogUtil.e(TAG, "对方呼叫超时???");
                finish();
                break;
            case "CALL_CANCEL":
                mVideoCallView5.toastBottom(R.string.chat_video_cancel_opposite);
                // Cancel, reject and busy show a toast and close after two seconds, so the user
                // can read it.
                delayFinish();
                break;
            case "CALL_REJECT":
                mVideoCallView5.toastBottom(R.string.video_call_toast_reject);
                delayFinish();
                break;
            case "CALL_ACCEPT":
                // The caller removes the timeout before joining; join results are handled as in
                // videoCallAccept, but no accept signal is sent back.
                waitForTimeout(false);
                mVideoCallView5.toastBottom(R.string.video_call_toast_accept);
                int joinResult = joinChannel();
                if (joinResult == 0)
                {
                    mVideoCallView5.changeViewAfterAccepted();
                } else if (joinResult != 17)
                {
                    showToast("Join error : " + joinResult);
                    finish();
                }
                break;
            case "CALL_HANGUP":
                // Leaving the channel in hangup leads to onLeaveChannel, which closes the screen.
                hangup(false);
                break;

            // 通信过程信息
            case "CALL_VIDEO_SUBTITLE":
                // Index 0 holds the peer's original text and index 1 its translation; a local
                // translation is done only when translation is on here and the peer sent none.
                String[] _datas = VideoCallUtil3.parseSubtitleData(commandMessage);
                Log.e("isTransOn", "subtitle0:" + _datas[0] + "   subtitle1:" + _datas[1]);
                if (mVideoCallView5.isTransOn())
                {
                    if (!TextUtils.isEmpty(_datas[1]))
                    { // 如果对方开启了，并且发过来了翻译
                        mVideoCallView5.addTransMsg(_datas[0], _datas[1], false);
                    } else
                    { // 对方没翻译
                        translate(_datas[0], false, false);
                    }
                } else
                {
                    mVideoCallView5.addTransMsg(_datas[0], "", false);
                }
                break;
            case "CALL_PINK_GIFT":
                // An empty gift code skips the animation, but the wallet is still refreshed.
                String code = VideoCallUtil3.parseBlueGiftData(commandMessage);
                if (!TextUtils.isEmpty(code))
                {
                    mVideoCallView5.addGiftMsg(code, false);
                    SvgaGiftActivity.showSVGA(this, code);
                }
                presenter.queryMineWalletInfo();
                break;
            case "CALL_BUSY":
                mVideoCallView5.toastBottom(R.string.chat_video_busy);
                delayFinish();
                break;
            case "CALL_VIDEO_SWITCH_TRANS":
                // The peer's translation switch decides whether the local recorder runs, so this
                // side's recognized speech can be sent to it.
                mIsOtherNeedTransMsg = VideoCallUtil3.parseSwitchTransData(commandMessage);
                openVoiceRecognize(mIsOtherNeedTransMsg);
                break;
            default:
                Log.e(TAG, "未定义该视频信令:" + action);
                break;
        }
    }

    public void showBuyTranslationDialog(boolean isClick)
    {

        // Does nothing until the recharge list has loaded.
        if (mTranslationSortInfos == null)
        {
            return;
        }

        String separator = "_";
        // The key is per account: talk id "100" gives "Key_ShowBuyTranslation_100".
        String key = separator + MyApp.getInstance().getUserInfo().getTalkId();

        boolean hasShowTranslation = (boolean) SPUtil.get("Key_ShowBuyTranslation" + key, false);

        int invalidType = TranslateManager.getInstance().getInvalidType();

        // Shown on its own at most once per account; a click (isClick true) always shows it.
        if (hasShowTranslation && !isClick)
        {
            return;
        }

        mBuyTranslationDialog = new BuyTranslationDialog.Builder(this)
                .setRechargeSortInfo(mTranslationSortInfos).setInvalidType(invalidType)
                .setPositiveClick(new BuyTranslationDialog.OnDialogBuyNowClickListener()
                {
                    @Override
                    public void onClick(Dialog dialog, RechargeSortInfo info)
                    {
                        mBuyTranslationDialog.dismiss();
                        // Marks the order as type 5 and local channel 9, and the result returns on
                        // REQUEST_CODE_RECHARGE, which turns translation on after a successful
                        // payment.
                        info.orderType = 5;
                        info.channelLocal = 9;
                        SelectPayTypeActivity.start(VideoCallActivity5.this, info, REQUEST_CODE_RECHARGE);
                    }
                }).create();
        mBuyTranslationDialog.show();
        // The flag is saved only after the dialog is shown, so an early return above never marks
        // it.
        SPUtil.put("Key_ShowBuyTranslation" + key, true);

    }

    //第五代视频动作点击事件  1-接听 2-拒接 3-取消 4-挂断 5-前后置摄像头 6-翻译 7-充值翻译包 8-送礼 9-输入 10-举报
    @Override
    public void onVideoCallViewAction(int action)
    {
        switch (action)
        {
            case 1:
                // The ringtone stops before permissions are asked, even if joining later fails.
                playRingtone(false);
                videoCallAccept();
                break;
            case 2:
                // Reject and cancel only send the signal and close; the channel was never joined.
                VideoCallManager.getInstance().reject();
                finish();
                break;
            case 3:
                VideoCallManager.getInstance().cancel();
                finish();
                break;
            case 4:
                hangup(true);
                break;
            case 5:
                mRtcEngine.switchCamera();
                break;
            case 6:

                // Turning translation off is always allowed; turning it on needs a translation
                // bag, and without one the buy dialog is shown, forced by the click.
                if (mVideoCallView5.isTransOn())
                {
                    switchTranslateState(false);
                } else
                {
                    if (TranslateManager.getInstance().hasTranslateBag())
                    {
                        switchTranslateState(true);
                    } else
                    {
                        showBuyTranslationDialog(true);
                    }
                }

                break;
            case 7:
                RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                break;
            case 8:
                // The gift result comes back on REQUEST_CODE_REWARD in onActivityResult.
                ChatRewardActivity.start(this, mTalkId, REQUEST_CODE_REWARD, 1);
                mVideoCallView5.showBottomButtons(true);
                break;
            case 9:
                mChatInputView.setVisibility(View.VISIBLE);
                mChatInputView.setInputMode(VideoChatInputView.InputMode.TEXT);
                // Focus and keyboard are posted so they run after the panel has become visible.
                mChatInputView.post(() ->
                {
                    mChatInputView.getEditText().requestFocus();
                    mChatInputView.showKeyboard();
                });
                break;
            case 10:
                report();

                break;
        }

    }

    private void switchTranslateState(boolean shouldOpen)
    {
        // The manager, the recorder and the view button are switched together, so their states
        // stay the same.
        VideoCallManager.getInstance().openTrans(VideoCallActivity5.this, shouldOpen);
        openVoiceRecognize(shouldOpen);
        mVideoCallView5.updateTransStatus(shouldOpen);
    }

    private void report()
    {
        final PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.clearCache());
        permissionTool.check(success ->
        {

            if (success)
            {
                // Allows one report per three minutes (180000 ms): a report 120000 ms after the
                // last one only shows the speed toast.
                long lastReportTime = MmkvUtils.decodeLong("VIDEO_REPORT_TIME", 0L);

                // 三分钟内只能举报一次
                if (System.currentTimeMillis() - lastReportTime < 1000 * 60 * 3)
                {
                    showToast(getString(R.string.Speed_is_too));
                } else
                {
                    // The time is saved before capturing, so a try that only starts the media
                    // service also uses up the window.
                    MmkvUtils.encode("VIDEO_REPORT_TIME", System.currentTimeMillis());
                    if (MediaProjectionHelper.getInstance().getMediaProjectionManager() == null)
                    {
                        // With no projection manager yet, the service is started instead of
                        // capturing; onMediaProjectionEvent is the handler that captures on a
                        // MediaProjectionEvent.
                        MediaProjectionHelper.getInstance().startMediaService(VideoCallActivity5.this, true);
                    } else
                    {
                        String dir = FileUtil.getDiskCacheDir(VideoCallActivity5.this);
                        String fileName = "thumbnail" + MyApp.getInstance().getTalkId();
                        fileName = FileUtil.createFileName(fileName, ".jpg");
                        final String finalFilePath = dir + File.separator + fileName;
                        MediaProjectionHelper.getInstance().screenCapture(VideoCallActivity5.this, finalFilePath);
                    }
                }
            }
        });
    }

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    private void initMediaProjectionData()
    {
        // Sets up the capture helper with an ongoing notification; a successful capture is
        // uploaded as a report against the peer, and a failure is only logged, with all of the
        // app's notifications cleared in both cases.
        MediaProjectionHelper.getInstance().init(true, false,
                new NotificationHelper().createSystem(this).setOngoing(true).setTicker("截屏").setContentText("截屏").setDefaults(-1).build(),
                new MediaCaptureOrRecorderCallback()
                {
                    @Override
                    public void onSuccess(boolean isBmp, final String finalFilePath)
                    {
                        presenter.report(finalFilePath, mUserInfo.getUserId());
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    }

                    @Override
                    public void onFailure(boolean isBmp, int errorCode, String errorMsg)
                    {
                        String text = isBmp ? "截屏" : "录屏";
                        text += "报错啦！===>errCode:" + errorCode + "===>errMsg:" + errorMsg;
                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                        System.out.println("===Robin======onFailure===>" + text);
                    }

                    @Override
                    public void onRecorderTimeTrack(long sumMs, int day, int hour, int minute, int second)
                    {

                    }
                });
    }

    /**
     * Sets notShowLoading back to false so progress views show again, and clears FLAG_SECURE from
     * the window.
     */
    private void notAllowScreenShot()
    {
        notShowLoading = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Sets notShowLoading so progress views are hidden, and clears FLAG_SECURE.
     */
    private void allowScreenHost()
    {
        notShowLoading = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void reportWithScreenShot()
    {
        allowScreenHost();

        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (mMediaProjectionManager != null)
        {
            startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        }
    }


    private void openVoiceRecognize(boolean shouldOpen)
    {
        // Stopping is skipped while the peer still needs this side's recognized speech: turning
        // translation off locally leaves the recorder on if the peer asked for subtitles.
        if (shouldOpen)
        {
            startVoiceRecorder();
        } else
        {
            if (!mIsOtherNeedTransMsg)
            {
                stopVoiceRecorder();
            }
        }
    }

    /**
     * 翻译包剩余时长 单位毫秒
     */
    private long calculateLastTransMills()
    {
        if (mMineWalletInfo == null)
        {
            return 0;
        }
        return mMineWalletInfo.totalPrice / (long) (mPayDrillProductInfo != null ? mPayDrillProductInfo.unitPrice : 10) * 60 * 1000;
    }

    private void hangup(boolean isSelf)
    {
        LogUtil.e(TAG, isSelf ? "自己挂断" : "对方挂断");
        // Sends the hangup, reports the task gift for this role and peer, then leaves the channel,
        // which closes the screen through onLeaveChannel.
        VideoCallManager.getInstance().hangup(isSelf);
        presenter.doneTaskGift(mIsCaller, mTalkId);
        if (mRtcEngine != null)
        {
            mRtcEngine.leaveChannel();
        }
    }

    private void showPayDialog()
    {
        // 更新钱包数据
        if (mMineWalletInfo == null || mPayDrillProductInfo == null)
        {
            // The wallet or product is missing, so the data is refreshed and showMineWalletInfo or
            // fillProduct reopens this dialog when it arrives.
            presenter.queryPayProduct();
            if (mMineWalletInfo == null)
            {
                presenter.queryMineWalletInfo();
            }
            mPayAfterGetWalletInfo = true;
            return;
        }

        // Compares the wallet total with the unit price: a total of 5 and a price of 10 marks the
        // money as not enough.
        boolean isMoneyEnough = mMineWalletInfo.totalPrice >= mPayDrillProductInfo.unitPrice;

        VideoPayDialog payDialog = new VideoPayDialog(this);
        payDialog.setOnVideoPayListener(type ->
        {
            switch (type)
            {
                // Type 1 opens recharge; type 2 buys the translation product, and its result
                // arrives in paySuccess.
                case 1:
                    RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                    break;
                case 2:
                    presenter.payForTranslation(mPayDrillProductInfo.code, mTalkId);
                    break;
            }
        });
        payDialog.show(isMoneyEnough, mPayDrillProductInfo
                .unitPrice);
    }


    private void delayFinish()
    {
        // The Handler uses the calling thread's looper; every caller here runs on the UI thread.
        new Handler().postDelayed(this::finish, 2000);
    }

    /**
     * Fires 20 seconds after the caller sent the call with no CALL_ACCEPT; it tells the peer about
     * the timeout and closes.
     */
    private Runnable mRunnableTimeout = () ->
    {
        LogUtil.e(TAG, "本地20秒超时时间生效");
        VideoCallManager.getInstance().timeout();
        finish();
    };

    private void waitForTimeout(boolean shouldWait)
    {
        // The handler is created lazily, so waitForTimeout(false) with nothing pending is
        // harmless.
        if (mHandlerTimeout == null)
        {
            mHandlerTimeout = new Handler();
        }

        if (shouldWait)
        {
            mHandlerTimeout.postDelayed(mRunnableTimeout, CALL_TIME_OUT);
        } else
        {
            mHandlerTimeout.removeCallbacks(mRunnableTimeout);
        }
    }

    private void playRingtone(boolean shouldPlay)
    {

        // With voice disabled, this returns before both play and stop.
        if (!Config.getVoiceEnable())
        {
            return;
        }
        try
        {
            // The default ringtone is fetched once and reused; any playback exception is only
            // printed.
            if (mRingtone == null)
            {
                mRingtone = RingtoneManager.getRingtone(this,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }

            if (shouldPlay)
            {
                mRingtone.play();
            } else
            {
                mRingtone.stop();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageComming(NewMessageEvent event)
    {
        if (event == null || event.message == null)
        {
            return;
        }

        // Only received GIFT custom messages from the current peer count: each one plays its
        // animation, refreshes the wallet and updates its unread status.
        if (TextUtils.equals(mTalkId, event.message.getTargetId())
                && event.message.getContent() instanceof RongIMCustomMessage
                && event.message
                .getMessageDirection() == Message.MessageDirection.RECEIVE
                && TextUtils.equals(((RongIMCustomMessage) event.message.getContent()).getType(), RongIMCustomMessage.Type.GIFT.toString()))
        {
            processReceiverGift(((RongIMCustomMessage) event.message.getContent()).getData());
            presenter.queryMineWalletInfo();
            VideoCallUtil3.updateUnreadStatus(event.message);
        }
    }

    private void processReceiverGift(String data)
    {
        try
        {
            // The payload must be JSON with "giftCode"; bad data is printed and skipped.
            JSONObject jsonObject = new JSONObject(data);
            SvgaGiftActivity.showSVGA(this, jsonObject.getString("giftCode"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaProjectionEvent(MediaProjectionEvent event)
    {
        // Builds the same cache path as report() and takes the screenshot once the event arrives.
        String fileName = "thumbnail" + MyApp.getInstance().getTalkId();
        String dir = FileUtil.getDiskCacheDir(this);
        String finalFilePath = dir + File.separator + FileUtil.createFileName(fileName, ".jpg");
        MediaProjectionHelper.getInstance().screenCapture(VideoCallActivity5.this, finalFilePath);
    }

    private void swapScreen()
    {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {
    }
}
