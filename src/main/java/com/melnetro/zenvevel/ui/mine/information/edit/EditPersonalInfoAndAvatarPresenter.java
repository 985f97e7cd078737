/*
 * Saves an edited profile and photo album as two chained requests, and passes the album and
 * profile calls the screens make to two child presenters built on the same lifecycle owner. When
 * the album list is not empty, the album is uploaded first. Only after that succeeds are
 * AvatarChangeEvent posted and the profile saved. An album failure ends the chain without touching
 * the profile. saveUserInfo either reports success at once (no profile changes) or sends the
 * profile, then updates the local user, posts UserInfoChangeEvent and tells the view.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.AvatarChangeEvent;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.avatar.AvatarPresenter;
import com.melnetro.zenvevel.utils.RequestBodyUtils;
import com.melnetro.zenvevel.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Presenter of the edit-profile screens. The album work goes to AvatarPresenter and the profile
 * save to EditPersonalInformationPresenter (both children, sharing the view); saveUserInfoAvatar
 * writes what changed: first the album, then the profile.
 */
public class EditPersonalInfoAndAvatarPresenter extends WrapMvpBasePresenter<EditPersonalInfoAndAvatarContract.EditPersonalInfoAndAvatarView>
        implements EditPersonalInfoAndAvatarContract.IEditPersonalInfoAndAvatar {

    private final AvatarPresenter mAvatarPresenter;
    private final EditPersonalInformationPresenter mEditPresenter;

    public EditPersonalInfoAndAvatarPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mAvatarPresenter = new AvatarPresenter(lifecycleOwner);
        mEditPresenter = new EditPersonalInformationPresenter(lifecycleOwner);
        // Both children are handed to the base presenter here; the four delegating methods below
        // only forward to them and do no work of their own.
        addRequestPresenter(mAvatarPresenter, mEditPresenter);
    }

    @Override
    public void queryAvatar(String talkID) {
        mAvatarPresenter.queryAvatar(talkID);
    }

    @Override
    public void uploadImage(BizService bizService, String imagePath) {
        mAvatarPresenter.uploadImage(bizService, imagePath);
    }

    @Override
    public void uploadVideo(BizService bizService, String filePath, String imagePath) {
        mAvatarPresenter.uploadVideo(bizService, filePath, imagePath);
    }

    @Override
    public void updateUserInfo(UserInfo data) {
        mEditPresenter.updateUserInfo(data);
    }

    @Override
    public void saveUserInfoAvatar(UserInfo userInfo, List<AvatarInfo> avatarInfos) {
        // A null or empty album list skips the album request entirely and goes straight to the
        // profile step, so an empty photoAlbums array is never sent.
        if (avatarInfos != null && !avatarInfos.isEmpty()) {
            JSONObject body = new JSONObject();
            // The album is always written for the signed-in user's talk ID, with the AvatarInfo
            // list serialized by fastjson under photoAlbums.
            body.put("talkId", MyApp.getInstance().getTalkId());
            body.put("photoAlbums", avatarInfos);
            mApi.updateUserPhotoAlbum(RequestBodyUtils.string2RequestBody(body.toJSONString()))
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void v) {
                            super.onSucceed(v);
                            // The album event is posted before the profile is sent, so listeners
                            // see the new album even if the profile save then fails.
                            EventBus.getDefault().post(new AvatarChangeEvent(avatarInfos));
                            saveUserInfo(userInfo, avatarInfos);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            // An album failure stops here: the profile is not sent and only
                            // saveUserInfoAvatarFail is called, not updateUserInfoFail.
                            ifViewAttached(view -> view.saveUserInfoAvatarFail());
                        }
                    });
        } else {
            saveUserInfo(userInfo, avatarInfos);
        }
    }

    /**
     * A null userInfo means there are no profile changes: the view gets success at once, with the
     * app's cached user info and the album list as passed (possibly null), and no request is made.
     */
    private void saveUserInfo(UserInfo userInfo, List<AvatarInfo> avatarInfos) {
        if (userInfo == null) {
            ifViewAttached(view -> view.saveUserInfoAvatarSuccess(MyApp.getInstance().getUserInfo(), avatarInfos));
            return;
        }
        // The inviter talk ID is cleared on the caller's own UserInfo object before sending, so it
        // stays cleared even when the request fails.
        userInfo.setInviterTalkId(null);
        mApi.updateUserInfo(userInfo)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void v) {
                        super.onSucceed(v);
                        // On success the local copy is updated first, then the change event is
                        // posted, then the view is told, all with the same UserInfo object.
                        UserUtil.updateUserInfo(userInfo);
                        EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                        ifViewAttached(view -> view.saveUserInfoAvatarSuccess(userInfo, avatarInfos));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // On failure the view gets both callbacks in this order: first the profile
                        // failure with the unsaved UserInfo, then the combined failure.
                        ifViewAttached(view -> {
                            view.updateUserInfoFail(userInfo);
                            view.saveUserInfoAvatarFail();
                        });
                    }
                });
    }
}
