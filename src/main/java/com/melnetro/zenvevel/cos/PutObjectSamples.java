/*
 * Uploads local files to object storage through the COS XML SDK and reports progress, success and
 * failure to an onUpLoadListener on the main thread. A caller builds an instance with a key
 * prefix, a PUT_TYPE and a listener, then calls one of the execute methods with a BizService that
 * supplies region, bucket, credentials and source paths. Each path gets its own service, transfer
 * manager and upload task, and a presigned URL for the object is computed before the task is
 * created. The SDK callbacks share uploadStatus and hasUploadNum to decide whether a batch ends in
 * onFinish with the URL list or in onError.
 */
package com.melnetro.zenvevel.cos;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.http.RequestBodySerializer;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import melnetro.basecode.utils.LogUtil;

public class PutObjectSamples {

    /**
     * Stored in uploadStatus by any failing task; once set, every later onSuccess of the same run
     * returns early, so the run can no longer reach onFinish.
     */
    public static final int FIELD_ERROR = -2;
    /**
     * Reported to onError when the service error code cannot be parsed as an integer, when setting
     * up a service, URL or task throws CosXmlClientException, and when a run starts after
     * cancel().
     */
    public static final int FIELD_SIGN_ERROR = -1;
    public static final int FIELD_CANCEL = -99;

    /**
     * The only value of uploadStatus under which onSuccess records a URL; putObjectFile and
     * putChatObjectFile write it back at the start of each run.
     */
    public static final int FIELD_SUCCESS = 0;

    private static final String CREATE_SIGN_URL = "/services/v1/create_upload_sign";
    private static final String TAG = "PutObjectSamples";

    /**
     * Bound to the main looper so that listener calls made from SDK callback threads are posted
     * and run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * putObjectFile and postSignError check this for null before posting to it.
     */
    private PutObjectSamples.onUpLoadListener onUpLoadListener;
    /**
     * Read only at the start of doInBackground and doChatInBackground, so it stops a run before
     * any upload is created but has no effect on tasks already started.
     */
    private boolean isCancelled = false;
    /**
     * Leading part of the object key for non-Chat uploads; the exact value "image/" also selects a
     * thumbnail/ or normal/ subfolder.
     */
    private String upLoadFileTypePrefix;
    /**
     * Shared by all upload tasks of a run; a single onFail switches it to FIELD_ERROR for the
     * rest.
     */
    private int uploadStatus = FIELD_SUCCESS;

    /**
     * Counts successful uploads (from the upload threads). onFinish fires once, for the upload
     * whose count reaches the batch size.
     */
    private final AtomicInteger hasUploadNum = new AtomicInteger();
    /**
     * Chooses whether putObjectFile and putChatObjectFile upload the BizService list (LIST) or its
     * single source path (any other value).
     */
    private PUT_TYPE put_type;

    /**
     * Each constant carries a numeric id and a description; only the description is exposed, and
     * the upload code compares the constant itself.
     */
    public enum PUT_TYPE {
        SAMPLE(1, "简单文件上传模式"), SLICE(2, "分片文件上传模式"), LIST(3, "一键文件上传模式");
        private int id;
        private String desc;

        PUT_TYPE(int id, String desc) {
            this.id = id;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Every callback is delivered through the main-thread handler. onProgress receives a whole
     * percentage and is sent only when a run has exactly one file; onFinish receives the list of
     * presigned URLs; onError receives a service error code or one of the FIELD_ constants, with a
     * message.
     */
    public interface onUpLoadListener {
        void onProgress(long progress);

        void onFinish(List<String> result);

        void onError(int code, String msg);
    }

    /**
     * upLoadFileType becomes the key prefix, for example "image/"; it is joined directly to the
     * type name, so it must carry its own trailing slash.
     */
    public PutObjectSamples(String upLoadFileType, PUT_TYPE put_type, PutObjectSamples.onUpLoadListener onUpLoadListener) {
        this.upLoadFileTypePrefix = upLoadFileType;
        this.onUpLoadListener = onUpLoadListener;
        this.put_type = put_type;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * Setting this back to false after cancel() lets a later execute call proceed.
     */
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    /**
     * Runs synchronously on the caller's thread; only the transfers themselves proceed
     * asynchronously inside the SDK. A cancelled instance reports FIELD_SIGN_ERROR with an empty
     * message and returns without contacting storage.
     */
    protected void doInBackground(BizService bizService) {
        LogUtil.i(TAG, "Upload File:================");
        if (isCancelled()) {
            if (onUpLoadListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUpLoadListener.onError(FIELD_SIGN_ERROR, "");
                    }
                });
            }
            return;
        }
        putObjectFile(bizService);
    }

    /**
     * Same cancel check as doInBackground, then hands off to putChatObjectFile.
     */
    protected void doChatInBackground(BizService bizService) {
        LogUtil.i(TAG, "Upload File:================");
        if (isCancelled()) {
            if (onUpLoadListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUpLoadListener.onError(FIELD_SIGN_ERROR, "");
                    }
                });
            }
            return;
        }
        putChatObjectFile(bizService);
    }

    /**
     * Both execute and executeOnExecutor lead straight to doInBackground on the current thread; no
     * executor or extra thread is involved.
     */
    public void execute(BizService bizService) {
        executeOnExecutor(bizService);
    }

    public void executeOnExecutor(BizService bizService) {
        doInBackground(bizService);
    }

    /**
     * Entry point for the chat path, which goes through doChatInBackground and putChatObjectFile.
     */
    public void executeOnChatExecutor(BizService bizService) {
        doChatInBackground(bizService);
    }

    /**
     * Skips the cancel check and uses the single-file key layout of putObjectFile1.
     */
    public void executeOnExecutor1(BizService bizService) {
        putObjectFile1(bizService);
    }

    /**
     * Starts one upload per source path and collects their presigned GET URLs. resultList begins
     * as a copy of the source paths and each success overwrites one slot; when the success count
     * reaches size, the whole list is posted to onFinish. A CosXmlClientException thrown while
     * setting up any file ends the loop and posts FIELD_SIGN_ERROR, while tasks created for
     * earlier files keep running.
     */
    protected void putObjectFile(final BizService bizService) {
        try {
            final List<String> srcPathList;
            // In LIST mode the list is used as BizService returns it, so its order defines the
            // slot indexes of resultList.
            if (put_type == PUT_TYPE.LIST) {
                srcPathList = bizService.getListPath();
            } else {
                srcPathList = new ArrayList<>();
                srcPathList.add(bizService.getSrcPath());
            }
            // An empty list gives size 0: the loop starts no task and no listener call is made,
            // since onProgress needs size 1 and onFinish needs a success.
            final int size = srcPathList.size();
            // Both resets happen before any task starts, so an error or count left from an earlier
            // run on this instance neither blocks onFinish nor makes the count reach size early.
            uploadStatus = FIELD_SUCCESS;
            hasUploadNum.set(0);
            // Sized to match srcPathList so that set(realIndex, ...) works for any index in range;
            // a slot whose upload has not succeeded still holds its local path.
            final List<String> resultList = new ArrayList<>();
            resultList.addAll(srcPathList);
            // For a batch of several files no progress is reported at all; for one file an initial
            // 0 is posted before the SDK sends its first callback.
            if (onUpLoadListener != null && size == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUpLoadListener.onProgress(0);
                    }
                });
            }
            // The loop only schedules work and does not wait for any upload; each iteration builds
            // its own service and transfer manager from the same BizService values.
            for (int i = 0; i < size; i++) {
                final String finalSrcPath = srcPathList.get(i);
                // HTTPS is forced, region and the accelerate flag come from BizService, and the
                // credentials are wrapped in MySessionCredentialProvider.
                CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                        .setRegion(bizService.getRegion())
                        .setAccelerate(bizService.isAccelerate())
                        .isHttps(true)
                        .builder();
                CosXmlService cosXmlService = new CosXmlService(MyApp.getInstance(), configuration,
                        new MySessionCredentialProvider(bizService.getSecretId(), bizService.getSecretKey()));

                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
                String bucket = bizService.getBucket();
                // The loop index is passed along with the source path; the same index is the
                // fallback slot when getIndexFromFileName yields a negative value.
                String fileName = FileUtil.createRandomFileName(finalSrcPath, i);
                String cosPath = "";
                // Chat uploads go to the bucket root with just the file name; other types are
                // grouped under prefix plus type name. For example, prefix "image/", a type named
                // T and a file name containing "thumbnail" give "image/T/thumbnail/" followed by
                // the file name.
                if (bizService.typeEnum != BizService.TypeEnum.Chat) {//上传带前缀
                    cosPath = upLoadFileTypePrefix + bizService.typeEnum.name() + "/";
                    // Only the exact prefix "image/" gets the thumbnail/ or normal/ split; an
                    // empty file name skips it and leaves the key ending at the type folder's
                    // slash.
                    if (TextUtils.equals(upLoadFileTypePrefix, "image/") && !TextUtils.isEmpty(fileName)) {
                        if (fileName.contains("thumbnail")) {
                            cosPath = cosPath + "thumbnail/";
                        } else {
                            cosPath = cosPath + "normal/";
                        }
                    }
                }
                cosPath = cosPath + fileName;
                String presignedUrl = null;
                // The URL is signed for a GET of the key before the upload is created, and it is
                // what onFinish hands out for this file; Host is left out of the signature.
                PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(bucket, cosPath);
                presignedUrlRequest.setRequestMethod("GET");
                presignedUrlRequest.addNoSignHeader("Host");

                presignedUrl = cosXmlService.getPresignedURL(presignedUrlRequest);

                // The task uploads finalSrcPath to the same bucket and key the URL was signed for,
                // so the URL points at the object this task writes.
                COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, finalSrcPath, null);
                LogUtil.d(TAG, "putObjectForSmallFile loop " + "srcPath:" + finalSrcPath);

                final String finalPresignedUrl = presignedUrl;
                cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        // Whole percentage rounded down by the cast, for example 512 of 2048 bytes
                        // gives 25. The division is done in double, so a target of 0 raises no
                        // ArithmeticException.
                        final long progress = (long) ((complete * 100.0) / target);
                        LogUtil.d(TAG, "srcPath:" + finalSrcPath + "----" + "onProgress complete:" + complete + " target:" + target + " progress:" + progress);
                        // size is captured from the enclosing call, so every task of a multi-file
                        // run skips this post.
                        if (onUpLoadListener != null && size == 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUpLoadListener.onProgress(progress);
                                }
                            });
                        }
                    }
                });
                final int finalIndex = i;
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // A failure of any task in the run makes every later success return before
                        // touching resultList or the counter.
                        if (uploadStatus != FIELD_SUCCESS) return;
                        // The slot is taken from the URL when getIndexFromFileName returns zero or
                        // more; otherwise the file's position in the loop is used.
                        int realIndex = FileUtil.getIndexFromFileName(finalPresignedUrl);
                        if (realIndex < 0) {
                            realIndex = finalIndex;
                        }

                        // Success callbacks may arrive in any order, so each writes its own slot
                        // rather than appending.
                        resultList.set(realIndex, finalPresignedUrl);
                        // incrementAndGet is atomic, so among concurrent successes exactly one
                        // observes the value equal to size and posts onFinish. With three files,
                        // whichever success completes third sees 3.
                        if (size == hasUploadNum.incrementAndGet() && onUpLoadListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUpLoadListener.onFinish(resultList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        } else if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                        // Set before posting the error so that successes arriving afterwards are
                        // ignored. Several failing tasks each post their own onError.
                        uploadStatus = FIELD_ERROR;
                        int errorCode;
                        // When serviceException is null, or its code is not numeric, the parse
                        // throws and the catch substitutes FIELD_SIGN_ERROR, so a client-side
                        // failure always reports -1.
                        try {
                            errorCode = Integer.parseInt(serviceException.getErrorCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCode = FIELD_SIGN_ERROR;
                        }
                        final int finalErrorCode = errorCode;
                        // Client-side failures carry the generic message "Error", since only the
                        // service exception supplies a message here.
                        final String errorMsg = serviceException == null ? "Error" : serviceException.getErrorMessage();
                        if (onUpLoadListener != null) handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onUpLoadListener.onError(finalErrorCode, errorMsg);
                            }
                        });
                    }
                });

                // State changes are ignored; completion and failure are handled by the result
                // listener alone.
                cosxmlUploadTask.setTransferStateListener(new
                                                                  TransferStateListener() {
                                                                      @Override
                                                                      public void onStateChanged(TransferState state) {
                                                                      }
                                                                  });

            }
        } catch (CosXmlClientException e) {
            // Reached when building a service, signing a URL or creating a task throws; files
            // after the failing one are not uploaded.
            e.printStackTrace();
            postSignError();
        }
    }

    /**
     * Follows the same steps as putObjectFile, with the same key layout, URL signing, slotting and
     * success counting, and also logs the path part of each URL on success.
     */
    protected void putChatObjectFile(final BizService bizService) {
        try {
            final List<String> srcPathList;
            if (put_type == PUT_TYPE.LIST) {
                srcPathList = bizService.getListPath();
            } else {
                srcPathList = new ArrayList<>();
                srcPathList.add(bizService.getSrcPath());
            }
            final int size = srcPathList.size();
            uploadStatus = FIELD_SUCCESS;
            final List<String> resultList = new ArrayList<>();
            resultList.addAll(srcPathList);
            if (onUpLoadListener != null && size == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUpLoadListener.onProgress(0);
                    }
                });
            }
            for (int i = 0; i < size; i++) {
                final String finalSrcPath = srcPathList.get(i);
                CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                        .setRegion(bizService.getRegion())
                        .setAccelerate(bizService.isAccelerate())
                        .isHttps(true)
                        .builder();
                CosXmlService cosXmlService = new CosXmlService(MyApp.getInstance(), configuration,
                        new MySessionCredentialProvider(bizService.getSecretId(), bizService.getSecretKey()));

                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
                String bucket = bizService.getBucket();
                String fileName = FileUtil.createRandomFileName(finalSrcPath, i);
                String cosPath = "";
                if (bizService.typeEnum != BizService.TypeEnum.Chat) {//上传带前缀
                    cosPath = upLoadFileTypePrefix + bizService.typeEnum.name() + "/";
                    if (TextUtils.equals(upLoadFileTypePrefix, "image/") && !TextUtils.isEmpty(fileName)) {
                        if (fileName.contains("thumbnail")) {
                            cosPath = cosPath + "thumbnail/";
                        } else {
                            cosPath = cosPath + "normal/";
                        }
                    }
                }
                cosPath = cosPath + fileName;
                String presignedUrl = null;
                PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(bucket, cosPath);
                presignedUrlRequest.setRequestMethod("GET");
                presignedUrlRequest.addNoSignHeader("Host");

                presignedUrl = cosXmlService.getPresignedURL(presignedUrlRequest);

                COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, finalSrcPath, null);
                LogUtil.d(TAG, "putObjectForSmallFile loop " + "srcPath:" + finalSrcPath);

                final String finalPresignedUrl = presignedUrl;
                cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        final long progress = (long) ((complete * 100.0) / target);
                        LogUtil.d(TAG, "srcPath:" + finalSrcPath + "----" + "onProgress complete:" + complete + " target:" + target + " progress:" + progress);
                        if (onUpLoadListener != null && size == 1) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUpLoadListener.onProgress(progress);
                                }
                            });
                        }
                    }
                });
                final int finalIndex = i;
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        if (uploadStatus != FIELD_SUCCESS) return;
                        // the query part carries the signature and session token, so only the path is logged
                        LogUtil.e("------------------------->>>>>urlWithSign:" + (finalPresignedUrl == null ? null : finalPresignedUrl.split("\\?")[0]));
                        int realIndex = FileUtil.getIndexFromFileName(finalPresignedUrl);
                        if (realIndex < 0) {
                            realIndex = finalIndex;
                        }

                        resultList.set(realIndex, finalPresignedUrl);
                        if (size == hasUploadNum.incrementAndGet() && onUpLoadListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUpLoadListener.onFinish(resultList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        } else if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                        uploadStatus = FIELD_ERROR;
                        int errorCode;
                        try {
                            errorCode = Integer.parseInt(serviceException.getErrorCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCode = FIELD_SIGN_ERROR;
                        }
                        final int finalErrorCode = errorCode;
                        final String errorMsg = serviceException == null ? "Error" : serviceException.getErrorMessage();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onUpLoadListener.onError(finalErrorCode, errorMsg);
                            }
                        });
                    }
                });

                cosxmlUploadTask.setTransferStateListener(new
                 TransferStateListener() {
                     @Override
                     public void onStateChanged(TransferState state) {
                     }
                });

            }
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            postSignError();
        }
    }

    /**
     * Uploads a single source path under a key built from BizService fields rather than a
     * generated file name, and reports onFinish with a one-element list. It has no cancel check,
     * sends no progress to the listener and does not use hasUploadNum.
     */
    protected void putObjectFile1(final BizService bizService) {
        try {
            final String finalSrcPath = bizService.getSrcPath();
            CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                    .setRegion(bizService.getRegion())
                    .setAccelerate(bizService.isAccelerate())
                    .isHttps(true)
                    .builder();
            CosXmlService cosXmlService = new CosXmlService(MyApp.getInstance(), configuration,
                    new MySessionCredentialProvider(bizService.getSecretId(), bizService.getSecretKey()));
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
            String bucket = bizService.getBucket();
            // The file id and type name are joined with no separator, so a file id "abc", a type T
            // and a path name "a.jpg" give "abcT/a.jpg"; any slash must be part of the file id.
            String cosPath = bizService.getFileId() + bizService.typeEnum.name() + "/" + bizService.getPathName();
            String presignedUrl = null;
            PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(bucket, cosPath);
            presignedUrlRequest.setRequestMethod("GET");
            presignedUrlRequest.addNoSignHeader("Host");
            presignedUrl = cosXmlService.getPresignedURL(presignedUrlRequest);
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, finalSrcPath, null);
            LogUtil.d(TAG, "putObjectForSmallFile loop " + "srcPath:" + finalSrcPath);
            final String finalPresignedUrl = presignedUrl;
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    final long progress = (long) ((complete * 100.0) / target);
                    LogUtil.d(TAG, "srcPath:" + finalSrcPath + "----" + "onProgress complete:" + complete + " target:" + target + " progress:" + progress);
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // uploadStatus is read but not reset here; it still holds whatever an earlier
                    // run on this instance left, and only FIELD_SUCCESS lets the result through.
                    if (uploadStatus != FIELD_SUCCESS) return;
                    // A fresh list for each success, holding only the presigned GET URL.
                    final List<String> resultList = new ArrayList<>();
                    resultList.add(finalPresignedUrl);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpLoadListener.onFinish(resultList);
                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                    uploadStatus = FIELD_ERROR;
                    int errorCode;
                    try {
                        errorCode = Integer.parseInt(serviceException.getErrorCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = FIELD_SIGN_ERROR;
                    }
                    final int finalErrorCode = errorCode;
                    final String errorMsg = serviceException == null ? "Error" : serviceException.getErrorMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpLoadListener.onError(finalErrorCode, errorMsg);
                        }
                    });
                }
            });
            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                }
            });
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            postSignError();
        }
    }

    /**
     * Like putObjectFile1, but with the key fileId + "/" + pathName and a URL signed for PUT
     * instead of GET, so the URL handed to onFinish is signed for writing the key rather than
     * reading it.
     */
    public void putObjectFileMessage(final BizService bizService) {
        try {
            final String finalSrcPath = bizService.getSrcPath();
            CosXmlServiceConfig configuration = new CosXmlServiceConfig.Builder()
                    .setRegion(bizService.getRegion())
                    .setAccelerate(bizService.isAccelerate())
                    .isHttps(true)
                    .builder();
            CosXmlService cosXmlService = new CosXmlService(MyApp.getInstance(), configuration,
                    new MySessionCredentialProvider(bizService.getSecretId(), bizService.getSecretKey()));
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
            String bucket = bizService.getBucket();
            String cosPath = bizService.getFileId() + "/" + bizService.getPathName();
            String presignedUrl = null;
            // The body override belongs to the presign request only; the file content is sent by
            // the upload task below, from finalSrcPath.
            PresignedUrlRequest presignedUrlRequest = new PresignedUrlRequest(bucket, cosPath) {
                @Override
                public RequestBodySerializer getRequestBody() throws CosXmlClientException {
                    return RequestBodySerializer.string("text/plain", "this is test");
                }
            };
            presignedUrlRequest.setRequestMethod("PUT");
            presignedUrlRequest.addNoSignHeader("Host");

            presignedUrl = cosXmlService.getPresignedURL(presignedUrlRequest);

            // Same bucket and key as the presigned URL, so the URL refers to the object this task
            // writes.
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, finalSrcPath, null);
            LogUtil.d(TAG, "putObjectForSmallFile loop " + "srcPath:" + finalSrcPath);
            final String finalPresignedUrl = presignedUrl;
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    final long progress = (long) ((complete * 100.0) / target);
                    LogUtil.d(TAG, "srcPath:" + finalSrcPath + "----" + "onProgress complete:" + complete + " target:" + target + " progress:" + progress);
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    if (uploadStatus != FIELD_SUCCESS) return;
                    final List<String> resultList = new ArrayList<>();
                    resultList.add(finalPresignedUrl);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpLoadListener.onFinish(resultList);
                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else if (serviceException != null) {
                        serviceException.printStackTrace();
                    }
                    uploadStatus = FIELD_ERROR;
                    int errorCode;
                    try {
                        errorCode = Integer.parseInt(serviceException.getErrorCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = FIELD_SIGN_ERROR;
                    }
                    final int finalErrorCode = errorCode;
                    final String errorMsg = serviceException == null ? "Error" : serviceException.getErrorMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpLoadListener.onError(finalErrorCode, errorMsg);
                        }
                    });
                }
            });
            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                }
            });
        } catch (CosXmlClientException e) {
            e.printStackTrace();
            postSignError();
        }
    }

    /**
     * Shared by the catch blocks of all four upload methods; posts FIELD_SIGN_ERROR with message
     * "Error" on the main thread when a listener is set.
     */
    private void postSignError() {
        if (onUpLoadListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onUpLoadListener.onError(FIELD_SIGN_ERROR, "Error");
                }
            });
        }
    }

    /**
     * Only sets the flag; uploads already created by an earlier call keep running and still
     * deliver their callbacks.
     */
    public void cancel() {
        isCancelled = true;
    }
}
