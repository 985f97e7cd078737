package com.calsarix.openset;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * A loaded splash or banner ad. adType 1: GDT (the ad stays in ADManager's field); adType 2:
 * Kuaishou, carried here.
 */
public class SplashBean {

    public int adType;

    public KsSplashScreenAd ksSplashScreenAd;

    public KsBannerAd ksBannerAd;
}
