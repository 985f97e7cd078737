/*
 * The dialog's settings live on its Builder until create() makes the dialog; after that, most
 * Builder setters also push the new value straight to the live dialog or its window. The dialog
 * makes itself its own platform dismiss listener and fans each dismiss out to a list of listeners.
 * A Builder subclass passes its own type as B so chained calls keep that type, and it can override
 * createDialog to make a dialog subtype. setContentView must come before findViewById or create,
 * which throw IllegalStateException otherwise.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.melnetro.zenvevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built by a Builder: its content, size, gravity, theme and window animation are set on the
 * Builder, which can look up views of the content before the dialog exists. Any number of dismiss
 * listeners may be added.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Listeners run in the order they were added; a listener added twice runs twice.
     */
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // This takes the platform's single dismiss slot so onDismiss can fan out; a later call to
        // setOnDismissListener on this dialog replaces it, and then no added listener runs.
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        // Nulls are dropped here, so onDismiss never calls through a null entry.
        if (listener != null) {
            mDismissListeners.add(listener);
        }
    }

    public void removeOnDismissListener(OnDismissListener listener) {
        // Removes only the first equal entry, so a listener that was added twice is still called
        // once.
        mDismissListeners.remove(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Iterates over a copy, so a listener can add or remove listeners, itself included,
        // without a ConcurrentModificationException.
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {
        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        /**
         * The defaults are the BaseDialogStyle theme, no animation (0), centered gravity,
         * wrap-content in both directions, cancelable, and canceled by an outside touch.
         */
        private int mThemeId = R.style.BaseDialogStyle;
        private int mAnimStyle = 0;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder(Activity activity) {
            this((Context) activity);
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public B setThemeStyle(@StyleRes int themeId) {
            mThemeId = themeId;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            // Before create() only the field is stored; after it, the window gets the new
            // animation immediately.
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(animStyle);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            // applyWindow returns early until create() exists, so the value waits in its field and
            // create applies it then.
            applyWindow();
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            applyWindow();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applyWindow();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public boolean isCancelable() {
            return mCancelable;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout with attachToRoot false keeps the layout
            // root's width and height attributes, which a null parent would discard.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Searches only the content view, so this works before the dialog exists. V spares
            // callers a cast, but a wrong type still fails with ClassCastException at the call
            // site.
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            return mContentView.findViewById(id);
        }

        public B addOnDismissListener(OnDismissListener listener) {
            // Unlike BaseDialog.addOnDismissListener, this stores null too; the dialog drops it
            // when create passes it on.
            mDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        /** Builds the dialog once; later calls return the same one. */
        public BaseDialog create() {
            // Returns the existing dialog, so settings changed later reach it only through the
            // setters' live paths, not by running this again.
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                throw new IllegalStateException("setContentView first");
            }
            mDialog = createDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // Skipped when not cancelable because setCanceledOnTouchOutside(true) on a platform
            // Dialog also makes it cancelable, which would undo setCancelable(false).
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            // An animStyle of 0 means none was chosen, so the theme's window animation stays.
            if (mDialog.getWindow() != null && mAnimStyle != 0) {
                mDialog.getWindow().setWindowAnimations(mAnimStyle);
            }
            applyWindow();
            return mDialog;
        }

        /**
         * A hook for subclasses to return a BaseDialog subtype; create() then sets up whatever
         * this returns.
         */
        protected BaseDialog createDialog(Context context, @StyleRes int themeId) {
            return new BaseDialog(context, themeId);
        }

        private void applyWindow() {
            if (mDialog == null) {
                return;
            }
            Window window = mDialog.getWindow();
            if (window == null) {
                return;
            }
            // Reads the window's current attributes and writes back only width, height and
            // gravity, leaving the others as they were.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            params.gravity = mGravity;
            window.setAttributes(params);
        }

        public BaseDialog show() {
            // create() builds the dialog the first time and returns the same one afterwards, so
            // calling show twice shows a single dialog.
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public boolean isShowing() {
            // Returns false before create().
            return mDialog != null && mDialog.isShowing();
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public void post(Runnable r) {
            // View.post queues r until the view is attached; with no content view the Runnable is
            // silently dropped.
            if (mContentView != null) {
                mContentView.post(r);
            }
        }
    }
}
