package com.calsarix.openset;

import android.app.Application;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts Tencent's GDT ad SDK and names its ad slots (no ad network is reached from this build).
 */
public class GDTAdSdkUtils {

    public static final String SPLASH_POS_ID = "zenvevel_splash";
    public static final String BANNER_POS_ID = "zenvevel_banner";
    /** The native (feed) slot of the moments list. */
    public static final String GC_POS_ID = "zenvevel_moments_feed";

    private static boolean sDebug;

    private GDTAdSdkUtils() {
    }

    public static void initSDK(Application application, String appId, boolean debug) {
        sDebug = debug;
        GDTAdSdk.init(application, appId);
    }

    /**
     * The values sent with a request from a place ("splash", "banner"): the place, so the
     * network can report by it.
     */
    public static LoadAdParams getLoadAdParams(String scene) {
        LoadAdParams params = new LoadAdParams();
        Map<String, String> info = new HashMap<>();
        info.put("scene", scene);
        if (sDebug) {
            info.put("debug", "1");
        }
        params.setPassThroughInfo(info);
        return params;
    }
}
