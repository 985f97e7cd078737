// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface KsNativeAd {

    List<KsImage> getImageList();

    void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener);

    String getAdDescription();

    String getAppIconUrl();

    String getActionDescription();

    int getInteractionType();

    String getAppName();

    String getProductName();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    void setDownloadListener(KsApkDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
