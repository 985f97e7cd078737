/*
 * FrameLayout with a centred spinner and a centred error text stacked on top of each other. The
 * show methods switch between them by visibility, and showContent hides the whole overlay. Tapping
 * the error text switches to the spinner before calling the reload listener, so the listener runs
 * with the loading state already set.
 */
package com.melnetro.zenvevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Covers a page while it loads: a spinner while loading, a "tap to reload" text after an error,
 * and nothing (gone) once the content is shown.
 */
public class NormalLoadingView extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;
    private OnClickListener mReloadListener;

    public NormalLoadingView(Context context) {
        this(context, null);
    }

    public NormalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps on the visible overlay are consumed instead of reaching the content
        // beneath it.
        setClickable(true);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(context);
        mErrorView.setText(R.string.load_error_reload);
        mErrorView.setGravity(Gravity.CENTER);
        addView(mErrorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView.setOnClickListener(v -> {
            showLoading();
            if (mReloadListener != null) {
                mReloadListener.onClick(v);
            }
        });
        // Starts gone; showLoading or showLoadError must be called to show it.
        showContent();
    }

    public void setOnReloadListener(OnClickListener listener) {
        mReloadListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
    }

    public void showLoadError() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }

    /**
     * The children keep their last state; the next showLoading or showLoadError sets both of them.
     */
    public void showContent() {
        setVisibility(GONE);
    }
}
