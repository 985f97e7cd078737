// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static volatile boolean sInited;
    private static volatile SdkConfig sConfig;
    private static final KsLoadManager LOAD_MANAGER = new NoFillLoadManager();

    /** Records the configuration; there is no ad service to start. Returns true. */
    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        sInited = true;
        return true;
    }

    public static boolean isInited() {
        return sInited;
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
