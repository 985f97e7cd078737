package com.melnetro.zenvevel.ui.mine.information.edit;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/** Saving an edited profile; the view tells whether the nickname or the avatar changed. */
public interface EditPersonalInformationContract {

    interface EditPersonalInformationView extends IBaseView {
        boolean isNickNameChanged();

        boolean isHeadPortraitChanged();

        void updateUserInfoSuccess(UserInfo userInfo);

        void updateUserInfoFail(UserInfo userInfo);

        void uploadHeadPortraitSuccess(UserInfo userInfo);
    }

    interface IEditPersonalInformation {
        void updateUserInfo(UserInfo data);
    }
}
