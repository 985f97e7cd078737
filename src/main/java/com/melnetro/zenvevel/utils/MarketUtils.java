package com.melnetro.zenvevel.utils;

import android.content.Context;

import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.ui.EnterActivityUtils;

/**
 * Opens the app store page an ad banner points to.
 */
public class MarketUtils {

    private static final MarketUtils TOOLS = new MarketUtils();

    private MarketUtils() {
    }

    public static MarketUtils getTools() {
        return TOOLS;
    }

    /**
     * Opens the page of the banner in the store of this phone's maker, or the web download page
     * when that store is not installed. A null banner opens nothing.
     */
    public void startMarket(Context context, BannerInfo bannerInfo) {
        if (context == null || bannerInfo == null) {
            return;
        }
        EnterActivityUtils.goToAppMarket(context, bannerInfo);
    }
}
