package com.calsarix.openset;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;

/**
 * Layout values of the ad views.
 */
public class MetaDataUtil {

    /** Width to height of a GDT banner. */
    private static final float BANNER_RATIO = 6.4f;

    private MetaDataUtil() {
    }

    /**
     * A banner as wide as the screen, its height in the banner's ratio, e.g. 1080 x 168.
     */
    public static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / BANNER_RATIO));
    }
}
