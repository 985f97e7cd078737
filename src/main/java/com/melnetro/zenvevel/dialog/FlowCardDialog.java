/*
 * Builds its layout in code instead of inflating one: a vertical, horizontally centered column
 * with the balance text and a recharge button. The Builder is the only way in, and it passes its
 * listener to the private constructor. Tapping recharge closes the dialog before the listener
 * runs, and the listener always receives 0.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * Tells the user the balance does not cover the call and offers to recharge (the listener gets 0).
 */
public class FlowCardDialog extends Dialog {

    private FlowCardDialog(Context context, final ChatTypeOptionDialog.OnClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on every
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(R.string.balance_not_enough);
        root.addView(text);
        Button recharge = new Button(context);
        // Gives the button made in code a resource id, so it can be looked up the same way as a
        // button from an inflated layout.
        recharge.setId(R.id.dialog_sure);
        recharge.setText(R.string.recharge);
        recharge.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Runs only if a listener was set on the Builder; a null listener means the button
                // just closes the dialog.
                listener.onClick(0);
            }
        });
        root.addView(recharge);
        setContentView(root);
    }

    public static class Builder {
        private final Context mContext;
        private ChatTypeOptionDialog.OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnClickListener(ChatTypeOptionDialog.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public FlowCardDialog create() {
            return new FlowCardDialog(mContext, mListener);
        }
    }
}
