/*
 * Builds the views a list adapter shows as its empty view, and each show call replaces the view it
 * showed before. The background, loading drawable and empty picture are read only when a state is
 * shown, so they must be set before the show call they should affect. Every state is a fresh
 * full-size frame with its content centred.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;

/**
 * The state a list shows while it has no items (its adapter's empty view): loading (the given
 * animation, or a spinner), empty (the given picture and a line of text), or a load error that
 * retries on tap when a retry listener is given.
 */
public class RcvLoadManger {
    private final BaseQuickAdapter adapter;
    private final Context context;
    private final View.OnClickListener retryListener;
    /**
     * For these three resources zero means unset: frame() then leaves the background alone,
     * showLoading uses a spinner, and showEmpty shows text only.
     */
    private int backgroundColorRes;
    private int loadingDrawableRes;
    private int emptyImageRes;

    public RcvLoadManger(BaseQuickAdapter adapter, Context context) {
        this(adapter, context, null);
    }

    public RcvLoadManger(BaseQuickAdapter adapter, Context context, View.OnClickListener retryListener) {
        this.adapter = adapter;
        this.context = context;
        this.retryListener = retryListener;
    }

    /** The background colour (a colour resource) of the state views. */
    public void setColorBG(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    /** The drawable (an animation is started) shown while loading. */
    public void setAnimationDrawable(int drawableRes) {
        this.loadingDrawableRes = drawableRes;
    }

    /** The picture shown above the empty text. */
    public void setEmptyRes(int imageRes) {
        this.emptyImageRes = imageRes;
    }

    public void showLoading() {
        FrameLayout frame = frame();
        View indicator;
        // A drawable that cannot be loaded also falls back to the spinner; an animatable drawable
        // is started here, since it would otherwise show only its first frame.
        Drawable drawable = loadingDrawableRes == 0 ? null : ContextCompat.getDrawable(context, loadingDrawableRes);
        if (drawable != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(drawable);
            if (drawable instanceof Animatable) ((Animatable) drawable).start();
            indicator = image;
        } else {
            indicator = new ProgressBar(context);
        }
        frame.addView(indicator, centered());
        adapter.setEmptyView(frame);
    }

    public void showEmpty() {
        adapter.setEmptyView(state(emptyImageRes, R.string.list_empty, null));
    }

    public void showLoadError() {
        // The error state has no picture; it retries on tap only when the three-argument
        // constructor got a listener.
        adapter.setEmptyView(state(0, R.string.list_load_error, retryListener));
    }

    private View state(int imageRes, int textRes, View.OnClickListener onClick) {
        FrameLayout frame = frame();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            column.addView(image);
        }
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setGravity(Gravity.CENTER);
        column.addView(text);
        frame.addView(column, centered());
        // The listener sits on the whole frame, so a tap anywhere in the state retries.
        if (onClick != null) frame.setOnClickListener(onClick);
        return frame;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private FrameLayout frame() {
        FrameLayout frame = new FrameLayout(context);
        // Fills the list area so the centred content sits in the middle of it.
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (backgroundColorRes != 0) frame.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        return frame;
    }
}
