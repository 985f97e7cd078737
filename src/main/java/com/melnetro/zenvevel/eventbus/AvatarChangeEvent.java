package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.AvatarInfo;

import java.util.List;

/** Posted when the user's avatar list changed; carries the new list. */
public class AvatarChangeEvent {
    public List<AvatarInfo> mAvatarInfos;

    public AvatarChangeEvent(List<AvatarInfo> avatarInfos) {
        mAvatarInfos = avatarInfos;
    }
}
