/*
 * Extends the GSY standard player with a cover image, a status-bar offset for its top bar, and
 * rules for which controls each play state shows. Every visibility change passes through
 * setViewShowState, which refuses to hide the thumbnail, keeps the bottom bar hidden outside
 * fullscreen and refreshes the fullscreen icon. byStartedClick marks a user tap or seek drag, so
 * later playing and buffering states stop hiding controls until changeUiToNormal clears it.
 * Starting off Wi-Fi goes through a confirmation remembered in the static sPlayOnWifi, and
 * confirmed starts open fullscreen with sound on.
 */
package com.melnetro.zenvevel.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import melnetro.basecode.utils.LogUtil;

public class CoverVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Shared by all players: null means the user has not been asked, and true means they agreed to
     * play off Wi-Fi. This class only ever sets it to true, so cancelling leaves it null and the
     * dialog appears again next time.
     */
    public static Boolean sPlayOnWifi = null;
    String mCoverOriginUrl;
    int mDefaultRes;
    ImageView mCoverImage;
    /**
     * Set by a tap on the video or a seek-bar drag, cleared in changeUiToNormal; while true, the
     * playing and buffering states leave the controls as they are.
     */
    protected boolean byStartedClick;

    private ImageView mImMute;
    private boolean mClickChangeMuted;
    private OnVideoLongClickListener mOnVideoLongClickListener;

    public CoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        setEnlargeImageRes(R.mipmap.video_to_big);
        setEnlargeImageRes(R.mipmap.video_to_small);
        super.init(context);

        mCoverImage = findViewById(R.id.thumbImage);

        mImMute = findViewById(R.id.img_mute);

        // Push the top bar below the status bar
        View layout_top = findViewById(R.id.layout_top);
        // The cast requires the top bar's parent in layout_cover_video_player to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_top.getLayoutParams();
        lp.topMargin = MyApp.getInstance().getsStatusBarHeight();
        layout_top.setLayoutParams(lp);
        layout_top.requestLayout();
        mImMute.setVisibility(GONE);

        // The thumbnail is forced visible when the state is -1, normal or error; in other states
        // it is left to the base class.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }



        // Forcing left-to-right keeps both progress bars filling from the left even under a
        // right-to-left locale.
        mProgressBar.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        mBottomProgressBar.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setViewShowState(mTopContainer, GONE);
        setViewShowState(mBottomContainer, GONE);




        // Posting defers this until the view's message queue runs it, after construction has
        // finished, so this detector replaces any assigned while the base player was initialising.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Controls toggle only when none of the position, volume or brightness
                        // flags is set.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // A long press on the video surface goes to the same listener as a long
                        // press on the cover image.
                        if (mOnVideoLongClickListener != null) {
                            mOnVideoLongClickListener.onLongClick();
                        }
                        super.onLongPress(e);
                    }
                });
            }
        });
    }


    /**
     * Keeps the URL and resource so startWindowFullscreen can pass them to the fullscreen copy;
     * Glide loads the URL into the cover view.
     */
    public void loadCoverImage(String url, int res) {
        this.mCoverOriginUrl = url;
        this.mDefaultRes = res;
        GlideApp.with(getContext().getApplicationContext())
                .load(url)
                .into(mCoverImage);

        mCoverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnVideoLongClickListener != null) {
                    mOnVideoLongClickListener.onLongClick();
                }
                return false;
            }
        });
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        LogUtil.d("CoverVideoPlayer", "\u5c4f\u5e55 startWindowFullscreen:" + mIfCurrentIsFullscreen);
        GSYBaseVideoPlayer gsyVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast relies on the base class building the fullscreen player from this class, so it
        // is a CoverVideoPlayer too.
        CoverVideoPlayer coverVideoPlayer = (CoverVideoPlayer) gsyVideoPlayer;
        // The fullscreen player is a new instance, so give it the cover too
        coverVideoPlayer.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        LogUtil.d("CoverVideoPlayer", "\u5c4f\u5e55 showSmallVideo:" + mIfCurrentIsFullscreen);
        CoverVideoPlayer gsyVideoPlayer = (CoverVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        // Only the small-window copy loses its start button; this player's own button is
        // untouched.
        gsyVideoPlayer.mStartButton.setVisibility(GONE);
        gsyVideoPlayer.mStartButton = null;
        return gsyVideoPlayer;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);

        // This is the only place in the class that hides the cover, because setViewShowState drops
        // hide requests for it; it happens once the surface is updated.
        if ((mThumbImageViewLayout != null) && (mThumbImageViewLayout.getVisibility() == View.VISIBLE)) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        LogUtil.d("CoverVideoPlayer", "setViewShowState:" + (view == null ? null : view.getClass().getSimpleName()) + ":" + mIfCurrentIsFullscreen);
        // Any request to hide or remove the thumbnail is dropped, whichever base method sends it;
        // only VISIBLE passes through.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        // The fullscreen icon is refreshed on every call, so it follows mIfCurrentIsFullscreen
        // whatever view is being changed.
        if (mIfCurrentIsFullscreen) {
            if (mFullscreenButton != null) {
                mFullscreenButton.setImageResource(R.mipmap.video_to_small);
            }
        } else {
            if (mFullscreenButton != null) {
                mFullscreenButton.setImageResource(R.mipmap.video_to_big);
            }
        }
        if (view == mBottomContainer) {
            // The bottom bar is only shown in fullscreen
            if (mIfCurrentIsFullscreen) {
                super.setViewShowState(view, visibility);
            } else {
                super.setViewShowState(view, GONE);
            }
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        LogUtil.d("CoverVideoPlayer", "onClickUiToggle:" + mIfCurrentIsFullscreen);
        // With the screen locked in fullscreen, a tap only shows the lock button and neither marks
        // a user click nor toggles the other controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        byStartedClick = true;
        super.onClickUiToggle(e);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        LogUtil.d("CoverVideoPlayer", "\u5c4f\u5e55 changeUiToNormal:" + mIfCurrentIsFullscreen);
        byStartedClick = false;
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        // Outside fullscreen, setViewShowState turns this into GONE for the bottom bar.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");

        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // After a user tap or seek drag, the controls stay as the base class set them; otherwise
        // buffering hides the start button and both bars.
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mTopContainer, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        // Unlike buffering, playing without a user click leaves the top bar to the base class.
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Pausing in fullscreen shows both bars; in the inline player both are removed.
        if (mIfCurrentIsFullscreen) {
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mBottomContainer, GONE);
            setViewShowState(mTopContainer, GONE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A seek drag counts as a user click, so the controls stay up while playing.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_cover_video_player;
    }

    public void setMuteImgVisible(boolean visible) {
    }

    public void setMuteImg(boolean muted) {
        if (mImMute != null) {
            mImMute.setImageResource(muted ? R.mipmap.circle_voice_muted : R.mipmap.circle_voice_mute);
        }
    }

    /**
     * Reports the mute-click flag; reading does not change it.
     */
    public boolean isClickChangeMuted() {
        return mClickChangeMuted;
    }


    /**
     * On Wi-Fi this plays inline without changing the window; otherwise showWifiDialog decides,
     * and any start it makes also opens fullscreen and unmutes.
     */
    public void startPlayWithLogicAndWifiDialog() {
        if (NetUtil.isWifi(MyApp.getInstance())) {
            startPlayLogic();
        } else {
            showWifiDialog();
        }
    }

    @Override
    protected void showWifiDialog() {
        // With no network connection at all, playback starts without asking, in fullscreen and
        // unmuted, the same as a confirmed start.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            startWindowFullscreen(getContext(), false, true);
            GSYVideoManager.instance().setNeedMute(false);
            return;
        }

        if (sPlayOnWifi == null) {
            // Not asked yet: ask whether to play without Wi-Fi
            CommonDialog dialog = new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.circle_video_wifi_tip))
                    .setPositiveButton(mContext.getString(R.string.circle_video_wifi_confirm), dialog1 -> {
                        dialog1.dismiss();
                        startPlayLogic();
                        startWindowFullscreen(getContext(), false, true);
                        GSYVideoManager.instance().setNeedMute(false);
                        CoverVideoPlayer.sPlayOnWifi = true;
                    })
                    .setNegativeButton(mContext.getString(R.string.circle_video_wifi_cancel), Dialog::dismiss)
                    .create();
            dialog.show();
        } else if (sPlayOnWifi) {
            startPlayLogic();
            startWindowFullscreen(getContext(), false, true);
            GSYVideoManager.instance().setNeedMute(false);
        }
    }

    @Override
    public CoverVideoPlayer getFullWindowPlayer() {
        // Narrows the base return type; the cast holds for the same reason as in
        // startWindowFullscreen.
        return (CoverVideoPlayer) super.getFullWindowPlayer();
    }

    @Override
    protected void startButtonLogic() {
        LogUtil.d("CoverVideoPlayer", "startButtonLogic:" + mIfCurrentIsFullscreen);

        // With the mute icon showing, the base start logic runs unchanged; otherwise the start
        // goes through the Wi-Fi check and the fullscreen copy.
        if (mImMute.getVisibility() == VISIBLE) {
            super.startButtonLogic();
            return;
        }

        if (NetUtil.isWifi(MyApp.getInstance())) {
            GSYVideoManager.instance().setNeedMute(false);
            // On Wi-Fi, the video is prepared in the fullscreen copy just opened, not in this
            // inline player.
            startWindowFullscreen(mContext, false, true);
            getFullWindowPlayer().prepareVideo();
        } else {
            showWifiDialog();
        }
    }

    private OnClickStartIconListener mOnClickStartIconListener;

    @Override
    protected void clickStartIcon() {
        // The listener hears the click before the base class acts on it.
        if (mOnClickStartIconListener != null) {
            mOnClickStartIconListener.onClickStartIcon();
        }
        super.clickStartIcon();
    }

    public void setOnClickStartIconListener(OnClickStartIconListener onClickStartIconListener) {
        mOnClickStartIconListener = onClickStartIconListener;
    }

    public interface OnClickStartIconListener {
        void onClickStartIcon();
    }


    public void setOnVideoLongClickListener(OnVideoLongClickListener onVideoLongClickListener) {
        mOnVideoLongClickListener = onVideoLongClickListener;
    }

    public interface OnVideoLongClickListener {
        void onLongClick();
    }
}
