// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a loaded native ad. None is ever loaded here. */
public class NativeExpressADView extends FrameLayout {

    private final int ecpm;

    public NativeExpressADView(Context context, int ecpm) {
        super(context);
        this.ecpm = ecpm;
    }

    public void render() {
        requestLayout();
    }

    public int getECPM() {
        return ecpm;
    }
}
