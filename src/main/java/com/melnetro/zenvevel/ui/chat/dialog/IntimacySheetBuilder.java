/*
 * Builds and shows a bottom sheet laid out in code, with a title and a rule text taken from string
 * resources; each call to show creates a new sheet and returns it so the caller can dismiss it.
 */
package com.melnetro.zenvevel.ui.chat.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melnetro.zenvevel.R;

/**
 * A bottom sheet explaining intimacy with a chat partner: chatting on consecutive days raises it.
 */
public class IntimacySheetBuilder {
    private final Context mContext;
    private final String mTalkId;

    public IntimacySheetBuilder(Context context, String talkId) {
        mContext = context;
        mTalkId = talkId;
    }

    public BottomSheetDialog show() {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels and truncates the result, the same way the achievement
        // dialog does.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(mContext);
        title.setText(R.string.intimacy_title);
        root.addView(title);
        TextView rule = new TextView(mContext);
        rule.setText(R.string.intimacy_rule);
        root.addView(rule);
        // The talk id is stored only as the tag of the root view; nothing in the sheet reads it
        // back.
        root.setTag(mTalkId);
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
