/*
 * Holds the changed UserInfo in a public field, set by the constructor.
 */
package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.UserInfo;

/**
 * The user's own info changed.
 */
public class UserInfoChangeEvent {

    public UserInfo mUserInfo;

    public UserInfoChangeEvent(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
