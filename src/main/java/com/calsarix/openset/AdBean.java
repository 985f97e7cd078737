package com.calsarix.openset;

import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * A loaded feed ad: either a Kuaishou feed ad or a GDT native express view.
 */
public class AdBean {

    public KsFeedAd ksFeedAdList;

    public NativeExpressADView adNativeExpress;
}
