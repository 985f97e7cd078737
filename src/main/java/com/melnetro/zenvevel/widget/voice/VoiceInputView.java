/*
 * Builds a round 110 dp button centred in the panel and turns its touch stream into three events
 * for a single listener. A press marks recording and reports start. The next up or cancel clears
 * the flag, restores the label and reports end or cancel, and neither is reported unless a start
 * came first. Where the finger lifts decides between end and cancel.
 */
package com.melnetro.zenvevel.widget.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnetro.zenvevel.R;

/**
 * Hold-to-talk panel. Pressing the button starts a voice message (action 1), releasing on it sends
 * it (2), releasing after sliding off it cancels it (3).
 */
public class VoiceInputView extends FrameLayout {
    public static final int ACTION_START = 1;
    public static final int ACTION_END = 2;
    public static final int ACTION_CANCEL = 3;

    public interface OnVoiceInputListener {
        void onVoiceAction(int action);
    }

    private final TextView mButton;
    private OnVoiceInputListener mListener;
    private boolean mRecording;

    public VoiceInputView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public VoiceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 110 dp is converted to pixels here, for example 330 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(R.string.voice_hold);
        mButton.setTextColor(0xFFFFFFFF);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mButton.setBackground(circle);
        addView(mButton, new LayoutParams(size, size, Gravity.CENTER));
        mButton.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mRecording = true;
                    mButton.setText(R.string.voice_release);
                    notifyAction(ACTION_START);
                    // Returning true claims the gesture, so the button goes on receiving the move
                    // and up events that follow.
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mRecording) {
                        mRecording = false;
                        mButton.setText(R.string.voice_hold);
                        // Event coordinates are relative to the button, so this tests whether the
                        // finger lifted inside its bounds. For example, x = -20 means it slid off
                        // to the left, and the recording is cancelled.
                        boolean inside = event.getX() >= 0 && event.getY() >= 0
                                && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                        notifyAction(inside ? ACTION_END : ACTION_CANCEL);
                    }
                    return true;
                // A cancel arrives when the gesture is taken away from the button, for example by
                // a parent, and it counts as a cancelled recording.
                case MotionEvent.ACTION_CANCEL:
                    if (mRecording) {
                        mRecording = false;
                        mButton.setText(R.string.voice_hold);
                        notifyAction(ACTION_CANCEL);
                    }
                    return true;
                default:
                    // Moves and other actions are consumed without effect, since only where the
                    // finger lifts matters.
                    return true;
            }
        });
    }

    private void notifyAction(int action) {
        // Events that arrive before a listener is set are dropped.
        if (mListener != null) {
            mListener.onVoiceAction(action);
        }
    }

    public void setOnVoiceInputListener(OnVoiceInputListener listener) {
        mListener = listener;
    }
}
