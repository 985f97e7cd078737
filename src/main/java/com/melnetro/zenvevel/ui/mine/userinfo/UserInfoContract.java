package com.melnetro.zenvevel.ui.mine.userinfo;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/** Loading a user's profile; a banned or logged-out account gets its own callback. */
public interface UserInfoContract {

    interface UserInfoView extends IBaseView {
        void fillUserInfo(UserInfo userInfo);

        void fillUserInfoError();

        void fillIMUserInfoError();

        void showBanResult(String message);

        void showForeverBanResult(String message);

        void showLogoutResult(String message);
    }

    interface IUserInfo {
        void queryUserInfo(String receiverTalkId, boolean showLoading);
    }
}
