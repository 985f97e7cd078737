/*
 * Holds the S3 bucket, region and key pair used for uploads, and builds S3 clients and
 * TransferUtility objects from them. The four values come from praseAwsConfig, which reads either
 * the copy saved through Config or a fresh reply from the createAwsUploadSign request, and a
 * fetched reply is saved back through Config. initTransferUtility is the entry point: it fills
 * missing values from the saved copy, then from the server, and then hands its listener whatever
 * TransferUtility can be built. The S3 client is cached in the singleton and reads the key fields
 * when asked, while getTransferUtilityInstance builds a new TransferUtility on each call. The
 * remaining helpers format byte counts, copy content URIs into private files and fill progress
 * maps from a TransferObserver.
 */
package com.melnetro.zenvevel.aws;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class AwSUtil {

    private static final String TAG = "AwSUtil";
    private static AwSUtil sInstance;

    /**
     * Set only by praseAwsConfig; an empty or null value in any of the four makes
     * initTransferUtility reload the configuration.
     */
    public String AWS_BUCKET;
    public String AWS_REGION;
    public String AWS_SECRET_KEY;
    public String AWS_ACCESS_KEY;


    /**
     * Cached only by getTransferUtility(Context); getTransferUtilityInstance never reads or sets
     * it.
     */
    private TransferUtility sTransferUtility;
    /**
     * Shared cache for getS3Client(Context) and getS3ClientBak, so whichever runs first decides
     * the client for the life of the singleton.
     */
    private AmazonS3Client sS3Client;
    private AWSCredentialsProvider sMobileClient;

    private AwSUtil() {

    }

    public static AwSUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AwSUtil();
        }
        return sInstance;
    }

    /**
     * Builds a new TransferUtility on each call from an in-memory configuration holding an
     * S3TransferUtility object with Region and Bucket, plus the cached S3 client. It returns null
     * when building throws; on IllegalArgumentException it also starts an asynchronous refresh of
     * the values, which can only help a later call.
     */
    public TransferUtility getTransferUtilityInstance() {
        TransferUtility transferUtility= null;
        JSONObject root=new JSONObject();
        JSONObject s3TransferUtility=new JSONObject();
        try {
            root.putOpt("S3TransferUtility", s3TransferUtility);
            s3TransferUtility.put("Region", AWS_REGION);
            s3TransferUtility.put("Bucket",AWS_BUCKET);
            AWSConfiguration awsConfiguration=new AWSConfiguration(root);
            transferUtility = TransferUtility.builder()
                    .context(MyApp.getInstance())
                    .s3Client(getS3Client(MyApp.getInstance()))
                    .awsConfiguration(awsConfiguration)
                    .build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            this.updateAwsConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferUtility;
    }

    /**
     * Sends the current bucket and region to createAwsUploadSign on an IO thread; on success the
     * reply is parsed into the fields and saved through Config on the main thread, and a failure
     * leaves the fields unchanged.
     */
    public void updateAwsConfig() {
        RetrofitManager.getService().createAwsUploadSign(AWS_BUCKET,AWS_REGION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<com.alibaba.fastjson.JSONObject>() {
                    @Override
                    public void onSucceed(com.alibaba.fastjson.JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        try {
                            if(jsonObject != null){
                                String awsConfig=jsonObject.toJSONString();
                                praseAwsConfig(awsConfig);
                                Config.saveAwsConfig(awsConfig);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String e) {

                    }
                });

    }

    /**
     * The listener is called on every path where it is non-null, including after a failed request,
     * so it can receive null; UploadManager checks for that.
     */
    public void initTransferUtility(onInitTransferUtilityListener initTransferUtilityListener) {
        //初始化aws config参数
        if(TextUtils.isEmpty(AWS_ACCESS_KEY) || TextUtils.isEmpty(AWS_SECRET_KEY)
                || TextUtils.isEmpty(AWS_REGION) || TextUtils.isEmpty(AWS_BUCKET)) {
            try {
                String awsConfig=Config.getAwsConfig();
                praseAwsConfig(awsConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Second fallback, when any value is still missing: ask the server, then build from
        // whatever values the fields hold.
        if(TextUtils.isEmpty(AWS_ACCESS_KEY) || TextUtils.isEmpty(AWS_SECRET_KEY)
                || TextUtils.isEmpty(AWS_REGION) || TextUtils.isEmpty(AWS_BUCKET)) {
            RetrofitManager.getService().createAwsUploadSign(AWS_BUCKET,AWS_REGION)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onSucceed(com.alibaba.fastjson.JSONObject jsonObject) {
                            super.onSucceed(jsonObject);
                            try {
                                if(jsonObject != null){
                                    String awsConfig=jsonObject.toJSONString();
                                    praseAwsConfig(awsConfig);
                                    Config.saveAwsConfig(awsConfig);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when the reply was null or failed to parse, so the
                            // listener is still answered once.
                            if(initTransferUtilityListener != null) {
                                initTransferUtilityListener.onInitTransferUtilitySucceed(getTransferUtilityInstance());
                            }
                        }

                        @Override
                        public void onFailed(int code, String e) {
                            if(initTransferUtilityListener != null) {
                                initTransferUtilityListener.onInitTransferUtilitySucceed(getTransferUtilityInstance());
                            }
                        }
                    });
        } else {
            if(initTransferUtilityListener != null) {
                initTransferUtilityListener.onInitTransferUtilitySucceed(getTransferUtilityInstance());
            }
        }
    }

    /**
     * Empty input returns without touching the fields; otherwise each field is overwritten, with
     * null for a missing key, and parse errors are passed to the caller.
     */
    private void praseAwsConfig(String awsConfig) throws Exception {
        if(TextUtils.isEmpty(awsConfig)) return;
        try {
            com.alibaba.fastjson.JSONObject jsonObject=com.alibaba.fastjson.JSONObject.parseObject(awsConfig);
            AWS_ACCESS_KEY=jsonObject.getString("AccessKey");
            AWS_SECRET_KEY=jsonObject.getString("SecretKey");
            AWS_REGION=jsonObject.getString("region");
            AWS_BUCKET=jsonObject.getString("bucket");
        } catch (Exception e) {
            throw e;
        }
    }

    public AmazonS3Client getS3Client(){
        return sS3Client;
    }

    /**
     * The anonymous credentials read AWS_ACCESS_KEY and AWS_SECRET_KEY each time they are asked,
     * so the same cached object returns values set later by praseAwsConfig. The client is created
     * once; if construction throws, it stays null and the next call tries again.
     */
    private AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            AWSCredentials credentials = new AWSCredentials() {
                @Override
                public String getAWSAccessKeyId() {
                    return AWS_ACCESS_KEY;
                }

                @Override
                public String getAWSSecretKey() {
                    return AWS_SECRET_KEY;
                }
            };
            try {
                sS3Client = new AmazonS3Client(credentials);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sS3Client;
    }

    //初始化AWSMobile Client
    private AWSCredentialsProvider getCredProvider(Context context) {
        // Blocks the calling thread until AWSMobileClient initialization reports a result or an
        // error; both count the latch down, so the instance is stored even after an error. If
        // interrupted, the field stays null and the next call initializes again.
        if (sMobileClient == null) {
            final CountDownLatch latch = new CountDownLatch(1);
            AWSMobileClient.getInstance().initialize(context, new Callback<UserStateDetails>() {
                @Override
                public void onResult(UserStateDetails result) {
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "onError: ", e);
                    latch.countDown();
                }
            });
            try {
                latch.await();
                sMobileClient = AWSMobileClient.getInstance();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return sMobileClient;
    }

    /**
     * Takes the region from the S3TransferUtility section of the context-based AWSConfiguration
     * and credentials from getCredProvider; any exception is logged and leaves the cached client
     * as it was.
     */
    public AmazonS3Client getS3ClientBak(Context context) {
        if (sS3Client == null) {
            try {
                AWSConfiguration configuration = new AWSConfiguration(context);
                JSONObject jsonObject = configuration.optJsonObject("S3TransferUtility");
                String strRegion = jsonObject.getString("Region");
                Region region = Region.getRegion(strRegion);
                sS3Client = new AmazonS3Client(getCredProvider(context), region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sS3Client;
    }

    /**
     * Caches one TransferUtility built from the context-based AWSConfiguration, not from the
     * in-memory one built out of the fields.
     */
    public TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            sTransferUtility = TransferUtility.builder()
                    .context(context)
                    .s3Client(getS3Client(context))
                    .awsConfiguration(new AWSConfiguration(context))
                    .build();
        }

        return sTransferUtility;
    }

    /**
     * KB = 1024， MB = 1024 * 1024
     */
    public String getBytesString(long bytes) {
        // Divides by 1024 before the first check, so the smallest unit is KB, and stops at the
        // first unit below 512. Example: 300000 bytes gives 292.97 KB; 1048576 gives 1024 KB, not
        // below 512, so another division gives 1.00 MB. Values of 512 TB or more return an empty
        // string.
        String[] quantifiers = new String[]{"KB", "MB", "GB", "TB"};
        double speedNum = bytes;
        for (int i = 0; i < quantifiers.length; i++) {
            speedNum /= 1024;
            if (speedNum < 512) {
                return String.format(Locale.US, "%.2f", speedNum) + " " + quantifiers[i];
            }
        }
        return "";
    }

    /**
     * Copies the content of the given content:// URI into a new private file
     *
     * @return the copied file
     */
    public File copyContentUriToFile(Context context, Uri contentUri) throws IOException {
        // The copy goes into the app's private SampleImagesDir directory under a random UUID name,
        // so repeated copies of one URI do not overwrite each other.
        InputStream input = context.getContentResolver()
                .openInputStream(contentUri);
        File copiedFile = new File(
                context.getDir("SampleImagesDir", Context.MODE_PRIVATE),
                UUID.randomUUID().toString());

        copiedFile.createNewFile();
        FileOutputStream output = new FileOutputStream(copiedFile);
        int read;
        // The loop copies up to 2046 bytes per pass and stops when read returns -1 at end of
        // stream.
        byte[] buffer = new byte[2046];
        while (true) {
            read = input.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
        }
        output.flush();
        output.close();
        input.close();
        return copiedFile;
    }

    /**
     * 根据TransferObserver中的信息来填充map
     */
    public void fillMap(Map<String, Object> map, TransferObserver observer, boolean isChecked) {
        // Whole percent of bytes sent; for example, 512 of 2048 bytes gives 25, stored under
        // progress and as 25% under percentage.
        int progress = (int) ((double) observer.getBytesTransferred() * 100 / observer.getBytesTotal());
        map.put("id", observer.getId());
        map.put("checked", isChecked);
        map.put("fileName", observer.getAbsoluteFilePath());
        map.put("progress", progress);
        map.put("bytes",
                getBytesString(observer.getBytesTransferred()) + "/" + getBytesString(observer.getBytesTotal()));
        map.put("state", observer.getState());
        map.put("percentage", progress + "%");
    }


    /**
     * Callback for initTransferUtility; despite the method name it also receives null when no
     * TransferUtility could be built.
     */
    public interface onInitTransferUtilityListener {
        void onInitTransferUtilitySucceed(TransferUtility transferUtility);
    }
}
