/*
 * Wraps a platform AlertDialog whose message depends on the type given to the Builder. Cancel only
 * closes it. OK closes it and hands that same type to the BanDialog listener, so one callback can
 * tell buying from recharging.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.melnetro.zenvevel.R;

/**
 * Offers an exposure boost. Type 0: the wallet can pay, confirming buys it. Type 1: the wallet is
 * short, confirming goes to recharge. The listener gets the type.
 */
public class ExposureDialog {

    public static final class Builder {
        private final Activity mActivity;
        private final int mType;
        private BanDialog.OnClickListener mListener;

        public Builder(Activity activity, int type) {
            mActivity = activity;
            mType = type;
        }

        public Builder setListener(BanDialog.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.exposure_title)
                    .setMessage(mType == 1 ? R.string.exposure_recharge : R.string.exposure_buy)
                    .setNegativeButton(android.R.string.cancel, (d, w) -> d.dismiss())
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        d.dismiss();
                        if (mListener != null) {
                            mListener.onClick(mType);
                        }
                    })
                    .create();
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            // The dialog is still built and returned when the activity is finishing; only showing
            // it is skipped then.
            if (!mActivity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }
}
