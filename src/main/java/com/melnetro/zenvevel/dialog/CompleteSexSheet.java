/*
 * Wraps a plain Dialog built from sheet_complete_sex, placed at the bottom at full width and
 * closed by a touch outside. The male and female views call select with 1 or 0, which tells the
 * listener and then dismisses; cancel only dismisses. show and dismiss pass straight to the
 * dialog, and because select reads the listener at click time, it can be set before or after show.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melnetro.zenvevel.R;

/**
 * Bottom sheet for picking the sex on the complete-profile screen: 1 for male, 0 for female, the
 * codes CompleteActivity.setSex reads.
 */
public class CompleteSexSheet {

    public static final int SEX_FEMALE = 0;
    public static final int SEX_MALE = 1;

    private final Dialog mDialog;
    private OnSexSelectListener mListener;

    public CompleteSexSheet(Context context) {
        mDialog = new Dialog(context, R.style.dialogTransparent);
        // Inflated with no parent, so the layout root's size attributes are dropped; the window
        // params below set the width instead.
        View contentView = View.inflate(context, R.layout.sheet_complete_sex, null);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // getWindow can return null, in which case the sheet keeps the theme's default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The changed params have to be written back through setAttributes for the window to
            // take the full width.
            window.setAttributes(params);
        }
        contentView.findViewById(R.id.sheet_sex_male).setOnClickListener(v -> select(SEX_MALE));
        contentView.findViewById(R.id.sheet_sex_female).setOnClickListener(v -> select(SEX_FEMALE));
        contentView.findViewById(R.id.sheet_sex_cancel).setOnClickListener(v -> mDialog.dismiss());
    }

    private void select(int sex) {
        // Here the listener is told before the dismiss; if no listener is set, only the dismiss
        // happens.
        if (mListener != null) {
            mListener.onSexSelected(sex);
        }
        mDialog.dismiss();
    }

    public void setOnSexSelectListener(OnSexSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnSexSelectListener {
        void onSexSelected(int sex);
    }
}
