/*
 * Uploads local images and videos through a shared BizService and a PutObjectSamples task, then
 * reports the uploaded field strings, or a failure, to the attached view. Each upload first sets
 * the service's source path, type and file id, then builds a task with a listener and runs it with
 * the service as executor. mPutObjectSamples holds the latest task, which detachView cancels. The
 * second uploadImage chains a list upload of imagePath and its thumbnail and appends their fields
 * to the first result. uploadVideo uploads the thumbnail, then the video in slices, and reports
 * the two fields as a pair.
 */
package com.melnetro.zenvevel.upload;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

/**
 * 上传图片的 P
 */
public class UploadPresenter extends WrapMvpBasePresenter<UploadContract.UploadView> implements UploadContract.IUpload {

    /**
     * Shared instance taken with the application context; each method overwrites its fields, and
     * any field a method leaves alone keeps the value the previous upload set.
     */
    private BizService mBizService;

    public UploadPresenter(LifecycleOwner owner) {
        super(owner);
        mBizService = BizService.getInstance(MyApp.getInstance());
    }


    /**
     * Only the most recently started task; each chained step replaces it, so it always points at
     * the step in progress.
     */
    private PutObjectSamples mPutObjectSamples;


    /**
     * 上传图片
     */
    @Override
    public void uploadImage(String path) {
        // A null or empty path returns at once, with no progress shown and no callback.
        if (TextUtils.isEmpty(path)) return;
        // 上传图片到服务器
        ifViewAttached(IBaseView::showProgressView);
        String folder = "image/";
        mBizService.setSrcPath(path);
        mBizService.typeEnum = BizService.TypeEnum.RealPersonAuthentication;
        // The file id joins the folder with a random name that FileUtil derives from the local
        // path.
        mBizService.setFileId(folder + File.separator + FileUtil.createRandomFileName(path, 0));
        mPutObjectSamples = new PutObjectSamples(folder, PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> data) {
                ifViewAttached(imageUploadView -> {
                    imageUploadView.hideProgressView();
                    // A null or empty result counts as failure; otherwise the whole list goes to
                    // uploadSuccess.
                    if (data == null || data.size() == 0) {
                        imageUploadView.uploadFail();
                    } else {
                        imageUploadView.uploadSuccess(data);
                    }
                });
            }

            // onError hides progress and reports uploadFail to the view.
            @Override
            public void onError(int code, String msg) {
                ifViewAttached(imageUploadView -> {
                    imageUploadView.hideProgressView();
                    imageUploadView.uploadFail();
                });
            }

            @Override
            public void onProgress(long curr) {

            }
        });
        // The task runs with the BizService as its executor.
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    /**
     * 上传图片
     */
    @Override
    public void uploadImage(String path, final String imagePath) {
        // 上传图片到服务器
        String folder = "image/";
        // Uploads path first; if imagePath is non-empty, it then uploads imagePath and its
        // thumbnail as a list and appends their fields to the first result.
        mBizService.setSrcPath(path);
        mBizService.typeEnum = BizService.TypeEnum.RealPersonAuthentication;
        mBizService.setFileId(folder + File.separator + FileUtil.createRandomFileName(path, 0));
        mPutObjectSamples = new PutObjectSamples(folder, PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> imageFields) {
                ifViewAttached(view -> {
                    // An empty first result ends in uploadFail; with no imagePath, the first
                    // result is reported on its own.
                    if (imageFields == null || imageFields.size() == 0) {
                        view.hideProgressView();
                        view.uploadFail();
                    } else {
                        if (TextUtils.isEmpty(imagePath)) {
                            view.uploadSuccess(imageFields);
                        } else {
                            List<String> listPath = new ArrayList<>();
                            listPath.add(imagePath);
                            // The thumbnail is added only when FileUtil returns a non-empty path,
                            // so listPath holds one or two entries.
                            String thumbnailPath = FileUtil.getThumbnailPath(imagePath);
                            if (!TextUtils.isEmpty(thumbnailPath)) {
                                listPath.add(thumbnailPath);
                            }
                            if (listPath.isEmpty()) {
                                view.uploadSuccess(imageFields);
                                return;
                            }
                            // Switches the shared service to list mode with the HeadPortrait type,
                            // and resets the file id to the bare folder.
                            mBizService.setListPath(listPath);
                            mBizService.setFileId("image/");
                            mBizService.typeEnum = BizService.TypeEnum.HeadPortrait;
                            mPutObjectSamples = new PutObjectSamples(folder, PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
                                @Override
                                public void onFinish(List<String> headerField) {
                                    ifViewAttached(IBaseView::hideProgressView);
                                    // The result counts only if it is non-empty, its first entry
                                    // is not an integer string, and it has as many entries as
                                    // listPath; for example, two local files must yield two
                                    // fields, or else a toast is shown.
                                    if (headerField != null && !headerField.isEmpty() && !StringUtil.isInteger(headerField.get(0)) && headerField.size() == listPath.size()) {
                                        String imageField = "";
                                        String thumbnailField = "";
                                        // Any field containing "thumbnail" goes to thumbnailField
                                        // and every other field to imageField; with a single
                                        // entry, thumbnailField stays "".
                                        for (String field : headerField) {
                                            if (field.contains("thumbnail")) {
                                                thumbnailField = field;
                                            } else {
                                                imageField = field;
                                            }
                                        }
                                        // The view receives the first upload's fields, followed by
                                        // the image field, then the thumbnail field.
                                        imageFields.add(imageField);
                                        imageFields.add(thumbnailField);
                                        ifViewAttached(v -> v.uploadSuccess(imageFields));
                                    } else {
                                        ifViewAttached(IBaseView::hideProgressView);
                                        ToastUtil.showShortMessage(R.string.complete_upload_head_error);
                                    }

                                }

                                @Override
                                public void onError(int code, String msg) {
                                    ifViewAttached(IBaseView::hideProgressView);
                                    ifViewAttached(v -> v.uploadSuccess(imageFields));
                                }

                                @Override
                                public void onProgress(long curr) {

                                }
                            });
                            mPutObjectSamples.executeOnExecutor(mBizService);
                        }
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(IBaseView::hideProgressView);
            }

            @Override
            public void onProgress(long curr) {

            }
        });
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    /**
     * 上传视频
     *
     * @param pathVideo 本地视频路径
     * @param pathThumb 本地缩略图路径
     */
    @Override
    public void uploadVideo(final String pathVideo, final String pathThumb) {
        // Both paths are required; if either is empty, the method returns without a callback.
        if (TextUtils.isEmpty(pathVideo) || TextUtils.isEmpty(pathThumb)) return;
        ifViewAttached(IBaseView::showProgressView);
        String folder = "image/";
        // The thumbnail goes first so its field is on hand to pair with the video's.
        mBizService.setSrcPath(pathThumb);
        mBizService.typeEnum = BizService.TypeEnum.RealPersonAuthentication;
        mBizService.setFileId(folder + File.separator + FileUtil.createRandomFileName(pathThumb, 0));
        mPutObjectSamples = new PutObjectSamples(folder, PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> data) {
                ifViewAttached(imageUploadView -> {
                    if (data == null || data.size() == 0) {
                        imageUploadView.hideProgressView();
                        imageUploadView.uploadFail();
                    } else {
                        // Progress stays visible here; continueUploadVideo hides it when the video
                        // step ends.
                        continueUploadVideo(pathVideo, data.get(0));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(IBaseView::hideProgressView);
            }

            @Override
            public void onProgress(long curr) {

            }
        });
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    private void continueUploadVideo(final String pathVideo, final String thumb) {
        // This guard reports failure itself because uploadVideo has already shown progress.
        if (TextUtils.isEmpty(pathVideo)) {
            ifViewAttached(view -> {
                view.hideProgressView();
                view.uploadFail();
            });
            return;
        }
        String folderName = "video/";
        mBizService.setSrcPath(pathVideo);
        // typeEnum is not set here, so it keeps the value uploadVideo gave it.
        mBizService.setFileId(folderName + File.separator + FileUtil.createRandomFileName(pathVideo, 0));
        // The video is uploaded with the SLICE put type.
        mPutObjectSamples = new PutObjectSamples(folderName, PutObjectSamples.PUT_TYPE.SLICE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> data) {
                ifViewAttached(view -> {
                    view.hideProgressView();
                    if (data == null || data.size() == 0) {
                        view.uploadFail();
                    } else {
                        // Reports exactly two entries: the video's first field, then the thumbnail
                        // field from the first step.
                        view.uploadSuccess(Arrays.asList(data.get(0), thumb));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(IBaseView::hideProgressView);
            }

            @Override
            public void onProgress(long curr) {

            }
        });
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    @Override
    public void detachView() {
        // Cancels only the latest task, which after chaining is whichever step is still running.
        super.detachView();
        if (mPutObjectSamples != null)
            mPutObjectSamples.cancel();
    }
}
