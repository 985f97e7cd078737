/*
 * Builds a dialog in code that shows one centred line of text, filled from the partner's name and
 * day count; a tap on the text or outside the dialog closes it.
 */
package com.melnetro.zenvevel.ui.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.IMUserInfo;

/**
 * Celebrates an intimacy achievement with the chat partner: the days the two have chatted.
 */
public class AchieveDialog extends Dialog {

    public AchieveDialog(Context context, IMUserInfo userInfo) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // This converts 16 dp to pixels, and the cast drops any fraction: at density 2.625 the
        // product is 42.0, so the padding is 42 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setId(R.id.dialog_text);
        text.setGravity(Gravity.CENTER);
        // A null userInfo still opens the dialog, with an empty name and a day count of 0.
        text.setText(context.getString(R.string.achieve_days, userInfo == null ? "" : userInfo.getName(),
                userInfo == null ? 0 : userInfo.getDayNumber()));
        root.addView(text);
        root.setOnClickListener(v -> dismiss());
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
