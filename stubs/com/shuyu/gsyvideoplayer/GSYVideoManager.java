// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry
// serves: the one media player of the app (android.media.MediaPlayer), shared by the player views.
// One view plays at a time; starting another releases the previous one.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;
    private GSYBaseVideoPlayer mListener;
    private boolean mNeedMute = false;
    private int mPlayPosition = -22;
    private String mPlayTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Pauses the playing video (the host screen went to the background). */
    public static void onPause() {
        GSYBaseVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoPause();
    }

    /** Resumes the paused video. */
    public static void onResume() {
        GSYBaseVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoResume();
    }

    /** Stops and releases whatever plays; its view returns to its normal state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer listener = manager.mListener;
        manager.mListener = null;
        manager.releaseMediaPlayer();
        manager.mPlayPosition = -22;
        manager.mPlayTag = "";
        if (listener != null) listener.onCompletion();
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
        if (mMediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public GSYBaseVideoPlayer listener() {
        return mListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Prepares the url for this view: the previous view (if another) is stopped first. Errors of
     * the media player reach the view as onError.
     */
    public void prepare(GSYBaseVideoPlayer listener, String url) {
        // Only a view and a url come in, so request headers, looping, speed and caching, which the
        // library's prepare accepts, never reach this player.
        GSYBaseVideoPlayer previous = mListener;
        releaseMediaPlayer();
        if (previous != null && previous != listener) {
            previous.onCompletion();
        }
        mListener = listener;
        // A plain android.media.MediaPlayer, whereas the library plays through its IJK-based
        // player manager by default.
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mMediaPlayer == mp && mListener != null) mListener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            if (mMediaPlayer == mp && mListener != null) mListener.onAutoCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mMediaPlayer == mp && mListener != null) mListener.onError(what, extra);
            return true;
        });
        try {
            player.setDataSource(url);
            float volume = mNeedMute ? 0f : 1f;
            player.setVolume(volume, volume);
            player.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setDisplay(Surface surface) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(surface);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.seekTo((int) position);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public long getCurrentPosition() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    void releaseMediaPlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A view that stops listening (detached, released). */
    public void releaseListener(GSYBaseVideoPlayer listener) {
        if (mListener == listener) {
            mListener = null;
            releaseMediaPlayer();
        }
    }
}
