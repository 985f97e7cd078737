// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int taskType);
    }
}
