// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {

    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
