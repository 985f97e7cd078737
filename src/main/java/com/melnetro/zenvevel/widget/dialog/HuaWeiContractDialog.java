/*
 * create only links the Builder to the dialog. The view, texts, cancel flags and listeners are
 * applied in onCreate, which reads that Builder, so the dialog must come from create rather than
 * from the public constructor. Both buttons call their listener, if one is set, and then close the
 * dialog.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Asks to accept the automatic-renewal agreement before an auto-renewing translation pack is
 * bought. Build it through Builder.create.
 */
public class HuaWeiContractDialog extends Dialog {

    /**
     * Set by create before the dialog is shown; onCreate reads it with no null check.
     */
    private Builder mBuilder;

    public HuaWeiContractDialog(Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_two_buttons, null);
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.automatic_renew_agreement);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(R.string.renew_contract_tip);
        // cancelAble defaults to false, so without setCancelAble(true) neither back press nor an
        // outside touch closes the dialog.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        contentView.findViewById(R.id.dialog_positive).setOnClickListener(v -> {
            // The listener runs before dismiss and gets the dialog while it is still showing; the
            // dialog closes whatever the listener does.
            if (mBuilder.mOnPositiveClick != null) mBuilder.mOnPositiveClick.onPositiveClick(this);
            dismiss();
        });
        contentView.findViewById(R.id.dialog_negative).setOnClickListener(v -> {
            if (mBuilder.mOnNegativeClick != null) mBuilder.mOnNegativeClick.onNegativeClick(this);
            dismiss();
        });
    }

    public interface OnPositiveClick {
        void onPositiveClick(Dialog dialog);
    }

    public interface OnNegativeClick {
        void onNegativeClick(Dialog dialog);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelAble;
        private OnPositiveClick mOnPositiveClick;
        private OnNegativeClick mOnNegativeClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveClick(OnPositiveClick onPositiveClick) {
            mOnPositiveClick = onPositiveClick;
            return this;
        }

        public Builder setNegativeClick(OnNegativeClick onNegativeClick) {
            mOnNegativeClick = onNegativeClick;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public HuaWeiContractDialog create() {
            HuaWeiContractDialog dialog = new HuaWeiContractDialog(context);
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
