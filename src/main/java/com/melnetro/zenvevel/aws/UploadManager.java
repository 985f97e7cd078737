/*
 * Uploads one local file to S3 and reports progress, the resulting URL or an error to a caller's
 * listener. upload asks AwSUtil for a TransferUtility, checks the file and the network, then
 * starts the transfer and attaches InnerUploadListener, which turns S3 callbacks into onProgress,
 * onFinish and onError calls. The observer and listener are stored in the instance, so each
 * instance follows one upload at a time.
 */
package com.melnetro.zenvevel.aws;

import com.alibaba.fastjson.JSONObject;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import melnetro.basecode.utils.LogUtil;

public class UploadManager {

    private final String TAG = "UploadManager";
    private TransferObserver transferObserver;
    private onUpLoadListener uploadListener;

    private UploadManager() {
    }

    /**
     * Returns a new object on every call, so separate uploads do not share the observer or
     * listener fields.
     */
    public static UploadManager getInstance() {
        return new UploadManager();
    }

    /**
     * Errors found before the transfer starts (no TransferUtility, missing file, no network) are
     * all reported with code -1. The checks run inside the initTransferUtility callback, which may
     * fire at once or after a server request.
     */
    public void upload(final String filePath, final onUpLoadListener uploadListener) {
        this.uploadListener = uploadListener;
        AwSUtil.getInstance().initTransferUtility(new AwSUtil.onInitTransferUtilityListener() {
            @Override
            public void onInitTransferUtilitySucceed(TransferUtility transferUtility) {
                if(transferUtility == null) {
                    uploadListener.onError(-1, "transferUtility 创建失败");
                    return;
                }
                String name = FileUtil.createRandomFileName(filePath,0);
                File file = new File(filePath);

                if (!file.exists()) {
                    uploadListener.onError(-1, "文件不存在");
                    return;
                }

                if (NetUtil.isNetConnected(MyApp.getInstance())) {
                    // The object key comes from FileUtil.createRandomFileName; the bucket is the
                    // default one in the configuration the TransferUtility was built with.
                    transferObserver = transferUtility.upload(name, file);
                    transferObserver.setTransferListener(new InnerUploadListener());
                } else {
                    uploadListener.onError(-1, "无网络");
                }
            }
        });
    }

    private class InnerUploadListener implements TransferListener {

        @Override
        public void onError(int id, Exception ex) {
            LogUtil.d(TAG, "onError: " + ex);
            if(ex instanceof AmazonS3Exception) {
                int statusCode=((AmazonS3Exception) ex).getStatusCode();
                LogUtil.d(TAG, "onError code: " + statusCode);
                if(statusCode == HttpsURLConnection.HTTP_FORBIDDEN || statusCode == HttpsURLConnection.HTTP_NOT_FOUND) {
                    AwSUtil.getInstance().updateAwsConfig();
                }
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            // A bytesTotal of 0 is treated as 1 so the division never divides by zero; for 512 of
            // 2048 bytes the result is 25.
            int progress = (int) ((bytesCurrent * 1.0f * 100) / (bytesTotal == 0 ? 1 : bytesTotal));
            uploadListener.onProgress(progress);
        }

        @Override
        public void onStateChanged(int id, TransferState state) {
            // On completion the public URL is built from the observer's bucket and key with the
            // shared S3 client and delivered as a one-element list. IN_PROGRESS reports 0, FAILED
            // reports code -1, and other states are ignored.
            if (state == TransferState.COMPLETED) {
                LogUtil.d(TAG, "onStateChanged: " + JSONObject.toJSONString(transferObserver));
                List<String> data = new ArrayList<>();
                String url = AwSUtil.getInstance().getS3Client().getResourceUrl(transferObserver.getBucket(),
                        transferObserver.getKey());
                data.add(url);
                LogUtil.d(TAG, "onStateChanged: " + id + ", " + state + " url:" + url);
                uploadListener.onFinish(data);
            } else if (state == TransferState.IN_PROGRESS) {
                LogUtil.d(TAG, "onStateChanged: " + JSONObject.toJSONString(transferObserver));
                uploadListener.onProgress(0);
            } else if (state == TransferState.FAILED) {
                LogUtil.d(TAG, "onStateChanged: " + JSONObject.toJSONString(transferObserver));
                uploadListener.onError(-1, "上传失败");
            }
        }
    }


    public interface onUpLoadListener {
        /**
         * Receives a whole percent from onProgressChanged, or 0 when a transfer enters
         * IN_PROGRESS.
         */
        void onProgress(long num);

        void onFinish(List<String> urls);

        void onError(int ret, String msg);
    }
}
