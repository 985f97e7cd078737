/*
 * Loads a user's album entries and uploads image or video media, reporting every result to the
 * view through ifViewAttached, so nothing reaches a detached view. queryAvatar filters the server
 * list before handing it to fillAvatar. uploadImage sends an image and its thumbnail in one list
 * upload. uploadVideo sends the video in slices, then on success calls uploadVideoThumbnail with
 * the returned URL, so the view receives both URLs in one uploadVideoSuccess call. Each upload
 * reconfigures the shared BizService (paths, file id, type) and then runs a PutObjectSamples task
 * on it, so the service holds only the latest call's settings.
 */
package com.melnetro.zenvevel.ui.mine.avatar;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.AllAvatarInfo;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

public class AvatarPresenter extends WrapMvpBasePresenter<AvatarContract.AvatarView> implements AvatarContract.IAvatar {
    /**
     * Read once at construction, so the filter in queryAvatar compares against the talk id current
     * when the presenter was made.
     */
    private String mTalkID;
    public AvatarPresenter(LifecycleOwner provider) {
        super(provider);
        mTalkID = MyApp.getInstance().getTalkId();
    }

    @Override
    public void queryAvatar(String talkID) {
        mApi.queryUserPhotoAlbumByTalkID(talkID).compose(RxCommon.rxCommonWithLifeCycle(mProvider)).subscribe(new RespObserver<AllAvatarInfo>() {
            @Override
            public void onSucceed(AllAvatarInfo allAvatarInfo) {
                super.onSucceed(allAvatarInfo);
                List<AvatarInfo> avatarInfoList = new ArrayList<>();
                // A null album still yields an empty list, and the view is filled with it,
                // clearing earlier entries.
                if (allAvatarInfo.photoAlbums != null) {
                    for (AvatarInfo avatarInfo : allAvatarInfo.photoAlbums) {
                        // Entries with auditStatus 3 are dropped only for another user's album:
                        // own id "a" and queried "b" drops them, "a" and "a" keeps them.
                        if (avatarInfo.auditStatus == 3 && !TextUtils.equals(mTalkID, talkID)) {
                            continue;
                        }
                        avatarInfoList.add(avatarInfo);
                    }
                }
                
                ifViewAttached(mvpView -> mvpView.fillAvatar(avatarInfoList));
            }

        });
    }

    @Override
    public void uploadImage(BizService bizService, String imagePath) {
        ifViewAttached(IBaseView::showProgressView);
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(imagePath);
        // The original and its derived thumbnail path go up together; onFinish later tells their
        // URLs apart only by the substring "thumbnail".
        filePaths.add(FileUtil.getThumbnailPath(imagePath));
        bizService.setListPath(filePaths);
        bizService.setFileId("image/");
        bizService.typeEnum = BizService.TypeEnum.HeadPortrait;
        new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish(List<String> list) {
                ifViewAttached(IBaseView::hideProgressView);
                // Failure is a null or empty result, or a first entry that StringUtil.isInteger
                // accepts; any of these ends with the error toast and no uploadSuccess.
                if (list == null || list.isEmpty() || StringUtil.isInteger(list.get(0))) {
                    ifViewAttached(IBaseView::hideProgressView);
                    ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                } else {
                    String imgUrl = "", thumbnailUrl = "";
                    // Empty URLs are skipped and later matches overwrite earlier ones, so with two
                    // non-thumbnail URLs the last wins; thumbnailUrl may stay empty and is still
                    // passed on.
                    for (String url : list) {
                        if (!TextUtils.isEmpty(url)) {
                            if (url.contains("thumbnail")) {
                                thumbnailUrl = url;
                            } else {
                                imgUrl = url;
                            }
                        }
                    }
                    // Without a main image URL the upload counts as failed, even if the thumbnail
                    // arrived.
                    if (TextUtils.isEmpty(imgUrl)) {
                        ifViewAttached(IBaseView::hideProgressView);
                        ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                    } else {
                        String finalImgUrl = imgUrl;
                        String finalThumbnailUrl = thumbnailUrl;
                        ifViewAttached(viewUpload -> viewUpload.uploadSuccess(finalImgUrl, finalThumbnailUrl));
                    }
                }
            }

            @Override
            public void onError(int taskState, String errorMsg) {
                ifViewAttached(AvatarContract.AvatarView::viewUploadFailed);
                ToastUtil.showShortMessage(R.string.complete_upload_head_error);
            }
        }).executeOnExecutor(bizService);
    }

    @Override
    public void uploadVideo(BizService bizService, String filePath,String imagePath) {
        ifViewAttached(IBaseView::showProgressView);
        bizService.setSrcPath(filePath);
        bizService.typeEnum = BizService.TypeEnum.HeadPortrait;
        // The file id is built from a random name made from the source path, so repeated uploads
        // of the same file get distinct ids.
        bizService.setFileId("video//" + FileUtil.createRandomFileName(filePath,0));
        // Videos use the SLICE put type on one source path, while both image uploads use LIST with
        // path lists.
        new PutObjectSamples("video/",PutObjectSamples.PUT_TYPE.SLICE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish(List<String> list) {
                if (list == null || list.isEmpty() || StringUtil.isInteger(list.get(0))) {
                    ifViewAttached(IBaseView::hideProgressView);
                    ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                    return;
                }
                // The first returned entry becomes the video URL for the thumbnail step; progress
                // is not hidden here, so it stays up across both uploads, and a detached view
                // stops the chain.
                ifViewAttached(viewUpload->uploadVideoThumbnail(bizService,list.get(0),imagePath));
            }

            @Override
            public void onError(int taskState, String errorMsg) {
                ifViewAttached(AvatarContract.AvatarView::viewUploadFailed);
                ToastUtil.showShortMessage(R.string.complete_upload_head_error);
            }
        }).executeOnExecutor(bizService);
    }
    /**
     * Second half of the video flow: imgUrl holds the uploaded video URL, and the first returned
     * entry is the thumbnail URL. It overwrites the list path, file id and type that uploadVideo
     * left on the shared service.
     */
    public void uploadVideoThumbnail(BizService bizService,String imgUrl,String imagePath){
        ifViewAttached(IBaseView::showProgressView);
        bizService.setListPath(Collections.singletonList(imagePath));
        bizService.setFileId("image/");
        bizService.typeEnum = BizService.TypeEnum.HeadPortrait;
        new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish(List<String> list) {
                ifViewAttached(IBaseView::hideProgressView);
                if (list == null || list.isEmpty() || StringUtil.isInteger(list.get(0))) {
                    ifViewAttached(IBaseView::hideProgressView);
                    ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                } else {
                    ifViewAttached(viewUpload->viewUpload.uploadVideoSuccess(imgUrl,list.get(0)));
                }
            }

            @Override
            public void onError(int taskState, String errorMsg) {
                ifViewAttached(AvatarContract.AvatarView::viewUploadFailed);
                ToastUtil.showShortMessage(R.string.complete_upload_head_error);
            }
        }).executeOnExecutor(bizService);
    }


}
