/*
 * Video player view with a cover image, a mute toggle and a prompt on non-WiFi networks. It
 * overrides the base player's UI state hooks so the bottom control bar stays hidden in every
 * state. The start button also stays hidden during playback unless the user has tapped or dragged.
 * The cover is never hidden through the usual visibility path and is removed only when the video
 * surface updates. Playback started through the WiFi check consults a process-wide choice: ask
 * once, then remember a "yes".
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

/**
 * 带封面的视频播放器，支持静音切换和非WiFi播放提示
 */
public class NoFullScreenCoverVideoPlayer extends StandardGSYVideoPlayer {
    ImageView mCoverImage;
    /**
     * Kept with mDefaultRes so a full-screen copy of the player can load the same cover.
     */
    String mCoverOriginUrl;
    int mDefaultRes;
    private ImageView mImMute;
    /**
     * Set to true on the first mute tap and never cleared here.
     */
    private boolean mClickChangeMuted;
    /**
     * True once the user has tapped the player or begun dragging the seek bar. It keeps the start
     * button visible during playback and is cleared when the UI returns to normal.
     */
    protected boolean byStartedClick;

    public NoFullScreenCoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NoFullScreenCoverVideoPlayer(Context context) {
        super(context);
    }

    public NoFullScreenCoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        mImMute = findViewById(R.id.img_mute);
        mImMute.setOnClickListener(view -> {
            mClickChangeMuted = true;
            // Mute is read from and written to the player manager's shared instance, then the icon
            // is updated to match.
            boolean muted = !GSYVideoManager.instance().isNeedMute();
            mImMute.setImageResource(muted ? R.mipmap.circle_voice_muted : R.mipmap.circle_voice_mute);
            GSYVideoManager.instance().setNeedMute(muted);
        });
        // The cover is shown for the initial states: -1, normal, or 7.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        // 0 is left-to-right, so both progress bars fill from the left even in right-to-left
        // locales.
        mProgressBar.setLayoutDirection(0);//进度条从左开始
        mBottomProgressBar.setLayoutDirection(0);//进度条从左开始
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        GlideApp.with(getContext().getApplicationContext())
                .load(url)
                .into(mCoverImage);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class builds a new full-screen player of this class, so the cover has to be
        // loaded into it again.
        NoFullScreenCoverVideoPlayer player = (NoFullScreenCoverVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        player.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return player;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        NoFullScreenCoverVideoPlayer player = (NoFullScreenCoverVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        // The small-window copy shows no start button, and its reference to the button is dropped.
        player.mStartButton.setVisibility(GONE);
        player.mStartButton = null;
        return player;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Only a real surface update hides the cover. It calls setVisibility directly and so
        // bypasses the filter in setViewShowState.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 内部设置ui的显示和隐藏，重写后屏蔽隐藏封面的动作
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any request to hide or remove the cover layout is ignored; only requests to show it
        // pass.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * 点击触发
     */
    @Override
    protected void onClickUiToggle(MotionEvent e) {
        // In locked full screen a tap only reveals the lock button and does not toggle the other
        // controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        byStartedClick = true;
        super.onClickUiToggle(e);
    }

    /**
     * 重置状态
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        byStartedClick = false;
    }

    /**
     * 处理播放完成
     */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Each UI state below ends by hiding the bottom control bar, which the base class may have
        // shown.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * 处理准备状态
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    /**
     * 处理正常播放缓冲状态
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Without a prior tap, playing keeps the start button hidden; after one, the base class's
        // choice stands.
        if (!byStartedClick) {//未点击时隐藏开始按钮
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * 处理正常播放显示状态
     */
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {//未点击时隐藏开始按钮
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * 处理暂停状态显示
     */
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        // Once playback starts, the thin bottom progress bar is the only progress shown.
        setViewShowState(mBottomProgressBar, VISIBLE);//底部进度条一直显示
    }

    /**
     * 开始拖动进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    public void setMuteImg(boolean muteFlag) {
        if (mImMute != null) {
            mImMute.setImageResource(muteFlag ? R.mipmap.circle_voice_muted : R.mipmap.circle_voice_mute);
        }
    }

    public void setMuteImgVisible(boolean visible) {
        if (mImMute != null) {
            mImMute.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Reports whether the user has clicked the mute button; reading does not change the flag.
     */
    public boolean isClickChangeMuted() {
        return mClickChangeMuted;
    }

    /**
     * Shared by every player for the life of the process. Null means the user has not yet been
     * asked; true means they agreed to play off WiFi. Nothing here sets it to false, so cancelling
     * leaves it null and the dialog appears again next time.
     */
    public static Boolean sPlayOnWifi;

    public void startPlayWithLogicAndWifiDialog() {
        // WiFi plays at once; any other connection goes through the prompt.
        if (NetUtil.isWifi(MyApp.getInstance())) {
            startPlayLogic();
        } else {
            showWifiDialog();
        }
    }

    /**
     * 非WiFi网络下提示是否继续播放
     */
    @Override
    protected void showWifiDialog() {
        // With no network at all, playback starts without a prompt.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        if (sPlayOnWifi == null) {
            new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.circle_video_wifi_tip))
                    .setPositiveButton(mContext.getString(R.string.circle_video_wifi_confirm), (dialog) -> {
                        dialog.dismiss();
                        startPlayLogic();
                        sPlayOnWifi = true;
                    })
                    .setNegativeButton(mContext.getString(R.string.circle_video_wifi_cancel), (dialog) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        } else if (sPlayOnWifi) {
            startPlayLogic();
        }
    }

    /**
     * 开始按钮逻辑，点击后要不要需要wifi判断
     */
    @Override
    protected void startButtonLogic() {
        // While the mute icon is shown, the base class's own start logic runs; otherwise the start
        // goes through the WiFi check.
        if (mImMute.getVisibility() == View.VISIBLE) {
            super.startButtonLogic();
        } else {
            startPlayWithLogicAndWifiDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_cover_video_player;
    }
}
