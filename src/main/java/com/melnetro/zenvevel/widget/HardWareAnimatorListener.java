/*
 * Animator listener that puts the given view back on no layer (LAYER_TYPE_NONE) when the animation
 * ends or is cancelled. A cancel is followed by an end call, so a cancelled run resets the layer
 * twice, with the same result.
 */
package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the view's hardware layer once its animation ends or is cancelled.
 */
public class HardWareAnimatorListener extends AnimatorListenerAdapter {
    private final View mView;

    public HardWareAnimatorListener(View view) {
        mView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
