/*
 * Runs the screen for a one-to-one voice call, for either the caller or the callee. It reads the
 * other user from the intent, starts call signalling through Audio1CallManager, and joins an Agora
 * RTC channel once a token has been fetched and the call has been accepted. Commands from the
 * other side arrive through onVideoCallOtherAction and are handled on the UI thread. Taps from
 * AudioCallView arrive as numeric codes in onVideoCallViewAction. The translation, payment, gift
 * and screen-capture report flows share the wallet, product, transcription and media-projection
 * fields. The caller creates the engine in onCreate, the callee only in joinChannel, and onDestroy
 * tears all of it down.
 */
package com.melnetro.zenvevel.ui.chat.audio1;

import android.app.Dialog;
import android.app.KeyguardManager;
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

import com.tarek360.instacapture.Instacapture;
import com.tarek360.instacapture.listener.ScreenCaptureListener;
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
import com.melnetro.zenvevel.dialog.VideoPayDialog;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.eventbus.GrapChatEvent;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.im.call.Audio1CallManager;
import com.melnetro.zenvevel.manager.AudioModeManger;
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
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.widget.AudioCallView;
import com.melnetro.zenvevel.widget.VideoChatInputView;
import com.melnetro.zenvevel.widget.dialog.BuyTranslationDialog;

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
import org.json.JSONObject;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Acts as the listener for both the call manager's signalling events and the call view's button
 * actions. The layout and presenter hooks come from Audio1BaseActivity.
 */
public class Audio1CallActivity extends Audio1BaseActivity implements Audio1CallManager.OnVideoCallListener, AudioCallView.OnVideoActionListener {

    /**
     * Opens the screen as the caller. Only the target id is passed, so onCreate has to look up the
     * other user's UserInfo in the IM cache.
     */
    public static void callOut(Context context, String targetUid) {
        Intent intent = new Intent(context, Audio1CallActivity.class);
        intent.putExtra("talkId", targetUid);
        intent.putExtra("caller", true);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an incoming call with the caller's UserInfo attached.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    public static void callIn(Context context, UserInfo userInfo) {
        Intent intent = new Intent(context, Audio1CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("caller", false);
        context.startActivity(intent);
    }

    /**
     * Request codes that onActivityResult tells apart. The recharge code is used by the
     * translation purchase dialog, and the reward code by ChatRewardActivity.
     */
    private static final int REQUEST_CODE_RECHARGE = 1;
    private static final int REQUEST_CODE_REWARD = 600;

    private static final String TAG = Audio1CallActivity.class.getSimpleName();

    /**
     * Event keys for BaiDuStatUtils. The duration event is started in joinChannel, and both keys
     * are ended in onDestroy.
     */
    private static final String VIDEO_CALL_DURATION = "V2--聊天窗口--视频--时长";
    public static final String VIDEO_CALL_DURATION_TRANSLATE = "V2--聊天窗口--翻译--时长";

    /**
     * Stays null until initializeAgoraEngine runs: in onCreate for the caller, and in joinChannel
     * for the callee. onDestroy sets it back to null after destroying the engine.
     */
    private RtcEngine mRtcEngine;
    @BindView(R.id.video_call_view)
    AudioCallView video_call_view;
    @BindView(R.id.input_panel)
    VideoChatInputView mChatInputView;

    private KeyboardHeightProvider mKeyboardHeightProvider;

    private UserInfo mUserInfo;
    private String mTalkId;
    private boolean mIsCaller;

    /**
     * Created lazily by waitForTimeout, and only holds the caller's 20-second no-answer timeout.
     */
    private Handler mHandlerTimeout;

    private Ringtone mRingtone;

    private MineWalletInfo mMineWalletInfo;
    private PayDrillProductInfo mPayDrillProductInfo;

    /**
     * Set to true while FLAG_SECURE is cleared for a report capture, so that showProgressView
     * draws no loading view during that window.
     */
    private boolean notShowLoading = false;
    /**
     * Marks a pay dialog that waits for wallet or product data. showPayDialog sets it, and
     * showMineWalletInfo or fillProduct clears it when it shows the dialog.
     */
    private boolean mPayAfterGetWalletInfo = false;

    /**
     * Set from the other side's CALL_VIDEO_SWITCH_TRANS command. When true, saySomething sends
     * this side's recognized speech, and openVoiceRecognize(false) leaves the recorder running.
     */
    private boolean mIsOtherNeedTransMsg;

    private List<RechargeSortInfo> mTranslationSortInfos;
    private BuyTranslationDialog mBuyTranslationDialog;
    private AudioModeManger audioModeManger = new AudioModeManger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new GrapChatEvent(null, false));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registers the audio mode listener and starts on the earpiece rather than the
        // loudspeaker.
        audioModeManger.register();
        audioModeManger.setSpeakerPhoneOn(false);
        audioModeManger.setOnSpeakerListener(new AudioModeManger.onSpeakerListener() {
            @Override
            public void onSpeakerChanged(boolean isSpeakerOn) {
                LogUtil.d("onAudioRouteChanged：传感器切换："+isSpeakerOn);

            }
        });
        // Wakes the screen and shows the call over the lock screen. API 26+ asks the keyguard to
        // dismiss, API 27+ uses the activity methods, and older versions rely on the window flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        VideoCallUtil3.chatFinishStatus = 0;
        mIsCaller = getIntent().getBooleanExtra("caller", false);

        // Only the caller builds the engine and the local canvas up front. The callee does this in
        // joinChannel after accepting.
        if (mIsCaller) {
            initializeAgoraEngine();
            setupVideoProfile();
            setupPreVideo();
        }

        // An incoming call carries UserInfo; an outgoing call carries only talkId, which is
        // resolved from the cache. Either way, mTalkId ends up as the other party's id.
        mUserInfo = getIntent().getParcelableExtra("userInfo");
        if (mUserInfo == null) {
            mTalkId = getIntent().getStringExtra("talkId");
            mUserInfo = ImUtils.getUserInfoFromCache(mTalkId);
        } else {
            mTalkId = mUserInfo.getUserId();
        }

        //通话前取出对方的语言和国家，保存到翻译管理类中。
        if (mUserInfo != null) {
            RongUserInfoExtraInfo userInfoExtraInfo = ImUtils.getExtraInfo(mUserInfo);
            if (userInfoExtraInfo != null) {
                TranslateManager.getInstance().setOther(userInfoExtraInfo.language, userInfoExtraInfo.country);
            }
        }
        // Because this runs before the null check, the manager is initialised even when the screen
        // then finishes at once. onDestroy releases it in either case.
        Audio1CallManager.getInstance().init(mTalkId, this);
        if (mUserInfo == null) {
            finish();
            return;
        }
        // A missing portrait URI is passed as null rather than converted to a string.
        video_call_view.init(mUserInfo, mIsCaller, this, mUserInfo.getName(),
                mUserInfo.getPortraitUri() == null ? null : mUserInfo.getPortraitUri().toString());
        // The caller sends the call command straight away, while the callee only rings until
        // action 1 (accept) arrives.
        if (mIsCaller) {
            videoCallStart();
        } else {
            playRingtone(true);
        }

        // Both sides build the same key, ordered caller id then callee id. With caller "A" and
        // callee "B", the caller sends "A"+"B" and the callee sends mTalkId "A" plus its own "B",
        // so both query "AB".
        if (mIsCaller) {
            presenter.queryAgoraToken(MyApp.getInstance().getTalkId() + mTalkId);
        } else {
            presenter.queryAgoraToken(mTalkId + MyApp.getInstance().getTalkId());
        }

        // Only heights above zero are saved to Config, so a closing keyboard never overwrites the
        // remembered height that initChannelInput presets.
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.setKeyboardHeightObserver(new KeyboardHeightProvider.KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, int keyboardOrientation) {
                mChatInputView.updateKeyboardHeight(keyboardHeight);
                if (keyboardHeight > 0) {
                    Config.setVideoCallKeyboardHeight(keyboardHeight);
                }
            }
        });
        // Started through post, so it runs only once the view is attached to the window.
        video_call_view.post(() -> mKeyboardHeightProvider.start());
    }

    /**
     * 初始化聊天输入
     */
    private void initChannelInput() {
        // The panel starts hidden and is shown by action 9. Of the listener callbacks below, only
        // sendText does any work.
        mChatInputView.setVisibility(View.GONE);
        mChatInputView.setKeyboardHeight(Config.getVideoCallKeyboardHeight());
        mChatInputView.setChatViewListener(new IChatViewListener() {
            @Override
            public void sending() {

            }

            @Override
            public void sendText() {
                // Empty input is ignored. When translation is on, the text goes through translate;
                // otherwise it goes to saySomething with an empty translation. Both use
                // isTranslate=true and isMake=false, so it is sent and shown in the call.
                String text = mChatInputView.getText().toString();
                if (!TextUtils.isEmpty(text)){
                    if (video_call_view.isTransOn()) {
                        translate(text, true, false);
                    } else {
                        saySomething(text, "", true, false);
                    }
                    mChatInputView.setText("");
                    mChatInputView.closeKeyboard();
                    mChatInputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void sendPhoto() {

            }

            @Override
            public void sendImage() {

            }

            @Override
            public void sendGift() {

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void showBlacklistTip() {

            }

            @Override
            public void requestCamera() {

            }

            @Override
            public void sendVideo(String filePath, String thumbPath, long duration) {

            }

            @Override
            public void requestStorage() {

            }

            @Override
            public void updateIMUserInfo(IMUserInfo info) {

            }

            @Override
            public void sendFile() {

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
            public void updateMessageProgress(Message message, int progress) {

            }

            @Override
            public void showMessage(List<Message> messageList) {

            }

            @Override
            public void videoCall() {

            }

            @Override
            public void requestAudio() {

            }

            @Override
            public void removeMessage(int position) {

            }

            @Override
            public boolean checkHasBlockedMessage() {
                return false;
            }

            @Override
            public void updateTransStatus(boolean isOpen) {

            }

            @Override
            public void updateMessageList() {

            }
        });
    }

    /**
     * Stops the ringtone, audio listener and signalling first, then leaves and destroys the
     * engine. It also cancels any pending timeout, closes the keyboard provider and stops any
     * screen projection left open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaiDuStatUtils.onEnd(this, VIDEO_CALL_DURATION);
        BaiDuStatUtils.onEnd(this, VIDEO_CALL_DURATION_TRANSLATE);

        playRingtone(false);

        audioModeManger.unregister();
        Audio1CallManager.getInstance().release();

        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }

        if (mHandlerTimeout != null) {
            // Removing the runnable stops a pending 20-second timeout from calling timeout() on a
            // manager that has already been released.
            mHandlerTimeout.removeCallbacks(mRunnableTimeout);
            mHandlerTimeout = null;
        }

        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }

        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
        }

        // Clears the shared static flag so it does not carry over into the next call screen.
        VideoCallUtil3.isAnchor = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result still has to restore FLAG_SECURE when it belongs to the
        // projection request, because reportWithScreenShot cleared it.
        if (resultCode != RESULT_OK || data == null) {
            if (requestCode == REQUEST_MEDIA_PROJECTION) notAllowScreenShot();
            return;
        }

        // Plays and sends the gift only when a gift code came back, but refreshes the wallet in
        // every case.
        if (requestCode == REQUEST_CODE_REWARD) {
            String giftCode = data.getStringExtra("bundle_gift_code");
            String orderNo = data.getStringExtra("bundle_gift_order_no");
            if (!TextUtils.isEmpty(giftCode)) {
                SvgaGiftActivity.showSVGA(this, giftCode);
                Audio1CallManager.getInstance().sendPinkGift(giftCode, orderNo);
                video_call_view.addGiftMsg(giftCode, true);
            }
            presenter.queryMineWalletInfo();
            LogUtil.d("VideoCallActivity3--送礼物回调，刷新钱包");
        } else if (requestCode == REQUEST_CODE_RECHARGE) {
            presenter.queryMineWalletInfo();
            if (SelectPayTypeActivity.paySuccess(data)) {
                TranslateManager.getInstance().getTranslationPackage();
                switchTranslateState(true);
            }
            LogUtil.d("VideoCallActivity3--充值回调，刷新翻译包");
        } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // The capture runs on an IO thread. It mirrors the screen into mImageReader through a
            // virtual display, then polls every 300 ms until the first frame arrives.
            addSubscribe(Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(s -> {
                        mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror", mScreenWidth, mScreenHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(),
                                null, null);
                        Image image = mImageReader.acquireLatestImage();
                        while (image == null) {
                            Thread.sleep(300);
                            image = mImageReader.acquireLatestImage();
                        }
                        int width = image.getWidth();
                        int height = image.getHeight();
                        //Get Planes and rowStride and pixelStride
                        final Image.Plane[] planes = image.getPlanes();
                        final ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Row strides can be wider than width × pixelStride. With width 1080,
                        // pixelStride 4 and rowStride 4352, rowPadding is 4352 − 4320 = 32, so the
                        // bitmap is 1080 + 8 = 1088 pixels wide and is then cropped back to 1080.
                        int rowPadding = rowStride - pixelStride * width;
                        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride,
                                height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        // Closes the image after the copy, so the reader, which holds at most two
                        // images, can take new frames.
                        image.close();

                        String fileName = FileUtil.createFileName("thumbnail" + MyApp.getInstance().getTalkId(), ".jpg");
                        // Only one frame is needed, so the virtual display and projection are
                        // released right after it is taken.
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.release();
                            mVirtualDisplay = null;
                        }
                        if (mMediaProjection != null) {
                            mMediaProjection.stop();
                            mMediaProjection = null;
                        }
                        return FileUtil.saveBitmapInCache(Audio1CallActivity.this, fileName, newBitmap);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                                // Success and failure both restore FLAG_SECURE. On success, the
                                // saved file is reported against the other user's id.
                                notAllowScreenShot();
                                presenter.report(filePath, mUserInfo.getUserId());
                            },
                            throwable -> notAllowScreenShot()));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * super is never called, so the back key cannot leave the call. It only closes the keyboard
     * and hides the text input.
     */
    @Override
    public void onBackPressed() {
        mChatInputView.consumeKeybackEvent();
        if (mChatInputView.getVisibility() == View.VISIBLE) {
            mChatInputView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets FLAG_SECURE before the layout is used, so screenshots are blocked from the first frame.
     */
    @Override
    protected int getContentView() {
        notAllowScreenShot();
        return R.layout.activity_audio_call;
    }

    /**
     * Sizes the ImageReader and the stored metrics to the full display. The report capture later
     * uses the same values for its virtual display.
     */
    @Override
    protected void initView() {
        initChannelInput();
        //这里截屏画板初始化
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenDensity = metrics.densityDpi;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mImageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
    }

    @Override
    protected void initData() {
        // The recharge sort query fills mTranslationSortInfos through fillRechargeSort.
        // showBuyTranslationDialog does nothing until that list is present.
        presenter.queryMineWalletInfo();
        presenter.queryPayProduct();
        presenter.queryRechargeSort(5);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public Audio1CallPresenter createPresenter() {
        return new Audio1CallPresenter(this);
    }

    @Override
    public void paySuccess(boolean success) {
        if (success) {
            Audio1CallManager.getInstance().openTrans(Audio1CallActivity.this, true);
            video_call_view.showBottomButtons(true);
        } else {
            ToastUtil.showShortMessage(R.string.video_call_order_no_error);
        }
    }

    @Override
    public void endTranslation() {
    }

    /**
     * Without a token neither side can join the channel, so the screen closes.
     */
    @Override
    public void agoraTokenSuccess(boolean success) {
        if (!success) finish();
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> data) {
        mTranslationSortInfos = data;
    }

    /**
     * Resumes a deferred pay dialog. showPayDialog checks the product again and defers once more
     * if it is still missing.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo data) {
        mMineWalletInfo = data;
        if (mPayAfterGetWalletInfo) {
            mPayAfterGetWalletInfo = false;
            showPayDialog();
        }
    }

    @Override
    public synchronized void showProgressView() {
        if (!notShowLoading)
            super.showProgressView();
    }

    /**
     * Resumes a deferred pay dialog only when both the product and the wallet data are present.
     */
    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
        mPayDrillProductInfo = data.getTranslateProduct();
        if (mPayAfterGetWalletInfo && mPayDrillProductInfo != null && mMineWalletInfo != null) {
            mPayAfterGetWalletInfo = false;
            showPayDialog();
        }
    }

    /**
     * Gets its text from typed input or from voice recognition. Recognized speech with
     * mIsOtherNeedTransMsg false matches neither branch, so it is neither sent nor shown.
     */
    @Override
    protected void saySomething(String originalText, String translateText, boolean isTranslate, boolean isMake) {

        // Own speech (isMake) is sent only when the other side asked for transcription. Typed text
        // (isTranslate, the own side's, and not recognized) is always sent, and shown in the call.
        if (mIsOtherNeedTransMsg && isMake) {
            Audio1CallManager.getInstance().sendTranslation(originalText, translateText);
        } else if (isTranslate && !isMake) {
            Audio1CallManager.getInstance().sendTranslation(originalText, translateText);
            video_call_view.addTransMsg(originalText, translateText, true);
        }
    }

    /**
     * 发起通话
     */
    private void videoCallStart() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.videoChat());
        // When permission is granted, the call command is sent and the 20-second no-answer timeout
        // starts. Denial closes the screen.
        permissionTool.check(granted -> {
            if (granted) {
                Audio1CallManager.getInstance().call();
                waitForTimeout(true);
            } else {
                finish();
            }
        });

    }

    /**
     * 接听通话
     */
    private void videoCallAccept() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.videoChat());
        permissionTool.check(granted -> {
            if (granted) {
                // The accept command, which carries the channel name and token, goes out only
                // after a successful join, so the caller joins the same channel on CALL_ACCEPT. A
                // rejected join neither toasts nor closes, and denied permission leaves the screen
                // as it is.
                int ret = joinChannel();
                if (ret == 0) {
                    audioModeManger.setSpeakerPhoneOn(false);
                    mRtcEngine.setEnableSpeakerphone(false);
                    String channelId = presenter.getAgoraToken().getChannelName();
                    Audio1CallManager.getInstance().accept(channelId, presenter.getAgoraToken());
                    video_call_view.changeViewAfterAccepted(false);
                } else if (ret != Constants.ERR_JOIN_CHANNEL_REJECTED) {
                    showToast("Join error : " + ret);
                    finish();
                }
            }
        });
    }


    /**
     * agora start
     */
    private int joinChannel() {
        // Returns -1 without a token. Otherwise it returns the engine's joinChannel result, where
        // 0 means the join request went out.
        AgoraToken token = presenter.getAgoraToken();
        if (token == null) return -1;

        BaiDuStatUtils.onStart(this, VIDEO_CALL_DURATION);

        // The callee has no engine until now, while the caller's was built in onCreate.
        if (!mIsCaller) {
            initializeAgoraEngine();
            setupVideoProfile();
        }

        // Rebinds the local canvas to the local container, replacing the earlier binding from
        // setupPreVideo.
        setupLocalVideo();

        // A uid that cannot be parsed becomes 0, which leaves the uid choice to the Agora SDK.
        int uid = getUid(token.getUid());
        LogUtil.e(TAG, "Token:" + token.getToken());
        mRtcEngine.disableVideo();
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);

        return mRtcEngine.joinChannel(token.getToken(), token.getChannelName(), "额外信息", uid);
    }

    /**
     * Returns 0 for null or non-numeric strings, because parseInt throws on both and every
     * exception is caught.
     */
    private int getUid(String uidstr) {
        try {
            return Integer.parseInt(uidstr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets up an audio-only broadcaster that starts on the earpiece. The frame observer passes
     * recorded audio to inputAudioDatas. On failure the exception is only printed.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), mRtcEngineEventHandler);
            mRtcEngine.disableVideo();
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.enableLocalAudio(true);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
            mRtcEngine.registerAudioFrameObserver(mAudioFrameObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.disableVideo();
        mRtcEngine.startPreview();
        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        // Recorded frames are requested at 16000 Hz mono in read-only mode with 160 samples per
        // callback, which is 160 / 16000 = 10 ms of audio each time.
        mRtcEngine.setRecordingAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 160);
    }

    /**
     * Binds the local canvas to the remote container before the call connects.
     */
    private void setupPreVideo() {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void setupLocalVideo() {
        FrameLayout container = findViewById(R.id.fl_video_call_container_local);
        container.removeAllViews();
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * The uid is stored on the surface as its tag, and any previous renderer in the container is
     * removed first.
     */
    private void setupRemoteVideo(int uid) {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        surface.setTag(uid);
    }

    /**
     * Only recorded frames are used. Each one goes to inputAudioDatas with its sample size, and
     * the playback, mixed and ear-monitoring hooks return false.
     */
    private IAudioFrameObserver mAudioFrameObserver = new IAudioFrameObserver() {
        @Override
        public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer byteBuffer, long renderTimeMs, int avsync_type) {
            inputAudioDatas(byteBuffer, bytesPerSample);
            return true;
        }

        @Override
        public AudioParams getRecordAudioParams() {
            return new AudioParams(16000, 1, 0, 1024);
        }

        @Override
        public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer byteBuffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getPlaybackAudioParams() {
            return new AudioParams(16000, 1, 0, 1024);
        }

        @Override
        public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer byteBuffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getMixedAudioParams() {
            return new AudioParams(16000, 1, 0, 1024);
        }

        @Override
        public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer byteBuffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public int getObservedAudioFramePosition() {
            return 2;
        }

        @Override
        public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
            return false;
        }

        @Override
        public AudioParams getEarMonitoringAudioParams() {
            return null;
        }
    };

    /**
     * The engine calls these methods off the UI thread, so any view work is posted with
     * runOnUiThread.
     */
    private IRtcEngineEventHandler mRtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            LogUtil.e(TAG, "FIRST REMOTE VIDEO DECODED UID:" + uid);
            runOnUiThread(() -> setupRemoteVideo(uid));
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.e(TAG, "JOIN SUCC UID:" + uid);
            // Forces the earpiece again once the join succeeds.
            mRtcEngine.setEnableSpeakerphone(false);
            audioModeManger.setSpeakerPhoneOn(false);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtil.e(TAG, "JOINED UID:" + uid);
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            super.onUserOffline(uid, reason);
            LogUtil.e(TAG, "用户离线:" + uid);
            runOnUiThread(() -> onRemoteUserLeft());
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.e(TAG, "JOIN ERROR:" + err);
        }

        // Leaving the channel closes the screen, and both hangup and onRemoteUserLeft end up here
        // through leaveChannel.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            LogUtil.e(TAG, "离开频道 状态: " + stats);
            finish();
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            LogUtil.e("onAudioRouteChanged", "onAudioRouteChanged:" + routing);

            runOnUiThread(() -> {
                // Speakerphone and loudspeaker routes mark the speaker button as on; every other
                // route marks it as off.
                if (routing == Constants.AUDIO_ROUTE_SPEAKERPHONE || routing == Constants.AUDIO_ROUTE_LOUDSPEAKER) {
                    //打开扬声器
                    video_call_view.setSpeakerState(true);
                } else {
                    //关闭扬声器
                    video_call_view.setSpeakerState(false);
                }
            });
        }
    };

    /**
     * Clears the remote view and leaves the channel, which closes the screen through
     * onLeaveChannel.
     */
    private void onRemoteUserLeft() {
        FrameLayout container = findViewById(R.id.fl_video_call_container_remote);
        container.removeAllViews();
        mRtcEngine.leaveChannel();
    }

    /**
     * Commands are moved to the UI thread and dropped once the activity is finishing.
     */
    @Override
    public void onVideoCallOtherAction(String cmd, CommandMessage message) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                LogUtil.e(TAG, "VideoCall incoming message:" + cmd);
                videoCallOtherAction(cmd, message);
            }
        });
    }

    @Override
    public void onVideoCallTransShouldPay(boolean shouldPay) {
        if (shouldPay) showPayDialog();
    }

    /**
     * Updates the call clock on every tick. When shouldPay is set, it asks the presenter to run
     * videoDetection.
     */
    @Override
    public void onVideoCallTimerCount(long talkMills, long restMills, boolean shouldPay) {
        video_call_view.updateTime(talkMills);
        if (shouldPay) {
            LogUtil.e(TAG, "shouldDetectTransLastMills:" + shouldPay);
            presenter.videoDetection();
        }
    }

    /**
     * Any send error closes the call. A blacklist rejection also posts ChatBlockedEvent so other
     * screens can react.
     */
    @Override
    public void onVideoCallCommandSendError(Message message, RongIMClient.ErrorCode code) {
        showToast(code.getMessage());
        if (code == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            EventBus.getDefault().post(new ChatBlockedEvent(code));
        }
        finish();
    }

    /**
     * Cancel, busy and reject show a bottom toast and close after 2 s, while a remote timeout
     * closes at once.
     */
    private void videoCallOtherAction(String cmd, CommandMessage message) {
        switch (cmd) {
            case "CALL_CANCEL"://取消
                video_call_view.toastBottom(R.string.chat_video_cancel_opposite);
                delayFinish();
                break;
            case "CALL_BUSY"://占线
                video_call_view.toastBottom(R.string.chat_video_busy);
                delayFinish();
                break;
            case "CALL_REJECT"://拒绝
                video_call_view.toastBottom(R.string.video_call_toast_reject);
                delayFinish();
                break;
            case "CALL_TIMEOUT"://超时
                LogUtil.e(TAG, "对方呼叫超时???");
                finish();
                break;
            case "CALL_ACCEPT"://接听
                // This is the caller's side. The no-answer timeout is cancelled before joining, so
                // it cannot end a call that is connecting.
                waitForTimeout(false);
                video_call_view.toastBottom(R.string.video_call_toast_accept);
                int ret = joinChannel();
                if (ret == 0) {
                    audioModeManger.setSpeakerPhoneOn(false);
                    mRtcEngine.setEnableSpeakerphone(false);
                    video_call_view.changeViewAfterAccepted(false);
                } else if (ret != Constants.ERR_JOIN_CHANNEL_REJECTED) {
                    showToast("Join error : " + ret);
                    finish();
                }
                break;
            case "CALL_HANGUP"://挂断电话
                // Passes isSelf=false, and the channel leave that follows closes the screen.
                hangup(false);
                break;
            case "CALL_VIDEO_SWITCH_TRANS"://是否需要对方转写翻译
                // A true flag starts the voice recorder. A false flag stops it, because
                // openVoiceRecognize then sees mIsOtherNeedTransMsg as false.
                mIsOtherNeedTransMsg = VideoCallUtil3.parseSwitchTransData(message);
                openVoiceRecognize(mIsOtherNeedTransMsg);
                break;
            case "CALL_VIDEO_SUBTITLE"://对方端，返回的原文和翻译数据
                // Index 0 and index 1 are the original subtitle text and the translated subtitle
                // text from the other side; they show in the call.
                String s[] = VideoCallUtil3.parseSubtitleData(message);
                Log.e("isTransOn", "subtitle0:" + s[0] + "   subtitle1:" + s[1]);
                video_call_view.addTransMsg(s[0], s[1], false);
                break;
            case "CALL_PINK_GIFT"://对方端，返回的礼物数据
                // A received gift is shown in the call and animated. The wallet is refreshed even
                // when the code is empty.
                String giftCode = VideoCallUtil3.parseBlueGiftData(message);
                if (!TextUtils.isEmpty(giftCode)) {
                    video_call_view.addGiftMsg(giftCode, false);
                    SvgaGiftActivity.showSVGA(Audio1CallActivity.this, giftCode);
                }
                presenter.queryMineWalletInfo();
                break;
            default:
                Log.e(TAG, "未定义该视频信令:" + cmd);
                break;
        }
    }

    /**
     * The shown-once flag is stored per user under "Key_ShowBuyTranslation" + "_" + talkId. With
     * isBuy false, the dialog appears only the first time, while isBuy true always shows it once
     * the sort list is loaded.
     */
    public void showBuyTranslationDialog(boolean isBuy){
        if (mTranslationSortInfos == null) {
            return;
        }
        String key = "_"+ MyApp.getInstance().getUserInfo().getTalkId();
        boolean isIM = (boolean) SPUtil.get("Key_ShowBuyTranslation"+key, false);
        int type = TranslateManager.getInstance().getInvalidType();
        if (isIM && !isBuy) {
            return;
        }
        mBuyTranslationDialog = new BuyTranslationDialog.Builder(this)
                .setRechargeSortInfo(mTranslationSortInfos)
                .setInvalidType(type)
                .setPositiveClick(new BuyTranslationDialog.OnDialogBuyNowClickListener() {
                    @Override
                    public void onClick(Dialog dialog, RechargeSortInfo info) {
                            mBuyTranslationDialog.dismiss();
                            // Stamps order fields on the chosen item before it goes to
                            // SelectPayTypeActivity. The result comes back under
                            // REQUEST_CODE_RECHARGE.
                            info.orderType = 5;
                            info.channelLocal = 9;
                            SelectPayTypeActivity.start(Audio1CallActivity.this, info, REQUEST_CODE_RECHARGE);
                    }
                }).create();
        mBuyTranslationDialog.show();
        SPUtil.put("Key_ShowBuyTranslation"+key, true);

    }

    /**
     * Action codes come from AudioCallView. Accept stops the ringtone first, reject and cancel
     * signal the other side and then close, and hang-up closes through onLeaveChannel.
     */
    @Override
    public void onVideoCallViewAction(int action) {
        switch (action) {
            case 1://接听
                playRingtone(false);
                videoCallAccept();
                break;
            case 2://拒绝
                Audio1CallManager.getInstance().reject();
                finish();
                break;
            case 3://取消
                Audio1CallManager.getInstance().cancel();
                finish();
                break;
            case 4://挂断
                hangup(true);
                break;
            case 5://切换摄像头
                if (mRtcEngine != null) mRtcEngine.switchCamera();
                break;
            case 6://翻译
                // Turns translation off when it is on. Otherwise it turns translation on if a
                // package is held, or opens the purchase dialog.
                if (video_call_view.isTransOn()) switchTranslateState(false);
                else if (TranslateManager.getInstance().hasTranslateBag()) switchTranslateState(true);
                else showBuyTranslationDialog(true);
                break;
            case 7://充值
                RechargeDialogActivity.startDialog(this, 1, 10);
                break;
            case 8://打赏
                ChatRewardActivity.start(this, mTalkId, REQUEST_CODE_REWARD, 1);
                video_call_view.showBottomButtons(true);
                break;
            case 9://文字输入
                mChatInputView.setVisibility(View.VISIBLE);
                mChatInputView.setInputMode(VideoChatInputView.InputMode.TEXT);
                mChatInputView.post(() -> {
                    mChatInputView.getEditText().requestFocus();
                    mChatInputView.showKeyboard();
                });
                break;
            case 10://截屏举报
                report();
                break;
            case 11:
                //打开扬声器
                int speaker = mRtcEngine.setEnableSpeakerphone(true);
                audioModeManger.setSpeakerPhoneOn(true);
                LogUtil.e("onAudioRouteChanged", "onAudioRouteChanged 调用打开扬声器是否成功：" + speaker);
                break;
            case 12:
                //关闭扬声器
                int speakerFalse = mRtcEngine.setEnableSpeakerphone(false);
                audioModeManger.setSpeakerPhoneOn(false);
                LogUtil.e("onAudioRouteChanged", "onAudioRouteChanged 调用关闭扬声器是否成功：" + speakerFalse);
                break;
        }
    }

    /**
     * Keeps the manager's translation state, the voice recorder and the view's translation button
     * in step.
     */
    private void switchTranslateState(boolean isOpen) {
        Audio1CallManager.getInstance().openTrans(Audio1CallActivity.this, isOpen);
        openVoiceRecognize(isOpen);
        video_call_view.updateTransStatus(isOpen);
    }

    private void swapScreen() {
    }

    /**
     * State for the report capture. The reader is created in initView, while the projection and
     * virtual display exist only for a single capture.
     */
    private ImageReader mImageReader;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private int mScreenWidth, mScreenHeight;
    private int mScreenDensity;
    private static final int REQUEST_MEDIA_PROJECTION = 1002;

    private void report() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.clearCache());
        // Denied permission silently skips the report.
        permissionTool.check(granted -> {
            if (granted) {
                reportWithScreenShot();
            }
        });
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and out of non-secure displays such as a
     * projection.
     */
    private void notAllowScreenShot() {
        notShowLoading = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Clearing FLAG_SECURE is what lets the virtual display capture the call screen for the
     * report.
     */
    private void allowScreenHost() {
        notShowLoading = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void reportWithScreenShot() {
        allowScreenHost();

        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Opens the system screen-capture consent dialog. The result is handled under
        // REQUEST_MEDIA_PROJECTION in onActivityResult.
        if (mMediaProjectionManager != null)
            startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    private void reportWithLowLOLLIPOP() {
        // Captures the screen with Instacapture, saves the bitmap to the cache off the main
        // thread, then reports it. A capture failure only logs and hides the progress view.
        Instacapture.INSTANCE.capture(this, new ScreenCaptureListener() {
            @Override
            public void onCaptureComplete(Bitmap bitmapOut) {
                addSubscribe(Observable.just(bitmapOut)
                        .subscribeOn(Schedulers.io())
                        .map(bitmap -> {
                            String fileName = FileUtil.createFileName("videoCallReport" + MyApp.getInstance().getTalkId(), ".jpg");
                            return FileUtil.saveBitmapInCache(Audio1CallActivity.this, fileName, bitmap);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filePath -> presenter.report(filePath, mUserInfo.getUserId()), throwable -> LogUtil.e("reportError")));
            }

            @Override
            public void onCaptureFailed(Throwable e) {
                LogUtil.e("上传失败  " + e.toString());
                hideProgressView();
            }

            @Override
            public void onCaptureStarted() {
            }
        });
    }

    /**
     * Closing does not stop the recorder while the other side still wants transcription. With
     * mIsOtherNeedTransMsg true, openVoiceRecognize(false) leaves it running.
     */
    private void openVoiceRecognize(boolean open) {
        if (open) {
            startVoiceRecorder();
        } else if (!mIsOtherNeedTransMsg) {
            stopVoiceRecorder();
        }
    }

    /**
     * Returns 0 without wallet data, and uses a unit price of 10 when no product is loaded. The
     * division is on ints, so totalPrice 95 with unitPrice 10 gives 9 minutes, which is 540000 ms.
     */
    private long calculateLastTransMills() {
        if (mMineWalletInfo == null) return 0;
        int totalPrice = mMineWalletInfo.totalPrice;
        int unitPrice = mPayDrillProductInfo == null ? 10 : mPayDrillProductInfo.unitPrice;
        return (long) (totalPrice / unitPrice) * 60 * 1000;
    }


    /**
     * Signals the hang-up and reports the task through the presenter, then leaves the channel.
     * onLeaveChannel then closes the screen.
     */
    private void hangup(boolean isSelf) {
        LogUtil.e(TAG, isSelf ? "自己挂断" : "对方挂断");
        Audio1CallManager.getInstance().hangup(isSelf);
        presenter.doneTaskGift(mIsCaller, mTalkId);
        if (mRtcEngine != null) mRtcEngine.leaveChannel();
    }

    private void showPayDialog() {
        // When wallet or product data is missing, the missing data is queried and the dialog is
        // deferred to showMineWalletInfo or fillProduct.
        if (mMineWalletInfo == null || mPayDrillProductInfo == null) {
            presenter.queryPayProduct();
            if (mMineWalletInfo == null) presenter.queryMineWalletInfo();
            mPayAfterGetWalletInfo = true;
            return;
        }
        // With a balance of 8 and a unit price of 10, enoughBalance is false, and the dialog is
        // shown with that flag and the price.
        boolean enoughBalance = mMineWalletInfo.totalPrice >= mPayDrillProductInfo.unitPrice;
        VideoPayDialog payDialog = new VideoPayDialog(this);
        payDialog.setOnVideoPayListener(type -> {
            // Type 1 opens the recharge dialog, and type 2 charges the translation product to this
            // call's other user.
            switch (type) {
                case 1://充值弹钱包页面
                    RechargeDialogActivity.startDialog(Audio1CallActivity.this, 1, 10);
                    break;
                case 2://扣费
                    presenter.payForTranslation(mPayDrillProductInfo.code, mTalkId);
                    break;
            }
        });
        payDialog.show(enoughBalance, mPayDrillProductInfo.unitPrice);
    }

    private void delayFinish() {
        // Keeps the bottom toast on screen for 2 seconds before the activity closes.
        new Handler().postDelayed(this::finish, 2000);
    }

    private static final long CALL_TIME_OUT = 20 * 1000;

    /**
     * Fires when no answer arrives within CALL_TIME_OUT. It sends the timeout command and closes
     * the screen.
     */
    private Runnable mRunnableTimeout = () -> {
        LogUtil.e(TAG, "本地20秒超时时间生效");
        Audio1CallManager.getInstance().timeout();
        finish();
    };

    /**
     * True posts the timeout 20 seconds later, and false removes any pending one.
     */
    private void waitForTimeout(boolean wait) {
        if (mHandlerTimeout == null) mHandlerTimeout = new Handler();
        if (wait) {
            mHandlerTimeout.postDelayed(mRunnableTimeout, CALL_TIME_OUT);
        } else {
            mHandlerTimeout.removeCallbacks(mRunnableTimeout);
        }
    }

    private void playRingtone(boolean play) {
        // Does nothing when voice is disabled in Config. The default ringtone is loaded once and
        // reused, and playback errors are only printed.
        if (!Config.getVoiceEnable()) return;
        try {
            if (mRingtone == null)
                mRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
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
        // Acts only on received custom gift messages from the user in this call. Every other
        // message returns early.
        if (event == null || event.message == null) return;
        if (!TextUtils.equals(mTalkId, event.message.getTargetId())) return;
        if (!(event.message.getContent() instanceof RongIMCustomMessage)) return;
        if (event.message.getMessageDirection() != Message.MessageDirection.RECEIVE) return;
        if (TextUtils.equals(((RongIMCustomMessage) event.message.getContent()).getType(), RongIMCustomMessage.Type.GIFT.toString())) {
            processReceiverGift(((RongIMCustomMessage) event.message.getContent()).getData());
            presenter.queryMineWalletInfo();
            VideoCallUtil3.updateUnreadStatus(event.message);
        }
    }

    /**
     * 处理接收到的礼物
     */
    private void processReceiverGift(String giftCode) {
        try {
            JSONObject jsonObject = new JSONObject(giftCode);
            String result = jsonObject.getString("giftCode");
            SvgaGiftActivity.showSVGA(this, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
