/*
 * Serves two flows over the cached MyApp user. getReviewIconNickNameResult sends the user's talk
 * id and country, then maps the returned status to at most one view callback. uploadAvatar shows
 * progress, prepares bizService and runs a PutObjectSamples upload on it. The first returned
 * address goes to saveHead, which writes it into the cached user and pushes the user through
 * UserModel. Each upload outcome calls hideProgressView, and only an UploadAvatarView receives the
 * result.
 */
package com.melnetro.zenvevel.ui.review;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.ReviewResultInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.user.UserModel;
import com.melnetro.zenvevel.utils.FileUtil;

import java.util.List;

/**
 * Reads the avatar/nickname review result of the logged-in user and uploads a new avatar. Results
 * reach the view only while it is attached.
 */
public class UploadAvatarPresenter extends WrapMvpBasePresenter<UploadAvatarContract.ReviewIconNickNameView>
        implements UploadAvatarContract.IReviewIconNickName, UploadAvatarContract.IUploadAvatar {

    /** Review statuses of getReviewIconNickNameResult. */
    public static final int STATUS_REUPLOAD = 2;
    public static final int STATUS_WARNING = 3;
    public static final int STATUS_BANNED = 9;
    /**
     * Statuses 9 and 99 share one branch; the view tells them apart by the status it receives.
     */
    public static final int STATUS_BANNED_PERMANENT = 99;
    public static final int STATUS_NEED_TICKET = 31;

    /**
     * Used only by saveHead to send the updated user.
     */
    private final UserModel mUserModel = new UserModel();

    public UploadAvatarPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void getReviewIconNickNameResult() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Without a cached user, nothing is requested and the view gets no callback.
        if (userInfo == null) {
            return;
        }
        // RxCommon.rxCommon() is given no lifecycle owner here.
        mApi.getReviewIconNickNameResult(userInfo.getTalkId(), userInfo.getCountry())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<ReviewResultInfo>() {
                    // A failed query is dropped: the override is empty and does not call super.
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onSucceed(ReviewResultInfo info) {
                        // A null body ends the check with no callback.
                        if (info == null) {
                            return;
                        }
                        switch (info.status) {
                            case STATUS_REUPLOAD:
                                ifViewAttached(view -> view.shouldReUploadIconNickName());
                                break;
                            case STATUS_WARNING:
                                // A warning with no banned details shows nothing.
                                if (info.banned != null) {
                                    ifViewAttached(view -> view.showWarningDialog(info));
                                }
                                break;
                            case STATUS_BANNED:
                            case STATUS_BANNED_PERMANENT:
                                // Missing ban details fall back to an empty reason and an end time
                                // of 0, so status 99 without them calls shouldBannedDialog(99, "",
                                // 0).
                                String reason = info.banned == null ? "" : info.banned.translateReason;
                                long endTime = info.banned == null ? 0L : info.banned.endTime;
                                ifViewAttached(view -> view.shouldBannedDialog(info.status, reason, endTime));
                                break;
                            case STATUS_NEED_TICKET:
                                ifViewAttached(view -> view.userNeedTicket());
                                break;
                            // Any other status, such as 0, calls nothing.
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Uploads the picked image, then saves the uploaded address as the user's head portrait.
     */
    @Override
    public void uploadAvatar(BizService bizService, String path) {
        // Shown first; each upload outcome below calls hideProgressView.
        ifViewAttached(view -> view.showProgressView());
        String uniqueName = FileUtil.createRandomFileName(path, 0);
        // Example: a generated name "abc.0" becomes "abc.jpg"; names with any other ending are
        // kept.
        if (uniqueName != null && uniqueName.endsWith(".0")) {
            uniqueName = uniqueName.substring(0, uniqueName.length() - 2) + ".jpg";
        }
        // These settings are made before executeOnExecutor hands the task to bizService below.
        bizService.setSrcPath(path);
        bizService.typeEnum = BizService.TypeEnum.HeadPortrait;
        // For the name abc.jpg the file id is "image//abc.jpg", while the folder given to
        // PutObjectSamples is "image/".
        bizService.setFileId("image" + "//" + uniqueName);
        PutObjectSamples samples = new PutObjectSamples("image" + "/", PutObjectSamples.PUT_TYPE.SAMPLE,
                new PutObjectSamples.onUpLoadListener() {
                    @Override
                    public void onFinish(List<String> fields) {
                        // A missing or empty list of returned addresses counts as a failure with
                        // code -1 and an empty message.
                        if (fields == null || fields.isEmpty()) {
                            failed(-1, "");
                            return;
                        }
                        // Only the first address is saved.
                        saveHead(fields.get(0));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        failed(code, msg);
                    }

                    // Progress is ignored; the view keeps its progress state until a result
                    // arrives.
                    @Override
                    public void onProgress(long progress) {
                    }
                });
        samples.executeOnExecutor(bizService);
    }

    /**
     * The address goes into the cached user before the server call, so the cache holds it whether
     * or not the update succeeds.
     */
    private void saveHead(String url) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        userInfo.setHeadPortrait(url);
        mUserModel.updateUserInfo(userInfo, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                ifViewAttached(view -> {
                    view.hideProgressView();
                    // A view that is only a ReviewIconNickNameView gets its progress hidden and
                    // nothing else.
                    if (view instanceof UploadAvatarContract.UploadAvatarView) {
                        ((UploadAvatarContract.UploadAvatarView) view).uploadAvatarSucceed(url);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // The base observer's failure handling runs first; then the view gets the code
                // with the message from RespCode.getErrorMessage.
                super.onFailed(code, message);
                failed(code, RespCode.getErrorMessage(code, message));
            }
        });
    }

    /**
     * Shared by upload errors, an empty upload result and a failed save.
     */
    private void failed(int code, String msg) {
        ifViewAttached(view -> {
            view.hideProgressView();
            if (view instanceof UploadAvatarContract.UploadAvatarView) {
                ((UploadAvatarContract.UploadAvatarView) view).uploadAvatarFailed(code, msg);
            }
        });
    }
}
