package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.UserInfo;

/**
 * Show (with this user) or hide the grab-chat view.
 */
public class GrapChatEvent {

    public UserInfo userInfo;
    public boolean isShowGrapChatView;

    public GrapChatEvent(UserInfo userInfo, boolean isShowGrapChatView) {
        this.userInfo = userInfo;
        this.isShowGrapChatView = isShowGrapChatView;
    }
}
