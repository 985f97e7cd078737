package com.melnetro.zenvevel.utils;

/**
 * Google Play rules: the Google channel may offer Google Pay only.
 */
public class GoogleUtil {

    private GoogleUtil() {
    }

    public static boolean isOnlyShowGooglePay() {
        return ReleaseUtils.isGoogleChannel();
    }
}
