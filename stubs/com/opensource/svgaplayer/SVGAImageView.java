// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which no registry serves.
// It draws nothing of the animation; it runs through the animation's frames in time and reports
// each step and the end to its callback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean clearsAfterDetached = true;
    private int loops = 1;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only keeps the item, whose frame count and frame rate stepToFrame reads; SVGAPlayer's
     * setVideoItem also wraps the item in a drawable and sets it as the view's image, which this
     * stub never does.
     */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    /**
     * Moves to a frame; with andPlay it plays from there to the end.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) return;
        stopAnimation();
        final int frames = Math.max(1, videoItem.getFrames());
        final int start = Math.max(0, Math.min(frame, frames - 1));
        if (!andPlay) {
            if (callback != null) callback.onStep(start, (start + 1) / (double) frames);
            return;
        }
        long duration = (long) ((frames - start) * 1000L / (double) Math.max(1, videoItem.getFPS()));
        animator = ValueAnimator.ofInt(start, frames - 1);
        animator.setDuration(duration);
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(a -> {
            int f = (int) a.getAnimatedValue();
            if (callback != null) callback.onStep(f, (f + 1) / (double) frames);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) callback.onFinished();
            }
        });
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
            if (callback != null) callback.onPause();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        if (clearsAfterDetached) {
            videoItem = null;
        }
    }
}
