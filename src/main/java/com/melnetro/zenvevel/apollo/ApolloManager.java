package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;

/**
 * Rules read from the project config (ApolloConfig) for the current user. Sex 1 is a man.
 */
public class ApolloManager {

    /** Users of this country are on the mainland; the others overseas. */
    public static final String MAINLAND_COUNTRY = "CN";
    private static final String ON = "1";

    /**
     * Whether a new head portrait of this user is published as a moment: the global switch and
     * the switch for the user's region (mainland / overseas) and sex must both be on.
     */
    public static boolean autoPublishAvatar(UserInfo userInfo) {
        if (userInfo == null || !TextUtils.equals(ON, ApolloConfig.avatarAutoPublish)) return false;
        boolean man = userInfo.getSex() == 1;
        boolean mainland = TextUtils.equals(MAINLAND_COUNTRY, userInfo.getCountry());
        String regionSwitch;
        if (mainland) {
            regionSwitch = man ? ApolloConfig.avatarAutoPublishMainLandMan : ApolloConfig.avatarAutoPublishMainLandWoman;
        } else {
            regionSwitch = man ? ApolloConfig.avatarAutoPublishOverseasMan : ApolloConfig.avatarAutoPublishOverseasWoman;
        }
        return TextUtils.equals(ON, regionSwitch);
    }

    /** Free say-hi greetings a day for the current user's sex. */
    public static int getSayHiDefaultNum() {
        Integer num = isMan() ? ApolloConfig.sayHiDefaultNumMan : ApolloConfig.sayHiDefaultNumWoman;
        return num == null ? 0 : num;
    }

    /** Paid say-hi greetings a day for the current user's sex. */
    public static int getSayHiMaxNum() {
        Integer num = isMan() ? ApolloConfig.sayHiMaxNumMan : ApolloConfig.sayHiMaxNumWoman;
        return num == null ? 0 : num;
    }

    /** Anchors are recommended while the config's video chat state is on (1). */
    public static boolean shouldShowRecommend() {
        return ApolloConfig.chat_video_state != null && ApolloConfig.chat_video_state == 1;
    }

    private static boolean isMan() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        return userInfo != null && userInfo.getSex() == 1;
    }
}
