/*
 * Adds a 56 dp image to the end edge of a RelativeLayout, vertically centred, and makes it
 * draggable. makeDraggable is the touch handler shared through this package. It moves a view by
 * translationY as the finger goes up and down. It calls the click listener itself when the finger
 * stayed within 8 dp.
 */
package com.melnetro.zenvevel.widget.luckpan;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.zenvevel.R;

/**
 * The turntable's floating button on the moments tab: it can be dragged along the right edge; a
 * tap opens the turntable.
 */
public class FloatDragView {

    public static ImageView addFloatDragView(Activity activity, RelativeLayout container, View.OnClickListener onClickListener) {
        ImageView button = new ImageView(activity);
        button.setImageResource(R.mipmap.ic_float_lucky);
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(button, params);
        makeDraggable(button, onClickListener);
        return button;
    }

    /**
     * Vertical drags move the view inside its parent; a touch that hardly moved is a tap.
     */
    static void makeDraggable(View view, View.OnClickListener onClickListener) {
        // One-element arrays let the lambda keep state between events. start holds the finger's
        // screen Y and the view's translation at DOWN, and moved records whether the finger has
        // left the slop.
        final float[] start = new float[2];
        final boolean[] moved = new boolean[1];
        // A fixed 8 dp slop, converted to pixels, not the platform touch slop.
        final int slop = (int) (8 * view.getResources().getDisplayMetrics().density);
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start[0] = event.getRawY();
                    start[1] = v.getTranslationY();
                    moved[0] = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The view follows the finger even inside the slop. moved only decides whether
                    // UP counts as a tap.
                    float dy = event.getRawY() - start[0];
                    if (Math.abs(dy) > slop) moved[0] = true;
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // Half the spare height, which suits a view centred vertically in its parent.
                    // A 1000 px parent and a 112 px view give -444..444, so either edge meets the
                    // parent's edge. With no parent the drag is unbounded.
                    float limit = parent == null ? Float.MAX_VALUE : (parent.getHeight() - v.getHeight()) / 2f;
                    v.setTranslationY(Math.max(-limit, Math.min(limit, start[1] + dy)));
                    return true;
                case MotionEvent.ACTION_UP:
                    // Because the listener consumes the gesture, the view's own click handling
                    // never runs, so taps are detected here.
                    if (!moved[0] && onClickListener != null) onClickListener.onClick(v);
                    return true;
                default:
                    return false;
            }
        });
    }
}
