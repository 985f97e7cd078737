/*
 * Shows a full-width white vertical list of four chat type options. Each is coded 1 to 4 and
 * labelled by the string resource at the same index. The option equal to selectedType is marked
 * selected and drawn in the accent colour. A tap only reports the code to the listener; the popup
 * never dismisses itself.
 */
package com.melnetro.zenvevel.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnetro.zenvevel.R;

/**
 * The chat types of income, as the income detail screen numbers them: 1 video, 2 voice, 3 text,
 * 4 gifts. The current choice is shown selected; a tap reports the type to the listener (the caller
 * dismisses).
 */
public class ChatTypePopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(int type);
    }

    /**
     * Parallel arrays: TYPES[i] is the code reported for the label TITLES[i], so both must keep
     * the same length and order.
     */
    private static final int[] TYPES = {1, 2, 3, 4};
    private static final int[] TITLES = {R.string.income_details_video_chat, R.string.chat_type_option_chat_audio, R.string.income_details_text_chat, R.string.nomal_gift};

    private OnItemClickListener mOnItemClickListener;

    public ChatTypePopupWindow(Context context, int selectedType) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy, so each click lambda captures its own code.
            final int type = TYPES[i];
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // A selectedType that matches no entry, such as 0, leaves every row unselected and
            // grey.
            item.setSelected(type == selectedType);
            item.setTextColor(type == selectedType ? Color.parseColor("#FF6A3DE8") : Color.parseColor("#FF333333"));
            item.setOnClickListener(v -> {
                // With no listener set a tap does nothing, and the popup stays open either way.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(type);
                }
            });
            // Rows match the popup's width, so a tap anywhere across a row selects it.
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background set, lets the back key and touches outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
