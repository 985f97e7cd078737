/*
 * Shows a dark horizontal strip with two white buttons: reply at position 0 and a translation
 * toggle at position 1. The toggle's label depends on isShowTrans. Each tap dismisses the popup
 * and then passes the position to the listener given to the constructor. showBelow places the
 * strip under the anchor view.
 */
package com.melnetro.zenvevel.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The long-press menu of a comment notification: 0 reply, 1 translate (or show the original while
 * the translation shows).
 */
public class CircleMsgPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CircleMsgPopupWindow(Context context, boolean isShowTrans, OnItemClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.parseColor("#E6333333"));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // Position 1 is reported for both labels, so the listener needs the current translation
        // state to know which way to switch.
        int[] titles = {R.string.msg_reply, isShowTrans ? R.string.circle_item_hide_translation : R.string.circle_item_see_translation};
        for (int i = 0; i < titles.length; i++) {
            // A final copy of the index for the click lambda.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(titles[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // Dismissed first, so a null listener still closes the popup.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent drawable keeps the content's own colour while giving outside touches a
        // way to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showBelow(View anchor) {
        // Uses the platform drop-down placement, under the anchor with its left edges aligned.
        showAsDropDown(anchor);
    }
}
