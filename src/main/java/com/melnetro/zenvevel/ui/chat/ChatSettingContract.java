/*
 * Pairs the chat-settings screen's callbacks with the requests its presenter serves. Each request
 * reports back through a success and error pair on the view. Partner data can arrive as IM info or
 * as a full UserInfo, and each form has its own error callback.
 */
package com.melnetro.zenvevel.ui.chat;

import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

public interface ChatSettingContract {

    interface ChatSettingView extends IBaseView {

        void addBlackListSuccess();

        void addBlackListError();

        void deleteBlackListSuccess();

        void deleteBlackListError();

        /**
         * The value received is the one the presenter stored, which ChatSettingPresenter trims, so
         * it can differ from what was typed.
         */
        void saveRemarkSuccess(String remark);

        void saveRemarkFail();

        void fillIMUserInfo(IMUserInfo imUserInfo);

        void fillIMUserInfoError();

        void fillUserInfo(UserInfo userInfo);

        void fillUserInfoError();

        void showBanResult(String result);

        void showForeverBanResult(String result);

        void showLogoutResult(String result);
    }

    interface IChatSetting {

        void addBlackList(String friendTalkId);

        void removeBlackList(String friendTalkId);

        void saveRemark(String friendTalkID, String remark);

        /**
         * isShowLoading decides whether the progress view is shown and later hidden around the
         * request.
         */
        void queryUserInfo(String friendTalkID, boolean isShowLoading);
    }
}
