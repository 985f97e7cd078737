package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;

/**
 * What the current user's ban state allows.
 */
public class BanUtils {

    /** Whether the user may send messages and publish (UserInfo.bannedChat 1); false with no user. */
    public static boolean isChat() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        return userInfo != null && userInfo.getBannedChat() != null && userInfo.getBannedChat() == 1;
    }

    /** Whether no user is signed in any more, so calls coming in are dropped. */
    public static boolean isGon() {
        return MyApp.getInstance().getUserInfo() == null;
    }
}
