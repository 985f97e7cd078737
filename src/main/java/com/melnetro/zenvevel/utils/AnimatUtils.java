package com.melnetro.zenvevel.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/** Small view animations. */
public class AnimatUtils {

    /** A short spring: the view shrinks a little and bounces back to its size. */
    public static void addSpringAnim(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setInterpolator(new OvershootInterpolator(3f));
        set.setDuration(400);
        set.start();
    }
}
