/*
 * Wraps a platform AlertDialog holding the limit message and one OK button that closes it. show
 * and dismiss pass straight through, and the dialog is not cancelable unless the Builder sets it.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.melnetro.zenvevel.R;

/** Tells the user they have greeted too many people for now. */
public class SayHiTipstDialog {
    private final AlertDialog mDialog;

    private SayHiTipstDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context mContext;
        /**
         * False by default, so back press does not close the message.
         */
        private boolean mCancelable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public SayHiTipstDialog create() {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.say_hi_limit)
                    .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                    .setCancelable(mCancelable)
                    .create();
            return new SayHiTipstDialog(dialog);
        }
    }
}
