// Stand-in for WheelSurf's WheelSurfView (com.cretin.www.wheelsruflibrary), which no registry
// serves: a wheel image under a go button; startRotate turns the wheel several full turns and stops
// with the given slice under the pointer, reporting each step and the end to the listener.
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

public class WheelSurfView extends FrameLayout {

    /**
     * Four turns and four seconds are fixed here; the library takes its minimum turns and its time
     * from the view's settings.
     */
    private static final int TURNS = 4;
    private static final long DURATION = 4000;

    private final ImageView mWheel;
    private final ImageView mGo;
    private int mPanNum = 8;
    private float mAngle;
    private RotateListener mRotateListener;
    private ValueAnimator mAnimator;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new ImageView(context);
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGo = new ImageView(context);
        addView(mGo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // the library's default go button: a round one with its word in the middle
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#FFE8505B"));
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        round.setSize(size, size);
        mGo.setImageDrawable(round);
        TextView word = new TextView(context);
        word.setText("GO");
        word.setTextColor(Color.WHITE);
        addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mGo.setOnClickListener(v -> {
            if (mRotateListener != null) {
                mRotateListener.rotateBefore(mGo);
            }
        });
    }

    public void setPanNum(int panNum) {
        if (panNum > 0) {
            mPanNum = panNum;
        }
    }

    public void setMainBitmap(Bitmap bitmap) {
        mWheel.setImageBitmap(bitmap);
    }

    public void setRotateListener(RotateListener rotateListener) {
        mRotateListener = rotateListener;
    }

    public ImageView getGoImageView() {
        return mGo;
    }

    /**
     * Turns the wheel so that slice position (1-based, clockwise from the pointer) ends under the
     * pointer.
     */
    public void startRotate(int position) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        float slice = 360f / mPanNum;
        float start = mAngle % 360;
        float stopAt = 360 - (position - 1) * slice - slice / 2;
        float end = TURNS * 360 + stopAt;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(a -> {
            mAngle = (float) a.getAnimatedValue();
            mWheel.setRotation(mAngle);
            if (mRotateListener != null) {
                mRotateListener.rotating(a);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRotateListener != null) {
                    // The description is always empty here; the library passes the text of the
                    // slice the wheel stopped on.
                    mRotateListener.rotateEnd(position, "");
                }
            }
        });
        mAnimator.start();
    }
}
