package com.melnetro.zenvevel.utils;

/**
 * Which market this build is released in.
 */
public class MarketConditionUtils {

    private MarketConditionUtils() {
    }

    /** True for the mainland China market. */
    public static boolean isMainLand() {
        return ReleaseUtils.isInMainland();
    }
}
