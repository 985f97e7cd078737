/*
 * Lets a user move chat history between two devices through cloud object storage, with a QR code
 * carrying the link. On the sending side the storage folder is zipped, hashed and uploaded, and
 * the object path, MD5, user id and database version are put into a QR image. On the receiving
 * side a scanned code is checked against the local account and schema version, then the archive is
 * downloaded, checked against the MD5 and extracted over the local storage folder. Local messages
 * are then merged into the extracted database. Progress moves through MigrateEvent statuses on
 * EventBus, some posted by the download callbacks and some by this class itself. A backup copy and
 * zip made by copy() at startup let onReduction restore the local folder when extraction or
 * merging fails.
 */
package com.melnetro.zenvevel.ui.migrate;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.util.CodeUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.MySessionCredentialProvider;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.WifiData;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.MigrateEvent;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.CopyFileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.loading.QMUILoadingView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

public class RecordMigrationActivity extends BaseActivity {

    private ToolbarView toolbarView;
    private BizService mBizService;
    private TextView wifiView, another, textGoAuth, textError;

    private Group group1, group2;
    private ImageView zxingImage, rightIcon, phoneFinish;
    private TextView restartPackage;
    private QMUILoadingView qmuiLoadingView;

    /**
     * 1 once the sender has logged out of IM and started packing, 6 after status 6. When it is 1,
     * leaving the screen also logs the app user out and resets the value pack manager.
     */
    private int type;

    private View phone2, phone1;
    /**
     * sdkDatabase is the live storage database, read only for its version. mDatabase is the backup
     * under copy/ made by copy(). mNewDatabase is the storage database just extracted from the
     * download, which receives the merged rows.
     */
    private SQLiteDatabase mDatabase, sdkDatabase, mNewDatabase;
    /**
     * Set to true when a scan result is handled, so a repeated result is ignored. It is reset to
     * false each time the scanner is launched.
     */
    private boolean isZip = false;
    /**
     * Expected MD5 of the downloaded archive, taken from the scanned code and checked when status
     * 3 arrives.
     */
    private String md5;
    private ObjectAnimator objectAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onMigrateEvent receive posts. onDestroy unregisters so a finished
        // activity no longer gets events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_record_migration);
        toolbarView = findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbarView).init();
        toolbarView.init(this, getString(R.string.migrate_chat_history), false, true);
        toolbarView.setRightIcon(R.mipmap.zxing_image);
        // Mirrors the back-key handling in onKeyDown, so the toolbar arrow and the hardware key
        // leave the screen the same way.
        toolbarView.setLeftClickListener(v -> {
            // The restart button is shown only after the merge has finished. Leaving at that point
            // relaunches the app in a fresh task and kills this process, so the storage is
            // reopened from the merged files.
            if (restartPackage.getVisibility() == View.VISIBLE) {
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                System.exit(0);
            } else {
                // When type is 1 the sender has already logged out of IM, so leaving also marks
                // the user as logged out and broadcasts a LogoutEvent.
                if (type == 1) {
                    Config.isUserLogout = true;
                    EventBus.getDefault().post(new LogoutEvent());
                    NewUserValuePackManager.getSharedInstance().reset();
                }
                onBackPressed();
            }
        });
        another = findViewById(R.id.another);
        restartPackage = findViewById(R.id.restartPackage);
        wifiView = findViewById(R.id.wifiView);

        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);

        rightIcon = findViewById(R.id.right_icon);
        zxingImage = findViewById(R.id.zxingImage);

        qmuiLoadingView = findViewById(R.id.qmuiloading);
        textGoAuth = findViewById(R.id.text_go_auth);

        phone2 = findViewById(R.id.phone2);
        phone1 = findViewById(R.id.phone1);

        textError = findViewById(R.id.text_error);
        // The spinner is stopped until the sender path starts zipping.
        qmuiLoadingView.stop();

        phoneFinish = findViewById(R.id.phone_finish);

        // The right toolbar icon is the receiver's entry point: it opens the QR scanner.
        toolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoCallAccept();
            }
        });


        // Kept open for the life of the activity so selectSdkVersion can read RCT_VERSION both for
        // the sender's QR content and for the receiver's version check.
        sdkDatabase = RecordMigrationActivity.this.openOrCreateDatabase(RecordMigrationActivity.this
                .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + "/storage", Context.MODE_PRIVATE, null);

        // Sender path: log out of IM, zip the storage, hash the zip, upload it and show a QR code
        // describing the upload.
        findViewById(R.id.text_go_auth).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    ImUtils.logoutIM();
                    // From here on, leaving the screen logs the user out (see the toolbar and
                    // back-key handlers).
                    type = 1;
                    qmuiLoadingView.start();
                    setGroupGone();
                    group1.setVisibility(View.VISIBLE);
                    group2.setVisibility(View.GONE);

                    // The zip is written beside the talk-id folder as <talkId>.zip. The upload,
                    // the delete calls below and the receiver's download all use this same path.
                    ZipFile zipFile = new ZipFile(RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip");
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

                    File file = new File(RecordMigrationActivity.this.getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + "/storage");
                    // If the storage path is a folder, its whole tree is added. Otherwise it is
                    // added as a single file.
                    if (file.isDirectory()) {
                        zipFile.addFolder(file.getPath(), parameters);
                    } else {
                        zipFile.addFile(file, parameters);
                    }

                    // This local md5, not the field, is the hash of the finished zip. It is placed
                    // in the QR content so the receiver can check its download against it.
                    String md5 = MD5Util.file2MD5(new File(RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip"));


                    // Passing 0 removes the scan icon, so a sender cannot also start receiving.
                    toolbarView.setRightIcon(0);
                    group1.setVisibility(View.GONE);
                    group2.setVisibility(View.VISIBLE);
                    qmuiLoadingView.stop();
                    mBizService = BizService.getInstance(MyApp.getInstance());

                    // The object name is "android_" + talkId + "_" + the current time in
                    // year_month_day_hour_minute form + ".zip". A new upload made in a different
                    // minute therefore gets a different key.
                    String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
                    String pathName = "android_" + MyApp.getInstance().getTalkId() + "_" + date + ".zip";
                    mBizService.setSrcPath(RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip");
                    mBizService.setPathName(pathName);
                    // The file id "message" matches the "message/" prefix that onFinish puts in
                    // front of pathName to form the object key.
                    mBizService.setFileId("message");
                    PutObjectSamples putObjectSamples = new PutObjectSamples("log/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
                        @Override
                        public void onFinish(final List<String> downloadPaths) {

                            // The local zip is no longer needed once uploaded.
                            new File(RecordMigrationActivity.this
                                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip").delete();

                            String path = "message/" + pathName;

                            // The QR content is a JSON WifiData holding this key and hash, plus
                            // talk id and SDK version. The receiver parses it in onActivityResult.
                            String content = getCodeContent(path, md5);

                            //二维码转换
                            Bitmap mBitmap = CodeUtils.createQRCode(content, 600);

                            zxingImage.setImageBitmap(mBitmap);

                        }

                        // process is used directly as a percentage. For example, 40 shows as the
                        // "transferring" text followed by 40/100%.
                        @Override
                        public void onProgress(long process) {
                            textGoAuth.setVisibility(View.INVISIBLE);
                            another.setText(getString(R.string.transfering) + process + "/100%");
                            wifiView.setText(getString(R.string.To_link_well_please_keep_the_screen_on));
                        }

                        // An upload failure removes the local zip and shows the same
                        // compression-failed message as the catch block below.
                        @Override
                        public void onError(int errype, String msg) {
                            new File(RecordMigrationActivity.this
                                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip").delete();
                            rightIcon.setImageResource(R.mipmap.record_error);
                            wifiView.setText("");
                            another.setText(getString(R.string.Message_compression_failed_please_go_back_and_try_again));
                            textGoAuth.setVisibility(View.GONE);
                        }
                    });
                    putObjectSamples.putObjectFileMessage(mBizService);
                } catch (Exception e) {
                    new File(RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip").delete();
                    e.printStackTrace();
                    rightIcon.setImageResource(R.mipmap.record_error);
                    wifiView.setText("");
                    another.setText(getString(R.string.Message_compression_failed_please_go_back_and_try_again));
                    textGoAuth.setVisibility(View.GONE);
                }

            }
        });

        // Starts the background backup at every creation, before either the send or the receive
        // path can overwrite the storage folder.
        copy();
        restartPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                System.exit(0);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press counts, not auto-repeats. The event is consumed in both branches,
        // so the default back handling from super never runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (restartPackage.getVisibility() == View.VISIBLE) {
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                System.exit(0);
            } else {
                if (type == 1) {
                    Config.isUserLogout = true;
                    EventBus.getDefault().post(new LogoutEvent());
                    NewUserValuePackManager.getSharedInstance().reset();
                }
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    //扫一扫
    private void videoCallAccept() {

        PermissionTool permissionTool = new PermissionTool(RecordMigrationActivity.this);

        // The scanner starts only if every permission in PermissionTool.videoChat() is granted. If
        // any is refused, nothing happens.
        permissionTool.putPermissions(PermissionTool.videoChat());
        permissionTool.check(isPerMit -> {
            if (isPerMit) {
                //扫描二维码
                isZip = false;
                // Request code 10007 is the one onActivityResult checks. isZip is cleared so the
                // coming result is handled once.
                startActivityForResult(new Intent(RecordMigrationActivity.this, RecordCaptureActivity.class), 10007);
            }
        });
    }

    /**
     * Gson-serialises the fields the receiver needs: talk id, local database version, object key
     * and archive MD5.
     */
    private String getCodeContent(String path, String md5) {
        WifiData wifiData = new WifiData();
        wifiData.setTalkId(MyApp.getInstance().getTalkId());
        wifiData.setSdkVersion(selectSdkVersion());
        wifiData.setPath(path);
        wifiData.setMd5(md5);
        return MyApp.getInstance().getGson().toJson(wifiData);
    }

    /**
     * Returns the value in column 1 of the last RCT_VERSION row, as a string. If the table is
     * missing or empty, no value is stored and the resulting exception is caught, giving "2700".
     */
    private String selectSdkVersion() {
        ContentValues contentValues = new ContentValues();
        try {
            Cursor cursor = sdkDatabase.rawQuery("SELECT * FROM RCT_VERSION ", null);
            if (cursor.moveToFirst()) {
                do {

                    contentValues.put("sdk_version", cursor.getInt(1));

                } while (cursor.moveToNext());
            }
            cursor.close();
            return contentValues.getAsInteger("sdk_version").toString();
        } catch (Exception e) {
            return "2700";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful scan with request code 10007, and only once per launch of the
        // scanner, because isZip is set to true straight away.
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK && !isZip) {
            isZip = true;
            String content = data.getStringExtra("SCAN_RESULT");
            LogUtil.e("------------>>" + content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    WifiData wifiData = MyApp.getInstance().getGson().fromJson(content, WifiData.class);
                    if (wifiData == null) {
                        return;
                    }
                    // A code without a path or MD5 did not come from a sender that finished
                    // uploading. It is reported with the same account-mismatch message as a
                    // different talk id.
                    if (TextUtils.isEmpty(wifiData.getPath()) || TextUtils.isEmpty(wifiData.getMd5())) {
                        md5 = wifiData.getMd5();
                        wifiView.setText("");
                        rightIcon.setImageResource(R.mipmap.record_error);
                        another.setText(getString(R.string.Non_current_account_being_migrated_cannot_be_linked));
                        textGoAuth.setVisibility(View.GONE);
                        return;
                    }
                    md5 = wifiData.getMd5();
                    // The download only goes ahead when the code's talk id matches the signed-in
                    // user and both devices report the same database version. That keeps the merge
                    // between databases with the same schema.
                    if (!TextUtils.isEmpty(wifiData.getTalkId()) && wifiData.getTalkId().equals(MyApp.getInstance().getTalkId())) {

                        String version = selectSdkVersion();
                        if (!TextUtils.isEmpty(version) && version.equals(wifiData.getSdkVersion())) {
                            //下载
                            onDownload(wifiData.getPath());
                        } else {
                            wifiView.setText("");
                            another.setText(getString(R.string.The_database_version_numbers_of_the));
                            rightIcon.setImageResource(R.mipmap.record_error);
                            textGoAuth.setVisibility(View.GONE);
                        }

                    } else {
                        wifiView.setText("");
                        rightIcon.setImageResource(R.mipmap.record_error);
                        another.setText(getString(R.string.Non_current_account_being_migrated_cannot_be_linked));
                        textGoAuth.setVisibility(View.GONE);
                    }

                } catch (JsonSyntaxException e) {
                    rightIcon.setImageResource(R.mipmap.record_error);
                    wifiView.setText("");
                    another.setText(getString(R.string.The_QR_code_of_the_non_current_application_cannot_be_linked));
                    textGoAuth.setVisibility(View.GONE);
                }

            } else {
                rightIcon.setImageResource(R.mipmap.record_error);
                wifiView.setText("");
                another.setText(getString(R.string.The_QR_code_of_the_non_current_application_cannot_be_linked));
                textGoAuth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on a plain background thread. It copies the live talk-id folder to copy/<talkId>, then
     * zips each top-level entry of the live folder into copy/<talkId>.zip, which onReduction later
     * extracts to restore.
     */
    private void copy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String src = RecordMigrationActivity.this.getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId();
                    String copy = RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/copy/" + MyApp.getInstance().getTalkId();
                    File file = new File(copy);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    try {
                        // A failed copy is only logged. The zip below is still attempted from the
                        // live folder.
                        CopyFileUtil.copyFolder(src, copy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    ZipFile zipFile = new ZipFile(RecordMigrationActivity.this
                            .getFilesDir().getPath() + "/copy/" + MyApp.getInstance().getTalkId() + ".zip");
                    ZipParameters parameters = new ZipParameters();
                    parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

                    File file1 = new File(RecordMigrationActivity.this.getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId());
                    File[] path = file1.listFiles();
                    // listFiles returns null when the folder does not exist, so there is nothing
                    // to back up.
                    if (path == null) {
                        return;
                    }
                    for (File file2 : path) {
                        if (file2.isDirectory()) {
                            zipFile.addFolder(file2.getPath(), parameters);
                        } else {
                            zipFile.addFile(file2, parameters);
                        }
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Delivered on the main thread, so calls posted from download callback threads can touch
     * views. Cases are keyed on the status: 1 and 5 waiting, 2 progress, 3 download done, 4
     * extracted, 6 transfer done, 7 different WiFi, 8 extraction failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMigrateEvent(MigrateEvent event) {
        // Download finished. The archive is verified against the MD5 from the scanned code before
        // anything is replaced.
        if (event.getStatus() == 3) {
            transferCompleted();
            another.setText(getString(R.string.Transferred));
            wifiView.setText(getString(R.string.Processing_data));

            File file = new File(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip");

            String fileMd5 = MD5Util.file2MD5(file);
            // The check is skipped when no MD5 was recorded. A null or different hash (compared
            // ignoring case) deletes the archive and stops before extraction.
            if (!TextUtils.isEmpty(md5) && (fileMd5 == null || !md5.equalsIgnoreCase(fileMd5))) {
                file.delete();
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(R.mipmap.record_error);
                wifiView.setText(getString(R.string.File_decompression_failed));
                return;
            }

            // IM is logged out before extraction overwrites its storage folder.
            ImUtils.logoutIM();

            extractAll();

        } else if(event.getStatus() == 4){
            if (mDatabase != null){
                mDatabase.close();
            }
            if (mNewDatabase != null) {
                mNewDatabase.close();
            }
            // The backup copy holds the pre-migration local messages. They are merged into the
            // newly extracted database opened next.
            mDatabase = RecordMigrationActivity.this.openOrCreateDatabase(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/copy/" + MyApp.getInstance().getTalkId() + "/storage", Context.MODE_PRIVATE, null);
            try {
                mNewDatabase = RecordMigrationActivity.this.openOrCreateDatabase(RecordMigrationActivity.this
                        .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + "/storage", Context.MODE_PRIVATE, null);
                //移库
                selectMessage(0);
            } catch (Exception e) {
                // If the extracted database cannot be opened, the live folder is restored from the
                // backup zip.
                onReduction();
            }
        }else if (event.getStatus() == 5 || event.getStatus() == 1){

            setGroupVisibility();

            group1.setVisibility(View.GONE);
            group2.setVisibility(View.GONE);
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            // Fades the status icon from opaque to transparent every 500 ms, repeating until
            // cancelled by the next status 1 or 5 or by onDestroy.
            objectAnimator = ObjectAnimator.ofFloat(rightIcon, "alpha", 1f, 0f);
            objectAnimator.setDuration(500);

            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            objectAnimator.start();

        }
        else if (event.getStatus() == 6){
            type = 6;
            another.setText(getString(R.string.Transferred));
            wifiView.setText(getString(R.string.Please_import_chat_history_from_another_device));
            transferCompleted();
        } else if (event.getStatus() == 2) {
            textGoAuth.setVisibility(View.INVISIBLE);
            if (event.getType() == 0) {
                another.setText(getString(R.string.transfering));
            } else {
                // Type 0 shows the text without a number. Otherwise the percentage is progress ×
                // 100 / size in long arithmetic, for example 350 of 1400 gives 25/100%.
                another.setText(getString(R.string.transfering) + (event.getProgress() * 100L) / event.getProgressSize() + "/100%");
            }

            wifiView.setText(getString(R.string.To_link_well_please_keep_the_screen_on));
        } else if (event.getStatus() == 7) {

            another.setText(getString(R.string.To_link_well_please_keep_the_screen_on));
            rightIcon.setImageResource(R.mipmap.record_error);
            wifiView.setText(getString(R.string.The_migration_account_is_not_linked_to_the_same_WiFi_hotspot_and_cannot_be_linked));
        } else if (event.getStatus() == 8){
            // Shows a retry button that runs extraction again and hides itself.
            textError.setVisibility(View.VISIBLE);
            textError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textError.setVisibility(View.GONE);
                    extractAll();
                }
            });
        }

    }

    /**
     * Extracts <talkId>.zip over the talk-id folder. On success it calls status 4 directly, so the
     * merge starts in the same call.
     */
    private void extractAll() {

        try {
            ZipFile zipFile = new ZipFile(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + ".zip");

            zipFile.extractAll(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId(), new UnzipParameters());

            onMigrateEvent(new MigrateEvent(4,1));

        } catch (ZipException e) {
            e.printStackTrace();
            another.setText(e.getMessage());
            wifiView.setText(getString(R.string.File_decompression_failed));
            // On failure, status 8 offers a retry, and onReduction restores the folder from the
            // backup taken at startup.
            onMigrateEvent(new MigrateEvent(8,1));
            onReduction();

        }
    }

    /**
     * Reads RCT_MESSAGE from the backup in pages of 10 starting at offset page × 10, for example
     * page 2 reads rows 20 to 29. Columns 1 to 20 are read by position, so the table's column
     * order must match these indexes. Column 0 is not read.
     */
    private void selectMessage(int page) {
        List<ContentValues> list = new ArrayList<>();
        try {
            Cursor cursor = mDatabase.rawQuery("SELECT * FROM RCT_MESSAGE Limit 10 Offset " + page * 10, null);  //执行查询操作
            if (cursor.moveToFirst()) {
                do {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("target_id", cursor.getString(1));
                    contentValues.put("category_id", cursor.getInt(2));
                    contentValues.put("message_direction", cursor.getInt(3));
                    contentValues.put("read_status", cursor.getInt(4));
                    contentValues.put("receive_time", cursor.getLong(5));
                    contentValues.put("send_time", cursor.getLong(6));
                    contentValues.put("clazz_name", cursor.getString(7));
                    contentValues.put("content", cursor.getString(8));
                    contentValues.put("send_status", cursor.getInt(9));
                    contentValues.put("sender_id", cursor.getString(10));
                    contentValues.put("extra_content", cursor.getString(11));
                    contentValues.put("extra_column1", cursor.getString(12));
                    contentValues.put("extra_column2", cursor.getString(13));
                    contentValues.put("extra_column3", cursor.getString(14));
                    contentValues.put("extra_column4", cursor.getString(15));
                    contentValues.put("extra_column5", cursor.getString(16));
                    contentValues.put("extra_column6", cursor.getString(17));
                    contentValues.put("delete_time", cursor.getLong(18));
                    contentValues.put("source", cursor.getString(19));
                    contentValues.put("msg_cuid", cursor.getString(20));
                    list.add(contentValues);
                } while (cursor.moveToNext());
            }
            cursor.close();
            //只插入新库中不存在的消息

            for (ContentValues contentValues : list) {
                // A row is inserted only when the new database has no row with the same target_id
                // and send_time, so messages present on both devices are not duplicated.
                if (!checkExistData(contentValues.getAsString("target_id"), contentValues.getAsString("send_time"))) {
                    ContentValues contentValues1 = new ContentValues(contentValues);
                    mNewDatabase.insertOrThrow("RCT_MESSAGE", null, contentValues1);
                }
            }
            //判断page是否取完
            if (list.size() == 10) {
                another.post(() -> selectMessage(page + 1));
            } else {
                another.setText(getString(R.string.Transferred));
                wifiView.setText(getString(R.string.All_the_migrated_chat_records_have_been_imported_and_are_available_after_restarting_the_app));
                restartPackage.setVisibility(View.VISIBLE);
            }
            list.clear();

        } catch (Exception e) {
            onReduction();
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(R.mipmap.record_error);
            wifiView.setText(getString(R.string.File_decompression_failed));
        }
    }
    //判断是否已经存在
    private boolean checkExistData(String id, String cuid) {
        boolean re = false;
        Cursor cursor = mNewDatabase.rawQuery("select * from RCT_MESSAGE where send_time = ? and target_id = ?", new String[]{cuid, id});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.moveToNext();
            re = true;
        }
        cursor.close();
        return re;
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further events reaching this screen. The animator and all three
        // database handles are released here.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (sdkDatabase != null) {
            sdkDatabase.close();
        }
        if (mDatabase != null) {
            mDatabase.close();
        }
        if (mNewDatabase != null) {
            mNewDatabase.close();
        }
    }

    /**
     * Hides the phone images and status texts while the sender is zipping.
     */
    private void setGroupGone() {
        phone2.setVisibility(View.GONE);
        phone1.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        another.setVisibility(View.GONE);
        wifiView.setVisibility(View.GONE);
        textGoAuth.setVisibility(View.GONE);
    }
    /**
     * Shows the phone images and status texts for the waiting state. The retry button is not
     * touched.
     */
    private void setGroupVisibility() {
        phone2.setVisibility(View.VISIBLE);
        phone1.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        another.setVisibility(View.VISIBLE);
        wifiView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the finished image in place of the two phones and the status icon, keeping the texts
     * visible.
     */
    private void transferCompleted(){
        phone2.setVisibility(View.INVISIBLE);
        phone1.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        phoneFinish.setVisibility(View.VISIBLE);
        another.setVisibility(View.VISIBLE);
        wifiView.setVisibility(View.VISIBLE);
    }

    //下载聊天记录压缩包
    private void onDownload(String key) {

        // The receiver may not have created BizService yet, since only the sender path does that.
        onInitBizService();

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 COSXMLTask 管理类
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(mBizService.getRegion())
                .setAccelerate(mBizService.isAccelerate())
                .isHttps(true)
                .builder();
        // Region, acceleration and credentials all come from BizService, and HTTPS is forced.
        final CosXmlService mCosXmlService = new CosXmlService(MyApp.getInstance(), serviceConfig, new MySessionCredentialProvider(mBizService.getSecretId(), mBizService.getSecretKey()));
        TransferManager mTransferManager = new TransferManager(mCosXmlService, transferConfig);

        String bucket = mBizService.getBucket();//桶的名称
        String cosPath = key;//对象在存储桶中的位置标识符，即称对象键
        // Saved as <talkId>.zip in the same folder the sender zipped from, which is the path
        // status 3 hashes and extractAll reads.
        String savePath = getFilesDir().getPath() + "/ik1qhw09ilyqp/";
        String saveName = MyApp.getInstance().getTalkId() + ".zip";
        COSXMLDownloadTask cosxmlTask = mTransferManager.download(MyApp.getInstance(), bucket, cosPath, savePath, saveName);

        //设置下载进度回调
        cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                LogUtil.e("-----------", "----------->>>>>complete：" + complete + "------->>>>target" + target);
                // Progress arrives off the main thread, hence runOnUiThread. The percentage is
                // complete × 100 / target, for example 512 of 2048 shows 25%.
                runOnUiThread(() -> {
                textGoAuth.setVisibility(View.INVISIBLE);
                another.setText(getString(R.string.transfering) + (complete * 100 / target) + "%");
                wifiView.setText(getString(R.string.To_link_well_please_keep_the_screen_on));
                });
            }
        });
//设置返回结果回调
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLDownloadTask.COSXMLDownloadTaskResult cOSXMLDownloadTaskResult = (COSXMLDownloadTask.COSXMLDownloadTaskResult) result;
                // Status 3 is handled on the main thread by onMigrateEvent, which verifies and
                // extracts the archive.
                EventBus.getDefault().post(new MigrateEvent(3, 1));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // One of the two exceptions is expected to be non-null. The same one supplies the
                // message shown on screen.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                runOnUiThread(() -> {
                    rightIcon.setImageResource(R.mipmap.record_error);
                    wifiView.setText("");
                    another.setText(clientException != null ? clientException.getMessage() : serviceException.getMessage());
                });
            }
        });

        cosxmlTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // State changes are only logged. Completion is handled by the result listener.
                LogUtil.e("------------->>>" + state.toString());
            }
        });
    }

    /**
     * 初始化 {@link #mBizService}
     */
    private void onInitBizService() {
        // Keeps the instance the sender path may already have set, and fetches the shared one
        // otherwise.
        if(mBizService == null) {
            mBizService = BizService.getInstance(MyApp.getInstance());
        }
    }

    /**
     * Extracts the backup zip made by copy() over the live talk-id folder, putting back the files
     * from when the screen opened. Failures are only logged.
     */
    private void onReduction(){
        try {
            ZipFile zipFile = new ZipFile(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/copy/" + MyApp.getInstance().getTalkId() + ".zip");

            zipFile.extractAll(RecordMigrationActivity.this
                    .getFilesDir().getPath() + "/ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId(), new UnzipParameters());
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }
}
