package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;

/**
 * The state a list shows while it has no items (its adapter's empty view): loading, empty, or a
 * load error that retries on tap when a retry listener is given.
 */
public class RcvLoadManger {
    private final BaseQuickAdapter adapter;
    private final Context context;
    private final View.OnClickListener retryListener;
    private int backgroundColorRes;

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

    public void showLoading() {
        FrameLayout frame = frame();
        ProgressBar progressBar = new ProgressBar(context);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter.setEmptyView(frame);
    }

    public void showEmpty() {
        adapter.setEmptyView(textState(R.string.p1_list_empty, null));
    }

    public void showLoadError() {
        adapter.setEmptyView(textState(R.string.p1_list_load_error, retryListener));
    }

    private View textState(int textRes, View.OnClickListener onClick) {
        FrameLayout frame = frame();
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (onClick != null) frame.setOnClickListener(onClick);
        return frame;
    }

    private FrameLayout frame() {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (backgroundColorRes != 0) frame.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        return frame;
    }
}
