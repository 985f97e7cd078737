package com.melnetro.zenvevel.adapter.circle;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The moments' videos share one player: whether it plays muted is set here for all of them.
 */
public final class CircleVideoAdapter {

    private CircleVideoAdapter() {
    }

    public static void setNeedMute(boolean needMute) {
        GSYVideoManager.instance().setNeedMute(needMute);
    }
}
