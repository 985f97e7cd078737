package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;

/** The say-hi list changed: a user was updated or removed. */
public class SayHiListUpdateEvent {
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_REMOVE = 2;

    public final int action;
    public final SayHiUserInfo sayHiUserInfo;

    public SayHiListUpdateEvent(int action, SayHiUserInfo sayHiUserInfo) {
        this.action = action;
        this.sayHiUserInfo = sayHiUserInfo;
    }
}
