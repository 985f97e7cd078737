// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

import java.util.List;

/** A native ad slot; loadAD answers onNoAD. */
public class NativeExpressAD {

    private final String posId;
    private final ADSize adSize;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAD(NoFill.error()));
        }
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
