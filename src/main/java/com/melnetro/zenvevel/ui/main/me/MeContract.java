package com.melnetro.zenvevel.ui.main.me;

import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.ui.mine.userinfo.UserInfoContract;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.unread.UnreadMessageContract;
import com.melnetro.zenvevel.upload.UploadContract;

import java.util.List;

/**
 * The me tab: the user's profile, wallet, unread circle messages, avatar upload, log upload and
 * the free gift task. The view takes the callbacks of the child presenters MePresenter uses.
 */
public interface MeContract {

    interface MeView extends UserInfoContract.UserInfoView, MineWalletContract.MineWalletView,
            UploadContract.UploadView, UnreadMessageContract.UnreadMessageView {

        void fillListSucceed(List<FansInfo> list, boolean isLoadmore, int page);

        void fillListFailed(boolean isLoadmore);

        /** errorCode 0: the gift task was added; otherwise the server's code. */
        void addUserGiftTaskSuccess(int errorCode);
    }

    interface IMe {
        void queryUserInfo(String talkId, boolean showLoading);

        void queryMineWalletInfo();

        void queryCircleMsgNum();

        void uploadImage(String path);

        void uploadDocument(String filePath, String fileName);

        void addUserGiftTask(int type);
    }
}
