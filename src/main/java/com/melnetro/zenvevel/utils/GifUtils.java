package com.melnetro.zenvevel.utils;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Small animations of the moments.
 */
public class GifUtils {

    /**
     * The like heart pops: it grows and settles back.
     */
    public static void showLikeGif(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator(3f)).start();
    }
}
