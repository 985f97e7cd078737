package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Shows what a turntable draw won: a physical prize to be sent, or one credited to the account.
 */
public class AwardSuccessDialog extends Dialog {

    private final TextView mTxtTitle;
    private final TextView mTxtMessage;

    public AwardSuccessDialog(Context context) {
        super(context, R.style.dialogTransparent);
        View contentView = View.inflate(context, R.layout.dialog_two_buttons, null);
        setContentView(contentView);
        mTxtTitle = contentView.findViewById(R.id.dialog_title);
        mTxtMessage = contentView.findViewById(R.id.dialog_message);
        contentView.findViewById(R.id.dialog_positive).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
    }

    /**
     * @param awardName the prize's name
     * @param success   true for a physical prize to be sent, false for one credited to the account
     */
    public void setAwardDes(String awardName, boolean success) {
        mTxtTitle.setText(success ? R.string.award_success : R.string.award_fail);
        mTxtMessage.setText(awardName == null ? "" : awardName);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AwardSuccessDialog create() {
            AwardSuccessDialog dialog = new AwardSuccessDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
