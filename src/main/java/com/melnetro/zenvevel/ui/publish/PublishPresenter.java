/*
 * Publishes a moment. It fills a MomentInfo from the signed-in user and the view, sorts the picked
 * items into images, a video or plain text, and runs a chain of uploads before the final server
 * call. Images upload thumbnails first and then originals; a video uploads its thumbnail (retried
 * once) and then the file; text skips uploading. A chain that no failure stops ends in the private
 * publish(), which sends mMomentInfo through PublishModel. Other parts of the app learn the
 * outcome only from PublishStateEvent posts on EventBus: SENDING when the chain starts, then
 * SUCCESS or FAILED.
 */
package com.melnetro.zenvevel.ui.publish;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.PublishInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.eventbus.PublishStateEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.manager.PublishManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.BuglyUtils;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class PublishPresenter extends PublishContract.Presenter {
    /**
     * The upload stage running now. Every stage replaces this with a new PutObjectSamples before
     * executing it, so cancel() reaches only the stage in progress.
     */
    private PutObjectSamples mPutObjectSamples;
    private PublishModel mModel;
    /**
     * The moment for the current chain. publish and rePublish replace it, the upload callbacks
     * write urls into it, and the private publish() sends whatever it holds when it runs.
     */
    private MomentInfo mMomentInfo;


    class UploadState {
        public int hasUpLoadThumbnailNum = 0;
        public boolean allThumbnailHasUpload = true;//标记全部缩略图是否上传完成
        public boolean allOriginalHasUpload = true;//标记全部原图是否上传完成
        public boolean uploadThumbnailFailed = false;//标记缩略图上传是否失败
        public int srcNum = 0, thumbnailNum = 0;
    }


    public PublishPresenter(PublishContract.View view) {
        super(view);
        mModel = new PublishModel();
    }

    @Override
    public void publish(final BizService bizService, MomentInfo momentInfo, List<PublishItem> data) {
        // Without a network nothing is counted, saved or posted; the user only sees a toast.
        if (!NetUtil.isNetConnected(MyApp.getInstance())) {
            ToastUtil.showShortMessage(R.string.no_network);
            return;
        }
        // The text comes from the view before any other step. It is also what decides the
        // text-only case further down.
        String content = mView.getContent();
        MomentInfo moment = momentInfo;
        UserInfo user = MyApp.getInstance().getUserInfo();
        mMomentInfo = moment;
        moment.setContent(content);
        mMomentInfo.setSex(user.getSex());
        mMomentInfo.setName(user.getName());
        mMomentInfo.setHeadPortrait(user.getHeadPortrait());
        mMomentInfo.setLanguage(user.getLanguage());
        mMomentInfo.setCountry(user.getCountry());
        mMomentInfo.setAddress(mView.getAddress());
        mMomentInfo.setTalkId(user.getTalkId());
        mMomentInfo.setVip(user.getVip());

        List<ImageInfo> listImage = new ArrayList<>();
        VideoInfo videoInfo = null;
        // item type 2 = video, 1 = image
        for (int i = 0; i < data.size(); i++) {
            // The scan stops at the first video. Images before it are collected, and items of any
            // other type are skipped (rePublish stops at them instead).
            if (data.get(i).getItemType() == 2) {
                videoInfo = (VideoInfo) data.get(i).getObject();
                break;
            }else if(data.get(i).getItemType()==1){
                listImage.add((ImageInfo) data.get(i).getObject());
            }
        }


        // Images win over a video. For items [image, video, image] the scan collects one image and
        // the video, and only this branch runs, so the video is never uploaded.
        if (!listImage.isEmpty()) {
            AppCountInfoManage.addPublicCircleContentPhotoCount();
            int privatePhotoCount = 0;
            // Images whose getType() is 2 are tallied. For example, 3 images with 2 of type 2 add
            // one to the private-photo count and 2 to the private-photo size.
            for(ImageInfo imgInfo:listImage){
                if(imgInfo.getType()==2){
                    privatePhotoCount++;
                }
            }
            if(privatePhotoCount>0){
                AppCountInfoManage.addPublicCircleContentPrivatePhotoCount();
                AppCountInfoManage.addPublicCircleContentPrivatePhotoSize(privatePhotoCount);
            }
            // Moment type is 2 for images, 3 for video and 1 for text only.
            mMomentInfo.setType(2);
            uploadThumbnail(bizService,listImage);
            PublishManager.getSharedInstance().saveImageInfos(listImage);
        }
        else if (videoInfo != null) {
            AppCountInfoManage.addPublicCircleContentVideoCount();
            mMomentInfo.setType(3);
            uploadVideoThumbnail(bizService, videoInfo);
            PublishManager.getSharedInstance().saveVideoInfo(videoInfo);
        }
        else {
            // With no media and empty text the view is asked for input, and the method returns
            // before anything is saved or any event is posted.
            if(!TextUtils.isEmpty(content)){
                AppCountInfoManage.addPublicCircleContentTextCount();
                mMomentInfo.setType(1);
                publish();
            }else{
                mView.promptInputContent();
                return;
            }
        }
        // Records address, content and permission through PublishManager. The store is cleared
        // only in the success callback of publish(), so it is kept after any failure.
        PublishInfo obj = new PublishInfo();
        obj.setAddress(mMomentInfo.getAddress());
        obj.setContent(mMomentInfo.getContent());
        obj.setPermission(mMomentInfo.getPermission());

        PublishManager.getSharedInstance().savePublishInfo(obj);

        // SENDING is posted once for each chain that was started; SUCCESS or FAILED arrives later
        // from the callbacks.
        EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.SENDING));

        // The view is told of success with an empty string right after the chain is started, not
        // when the server answers.
        mView.viewPublishSuccess("");
    }

    /**
     * Sends a moment again. It gets its own BizService, leaves content and address as momentInfo
     * already holds them, and makes no view calls.
     */
    public void rePublish(MomentInfo momentInfo, List<PublishItem> data) {
        BizService bizService = BizService.getInstance(MyApp.getInstance());
        if (!NetUtil.isNetConnected(MyApp.getInstance())) {
            ToastUtil.showShortMessage(R.string.no_network);
            return;
        }
        UserInfo user = MyApp.getInstance().getUserInfo();
        mMomentInfo = momentInfo;
        mMomentInfo.setSex(user.getSex());
        mMomentInfo.setName(user.getName());
        mMomentInfo.setHeadPortrait(user.getHeadPortrait());
        mMomentInfo.setLanguage(user.getLanguage());
        mMomentInfo.setCountry(user.getCountry());
        mMomentInfo.setTalkId(user.getTalkId());
        mMomentInfo.setVip(user.getVip());

        List<ImageInfo> listImage = new ArrayList<>();
        VideoInfo videoInfo = null;
        // item type 2 = video, 1 = image; any other type stops the scan
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 2) {
                videoInfo = (VideoInfo) data.get(i).getObject();
                break;
            }else if(data.get(i).getItemType()==1){
                listImage.add((ImageInfo) data.get(i).getObject());
            }else{
                break;
            }
        }


        if (!listImage.isEmpty()) {
            AppCountInfoManage.addPublicCircleContentPhotoCount();
            int privatePhotoCount = 0;
            for(ImageInfo imgInfo:listImage){
                if(imgInfo.getType()==2){
                    privatePhotoCount++;
                }
            }
            if(privatePhotoCount>0){
                AppCountInfoManage.addPublicCircleContentPrivatePhotoCount();
                AppCountInfoManage.addPublicCircleContentPrivatePhotoSize(privatePhotoCount);
            }
            mMomentInfo.setType(2);
            uploadThumbnail(bizService,listImage);
            PublishManager.getSharedInstance().saveImageInfos(listImage);
        }
        else if (videoInfo != null) {
            AppCountInfoManage.addPublicCircleContentVideoCount();
            mMomentInfo.setType(3);
            uploadVideoThumbnail(bizService, videoInfo);
            PublishManager.getSharedInstance().saveVideoInfo(videoInfo);
        }
        else {
            // Empty text with no media returns silently here: no prompt and no event.
            if(!TextUtils.isEmpty(mMomentInfo.getContent())){
                AppCountInfoManage.addPublicCircleContentTextCount();
                mMomentInfo.setType(1);
                publish();
            }else{
                return;
            }
        }
        PublishInfo obj = new PublishInfo();
        obj.setAddress(mMomentInfo.getAddress());
        obj.setContent(mMomentInfo.getContent());
        obj.setPermission(mMomentInfo.getPermission());

        PublishManager.getSharedInstance().savePublishInfo(obj);

        EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.SENDING));
    }

    @Override
    void cancel() {
        if (mPutObjectSamples != null) {
            mPutObjectSamples.cancel();
        }
    }

    private void publish() {
        try {
            // Guards the case where no publish or rePublish has set a moment yet.
            if (mMomentInfo == null) {
                return;
            }
            UserInfo user = MyApp.getInstance().getUserInfo();
            // The ident status is read at send time, after all uploads, rather than when the chain
            // started.
            mMomentInfo.setIdentStatus(user.getIdentStatus());

            // setMd5 runs after every field, identStatus included, has been filled.
            mMomentInfo.setMd5();

            ImUtils.sendErrorLog("发布动态接口："+MyApp.getInstance().getGson().toJson(mMomentInfo));

            mModel.publish(mMomentInfo, new RespObserver<String>() {
                @Override
                public void onSucceed(String data) {
                    super.onSucceed(data);
                    EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.SUCCESS,data));

                    PublishManager.getSharedInstance().clearStore();
                    DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.Publish);
                    ImUtils.sendErrorLog("发布动态接口调用成功："+data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    String errorMsg = "code:"+code+" message:"+msg;

                    ImUtils.sendErrorLog("发布动态接口调用失败： code："+code+"   message:"+msg);
                    //捕获后自定义的上传异常
                    BuglyUtils.postCatchedException(new PublishErrorException(errorMsg));
                    EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ImUtils.sendErrorLog("发布动态接口调用异常： e"+e.getMessage());
        }
    }

    private void uploadThumbnail(final BizService bizService, final List<ImageInfo> imageInfos) {
        LogUtils.e("------------上传缩略图");
        // Two parallel lists: only images with a non-empty local thumbnail go in. For images [A
        // without thumbnail, B, C] the lists are paths [B, C] and infos [B, C], so an index read
        // from a returned url points into thumbnailInfos, not imageInfos.
        final List<String> imagePaths = new ArrayList<>();
        final List<ImageInfo> thumbnailInfos = new ArrayList<>();
        for(int i=0;i<imageInfos.size();i++){
            if(!TextUtils.isEmpty(imageInfos.get(i).getLocalThumbnail())) {
                imagePaths.add(imageInfos.get(i).getLocalThumbnail());
                thumbnailInfos.add(imageInfos.get(i));
            }
        }
        // BizService is shared by every stage, so its list, file id and type are set again right
        // before each upload is executed.
        bizService.setListPath(imagePaths);//设置缩略图
        bizService.setFileId("image/");
        bizService.typeEnum = BizService.TypeEnum.DynamicState;
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> fields) {

                // On a count mismatch the chain stops here. Nothing is published; the exception
                // is reported and a FAILED event is posted.
                if(fields!=null&&imagePaths.size()!=fields.size()){
                    String errorMsg = "uploadThumbnail fields size:"+fields.size()+"  imagePaths.size:"+imagePaths.size();
                    BuglyUtils.postCatchedException(new PublishErrorException(errorMsg));
                    EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
                    return;
                }
                LogUtils.e("------------缩略图上传成功");
                LogUtil.e(PublishPresenter.TAG, "Field:" + JSON.toJSONString(fields));

                // Each returned url carries its position in imagePaths. A url ending "_1.jpg" sets
                // thumbnailInfos[1]; the first url whose index is out of range ends the loop, and
                // later urls are not assigned.
                if(fields!=null&&!fields.isEmpty()){
                    String field = null;
                    int index = 0;
                    int size = imagePaths.size();
                    for(int i=0;i<fields.size();i++){
                        field = fields.get(i);
                        index = getIndexFromUrl(field);
                        if(index<0||index>=size){
                            break;
                        }
                        thumbnailInfos.get(index).setThumbnail(field);

                    }
                    // The whole imageInfos list is attached, including images that had no
                    // thumbnail to upload.
                    mMomentInfo.setImages(imageInfos);
                }else{
                    String errorMsg = "uploadThumbnail fields == null";
                    if(fields!=null)
                        errorMsg = "uploadThumbnail fields.isEmpty()";
                    BuglyUtils.postCatchedException(new PublishErrorException(errorMsg));
                }
                // Originals are uploaded whether or not every thumbnail url could be placed.
                uploadImage(bizService,imageInfos);
            }

            @Override
            public void onError(int code, String msg) {
                BuglyUtils.postCatchedException(new PublishErrorException(" uploadThumbnail code:"+code+"  msg:"+msg));
                publish();
            }
        });
        mPutObjectSamples.executeOnExecutor(bizService);
    }

    // Reads the index between the last "_" and the last "." of an uploaded url
    private int getIndexFromUrl(String url){
        if(TextUtils.isEmpty(url))
            return -1;
        int result = -1;
        try{
            // "photo_2.jpg" gives last "." at 7 and last "_" at 5, so start is 6 and substring(6,
            // 7) parses to 2.
            int lastIndex = url.lastIndexOf(".");
            int start = url.lastIndexOf("_");
            // An absent "_" or one at position 0 gives -1.
            if(start<=0)
                return result;
            start = start + 1;
            if(lastIndex<=0)
                return result;
            // A "." before the last "_", as in "a.b_c", gives lastIndex 1 and start 4, so -1.
            if(lastIndex<=start)
                return result;
            // A non-numeric part makes parseInt throw; the catch below leaves -1.
            result = Integer.parseInt(url.substring(start,lastIndex));
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Uploads the original images. Every image's getUrl() is taken without filtering, so here a
     * returned url's index points straight into imageInfos.
     */
    private void uploadImage(final BizService bizService, final List<ImageInfo> imageInfos) {
        final List<String> imagePaths = new ArrayList<>();
        if(imageInfos!=null){
            for(int i=0;i<imageInfos.size();i++){
                imagePaths.add(imageInfos.get(i).getUrl());
            }
        }
        // With no images there is nothing to upload and the moment is sent directly.
        if( imagePaths.isEmpty()){
            publish();
            return;
        }
        LogUtils.e("------------开始上传原图");
        bizService.setListPath(imagePaths);
        bizService.setFileId("image/");
        bizService.typeEnum = BizService.TypeEnum.DynamicState;
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> fields) {
                LogUtils.e("------------原图上传成功");
                // A count mismatch ends the chain with FAILED before any url is placed.
                if(fields!=null&&imagePaths.size()!=fields.size()){
                    String errorMsg = "fields size:"+fields.size()+"  imagePaths.size:"+imagePaths.size();
                    BuglyUtils.postCatchedException(new PublishErrorException(errorMsg));
                    EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
                    return;
                }

                LogUtil.e(PublishPresenter.TAG, "Field:" + JSON.toJSONString(fields));

                if(fields!=null&&!fields.isEmpty()){
                    String field = null;
                    int index = 0;
                    int size = imagePaths.size();
                    for(int i=0;i<fields.size();i++){
                        field = fields.get(i);
                        index = getIndexFromUrl(field);
                        // Unlike the thumbnail stage, one unreadable index fails the whole
                        // publish, even if earlier urls were already set.
                        if(index<0||index>=size){
                            EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
                            BuglyUtils.postCatchedException(new PublishErrorException("uploadImage 获取索引失败"));
                            return;
                        }
                        imageInfos.get(index).setUrl(field);
                    }
                    mMomentInfo.setImages(imageInfos);
                    publish();
                }else{
                    String errorMsg = "fields == null";
                    if(fields!=null)
                        errorMsg = "fields.isEmpty()";
                    BuglyUtils.postCatchedException(new PublishErrorException(errorMsg));
                    EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Any upload error for the originals ends the chain with FAILED.
                BuglyUtils.postCatchedException(new PublishErrorException("code:"+code+"  msg:"+msg));
                EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
            }
        });
        mPutObjectSamples.executeOnExecutor(bizService);
    }

    private void uploadVideo(final BizService bizService, final VideoInfo videoInfo) {
        String videoPath = videoInfo.getUrl();
        // An empty path, or one that already starts with http, counts as uploaded, so the moment
        // is sent without a video upload.
        if (TextUtils.isEmpty(videoPath) || videoPath.startsWith("http") || videoPath.startsWith("https")) {
            //已上传过的地址直接发布
            publish();
            return;
        }
        LogUtils.e("------------开始上传原图");
        bizService.setSrcPath(videoInfo.getUrl());
        bizService.typeEnum = BizService.TypeEnum.DynamicState;
        // The remote name is a random file name built from the local path under the video prefix.
        bizService.setFileId("video//" + FileUtil.createRandomFileName(videoInfo.getUrl(), 0));
        mPutObjectSamples = new PutObjectSamples("video/", PutObjectSamples.PUT_TYPE.SLICE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> fields) {
                LogUtil.e(PublishPresenter.TAG, "Field:" + JSON.toJSONString(fields));
                // The first returned url replaces the local video path before the moment is sent.
                videoInfo.setUrl(fields.get(0));
                publish();
            }

            @Override
            public void onError(int code, String msg) {
                BuglyUtils.postCatchedException(new PublishErrorException("code:"+code+" msg:"+msg));
                EventBus.getDefault().post(new PublishStateEvent(PublishManager.PublishStateEnum.FAILED));
            }
        });
        mPutObjectSamples.executeOnExecutor(bizService);
    }

    /**
     * The video thumbnail is uploaded and attached to the moment before the video itself. One
     * failure is retried through retryUploadVideoThumbnail.
     */
    private void uploadVideoThumbnail(final BizService bizService, final VideoInfo videoInfo) {
        LogUtils.e("------------优先缩略图");
        // The local thumbnail path is the upload source, and it gets a random remote name under
        // the image prefix.
        bizService.setSrcPath(videoInfo.getThumbnail());
        bizService.typeEnum = BizService.TypeEnum.DynamicState;
        bizService.setFileId("image//" + FileUtil.createRandomFileName(videoInfo.getThumbnail(), 0));
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> fields) {
                LogUtil.e(PublishPresenter.TAG, "Field:" + JSON.toJSONString(fields));
                // The uploaded thumbnail url replaces the local one and the video is attached
                // before the video file itself is uploaded.
                videoInfo.setThumbnail(fields.get(0));
                mMomentInfo.setVideo(videoInfo);
                LogUtils.e("------------缩略图上传成功");
                uploadVideo(bizService, videoInfo);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(PublishPresenter.TAG, "缩略图上传失败 code:" + code + ";msg:" + msg);
                LogUtils.e("------------缩略图上传失败");
                //尝试缩略图再次上传
                retryUploadVideoThumbnail(bizService, videoInfo);
            }
        });
        mPutObjectSamples.executeOnExecutor(bizService);
    }

    /**
     * Second and last thumbnail attempt. On success it goes on like the first attempt. On failure
     * the video is still attached with its thumbnail unchanged and the video upload goes ahead, so
     * a thumbnail failure never stops a video chain.
     */
    private void retryUploadVideoThumbnail(final BizService bizService, final VideoInfo videoInfo) {
        bizService.setSrcPath(videoInfo.getThumbnail());
        bizService.typeEnum = BizService.TypeEnum.DynamicState;
        bizService.setFileId("image//" + FileUtil.createRandomFileName(videoInfo.getThumbnail(), 0));
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onFinish(List<String> fields) {
                LogUtils.e("------------缩略图再次上传成功");
                LogUtil.e(PublishPresenter.TAG, "Field:" + JSON.toJSONString(fields));
                videoInfo.setThumbnail(fields.get(0));
                mMomentInfo.setVideo(videoInfo);
                uploadVideo(bizService, videoInfo);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("------------缩略图再次上传失败");
                LogUtil.e(PublishPresenter.TAG, "缩略图上传失败 code:" + code + ";msg:" + msg);
                // The thumbnail keeps its local value here, since no upload returned a url for it.
                mMomentInfo.setVideo(videoInfo);
                uploadVideo(bizService, videoInfo);
            }
        });
        mPutObjectSamples.executeOnExecutor(bizService);
    }
}
