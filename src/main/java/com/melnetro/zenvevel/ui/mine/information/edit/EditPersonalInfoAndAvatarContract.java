package com.melnetro.zenvevel.ui.mine.information.edit;

import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.mine.avatar.AvatarContract;

import java.util.List;

/**
 * The edit-profile screens: the profile fields and the avatar album, saved together when the
 * user leaves.
 */
public interface EditPersonalInfoAndAvatarContract {

    interface EditPersonalInfoAndAvatarView extends EditPersonalInformationContract.EditPersonalInformationView,
            AvatarContract.AvatarView {
        void saveUserInfoAvatarSuccess(UserInfo userInfo, List<AvatarInfo> avatarInfos);

        void saveUserInfoAvatarFail();
    }

    interface IEditPersonalInfoAndAvatar extends EditPersonalInformationContract.IEditPersonalInformation,
            AvatarContract.IAvatar {
        /** userInfo null: the profile is unchanged; an empty list: the album is unchanged. */
        void saveUserInfoAvatar(UserInfo userInfo, List<AvatarInfo> avatarInfos);
    }
}
