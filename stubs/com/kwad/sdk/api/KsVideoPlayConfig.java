// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: the members the
// app calls, with no ad network behind them. Every load ends in the SDK's own error callback
// (no fill), so the app's fallbacks run.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private final boolean showLandscape;

    private KsVideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape);
        }
    }
}
