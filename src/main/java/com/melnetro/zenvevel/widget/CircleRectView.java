package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The profile header picture. It grows from a round cell of the list (a circle) into the full
 * width rectangle: the corners stay round while it is narrower than the screen.
 */
public class CircleRectView extends AppCompatImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public CircleRectView(Context context) {
        this(context, null);
    }

    public CircleRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Sets the width during the grow animation; the height follows the width (square). */
    public void updateWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        lp.height = width;
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int screen = getResources().getDisplayMetrics().widthPixels;
        if (getWidth() > 0 && getWidth() < screen) {
            // radius shrinks from half the width (a circle) to 0 at full screen width
            float radius = getWidth() / 2f * (1f - (float) getWidth() / screen);
            mRect.set(0, 0, getWidth(), getHeight());
            mClip.reset();
            mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
