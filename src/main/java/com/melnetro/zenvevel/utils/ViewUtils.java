/*
 * Builds a 16sp white, centered TextView labeled for membership purchase, sized for a LinearLayout
 * parent: full width, 44dp tall and with a fixed background drawable.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.melnetro.zenvevel.R;

public class ViewUtils {
    public static TextView getVipButtonView(Context context,String text) {
        TextView textView = new TextView(context);
        // The same 44dp pixel value is used for the height and for all four margins.
        int margin = QMUIDisplayHelper.dp2px(context, 44);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , margin);
        layoutParams.setMargins(margin,margin,margin,margin);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
        textView.setText("开通会员");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        return textView;
    }
}
