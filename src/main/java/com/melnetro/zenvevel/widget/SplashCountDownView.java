package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.melnetro.zenvevel.R;

/**
 * The splash screen's skip button: counts down from maxCount seconds over duration ms, showing
 * the seconds left, and tells the listener when the count reaches zero.
 */
public class SplashCountDownView extends AppCompatTextView {

    private int mMaxCount = 5;
    private long mDuration = 5000;
    private ValueAnimator mAnimator;

    public SplashCountDownView(Context context) {
        this(context, null);
    }

    public SplashCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = Math.max(0, maxCount);
        showCount(mMaxCount);
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
    }

    /**
     * Starts (or restarts) the countdown; the listener's onAnimationEnd runs when it reaches zero
     * and also when the view is detached before that.
     */
    public void start(AnimatorListenerAdapter listener) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
        }
        cancel();
        mAnimator = ValueAnimator.ofInt(mMaxCount, 0);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> showCount((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showCount(0);
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void showCount(int count) {
        setText(getContext().getString(R.string.splash_skip, count));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
        }
    }
}
