/*
 * Makes a round image with a ring for Glide: circleCrop first crops and scales the source to the
 * requested size, then a stroke is painted over the circle's edge on that same bitmap. Width and
 * colour both feed equals, hashCode and the disk cache key.
 */
package com.melnetro.zenvevel.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: the image cropped to a circle, with a ring of the given width (px) and
 * colour around it.
 */
public class GlideBorderCircleCrop extends BitmapTransformation {
    private static final String ID = "com.melnetro.zenvevel.image.GlideBorderCircleCrop.1";
    private final int borderWidth;
    private final int borderColor;

    public GlideBorderCircleCrop(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative width returns the plain crop with no ring.
        if (borderWidth <= 0) return circle;
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the ring inside the bitmap: a 100-pixel crop with width 4 draws at radius 48, covering
        // 46 to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - borderWidth) / 2f, paint);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBorderCircleCrop && ((GlideBorderCircleCrop) o).borderWidth == borderWidth
                && ((GlideBorderCircleCrop) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * borderWidth + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps apart pairs that would otherwise join to the same text, such as
        // width 1 with colour 23 and width 12 with colour 3.
        messageDigest.update((ID + borderWidth + "_" + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
