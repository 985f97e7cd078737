/*
 * Saves a user's edited profile to the server, uploading a locally chosen avatar first when one
 * was picked. updateUserInfo asks the attached view whether the avatar changed. If it did, the
 * private uploadImage sends the file through PutObjectSamples on the BizService executor, writes
 * the returned id into the UserInfo and continues to upLoad. Otherwise upLoad runs directly. Each
 * successful save stores the info with UserUtil, posts a UserInfoChangeEvent on EventBus and
 * reports back to the view. The public uploadImage hands uploaded ids to the view instead of
 * saving, uploadHeadPortaitInfo saves avatar fields through a separate endpoint, and
 * queryRegisterStatus can end the session on a region status.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.login.LoginModel;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.IMMenuListUnreadUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.IpTool;
import com.melnetro.zenvevel.utils.PublishAvatarMomentUtils;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

public class EditPersonalInformationPresenter extends WrapMvpBasePresenter<EditPersonalInformationContract.EditPersonalInformationView> implements EditPersonalInformationContract.IEditPersonalInformation {

    /**
     * Set inside upLoad's view action when the view reports a new avatar, and read in that
     * request's success callback to publish an avatar moment once. It is then reset to false.
     */
    private boolean avatarChanged = false;

    /**
     * Fetched once in the constructor and used in two roles: it holds the upload settings (path
     * list, file id prefix, type) and it is the executor the upload task runs on.
     */
    private BizService mBizService;
    /**
     * Used only by queryRegisterStatus.
     */
    LoginModel loginModel;

    public EditPersonalInformationPresenter(LifecycleOwner provider) {
        super(provider);
        loginModel = new LoginModel();
        mBizService = BizService.getInstance(MyApp.getInstance());
    }



    @Override
    public void updateUserInfo(final UserInfo data) {
        // The branch reads view state, so nothing is uploaded or saved unless a view is attached.
        // If the avatar changed but headPortrait is already a URL starting with "http", the
        // private uploadImage finds nothing to upload and falls through to upLoad.
        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
            @Override
            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                if (view.isHeadPortraitChanged()) {
                    uploadImage(mBizService, data);
                } else {
                    upLoad(data);
                }
            }
        });
    }

    /**
     * Unlike upLoad, this sets the avatar-update flag to 2 whatever the view reports, and it never
     * publishes an avatar moment. inviterTalkId is cleared so that it is not sent with the update.
     */
    public void uploadUserInfo(UserInfo userInfo) {
        userInfo.setIsUpdateHeadPortrait(2);
        userInfo.setInviterTalkId(null);
        mApi.updateUserInfo(userInfo).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<Void>() {
            @Override
            public void onSucceed(Void jsonObject) {
                super.onSucceed(jsonObject);
                UserUtil.updateUserInfo(userInfo);
                EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                    @Override
                    public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                        view.updateUserInfoSuccess(userInfo);
                    }
                });
            }
        });
    }

    /**
     * 状态为 3 时展示封禁地区视频广告，关闭后退出登录
     */
    public void queryRegisterStatus(String currentCountry) {
        // Sends the given country, the current IP from IpTool and the constant 2. Any status other
        // than 3, or a null response, leaves the session untouched. Exceptions thrown while
        // reading the status or showing the ad are caught and ignored.
        loginModel.queryRegisterStatus(currentCountry, IpTool.getCurrentIP(), 2, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getIntValue("status") == 3) {
                            ADManager.getSharedInstance().showVideoRegisterForverBanRegion(ActivityUtils.currentActivity(), new ADManager.OnADVideoListener() {
                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onVideoEnd(String msg) {

                                }

                                @Override
                                public void onShow() {

                                }

                                // Of the four ad callbacks, only close() acts. Closing the ad sets
                                // the logout flag, clears stored user info, logs out of IM and
                                // resets the unread counters.
                                @Override
                                public void close() {
                                    Config.isUserLogout = true;
                                    UserUtil.clearUserInfo(false);
                                    ImUtils.logoutIM();
                                    IMMenuListUnreadUtils.reset();
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Adds nothing beyond the default RespObserver failure handling.
            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
            }
        });
    }

    /**
     * The update flags come from the view. A changed nickname sets isUpdate to 2. A changed avatar
     * sets isUpdateHeadPortrait to 2 and marks avatarChanged for the success callback. When no
     * view is attached, none of these are set, but the request below is still sent.
     */
    private void upLoad(final UserInfo userInfo) {
        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
            @Override
            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                if (view.isNickNameChanged()) {
                    userInfo.setIsUpdate(2);
                }
                if (view.isHeadPortraitChanged()) {
                    avatarChanged = true;
                    userInfo.setIsUpdateHeadPortrait(2);
                }
                // Cleared on every save so this field never goes out with the profile update.
                userInfo.setInviterTalkId(null);
            }
        });
        mApi.updateUserInfo(userInfo).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<Void>() {
            @Override
            public void onSucceed(Void jsonObject) {
                super.onSucceed(jsonObject);
                UserUtil.updateUserInfo(userInfo);
                // Publishes the avatar moment only for a save that carried a new avatar. The flag
                // is reset so that a later save without an avatar change does not publish again.
                if (avatarChanged) {
                    PublishAvatarMomentUtils.publish();
                    avatarChanged = false;
                }
                EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                    @Override
                    public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                        view.updateUserInfoSuccess(userInfo);
                    }
                });
            }

        });
    }

    /**
     * Posts to a different endpoint from updateUserInfo. The request JSON, the result, and any
     * error message or code are sent through ImUtils.sendErrorLog. On success it publishes the
     * avatar moment every time, with no avatarChanged check.
     */
    public void uploadHeadPortaitInfo(UserInfo userInfo) {
        ImUtils.sendErrorLog( " 开始接口："+ MyApp.getInstance().getGson().toJson(userInfo));
        mApi.uploadHeadPortaitInfo(userInfo).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<Void>() {
            @Override
            public void onSucceed(Void jsonObject) {
                super.onSucceed(jsonObject);
                ImUtils.sendErrorLog( " 接口结果："+ MyApp.getInstance().getGson().toJson(jsonObject));
                UserUtil.updateUserInfo(userInfo);
                PublishAvatarMomentUtils.publish();
                EventBus.getDefault().post(new UserInfoChangeEvent(userInfo));
                ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                    @Override
                    public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                        view.updateUserInfoSuccess(userInfo);
                    }
                });
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ImUtils.sendErrorLog( " 接口调用失败："+ MyApp.getInstance().getGson().toJson(e.getMessage()));

            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                ImUtils.sendErrorLog( " 接口调用失败：code："+code +"  message:"+message);
            }
        });
    }

    /**
     * Builds the upload list with the local avatar path first and then the thumbnail, if any. A
     * null or remote avatar (any value starting with "http", which covers "https" too) skips the
     * upload and saves directly through upLoad. For example, a local avatar plus a non-empty
     * thumbnail gives a two-entry list.
     */
    public void uploadImage(UserInfo userInfo) {
        final List<String> listPath = new ArrayList<>();
        if (userInfo.getHeadPortrait() != null && !userInfo.getHeadPortrait().startsWith("http") && !userInfo.getHeadPortrait().startsWith("https")) {
            listPath.add(userInfo.getHeadPortrait());
        }
        if (listPath.isEmpty()) {
            upLoad(userInfo);
            return;
        }
        // A thumbnail is only added when the avatar itself is local. A thumbnail paired with a
        // remote avatar is never uploaded.
        if(!TextUtils.isEmpty(userInfo.getHeadPortraitThumb())){
            listPath.add(userInfo.getHeadPortraitThumb());
        }
        final UserInfo finalData = userInfo;
        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
            @Override
            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                view.showProgressView();
            }
        });

        // The shared BizService is configured before the task starts on it, so any later upload
        // through the same instance replaces these settings.
        mBizService.setListPath(listPath);
        mBizService.setFileId("image/");
        mBizService.typeEnum = BizService.TypeEnum.HeadPortrait;

        new PutObjectSamples(
                "image/",
                PutObjectSamples.PUT_TYPE.LIST,
                new PutObjectSamples.onUpLoadListener() {

                    @Override
                    public void onFinish(List<String> fileIds) {
                        ImUtils.sendErrorLog( " 上传头像结果："+ MyApp.getInstance().getGson().toJson(fileIds));
                        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                            @Override
                            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                view.hideProgressView();
                            }
                        });
                        // Counts as failure when no ids come back, when the first id parses as an
                        // integer, or when the id count differs from the number of paths sent. For
                        // example, two paths sent and one id returned gives the failure toast and
                        // leaves finalData unchanged.
                        if (fileIds == null || fileIds.isEmpty() || StringUtil.isInteger(fileIds.get(0)) || fileIds.size()!=listPath.size()) {
                            ImUtils.sendErrorLog( " 上传头像结果：失败");
                            ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                                @Override
                                public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                    view.hideProgressView();
                                }
                            });
                            ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                            return;
                        }
                        // Cleared first so that a stale local thumbnail path cannot survive when
                        // no returned id contains "thumbnail". Ids containing "thumbnail" go to
                        // the thumbnail field and all others to the avatar. If several ids match
                        // the same field, the last one wins.
                        finalData.setHeadPortraitThumb("");
                        for (String str : fileIds) {
                            if (str.contains("thumbnail")) {
                                finalData.setHeadPortraitThumb(str);
                            } else {
                                finalData.setHeadPortrait(str);
                            }
                        }
                        ImUtils.sendErrorLog( " 上传头像结果：uploadHeadPortraitSuccess");
                        // This path does not save the profile itself. The view receives the
                        // updated UserInfo with the remote ids.
                        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                            @Override
                            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                view.uploadHeadPortraitSuccess(finalData);
                            }
                        });
                    }

                    // Shows the network-check message here, not the upload-failed message used
                    // when ids are rejected.
                    @Override
                    public void onError(int rescode, String res) {
                        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                            @Override
                            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                view.hideProgressView();
                            }
                        });
                        ToastUtil.showShortMessage(R.string.rcv_load_error_check_net);
                    }

                    @Override
                    public void onProgress(long progress) {
                    }
                }).executeOnExecutor(mBizService);
    }



    /**
     * Uploads only the avatar file, never the thumbnail. The BizService parameter hides the field
     * of the same name; updateUserInfo passes in that field.
     */
    private void uploadImage(BizService mBizService, final UserInfo userInfo) {
        final List<String> listPath = new ArrayList<>();
        if (userInfo.getHeadPortrait() != null && !userInfo.getHeadPortrait().startsWith("http") && !userInfo.getHeadPortrait().startsWith("https")) {
            listPath.add(userInfo.getHeadPortrait());
        }
        if (listPath.isEmpty()) {
            upLoad(userInfo);
            return;
        }
        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
            @Override
            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                view.showProgressView();
            }
        });
        mBizService.setListPath(listPath);
        mBizService.setFileId("image/");
        mBizService.typeEnum = BizService.TypeEnum.HeadPortrait;

        new PutObjectSamples(
                "image/",
                PutObjectSamples.PUT_TYPE.LIST,
                new PutObjectSamples.onUpLoadListener() {

                    @Override
                    public void onFinish(List<String> fileIds) {
                        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                            @Override
                            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                view.hideProgressView();
                            }
                        });
                        // No count check is needed here because at most one path is sent, so the
                        // first id is the only one expected.
                        if (fileIds == null || fileIds.isEmpty() || StringUtil.isInteger(fileIds.get(0))) {
                            ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                                @Override
                                public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                    view.hideProgressView();
                                }
                            });
                            ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                            return;
                        }
                        // The first returned id replaces the local path before saving. upLoad then
                        // asks the view again whether the avatar changed, which decides the update
                        // flag and the avatar moment.
                        userInfo.setHeadPortrait(fileIds.get(0));
                        upLoad(userInfo);
                    }

                    @Override
                    public void onError(int rescode, String res) {
                        ifViewAttached(new ViewAction<EditPersonalInformationContract.EditPersonalInformationView>() {
                            @Override
                            public void run(@NonNull EditPersonalInformationContract.EditPersonalInformationView view) {
                                view.hideProgressView();
                            }
                        });
                        // Unlike the public uploadImage, a transport error here shows the same
                        // upload-failed message as rejected ids.
                        ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                    }

                    @Override
                    public void onProgress(long progress) {
                    }
                }).executeOnExecutor(mBizService);
    }


}
