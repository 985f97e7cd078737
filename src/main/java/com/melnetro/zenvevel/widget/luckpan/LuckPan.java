package com.melnetro.zenvevel.widget.luckpan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ring of lights around the turntable: one light per slice of mAngle degrees; the light of the
 * slice under the pointer is lit while the wheel turns.
 */
public class LuckPan extends FrameLayout {

    /**
     * Degrees of one slice (8 slices).
     */
    public static int mAngle = 45;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLightIndex = -1;

    public LuckPan(Context context) {
        this(context, null);
    }

    public LuckPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public int getLightIndex() {
        return mLightIndex;
    }

    public void setLight(int index) {
        mLightIndex = index;
        invalidate();
    }

    public void resetLight() {
        mLightIndex = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = 360 / mAngle;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.92f;
        float dot = Math.max(2f, Math.min(cx, cy) * 0.04f);
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(i * mAngle + mAngle / 2f - 90);
            mPaint.setColor(i == mLightIndex ? Color.parseColor("#FFFFE066") : Color.parseColor("#FFFFFFFF"));
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, mPaint);
        }
    }
}
