/*
 * Uploads a user's photos or a video, then records them on the server; delete and list requests
 * are passed to two helper presenters. A video goes through three asynchronous stages: the file is
 * uploaded, then its thumbnail, then publish(VideoInfo) sends both remote URLs. An image list goes
 * through uploadFile(List), which uploads all files and matches each returned URL to its ImageInfo
 * by the numeric suffix in the file name. Next, uploadThumbnail uploads any local thumbnails, and
 * publish(List) sends the list. Each stage sets source path, file id and type on the service from
 * BizService.getInstance before starting its PutObjectSamples task, and the next stage starts only
 * from the previous one's onFinish callback.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.DeleteMediaInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.publish.PublishErrorException;
import com.melnetro.zenvevel.utils.BuglyUtils;
import com.melnetro.zenvevel.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class ShowAndEditMediaPresenter extends WrapMvpBasePresenter<ShowAndEditMediaContract.ShowAndEditMediaView> implements ShowAndEditMediaContract.IShowAndEditMedia {

    private EditMyMediaPresenter mEditMyMediaPresenter;
    private MyMediaPresenter mMyMediaPresenter;
    private static final String TAG = ShowAndEditMediaPresenter.class.getSimpleName();

    public ShowAndEditMediaPresenter(LifecycleOwner provider) {
        super(provider);
        // Both helpers share this presenter's lifecycle provider and are registered with the base
        // class through addRequestPresenter.
        mEditMyMediaPresenter = new EditMyMediaPresenter(provider);
        mMyMediaPresenter = new MyMediaPresenter(provider);
        addRequestPresenter(mEditMyMediaPresenter, mMyMediaPresenter);
    }

    /**
     * Each of the four delete overloads forwards its arguments unchanged to mEditMyMediaPresenter,
     * and this class adds no checks of its own.
     */
    @Override
    public void deleteMedia(String mTalkID, List<DeleteMediaInfo> ids) {
        mEditMyMediaPresenter.deleteMedia(mTalkID, ids);
    }

    @Override
    public void deleteMedia(List<DeleteMediaInfo> ids) {
        mEditMyMediaPresenter.deleteMedia(ids);
    }

    @Override
    public void deleteMediaWithoutID(List<DeleteMediaInfo> ids) {
        mEditMyMediaPresenter.deleteMediaWithoutID(ids);
    }

    @Override
    public void deleteMediaWithoutID(String mTalkID, List<DeleteMediaInfo> ids) {
        mEditMyMediaPresenter.deleteMediaWithoutID(mTalkID, ids);
    }

    /**
     * Listing goes to mMyMediaPresenter with both arguments as given.
     */
    @Override
    public void queryPhotoList(int dataformat, String mTalkID) {
        mMyMediaPresenter.queryPhotoList(dataformat, mTalkID);
    }

    /**
     * The progress view is shown here and stays up until the thumbnail stage fails or the publish
     * request ends.
     */
    @Override
    public void uploadFile(VideoInfo videoInfo) {
        ifViewAttached(view -> view.showProgressView());
        BizService service = BizService.getInstance(MyApp.getInstance());
        service.setSrcPath(videoInfo.getUrl());
        // The file id is "video//" followed by a random name that FileUtil derives from the local
        // path.
        service.setFileId("video//" + FileUtil.createRandomFileName(videoInfo.getUrl(), 0));
        service.typeEnum = BizService.TypeEnum.HeadPortrait;
        new PutObjectSamples("video/", PutObjectSamples.PUT_TYPE.SLICE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> fields) {
                LogUtil.e(TAG, "Field:" + JSON.toJSONString(fields));
                // The first returned entry replaces the local path, so publish later sends the
                // remote URL instead of the local file.
                videoInfo.setUrl(fields.get(0));
                uploadVideoThumbnail(videoInfo);
            }

            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(view -> view.hideProgressView());
                ToastUtil.showShortMessage(R.string.upload_failed);
            }
        }).executeOnExecutor(service);
    }

    /**
     * Second video stage, started only after the video upload succeeds. It uses the SAMPLE upload
     * type and an "image//" prefix. On error it hides the progress view and does not publish.
     */
    private void uploadVideoThumbnail(VideoInfo videoInfo) {
        BizService service = BizService.getInstance(MyApp.getInstance());
        service.setSrcPath(videoInfo.getThumbnail());
        service.typeEnum = BizService.TypeEnum.HeadPortrait;
        service.setFileId("image//" + FileUtil.createRandomFileName(videoInfo.getThumbnail(), 0));
        new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> fields) {
                LogUtil.e(TAG, "Field:" + JSON.toJSONString(fields));
                videoInfo.setThumbnail(fields.get(0));
                publish(videoInfo);
            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(view -> view.hideProgressView());
            }
        }).executeOnExecutor(service);
    }

    /**
     * Both objects go into one request under "images" and "talkId". On success the progress view
     * is hidden and the view is asked to refresh. On failure only the progress view is hidden,
     * after RespObserver's own handling runs.
     */
    private void publish(VideoInfo videoInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("images", videoInfo);
        map.put("talkId", MyApp.getInstance().getTalkId());
        mApi.insertUserPhotos(map).compose(RxCommon.rxCommonWithLifeCycle(mProvider)).subscribe(new RespObserver<String>() {
            @Override
            public void onSucceed(String mediaInfoWrapInfo) {
                super.onSucceed(mediaInfoWrapInfo);
                ifViewAttached(view -> view.hideProgressView());
                ifViewAttached(view -> view.onRefresh());
            }

            @Override
            public void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                ifViewAttached(view -> view.hideProgressView());
            }
        });
    }

    @Override
    public void uploadFile(List<ImageInfo> imageInfos) {
        List<String> imagePaths = new ArrayList<String>();
        // A null list and a list of zero images both give no paths, so the method returns before
        // the progress view is shown or any upload starts.
        if (imageInfos != null) {
            for (int i = 0; i < imageInfos.size(); i++) {
                imagePaths.add(imageInfos.get(i).getUrl());
            }
        }

        if (imagePaths.isEmpty()) {
            return;
        }

        ifViewAttached(view -> view.showProgressView());
        BizService service = BizService.getInstance(MyApp.getInstance());
        service.setListPath(imagePaths);
        // In LIST mode all paths go in one task with the "image/" prefix. The returned names carry
        // an "_<index>" suffix that is read back in onFinish.
        service.setFileId("image/");
        service.typeEnum = BizService.TypeEnum.HeadPortrait;
        new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> fields) {
                // A null result or a count that differs from the number of paths ends the whole
                // upload with a failure toast, and nothing is published.
                if (fields == null || imagePaths.size() != fields.size()) {
                    LogUtil.d("fields size:" + (fields == null ? null : fields.size()) + "  imagePaths.size:" + imagePaths.size());
                    ifViewAttached(view -> view.hideProgressView());
                    ToastUtil.showShortMessage(R.string.upload_failed);
                } else {
                    LogUtil.e(TAG, "Field:" + JSON.toJSONString(fields));

                    // imagePaths was filled in the same order as imageInfos, so a suffix index
                    // points straight at the matching ImageInfo. For example, "…/abc_2.jpg" gives
                    // 2 and updates imageInfos.get(2). If any index falls outside 0..size-1, the
                    // upload stops with a toast, even if some URLs were already applied.
                    int size = imagePaths.size();
                    for (int i = 0; i < fields.size(); i++) {
                        String url = fields.get(i);
                        int index = getIndexFromUrl(url);
                        if (index >= 0 && index < size) {
                            imageInfos.get(index).setUrl(url);
                        } else {
                            ifViewAttached(view -> view.hideProgressView());
                            ToastUtil.showShortMessage(R.string.upload_failed);
                            return;
                        }
                    }

                    // The same service instance is handed on and reconfigured for the thumbnail
                    // stage.
                    uploadThumbnail(service, imageInfos);
                }
            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(view -> view.hideProgressView());
                ToastUtil.showShortMessage(R.string.upload_failed);
            }
        }).executeOnExecutor(service);

    }

    // Uploaded file names end in "_<index>.<ext>"; returns that index, or -1
    private int getIndexFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // The index is taken from between the last "_" and the last "." when at least one
        // character lies between them. "x_12.png" gives 12. "x_.png", "a.b_1" and names whose only
        // "_" is the first character give -1. A non-numeric part such as "x_a.png" throws
        // NumberFormatException, which is caught, so the method returns -1.
        try {
            int lastIndexPostion = url.lastIndexOf(".");
            int startIndexPostion = url.lastIndexOf("_");
            if (lastIndexPostion > 0 && startIndexPostion>0&&lastIndexPostion>startIndexPostion+1){
                return Integer.parseInt(url.substring(startIndexPostion + 1, lastIndexPostion));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Holds the most recent thumbnail upload task and is only assigned in uploadThumbnail.
     */
    private PutObjectSamples mPutObjectSamples;

    /**
     * Only images with a non-empty local thumbnail are uploaded. thumbnailPositions maps each
     * upload slot back to its place in imageInfos. With three images where only 0 and 2 have
     * thumbnails, imagePaths is [t0, t2] and positions is [0, 2], so a returned "…_1.jpg" sets the
     * thumbnail of imageInfos.get(2).
     */
    private void uploadThumbnail(BizService service, List<ImageInfo> imageInfos) {
        List<String> imagePaths = new ArrayList<String>();
        List<Integer> thumbnailPositions = new ArrayList<Integer>();
        for (int i = 0; i < imageInfos.size(); i++) {
            if (!TextUtils.isEmpty(imageInfos.get(i).getLocalThumbnail())) {
                imagePaths.add(imageInfos.get(i).getLocalThumbnail());
                thumbnailPositions.add(i);
            }
        }
        service.setListPath(imagePaths);
        service.setFileId("image/");
        // This stage uses DynamicState as its type, while the image stage uses HeadPortrait.
        service.typeEnum = BizService.TypeEnum.DynamicState;
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> fields) {
                // A thumbnail problem never blocks publishing. A count mismatch, a null or empty
                // result, or onError is reported through BuglyUtils, and then publish still runs.
                if (fields != null && imagePaths.size() != fields.size()) {
                    String message = "uploadThumbnail fields size:" + fields.size() + "  imagePaths.size:" + imagePaths.size();
                    BuglyUtils.postCatchedException(new PublishErrorException(message));
                    publish(imageInfos);
                } else {
                    LogUtil.e(TAG, "Field:" + JSON.toJSONString(fields));
                    if (fields != null && !fields.isEmpty()){
                        int size = imagePaths.size();
                        for (int i = 0; i < fields.size(); i++) {
                            String url = fields.get(i);
                            int index = getIndexFromUrl(url);
                            if (index >= 0 && index < size) {
                                imageInfos.get(thumbnailPositions.get(index)).setThumbnail(url);
                            } else {
                                // An out-of-range index stops further assignments. Thumbnails
                                // already set are kept, and the rest stay unset.
                                break;
                            }
                        }
                    } else {
                        String message = fields == null ? "uploadThumbnail fields == null" : "uploadThumbnail fields.isEmpty()";
                        BuglyUtils.postCatchedException(new PublishErrorException(message));
                    }
                    publish(imageInfos);
                }
            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onError(int code, String msg) {
                BuglyUtils.postCatchedException(new PublishErrorException(" uploadThumbnail "
                        + "code:" + code + "  msg:" + msg));
                publish(imageInfos);
            }
        });

        mPutObjectSamples.executeOnExecutor(service);

    }

    /**
     * Works like the video publish but sends the whole ImageInfo list under "images"; the same
     * success and failure handling applies.
     */
    private void publish(List<ImageInfo> imageInfos) {
        Map<String, Object> map = new HashMap<>();
        map.put("images", imageInfos);
        map.put("talkId", MyApp.getInstance().getTalkId());
        mApi.insertUserPhotos(map).compose(RxCommon.rxCommonWithLifeCycle(mProvider)).subscribe(new RespObserver<String>() {
            @Override
            public void onSucceed(String mediaInfoWrapInfo) {
                super.onSucceed(mediaInfoWrapInfo);
                ifViewAttached(view -> view.hideProgressView());
                ifViewAttached(view -> view.onRefresh());
            }

            @Override
            public void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                ifViewAttached(view -> view.hideProgressView());
            }
        });
    }
}
