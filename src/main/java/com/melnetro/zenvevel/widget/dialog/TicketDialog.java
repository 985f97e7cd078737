/*
 * Shows a two-button confirm dialog with a fixed title and message, set up through the nested
 * Builder. Builder.create attaches the builder itself to a new dialog. onCreate runs on the first
 * show and reads the cancel flag, listeners and negative text from that builder to wire the
 * inflated layout. Either button falls back to dismissing when it has no listener.
 */
package com.melnetro.zenvevel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Asks whether to leave the ticket page without buying. The positive button leaves; the negative
 * one (hidden when it has no text) stays.
 */
public class TicketDialog extends Dialog {

    /**
     * Holds the settings read in onCreate; Builder.create assigns it before the dialog can be
     * shown.
     */
    private Builder mBuilder;

    public TicketDialog(Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_two_buttons, null);
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.ticket_leave_title);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(R.string.ticket_leave_message);
        // Back press and outside touch follow the same flag, which stays false unless
        // setCancelAble(true) was called.
        setCancelable(mBuilder.cancelAble);
        setCanceledOnTouchOutside(mBuilder.cancelAble);
        // A supplied listener replaces the default dismiss, so the listener must close the dialog
        // itself if it should close.
        contentView.findViewById(R.id.dialog_positive).setOnClickListener(v -> {
            if (mBuilder.mPositiveClickListener != null) {
                mBuilder.mPositiveClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        TextView negative = contentView.findViewById(R.id.dialog_negative);
        // Null or empty text removes the button with GONE; its click listener is still attached
        // but cannot be reached.
        if (TextUtils.isEmpty(mBuilder.mNegativeText)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(mBuilder.mNegativeText);
        }
        negative.setOnClickListener(v -> {
            if (mBuilder.mNegativeClickListener != null) {
                mBuilder.mNegativeClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public static class Builder {

        private final Context context;
        private boolean cancelAble;
        private OnClickListener mPositiveClickListener;
        private String mNegativeText;
        private OnClickListener mNegativeClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveClickListener(OnClickListener listener) {
            mPositiveClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mNegativeText = text;
            mNegativeClickListener = listener;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder, not a copy, so setter calls made after
         * create but before the first show still take effect.
         */
        public TicketDialog create() {
            TicketDialog dialog = new TicketDialog(context);
            dialog.mBuilder = this;
            return dialog;
        }

        public TicketDialog show() {
            TicketDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
