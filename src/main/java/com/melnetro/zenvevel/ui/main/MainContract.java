/*
 * Declares the view and presenter halves of the main screen, each extending the avatar and
 * nickname review contract. Calls on IMain start requests, and their results come back through the
 * matching MainView callbacks. For example, createGrapChatVideoCallOrder ends in
 * createVideoCallOrderSuccess or createVideoCallOrderFailed.
 */
package com.melnetro.zenvevel.ui.main;

import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.OfficialEventInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.ui.review.UploadAvatarContract;

public interface MainContract {
    interface MainView extends UploadAvatarContract.ReviewIconNickNameView {
        void fillUserInfo(UserInfo info);

        void showOfficialEventDialog(OfficialEventInfo info);

        /**
         * Receives the status field read from the order status response.
         */
        void getOrderStatusSucceed(int status);

        /**
         * Receives the same status that was passed to setOrderStatus.
         */
        void setOrderStatusSucceed(int status);

        void updateUserStatusSucceed();

        void createVideoCallOrderSuccess(VideoOrderResultInfo orderResultInfo);

        /**
         * Receives the failure code given to the request observer's onFailed.
         */
        void createVideoCallOrderFailed(int code);
    }

    interface IMain extends UploadAvatarContract.IReviewIconNickName {
        void queryUserInfo(String talkID, boolean showLoadingView);

        void getOfficialEventInfo();

        void getOrderStatus();

        void setOrderStatus(int status);

        void updateUserStatus();

        void createGrapChatVideoCallOrder(IMUserInfo userInfo);

        void updateUserVersionInfo();
    }
}
