// Stand-in for Instacapture (com.tarek360.instacapture): captures the activity's window (its
// decor view drawn into a bitmap) and hands the bitmap to the listener on the main thread.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tarek360.instacapture.listener.ScreenCaptureListener;

public enum Instacapture {
    INSTANCE;

    /** Captures activity's screen; views listed in ignoredViews are hidden in the capture. */
    public void capture(Activity activity, ScreenCaptureListener listener, View... ignoredViews) {
        if (listener == null) {
            return;
        }
        listener.onCaptureStarted();
        if (activity == null || activity.isFinishing()) {
            listener.onCaptureFailed(new IllegalStateException("no activity to capture"));
            return;
        }
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth();
        int h = root.getHeight();
        if (w <= 0 || h <= 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
        }
        int[] visibility = new int[ignoredViews.length];
        for (int i = 0; i < ignoredViews.length; i++) {
            visibility[i] = ignoredViews[i].getVisibility();
            ignoredViews[i].setVisibility(View.INVISIBLE);
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            listener.onCaptureComplete(bitmap);
        } catch (Throwable e) {
            listener.onCaptureFailed(e);
        } finally {
            for (int i = 0; i < ignoredViews.length; i++) {
                ignoredViews[i].setVisibility(visibility[i]);
            }
        }
    }
}
