// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
