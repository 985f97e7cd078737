package com.melnetro.zenvevel.greendao.gen.manage;

import android.text.TextUtils;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RongUserInfoWrapInfo;

/**
 * The chat partners' user info as the IM kit shows it, kept per signed-in user and partner so
 * the conversation list has names and avatars before the server answers.
 */
public class RongUserInfoManager {

    private static final String KEY_PREFIX = "rong_user_info_";

    private static String key(String selfTalkId, String otherTalkId) {
        return KEY_PREFIX + selfTalkId + "_" + otherTalkId;
    }

    public static void addOrUpdateUserInfo(String selfTalkId, String otherTalkId, RongUserInfoWrapInfo info) {
        if (TextUtils.isEmpty(selfTalkId) || TextUtils.isEmpty(otherTalkId) || info == null) {
            return;
        }
        MmkvUtils.encode(key(selfTalkId, otherTalkId), MyApp.getInstance().getGson().toJson(info));
    }

    /**
     * Replaces a stored record only; a partner never stored stays unstored.
     */
    public static void updateUserInfo(String selfTalkId, String otherTalkId, RongUserInfoWrapInfo info) {
        if (getUserInfo(selfTalkId, otherTalkId) != null) {
            addOrUpdateUserInfo(selfTalkId, otherTalkId, info);
        }
    }

    public static RongUserInfoWrapInfo getUserInfo(String selfTalkId, String otherTalkId) {
        String json = MmkvUtils.decodeString(key(selfTalkId, otherTalkId));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return MyApp.getInstance().getGson().fromJson(json, RongUserInfoWrapInfo.class);
    }
}
