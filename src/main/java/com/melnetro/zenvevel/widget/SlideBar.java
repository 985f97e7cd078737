package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index beside the region list. Touching or dragging over it reports the letter
 * under the finger; lifting the finger reports a cancel.
 */
public class SlideBar extends View {

    private String[] mLetters = new String[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTouchedIndex = -1;
    private OnTouchAssortListener mListener;

    public interface OnTouchAssortListener {
        void onTouchAssort(String letter);

        void onTouchCanceled();
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLetters(String[] letters) {
        mLetters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) return;
        float cell = (float) getHeight() / mLetters.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < mLetters.length; i++) {
            float y = cell * i + cell / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            mPaint.setFakeBoldText(i == mTouchedIndex);
            canvas.drawText(mLetters[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    if (mListener != null) mListener.onTouchAssort(mLetters[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                if (mListener != null) mListener.onTouchCanceled();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
