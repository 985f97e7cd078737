// Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer), which no registry serves.
// A plain player over android.media (through GSYVideoManager): a view with a start button, a cover
// (thumb) layout, top and bottom bars and a progress bar, moving through the library's states
// (normal, preparing, playing, buffering, pause, complete, error) and telling its VideoAllCallBack.
// Views come from the subclass's layout by the library's id names; a missing one is made hidden.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Nothing in this stub enters this state, since it handles no buffering info from the player,
     * unlike the library, which switches here while the player buffers.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final String FULL_TAG = "gsy_full_window_player";
    private static final String SMALL_TAG = "gsy_small_window_player";

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mIsTouchWiget = true;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected GestureDetector gestureDetector;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;

    protected Surface mSurface;
    private GSYBaseVideoPlayer mSmallPlayer;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** The id of this name in the app's resources (the app package, else the player class's packages). */
    private int idOf(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        String pkg = getClass().getName();
        while (id == 0 && pkg.lastIndexOf('.') > 0) {
            pkg = pkg.substring(0, pkg.lastIndexOf('.'));
            id = getResources().getIdentifier(idName, "id", pkg);
        }
        return id;
    }

    private <T extends View> T find(String idName, Class<T> type, T fallback) {
        int id = idOf(idName);
        View view = id == 0 ? null : findViewById(id);
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        fallback.setVisibility(GONE);
        addView(fallback, new LayoutParams(0, 0));
        return fallback;
    }

    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = find("start", View.class, new ImageView(context));
        mThumbImageViewLayout = find("thumb", RelativeLayout.class, new RelativeLayout(context));
        mTopContainer = find("layout_top", ViewGroup.class, new FrameLayout(context));
        mBottomContainer = find("layout_bottom", ViewGroup.class, new FrameLayout(context));
        mTextureViewContainer = find("surface_container", ViewGroup.class, new FrameLayout(context));
        mProgressBar = find("progress", SeekBar.class, new SeekBar(context));
        mBottomProgressBar = find("bottom_progressbar", ProgressBar.class, new ProgressBar(context));
        mFullscreenButton = find("fullscreen", ImageView.class, new ImageView(context));
        mBackButton = find("back", ImageView.class, new ImageView(context));
        mLockScreen = find("lock_screen", ImageView.class, new ImageView(context));
        mTitleTextView = find("title", TextView.class, new TextView(context));

        mStartButton.setOnClickListener(v -> clickStartIcon());
        mThumbImageViewLayout.setOnClickListener(v -> {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                startButtonLogic();
            }
        });
        mProgressBar.setOnSeekBarChangeListener(this);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                GSYBaseVideoPlayer small = mSmallPlayer;
                if (small != null) small.onBackFullscreen();
            } else {
                startWindowFullscreen(mContext, false, true);
            }
        });
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen && mSmallPlayer != null) mSmallPlayer.onBackFullscreen();
        });
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return super.onSingleTapConfirmed(e);
            }
        });
        // Only taps and double taps reach the gesture detector here, so swiping never seeks or
        // changes volume or brightness as it does in the library, and the onTouchScreenSeek
        // callbacks never fire.
        setOnTouchListener((v, event) -> mIsTouchWiget && gestureDetector != null && gestureDetector.onTouchEvent(event));
    }

    // ---- setup

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // cacheWithPlay, cachePath and mapHeadData are ignored here, while the library keeps them
        // and uses them for caching and request headers when the video plays.
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null && title != null) mTitleTextView.setText(title);
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Ignored here; in the library this flag makes full screen pick its orientation from the
     * video's width and height.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * Ignored here; in the library this flag makes losing audio focus release the video instead of
     * pausing it.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /**
     * Ignored here; the library animates into and out of full screen when this flag is set.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * Only stored here and never shown on the fullscreen button, while the library uses it and the
     * shrink image as that button's icons.
     */
    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    // ---- playing

    public void startPlayLogic() {
        prepareVideo();
    }

    public void prepareVideo() {
        if (mUrl == null || mUrl.isEmpty()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        addTextureView();
        manager.prepare(this, mUrl);
    }

    private void addTextureView() {
        if (mTextureViewContainer == null) return;
        mTextureViewContainer.removeAllViews();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private boolean updated;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                mSurface = new Surface(st);
                GSYVideoManager.instance().setDisplay(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
                if (!updated) {
                    updated = true;
                    onSurfaceUpdated(mSurface);
                }
            }
        });
        mTextureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The media player is prepared. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        startAfterPrepared();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void startAfterPrepared() {
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** The video played to its end. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** Playing was stopped from outside (another video started, all released). */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mTextureViewContainer != null) mTextureViewContainer.removeAllViews();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onComplete(mUrl, mTitle, this);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    // ---- taps

    protected void clickStartIcon() {
        if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                else mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
        }
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
        prepareVideo();
    }

    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    protected void onClickUiToggle(MotionEvent e) {
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, this);
            else mVideoAllCallBack.onClickBlank(mUrl, mTitle, this);
        }
        boolean show = mBottomContainer == null || mBottomContainer.getVisibility() != VISIBLE;
        setViewShowState(mTopContainer, show ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, show ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, show ? VISIBLE : INVISIBLE);
    }

    /**
     * Empty here, and nothing in this stub moves the seek bar or the bottom progress bar during
     * playback, unlike the library, which updates them on a timer as the video plays.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = GSYVideoManager.instance().getDuration();
        GSYVideoManager.instance().seekTo(seekBar.getProgress() * duration / 100);
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickSeekbarFullscreen(mUrl, mTitle, this);
            else mVideoAllCallBack.onClickSeekbar(mUrl, mTitle, this);
        }
    }

    /**
     * Starts playing at once here; the library's standard player first shows a dialog asking
     * whether to play on a mobile network.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    // ---- ui states

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    // ---- full screen and small window

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private GSYBaseVideoPlayer copyInto(Context context, boolean full) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            GSYBaseVideoPlayer player = constructor.newInstance(context, full);
            player.mUrl = mUrl;
            player.mTitle = mTitle;
            player.mPlayTag = mPlayTag;
            player.mPlayPosition = mPlayPosition;
            player.mVideoAllCallBack = mVideoAllCallBack;
            player.mSmallPlayer = this;
            player.mCurrentState = mCurrentState;
            player.setStateAndUi(mCurrentState < 0 ? CURRENT_STATE_NORMAL : mCurrentState);
            return player;
        } catch (Exception e) {
            throw new IllegalStateException("player " + getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
    }

    /**
     * actionBar and statusBar are ignored here, while the library hides whichever of these bars
     * the flags name on entering full screen.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null) activity = activityOf(getContext());
        if (activity == null) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer old = content.findViewWithTag(FULL_TAG);
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer full = copyInto(activity, true);
        full.setTag(FULL_TAG);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            full.takeOverFrom(this);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Playing moves to this view from the other (same media player). */
    private void takeOverFrom(GSYBaseVideoPlayer other) {
        GSYVideoManager manager = GSYVideoManager.instance();
        try {
            java.lang.reflect.Field field = GSYVideoManager.class.getDeclaredField("mListener");
            field.setAccessible(true);
            field.set(manager, this);
        } catch (Exception ignored) {
        }
        mCurrentState = other.mCurrentState;
        setStateAndUi(mCurrentState);
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        Activity activity = activityOf(getContext());
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content == null ? null : content.findViewWithTag(FULL_TAG);
    }

    /** Leaves full screen: playing returns to this (small) view. */
    public void onBackFullscreen() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        if (full == null) return;
        ((ViewGroup) full.getParent()).removeView(full);
        if (GSYVideoManager.instance().listener() == full) {
            takeOverFrom(full);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(getContext());
        if (activity == null) return this;
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer old = content.findViewWithTag(SMALL_TAG);
        if (old != null) content.removeView(old);
        GSYBaseVideoPlayer small = copyInto(activity, false);
        small.setTag(SMALL_TAG);
        content.addView(small, new LayoutParams(size.x, size.y, android.view.Gravity.END | android.view.Gravity.BOTTOM));
        if (GSYVideoManager.instance().listener() == this) {
            small.takeOverFrom(this);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mUrl, mTitle, small);
        return small;
    }
}
