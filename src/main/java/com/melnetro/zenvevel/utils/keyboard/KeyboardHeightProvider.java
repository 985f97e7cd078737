package com.melnetro.zenvevel.utils.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard: after {@link #start()}, each layout of the window compares its
 * visible frame with the screen, and the observer hears a changed height. {@link #close()} stops.
 */
public class KeyboardHeightProvider {

    /** The same callback as {@link com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver}. */
    public interface KeyboardHeightObserver extends com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver {
    }

    private final Activity activity;
    private com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver observer;
    private int lastHeight = -1;
    private View root;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::measure;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardHeightObserver(com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public void start() {
        if (root != null) return;
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void close() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            root = null;
        }
        observer = null;
    }

    private void measure() {
        if (root == null) return;
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        int height = Math.max(0, screenHeight - visible.bottom);
        // Below a sixth of the screen this is the navigation bar, not a keyboard.
        if (height < screenHeight / 6) height = 0;
        if (height != lastHeight) {
            lastHeight = height;
            if (observer != null) {
                int orientation = activity.getResources().getConfiguration().orientation;
                observer.onKeyboardHeightChanged(height, orientation == 0 ? Configuration.ORIENTATION_PORTRAIT : orientation);
            }
        }
    }
}
