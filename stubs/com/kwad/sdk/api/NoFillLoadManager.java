// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers every request on the main thread, as the SDK does, with its error callback: there is
 * no ad network here, so nothing is ever filled.
 */
class NoFillLoadManager implements KsLoadManager {

    static final int ERROR_NO_AD = 40003;
    static final String MSG_NO_AD = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        mainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        mainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        mainHandler.post(() -> {
            listener.onRequestResult(0);
            listener.onError(ERROR_NO_AD, MSG_NO_AD);
        });
    }

    @Override
    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        mainHandler.post(() -> listener.onError(ERROR_NO_AD, MSG_NO_AD));
    }
}
