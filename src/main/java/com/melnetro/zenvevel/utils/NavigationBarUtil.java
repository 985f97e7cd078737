package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.view.View;

/**
 * The navigation bar: its height, and hiding it in immersive sticky mode.
 */
public class NavigationBarUtil {

    public static int getNavBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Hides the navigation and status bars until the user swipes them in. */
    public static void useImmersiveStickyMode(View decorView) {
        if (decorView == null) return;
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
