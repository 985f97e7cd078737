/*
 * Tracks a drag in raw screen coordinates measured from the finger-down point. Once the finger has
 * gone more than 20 px down, the image follows it sideways and downward, shrinks, and the events
 * are consumed. On release the listener gets the final offset and size when the image sits more
 * than EXIT_DISTANCE down; otherwise the image animates back. Touches that never become a drag go
 * to the ImageView's own handling.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image of the image viewer that follows a downward drag; released far enough down it calls
 * the exit listener (the viewer closes), otherwise it springs back. A tap is a click.
 */
public class DragPhotoView extends AppCompatImageView {
    /** How far down (px) a drag must go to exit. */
    private static final float EXIT_DISTANCE = 300f;

    public interface OnExitListener {
        /**
         * Gets the image's translation and size at release, so the caller can continue the exit
         * from where the image is.
         */
        void onExit(DragPhotoView view, float translateX, float translateY, float w, float h);
    }

    private OnExitListener mExitListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are not moved by the view's own translation, which changes
                // during the drag.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownY;
                // Upward moves and moves of 20 px or less do not start a drag; once started, it
                // follows the finger in any direction.
                if (dy > 20 || mDragging) {
                    mDragging = true;
                    setTranslationX(event.getRawX() - mDownX);
                    // The image cannot go above its start, but moves freely sideways.
                    setTranslationY(Math.max(0, dy));
                    // Shrinks with the distance down relative to the height, never below half:
                    // with height 1000, dy 300 gives 0.7 and dy 800 gives 0.5. A zero height
                    // counts as 1 so the division stays finite.
                    float scale = 1f - Math.min(0.5f, Math.max(0, dy) / (getHeight() == 0 ? 1 : getHeight()));
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Without a listener even a long drag springs back.
                    if (getTranslationY() > EXIT_DISTANCE && mExitListener != null) {
                        mExitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
                    } else {
                        animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
