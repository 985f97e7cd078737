package com.melnetro.zenvevel.data;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

/**
 * A user as the IM user cache keeps it: id, name, portrait and extra (RongUserInfoExtraInfo as JSON).
 */
public class RongUserInfoWrapInfo {
    public String id;
    public String name;
    public String portraitUri;
    public String extra;

    public RongUserInfoWrapInfo() {
    }

    public RongUserInfoWrapInfo(String id, String name, String portraitUri, String extra) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
        this.extra = extra;
    }

    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo(id, name, TextUtils.isEmpty(portraitUri) ? null : Uri.parse(portraitUri));
        userInfo.setExtra(extra);
        return userInfo;
    }
}
