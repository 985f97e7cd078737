package com.melnetro.zenvevel.widget.luckpan;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnetro.zenvevel.image.GlideApp;

/**
 * The festival event's floating button (the event's own image) on the moments tab, placed
 * showHeight from the top; it can be dragged; a tap opens the event.
 */
public class SpringFestivalDragView {

    public static ImageView addFloatDragView(Activity activity, String imageUrl, int showHeight, RelativeLayout container,
                                             View.OnClickListener onClickListener) {
        ImageView button = new ImageView(activity);
        GlideApp.with(activity).load(imageUrl).into(button);
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.topMargin = Math.max(0, showHeight);
        container.addView(button, params);
        FloatDragView.makeDraggable(button, onClickListener);
        return button;
    }
}
