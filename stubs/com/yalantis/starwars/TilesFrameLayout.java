// Stand-in for StarWars' TilesFrameLayout (com.yalantis.starwars), which no registry serves. The
// original breaks its content into flying tiles with OpenGL; this one fades the content out over
// the same kind of time and then reports the end.
package com.yalantis.starwars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TilesFrameLayout extends FrameLayout {

    public interface OnAnimationFinishedListener {
        void onAnimationFinished();
    }

    private static final long DURATION = 1500;

    private OnAnimationFinishedListener mListener;
    private boolean mAnimating;

    public TilesFrameLayout(Context context) {
        super(context);
    }

    public TilesFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TilesFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAnimationFinishedListener(OnAnimationFinishedListener listener) {
        mListener = listener;
    }

    public void startAnimation() {
        if (mAnimating) {
            return;
        }
        mAnimating = true;
        animate().alpha(0f).setDuration(DURATION).withEndAction(() -> {
            mAnimating = false;
            if (mListener != null) {
                mListener.onAnimationFinished();
            }
        }).start();
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
