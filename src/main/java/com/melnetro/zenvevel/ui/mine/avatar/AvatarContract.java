package com.melnetro.zenvevel.ui.mine.avatar;

import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.cos.BizService;

import java.util.List;

/** A user's avatar album: load it, and upload a new picture or video (with its cover) to it. */
public interface AvatarContract {

    interface AvatarView extends IBaseView {
        void fillAvatar(List<AvatarInfo> avatarInfoList);

        void uploadSuccess(String url, String thumbnailUrl);

        void uploadVideoSuccess(String url, String thumbnailUrl);

        void viewUploadFailed();
    }

    interface IAvatar {
        void queryAvatar(String talkID);

        void uploadImage(BizService bizService, String imagePath);

        void uploadVideo(BizService bizService, String filePath, String imagePath);
    }
}
