package com.melnetro.zenvevel.utils;

import android.content.Context;

/**
 * dp to px, as QMUI's display helper does.
 */
public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
