// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.NoFill;

/** A full-screen splash slot; fetching answers onNoAD, so there is never an ad to show. */
public class SplashAD {

    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private int developerLogo;
    private LoadAdParams loadAdParams;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void setDeveloperLogo(int resId) {
        this.developerLogo = resId;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void fetchFullScreenAdOnly() {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAD(NoFill.error()));
        }
    }

    /** Shows the fetched ad in container; with nothing fetched it shows nothing. */
    public void showFullScreenAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        container.removeAllViews();
    }
}
