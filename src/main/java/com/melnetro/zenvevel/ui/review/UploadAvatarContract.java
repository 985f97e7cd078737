package com.melnetro.zenvevel.ui.review;

import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The avatar/nickname review result (asked for by the main screen) and the avatar upload screen
 * that a user is sent to when the avatar is missing or was rejected.
 */
public interface UploadAvatarContract {

    interface ReviewIconNickNameView extends IBaseView {
        //头像或昵称审核未通过，需要重新上传
        void shouldReUploadIconNickName();

        //账号被封：status 99 为永久，其余显示截止时间
        void shouldBannedDialog(int status, String msg, long date);

        //警告
        void showWarningDialog(ReviewResultInfo info);

        // The account must pay the review ticket (status 31) before going on.
        void userNeedTicket();
    }

    interface IReviewIconNickName {
        void getReviewIconNickNameResult();
    }

    interface UploadAvatarView extends ReviewIconNickNameView {
        void uploadAvatarSucceed(String url);

        void uploadAvatarFailed(int code, String msg);
    }

    interface IUploadAvatar {
        void uploadAvatar(BizService bizService, String path);
    }
}
