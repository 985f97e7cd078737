package com.melnetro.zenvevel.utils.version;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.VersionInfo;

import java.io.File;

/**
 * The app update: the splash screen fetches the newest version's info (saveVersionInfo, kept in
 * Config), the main screen offers it (checkUpdateIgnoreSmall), the download runs in the system
 * DownloadManager and UpdateReceiver has it installed.
 *
 * updateType "1" (small) shows only a title on the home screen, "2" (middle) a dialog that may be
 * closed, "3" (big) a dialog whose close leaves the app.
 */
public class UpdateManager {

    public static final String UPDATE_TYPE_SMALL = "1";
    public static final String UPDATE_TYPE_MIDDLE = "2";
    public static final String UPDATE_TYPE_BIG = "3";

    /** When the version info was last saved. */
    private static final String KEY_VERSION_INFO_TIME = "update_version_info_time";

    /** The version info is fetched again after this long. */
    private static final long VERSION_INFO_TTL = 60 * 60 * 1000L;

    private static final String FILE_PROVIDER_AUTHORITY = "com.melnetro.zenvevel.fileprovider";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private boolean mShowDialog;

    public interface OnUpdateListener {
        /** The user chose to update; the download has started. */
        void onUpdate(String updateType, VersionInfo versionInfo);

        /** The user closed the offer. */
        void onCancel(String updateType);
    }

    public UpdateManager(Context context) {
        mContext = context;
    }

    /** True when no version info was saved in the last hour. */
    public static boolean needUpdateVersionInfo() {
        long savedAt = MmkvUtils.decodeLong(KEY_VERSION_INFO_TIME, 0L);
        return Config.getVersionInfo() == null || System.currentTimeMillis() - savedAt > VERSION_INFO_TTL;
    }

    /** Keeps the server's version info (JSON); data that does not parse is ignored. */
    public static void saveVersionInfo(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        VersionInfo info;
        try {
            info = new Gson().fromJson(data, VersionInfo.class);
        } catch (Exception e) {
            return;
        }
        if (info == null) {
            return;
        }
        Config.saveVersionInfo(info);
        MmkvUtils.encode(KEY_VERSION_INFO_TIME, System.currentTimeMillis());
    }

    /** The saved info when it names a version newer than the installed one, else null. */
    private VersionInfo newerInfo() {
        VersionInfo info = Config.getVersionInfo();
        if (info == null || TextUtils.isEmpty(info.getVersionName())
                || VersionUtil.compare(info.getVersionName(), VersionUtil.getVersionName(mContext)) <= 0) {
            return null;
        }
        return info;
    }

    /** True when a newer version is known and no dialog forces it: the home title shows it. */
    public boolean checkShowTitle() {
        VersionInfo info = newerInfo();
        return info != null && !UPDATE_TYPE_BIG.equals(info.getUpdateType());
    }

    /** Whether the last checkUpdateIgnoreSmall showed a dialog. */
    public boolean ifShowDialog() {
        return mShowDialog;
    }

    /**
     * Offers a newer middle or big update in a dialog; small updates and a missing or older
     * version show nothing. A big update's dialog cannot be dismissed by going back.
     */
    public void checkUpdateIgnoreSmall(final OnUpdateListener listener) {
        mShowDialog = false;
        final VersionInfo info = newerInfo();
        if (info == null) {
            return;
        }
        final String type = info.getUpdateType();
        if (!UPDATE_TYPE_MIDDLE.equals(type) && !UPDATE_TYPE_BIG.equals(type)) {
            return;
        }
        mShowDialog = true;
        String content = info.getContent();
        String message = mContext.getString(R.string.update_message, info.getVersionName())
                + (TextUtils.isEmpty(content) ? "" : "\n" + content);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_title)
                .setMessage(message)
                .setCancelable(!UPDATE_TYPE_BIG.equals(type))
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    startDownload(info.getDownloadUrl(), info.getVersionName());
                    if (listener != null) {
                        listener.onUpdate(type, info);
                    }
                })
                .setNegativeButton(UPDATE_TYPE_BIG.equals(type) ? R.string.update_exit : R.string.update_later,
                        (dialog, which) -> {
                            if (listener != null) {
                                listener.onCancel(type);
                            }
                        })
                .show();
    }

    /** Starts the APK download and keeps its id (Config) for the install; also the home title's tap. */
    public void startDownload(String url, String version) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(mContext.getString(R.string.app_name) + " " + version);
        request.setMimeType(APK_MIME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "update_" + version + ".apk");
        Config.setApkDownloadId(dm.enqueue(request));
    }

    /** The local file of a finished download, or "" when there is none. */
    public static String getApkFilePath(Context context, long downloadId) {
        if (downloadId < 0) {
            return "";
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return "";
        }
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst()) {
                return "";
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                return "";
            }
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (TextUtils.isEmpty(localUri)) {
                return "";
            }
            String path = Uri.parse(localUri).getPath();
            return path == null ? "" : path;
        } finally {
            cursor.close();
        }
    }

    /** Opens the system installer on the APK at path; a missing file does nothing. */
    public static void installApk(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
