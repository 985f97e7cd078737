/*
 * The Builder only gathers texts, views and listeners. create inflates the card, fills either the
 * custom view or the title and description, labels and wires the two buttons, and keeps the root
 * so setDialogBackgroundDrawable can restyle it later. show is create followed by show. Builder
 * calls take effect in order: setIKnowButton hides the cancel button, but a later negative-button
 * setter shows it again.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.melnetro.zenvevel.R;

/**
 * The app's confirm dialog: a title (and an optional description) or a custom content view, over
 * a cancel and a confirm button, or the single button of setIKnowButton. The negative button
 * closes the dialog before its listener runs; the positive one only closes it when no listener is
 * set, so a listener may keep it open.
 */
public class CommonDialog extends Dialog {

    public interface OnDialogOptionClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Set by create; the constructor is private and only create builds dialogs, so this is always
     * the card inflated there.
     */
    private View mRoot;

    private CommonDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /** Replaces the white rounded card behind the dialog's content. */
    public void setDialogBackgroundDrawable(@DrawableRes int drawableRes) {
        if (mRoot != null) {
            mRoot.setBackgroundResource(drawableRes);
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mDes;
        private View mContentView;
        private CharSequence mPositiveText;
        private OnDialogOptionClickListener mPositiveListener;
        /**
         * True by default, so the cancel button appears unless setIKnowButton turns it off.
         */
        private boolean mHasNegative = true;
        private CharSequence mNegativeText;
        private OnDialogOptionClickListener mNegativeListener;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDes(@StringRes int des) {
            return setDes(mContext.getString(des));
        }

        public Builder setDes(CharSequence des) {
            mDes = des;
            return this;
        }

        /** Replaces the title and description with this view. */
        public Builder setContentView(View view) {
            mContentView = view;
            return this;
        }

        public Builder setCancelAble(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, OnDialogOptionClickListener listener) {
            // Both int overloads resolve the string at call time through the builder's context.
            return setPositiveButton(mContext.getString(text), listener);
        }

        /** An empty text keeps the default label. */
        public Builder setPositiveButton(CharSequence text, OnDialogOptionClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveClickListener(OnDialogOptionClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        /** A single button (no cancel) labelled with this text, which runs the listener. */
        public Builder setIKnowButton(@StringRes int text, OnDialogOptionClickListener listener) {
            // Must come after any negative-button setter, since each of those sets mHasNegative
            // back to true.
            mHasNegative = false;
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(@StringRes int text, OnDialogOptionClickListener listener) {
            return setNegativeButton(mContext.getString(text), listener);
        }

        /** The negative button's label (empty keeps "Cancel") and listener. */
        public Builder setNegativeButton(CharSequence text, OnDialogOptionClickListener listener) {
            mHasNegative = true;
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnDialogOptionClickListener listener) {
            mHasNegative = true;
            mNegativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(mContext);
            View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
            TextView title = root.findViewById(R.id.common_title);
            TextView des = root.findViewById(R.id.common_des);
            TextView positive = root.findViewById(R.id.common_positive);
            TextView negative = root.findViewById(R.id.common_negative);

            if (mContentView != null) {
                FrameLayout content = root.findViewById(R.id.common_content);
                content.removeAllViews();
                // A view already attached elsewhere is detached first, because addView throws for
                // a child that already has a parent.
                if (mContentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                content.addView(mContentView);
            } else {
                title.setText(mTitle);
                // An empty or null title hides the title view, so a description-only dialog has no
                // blank line above it.
                title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
                // An empty description leaves the description view as the layout sets it.
                if (!TextUtils.isEmpty(mDes)) {
                    des.setText(mDes);
                    des.setVisibility(View.VISIBLE);
                }
            }

            // An empty or null text keeps the layout's label on the positive button.
            if (!TextUtils.isEmpty(mPositiveText)) {
                positive.setText(mPositiveText);
            }
            positive.setOnClickListener(v -> {
                // With a listener set, the dialog stays open until the listener dismisses it.
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            });

            if (mHasNegative) {
                negative.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mNegativeText)) {
                    negative.setText(mNegativeText);
                }
                // Dismisses first, so the negative listener runs after the dialog is closed.
                negative.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(dialog);
                    }
                });
            }

            dialog.setContentView(root);
            dialog.mRoot = root;
            // The same flag controls cancelling by back press and by touching outside.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
