// Stand-in for Tencent GDT ads (com.qq.e), which no registry serves: the members the app calls,
// with no ad network behind them. Every load ends in the SDK's own onNoAD callback (no fill), so
// the app's fallbacks run.
package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

/** Extra values sent with an ad request. */
public class LoadAdParams {

    private final Map<String, String> passThroughInfo = new HashMap<>();

    public void setPassThroughInfo(Map<String, String> info) {
        passThroughInfo.clear();
        if (info != null) {
            passThroughInfo.putAll(info);
        }
    }

    public Map<String, String> getPassThroughInfo() {
        return passThroughInfo;
    }
}
