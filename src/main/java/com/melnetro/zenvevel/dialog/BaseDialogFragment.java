/*
 * Wraps an already built BaseDialog in a DialogFragment. The Builder's show() creates the dialog,
 * puts it in a new fragment and lets the fragment manager show it. onCreateDialog returns that
 * dialog, and onDismiss forwards the fragment's dismiss to the dialog's own listeners.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Hosts a BaseDialog in a DialogFragment, so the dialog follows the activity's lifecycle. Built
 * through BaseDialogFragment.Builder; show() adds the fragment and returns the dialog.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set only by the Builder and not saved in the Bundle, so it is null after the system
     * re-creates the fragment.
     */
    private BaseDialog mDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning showsDialog off first keeps the fragment from making and showing a dialog of its
        // own while it removes itself.
        if (mDialog == null) {
            // re-created by the system without its builder: nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return mDialog != null ? mDialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialog != null) {
            // DialogFragment sets itself as the dialog's dismiss listener, replacing the one
            // BaseDialog set on itself, so the fan-out to BaseDialog's listeners has to be
            // triggered from here.
            mDialog.onDismiss(dialog);
        }
    }

    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {
        private final FragmentActivity mActivity;
        private BaseDialogFragment mFragment;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = create();
            // A fragment transaction after the state is saved, or while the activity finishes,
            // would throw, so the dialog is shown directly without a fragment.
            if (mActivity.isFinishing() || mActivity.getSupportFragmentManager().isStateSaved()) {
                dialog.show();
                return dialog;
            }
            mFragment = new BaseDialogFragment();
            mFragment.mDialog = dialog;
            // DialogFragment applies its own cancelable flag to the dialog, so the Builder's value
            // is copied onto the fragment.
            mFragment.setCancelable(isCancelable());
            mFragment.show(mActivity.getSupportFragmentManager(), getClass().getName());
            return dialog;
        }

        @Override
        public void dismiss() {
            // Removes the fragment while it is attached, allowing state loss so a dismiss after
            // onSaveInstanceState does not throw; otherwise, as when the dialog was shown
            // directly, the dialog itself is dismissed.
            if (mFragment != null && mFragment.isAdded()) {
                mFragment.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }
}
