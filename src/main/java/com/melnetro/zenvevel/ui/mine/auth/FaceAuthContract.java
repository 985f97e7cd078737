package com.melnetro.zenvevel.ui.mine.auth;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.upload.UploadContract;

/**
 * Face authentication: upload the face photo (and avatar), hand the urls to the server, or file
 * the chatter identity. The upload results come through UploadContract.UploadView.
 */
public interface FaceAuthContract {

    interface FaceAuthView extends UploadContract.UploadView {
        void setFaceSuccess();

        void insertAnchorIdentSuccess(int status);

        void updateUserInfoSucceed(UserInfo userInfo);
    }

    interface IFaceAuth {
        void uploadImage(String path);

        void uploadImage(String path, String avatarImageUrl);

        void uploadVideo(String pathVideo, String pathThumb);

        void setFaceUrl(String identPhotoUrl, String systemPhotoUrl, String avatarImageUrl, String photoUrl, int type);

        void insertAnchorIdent(String path, String systemPhotoPath);

        void updateUserInfo(UserInfo userInfo);
    }
}
