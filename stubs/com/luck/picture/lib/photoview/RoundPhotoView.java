// Stand-in for the app's PictureSelector fork addition com.luck.picture.lib.photoview.RoundPhotoView,
// which no registry serves: the served PhotoView (zoomable) drawn with rounded corners.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Clips each draw to a rounded rectangle the size of the view, with an 8 dp radius unless
 * setRadius changes it.
 */
public class RoundPhotoView extends PhotoView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundPhotoView(Context context) {
        this(context, null);
    }

    public RoundPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
