/*
 * Animates a copy of an anchor image. It first moves this view onto the anchor's centre by
 * translation, then over 800 ms floats it up by twice the anchor's height while growing to 1.6x
 * and fading out. The view stays invisible between runs. The end listener hides it and resets its
 * scale, while translation and alpha are set afresh at the start of each call.
 */
package com.melnetro.zenvevel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A heart that rises from a button and fades out, shown when an exposure boost starts.
 */
public class ExposureHeartAnimView extends AppCompatImageView {

    public ExposureHeartAnimView(Context context) {
        this(context, null);
    }

    public ExposureHeartAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    /** Plays the heart from the centre of anchor, with the anchor's picture. */
    public void showOn(ImageView anchor) {
        if (anchor == null) {
            return;
        }
        setImageDrawable(anchor.getDrawable());
        int[] me = new int[2];
        int[] it = new int[2];
        getLocationInWindow(me);
        anchor.getLocationInWindow(it);
        // Offset from this view's untranslated spot to the anchor, in window coordinates.
        // getLocationInWindow includes the current translation, so adding it back cancels it; the
        // half-size difference then centres this view on the anchor. E.g. anchor at x 100 and 40
        // wide, this view at x 20 with no translation and 20 wide: 100 - 20 + 0 + 10 = 90.
        float startX = it[0] - me[0] + getTranslationX() + (anchor.getWidth() - getWidth()) / 2f;
        float startY = it[1] - me[1] + getTranslationY() + (anchor.getHeight() - getHeight()) / 2f;
        setTranslationX(startX);
        setTranslationY(startY);
        setAlpha(1f);
        setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, TRANSLATION_Y, startY, startY - anchor.getHeight() * 2f),
                ObjectAnimator.ofFloat(this, SCALE_X, 1f, 1.6f),
                ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 1.6f),
                ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f));
        set.setDuration(800);
        // Hides the heart after a run and restores 1x scale so the next run starts from normal
        // size.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                setScaleX(1f);
                setScaleY(1f);
            }
        });
        set.start();
    }
}
