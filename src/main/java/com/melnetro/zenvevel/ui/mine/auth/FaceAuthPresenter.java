/*
 * Presenter for the face-auth screen. It forwards image and video uploads to an UploadPresenter
 * registered as a request presenter, and sends the verification, chatter application and profile
 * update requests through mApi. Each request uses processLoadAndCompleteAndLife, and success is
 * reported to the view only while one is attached. insertAnchorIdent is the only request here that
 * overrides failure handling, and it does so to hide its progress view.
 */
package com.melnetro.zenvevel.ui.mine.auth;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.upload.UploadPresenter;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.PublishAvatarMomentUtils;
import com.melnetro.zenvevel.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class FaceAuthPresenter extends WrapMvpBasePresenter<FaceAuthContract.FaceAuthView> implements FaceAuthContract.IFaceAuth {


    private UploadPresenter mUploadPresenter;

    /**
     * The upload presenter shares this lifecycle owner and is registered through
     * addRequestPresenter.
     */
    public FaceAuthPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mUploadPresenter = new UploadPresenter(lifecycleOwner);
        addRequestPresenter(mUploadPresenter);
    }

    @Override
    public void uploadImage(String path) {
        mUploadPresenter.uploadImage(path);
    }

    /**
     * Uploads the thumbnail path produced by FileUtil rather than the original photo;
     * avatarImageUrl may be empty when no avatar was picked.
     */
    @Override
    public void uploadImage(String path, String avatarImageUrl) {
        String thumbnailPath = FileUtil.getThumbnailPath(path);
        mUploadPresenter.uploadImage(thumbnailPath, avatarImageUrl);
    }

    @Override
    public void uploadVideo(String pathVideo, String pathThumb) {
        mUploadPresenter.uploadVideo(pathVideo, pathThumb);
    }

    @Override
    public void setFaceUrl(String identPhotoUrl, String systemPhotoUrl, String avatarImageUrl, String photoUrl, int type) {

        // If either avatar field is empty, only the photo URLs are sent through setNewIdentImage;
        // otherwise setIdentImage also sends both avatar URLs. For example, the activity's
        // no-avatar branch passes null and null, so it takes the first call. Both paths end in
        // setFaceSuccess.
        if (TextUtils.isEmpty(avatarImageUrl) || TextUtils.isEmpty(photoUrl))
            mApi.setNewIdentImage(identPhotoUrl, systemPhotoUrl, MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry(), type)
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void aVoid) {
                            super.onSucceed(aVoid);
                            ifViewAttached(FaceAuthContract.FaceAuthView::setFaceSuccess);
                        }
                    })
            ;
        else
            mApi.setIdentImage(identPhotoUrl, systemPhotoUrl, MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry(), avatarImageUrl, photoUrl, type)
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void aVoid) {
                            super.onSucceed(aVoid);
                            ifViewAttached(FaceAuthContract.FaceAuthView::setFaceSuccess);
                        }
                    })
            ;
    }

    @Override
    public void insertAnchorIdent(String path, String systemPhotoPath) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Without cached user info nothing is sent and no progress view is shown.
        if (userInfo == null) return;
        // The progress view is shown here and hidden in both the success and the failure callback.
        ifViewAttached(IBaseView::showProgressView);
        mApi.insertAnchorIdent(userInfo.getTalkId(), userInfo.getName(), userInfo.getHeadPortrait(), userInfo.getSex(), systemPhotoPath, path,
                userInfo.getCountry())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(IBaseView::hideProgressView);
                        // fastjson's getIntValue yields 0 for a missing key, so a response without
                        // status is treated as a status other than 2.
                        int status = jsonObject.getIntValue("status");
                        ifViewAttached(view -> view.insertAnchorIdentSuccess(status));

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(IBaseView::hideProgressView);
                    }
                })
        ;
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        mApi.updateUserInfo(userInfo)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void jsonObject) {
                        super.onSucceed(jsonObject);
                        // The local user info is updated, an avatar moment is published and
                        // UserInfoChangeEvent is posted before the view is told to finish.
                        UserUtil.updateUserInfo(userInfo);
                        PublishAvatarMomentUtils.publish();
                        EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                        ifViewAttached(view -> view.updateUserInfoSucceed(userInfo));
                    }
                })
        ;
    }
}
