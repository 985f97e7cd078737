/*
 * Reuses the two-button dialog layout: it fills the title and message and hides the negative
 * button, leaving the positive one to close the dialog. The Builder only keeps the context and
 * reward, then creates and shows a new dialog on each show call.
 */
package com.melnetro.zenvevel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.NewBiePackInfo;

/**
 * Shows what one gift bag of the newbie pack holds.
 */
public class NewbiePackNumberDialog extends Dialog {

    public NewbiePackNumberDialog(Context context, NewBiePackInfo.RewardDTO reward) {
        super(context, R.style.dialogTransparent);
        View contentView = View.inflate(context, R.layout.dialog_two_buttons, null);
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.dialog_title)).setText(R.string.newbie_gift_bag);
        ((TextView) contentView.findViewById(R.id.dialog_message)).setText(reward == null ? "" : String.valueOf(reward.rewardNumber));
        contentView.findViewById(R.id.dialog_positive).setOnClickListener(v -> dismiss());
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        contentView.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
    }

    public static class Builder {

        private final Context context;
        private final NewBiePackInfo.RewardDTO reward;

        public Builder(Context context, NewBiePackInfo.RewardDTO reward) {
            this.context = context;
            this.reward = reward;
        }

        public NewbiePackNumberDialog show() {
            NewbiePackNumberDialog dialog = new NewbiePackNumberDialog(context, reward);
            dialog.show();
            return dialog;
        }
    }
}
