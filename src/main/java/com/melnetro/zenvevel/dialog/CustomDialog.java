/*
 * Builds a full-screen RelativeLayout that holds the subclass's view, tags it and attaches it to
 * the window's decor view. Dismissal runs the hide animator, if there is one, and detaches that
 * same container when the animator ends. Whether the dialog is showing is read from whether the
 * container still has a parent. mHiding blocks a second dismiss while an animation runs.
 * createView must return a non-null view, because show marks it clickable without checking.
 */
package com.melnetro.zenvevel.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A dialog drawn as a layer over the activity's content (no window of its own). Subclasses give
 * the content view, its layout params and optional show / hide animators. One dialog per tag is
 * shown at a time. Views passed to bindOnClickListener close the dialog and are then handed to
 * onClickAfterHideAnim.
 */
public abstract class CustomDialog {
    protected static final String TAG = "CustomDialog";

    protected final Activity mActivity;
    private final String mTag;
    private RelativeLayout mContainer;
    /**
     * Default backdrop is translucent black: ARGB alpha 0x66 is 102 of 255, about 40% opacity.
     */
    private int mBackgroundColor = 0x66000000;
    private boolean mCancelable = true;
    private boolean mCancelOnTouchOutside = true;
    /**
     * True from the start of a dismiss until remove detaches the container; show and remove both
     * reset it.
     */
    private boolean mHiding;

    public CustomDialog(Activity activity, String extraTag) {
        mActivity = activity;
        // Every instance built with the same extraTag shares this tag, e.g. extraTag "gift" gives
        // "CustomDialog:gift". show looks for it in the decor view.
        mTag = TAG + ":" + extraTag;
    }

    protected abstract View createView(ViewGroup parentView);

    /**
     * Default placement wraps the content to its own size and centers it in the full-screen
     * container. Override to place it elsewhere.
     */
    protected RelativeLayout.LayoutParams addViewLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /** @return the animator that brings the layer in, or null for none */
    protected abstract Animator showAnimator(View containerView);

    /** @return the animator that takes the layer out, or null for none */
    protected abstract Animator hideAnimator(View containerView);

    /** A view bound with bindOnClickListener was clicked and the dialog is gone. */
    protected void onClickAfterHideAnim(View v) {
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        // If the dialog is already shown, the color applies at once; otherwise show uses it when
        // it builds the container.
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }
    }

    /**
     * Both flags are read on each back key or backdrop tap, so changing them takes effect even
     * while the dialog is showing.
     */
    public void setCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
        mCancelable = cancelable;
        mCancelOnTouchOutside = cancelOnTouchOutside;
    }

    protected void bindOnClickListener(View view) {
        // Passing the clicked view lets remove hand it to onClickAfterHideAnim once the layer is
        // gone.
        view.setOnClickListener(v -> dismiss(v));
    }

    private ViewGroup decor() {
        return (ViewGroup) mActivity.getWindow().getDecorView();
    }

    public boolean isShowing() {
        // A dismissed container is detached but kept, so a non-null mContainer alone does not mean
        // the dialog is showing.
        return mContainer != null && mContainer.getParent() != null;
    }

    public void show() {
        if (mActivity == null || mActivity.isFinishing() || isShowing()) {
            return;
        }
        ViewGroup decor = decor();
        // Another instance with the same tag is already attached, so this one does not stack a
        // second layer.
        if (decor.findViewWithTag(mTag) != null) {
            return;
        }
        mHiding = false;
        mContainer = new RelativeLayout(mActivity);
        mContainer.setTag(mTag);
        mContainer.setBackgroundColor(mBackgroundColor);
        // The clickable backdrop takes all touches so the activity underneath never gets them. A
        // tap that lands on the backdrop counts as a touch outside.
        mContainer.setClickable(true);
        mContainer.setOnClickListener(v -> {
            if (mCancelOnTouchOutside) {
                dismiss();
            }
        });
        // The container must be focusable to receive key events such as back; requestFocus after
        // adding gives it that focus.
        mContainer.setFocusableInTouchMode(true);
        mContainer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Back is consumed on both down and up, even when not cancelable, so the activity
            // never sees it; the dialog closes only on up.
            if (event.getAction() == KeyEvent.ACTION_UP && mCancelable) {
                dismiss();
            }
            return true;
        });
        View content = createView(mContainer);
        // The content consumes its own clicks so they do not fall through to the backdrop listener
        // and close the dialog.
        content.setClickable(true);
        mContainer.addView(content, addViewLayoutParams());
        decor.addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.requestFocus();
        Animator animator = showAnimator(mContainer);
        if (animator != null) {
            animator.start();
        }
    }

    public void dismiss() {
        dismiss(null);
    }

    private void dismiss(final View clicked) {
        if (!isShowing() || mHiding) {
            return;
        }
        mHiding = true;
        // Captures the current container so the end listener removes the one this dismiss started
        // with.
        final RelativeLayout container = mContainer;
        Animator animator = hideAnimator(container);
        if (animator == null) {
            remove(container, clicked);
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(container, clicked);
            }
        });
        animator.start();
    }

    private void remove(RelativeLayout container, View clicked) {
        // Only detaches if the container still sits in a parent.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        mHiding = false;
        // Only clicks bound through bindOnClickListener carry a view; a plain dismiss() passes
        // null and triggers no callback.
        if (clicked != null) {
            onClickAfterHideAnim(clicked);
        }
    }
}
