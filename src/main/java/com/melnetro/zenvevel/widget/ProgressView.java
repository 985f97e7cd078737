/*
 * Keeps one non-cancelable dialog with a 48 dp spinner, tied to the activity it was last built
 * for. showImmersiveSticky rebuilds the dialog when the activity changes and shows it if it is not
 * already showing. hide dismisses it when it is showing and its activity is not destroyed.
 */
package com.melnetro.zenvevel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melnetro.zenvevel.R;

/**
 * The loading indicator: a spinner in a dialog over the activity. It is shown without taking the
 * focus first, so an activity in immersive-sticky mode keeps its system bars hidden.
 */
public class ProgressView {

    private Dialog mDialog;
    private Activity mActivity;

    public void showImmersiveSticky(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for another activity belongs to that activity's window, so it is hidden
        // and replaced instead of reused.
        if (mDialog == null || mActivity != activity) {
            hide();
            mActivity = activity;
            mDialog = new Dialog(activity, R.style.BaseDialogStyle);
            FrameLayout root = new FrameLayout(activity);
            ProgressBar bar = new ProgressBar(activity);
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            root.addView(bar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            mDialog.setContentView(root);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog is showing do nothing.
        if (mDialog.isShowing()) {
            return;
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Copies the activity's system UI flags onto the dialog so that showing it does not
            // bring the system bars back.
            window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        }
        mDialog.show();
        if (window != null) {
            // Cleared after show so the dialog can take focus once it is on screen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            Activity activity = mActivity;
            // A destroyed activity's window is gone and dismissing its dialog can throw, so the
            // dismiss is skipped; the next show for another activity replaces the dialog.
            if (activity == null || !activity.isDestroyed()) {
                mDialog.dismiss();
            }
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

}
