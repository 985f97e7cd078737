package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.IMUserInfo;

/**
 * Show (with this user) or hide the grab-chat view.
 */
public class GrapChatEvent {

    public IMUserInfo userInfo;
    public boolean isShowGrapChatView;

    public GrapChatEvent(IMUserInfo userInfo, boolean isShowGrapChatView) {
        this.userInfo = userInfo;
        this.isShowGrapChatView = isShowGrapChatView;
    }
}
