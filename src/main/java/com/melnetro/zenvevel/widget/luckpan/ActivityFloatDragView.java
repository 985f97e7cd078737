/*
 * Adds a 64 dp image to a RelativeLayout, pinned to the bottom end corner 120 dp up and 8 dp in.
 * Its touch listener moves the image vertically through translationY while the finger drags. A
 * touch that never passed the slop is passed to the given click listener as a tap. Layout position
 * stays fixed; only the translation changes, and it is clamped so the view stays inside the
 * container.
 */
package com.melnetro.zenvevel.widget.luckpan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.zenvevel.R;

/**
 * The floating button of a pay activity on the home screen: sits at the right edge, can be
 * dragged up and down, and opens the activity when tapped.
 */
public class ActivityFloatDragView {

    @SuppressLint("ClickableViewAccessibility")
    public static View addFloatDragView(Activity activity, RelativeLayout container, View.OnClickListener listener) {
        ImageView view = new ImageView(activity);
        view.setImageResource(R.mipmap.luck_task_pink);
        float d = activity.getResources().getDisplayMetrics().density;
        int size = (int) (64 * d);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (int) (120 * d);
        lp.setMarginEnd((int) (8 * d));
        container.addView(view, lp);
        // Platform touch slop in pixels. Movement within it still counts as a tap.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            // The finger's screen Y and the view's translation at ACTION_DOWN. Drags are measured
            // from these, so the view follows the finger without jumping.
            float downY;
            float startTranslation;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = e.getRawY();
                        startTranslation = v.getTranslationY();
                        dragging = false;
                        // Consuming DOWN is what makes the later MOVE and UP events of the gesture
                        // arrive here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dy = e.getRawY() - downY;
                        if (Math.abs(dy) > slop) {
                            // This latches. Once the finger passes the slop, the gesture stays a
                            // drag until the next DOWN, even if the finger returns. Until then the
                            // view does not move at all.
                            dragging = true;
                        }
                        if (dragging) {
                            float t = startTranslation + dy;
                            // getTop and getBottom are layout positions and ignore translation.
                            // For a 1000 px container and a view laid out at 700..764, the
                            // translation stays in -700..236.
                            float min = -v.getTop();
                            float max = container.getHeight() - v.getBottom();
                            v.setTranslationY(Math.max(min, Math.min(max, t)));
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The touch listener consumes the gesture, so the view's own click
                        // handling never sees it. The tap is delivered here instead.
                        if (!dragging && listener != null) {
                            listener.onClick(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Kept so that performClick(), as used by accessibility services, still reaches the same
        // listener.
        view.setOnClickListener(listener);
        return view;
    }
}
