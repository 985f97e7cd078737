/*
 * Scroll listener that pauses and auto-plays inline CoverVideoPlayer items in a RecyclerView laid
 * out by a LinearLayoutManager. Any non-idle scroll state schedules checkPause, and reaching the
 * idle state schedules autoPlayVideo, each 400 ms later through a Handler. The RecyclerView is
 * held only through a WeakReference, so a queued runnable does nothing once the list has been
 * collected. Both checks write the visible range into the firstVisibleItem and lastVisibleItem
 * fields before scanning it.
 */
package com.melnetro.zenvevel.widget;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.NetUtil;

import java.lang.ref.WeakReference;

import melnetro.basecode.utils.LogUtil;

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Both handlers use the no-argument constructor, so they are bound to the looper of the thread
     * that creates the listener, and the delayed checks run on that thread.
     */
    private Handler mHandlerPlay = new Handler();
    private Handler mHandlerPause = new Handler();
    /**
     * The listener holds the list weakly, so pending runnables do not keep the RecyclerView alive;
     * each runnable re-reads it and skips the work when it is gone.
     */
    private WeakReference<RecyclerView> mWeakReference;
    private Runnable mRunnablePlay;
    private Runnable mRunnablePause;

    /**
     * Scratch storage for the visible range, overwritten at the start of each check and not read
     * between calls.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;

    public AutoPlayScrollListener(RecyclerView recyclerView) {
        mWeakReference = new WeakReference<>(recyclerView);
    }

    /**
     * scroll停止，延迟检查是否播放视频
     */
    private void startPlay() {
        // Removing the pending play runnable first means a burst of idle events ends in a single
        // autoPlayVideo run, 400 ms after the last of them.
        cancelStart();
        mRunnablePlay = () -> {
            RecyclerView recyclerView = mWeakReference.get();
            if (recyclerView != null) {
                autoPlayVideo(recyclerView);
            }
        };
        mHandlerPlay.postDelayed(mRunnablePlay, 400);
    }

    /**
     * 检查是否停止播放视频
     */
    private void startPause() {
        // The pause runnable is built once and reused for every later post.
        if (mRunnablePause == null) {
            mRunnablePause = () -> {
                RecyclerView recyclerView = mWeakReference.get();
                if (recyclerView != null) {
                    checkPause(recyclerView);
                }
            };
        }
        mHandlerPlay.postDelayed(mRunnablePause, 400);
    }

    private void cancelStart() {
        if (mRunnablePlay != null) {
            mHandlerPlay.removeCallbacks(mRunnablePlay);
        }
    }

    private void cancelPause() {
        if (mRunnablePause != null) {
            mHandlerPause.removeCallbacks(mRunnablePause);
        }
    }

    private void cancelAll() {
        cancelStart();
        cancelPause();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling both schedule a pause check; only the idle state schedules
        // playback.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            startPause();
        } else {
            startPlay();
        }
    }

    private void checkPause(RecyclerView recyclerView) {
        // The scan is skipped when the manager reports a negative play position.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) {
                return;
            }
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // Every visible player in the range is paused, not only the one that may be playing.
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                //找到视频的view，进行暂停
                View itemView = linearLayoutManager.findViewByPosition(i);
                if (itemView != null) {
                    CoverVideoPlayer player = itemView.findViewById(R.id.gsy_video_circle);
                    if (player != null && player.getVisibility() == View.VISIBLE) {
                        player.onVideoPause();
                    }
                }
            }
        }
    }

    private void autoPlayVideo(RecyclerView recyclerView) {
        // Auto-play happens only when NetUtil reports a Wi-Fi connection.
        if (!NetUtil.isWifi(recyclerView.getContext())) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View itemView = linearLayoutManager.findViewByPosition(i);
            if (itemView != null) {
                CoverVideoPlayer player = itemView.findViewById(R.id.gsy_video_circle);
                if (player != null && player.getVisibility() == View.VISIBLE) {
                    //完全显示了，再播放
                    LogUtil.e("getCurrentState()    " + player.getCurrentState());
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    // getLocalVisibleRect gives the visible part in the player's own coordinates,
                    // so top 0 and bottom equal to the height means the whole player is on screen;
                    // for a height of 600, a rect of 0..600 qualifies, while 120..600 (top
                    // clipped) is skipped.
                    if (rect.top == 0 && rect.bottom == player.getHeight()) {
                        // State 5 is resumed with onVideoResume. States other than -1, 1 and 2
                        // go through startPlayWithLogicAndWifiDialog.
                        if (player.getCurrentState() == 5) {
                            player.onVideoResume();
                        } else if (player.getCurrentState() != -1
                                && player.getCurrentState() != 1
                                && player.getCurrentState() != 2) {
                            player.startPlayWithLogicAndWifiDialog();
                        }
                        // The scan stops at the first fully visible player, whatever its state, so
                        // at most one player is started or resumed per check.
                        return;
                    }
                }
            }
        }
    }
}
