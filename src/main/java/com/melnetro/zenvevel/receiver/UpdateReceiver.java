/*
 * Listens for DownloadManager completion broadcasts and ignores every other action. UpdateManager
 * maps the finished download id to a local file path. If UpdateUtils judges that file an APK, an
 * InstallApkEvent is posted on the default EventBus; any other file goes to MediaUtils instead.
 */
package com.melnetro.zenvevel.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melnetro.zenvevel.eventbus.InstallApkEvent;
import com.melnetro.zenvevel.utils.MediaUtils;
import com.melnetro.zenvevel.utils.version.UpdateManager;
import com.melnetro.zenvevel.utils.version.UpdateUtils;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class UpdateReceiver extends BroadcastReceiver {
    private static final String TAG = UpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // If the extra is absent, -1 is passed on unchanged to the path lookup.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            installApk(context, downloadApkId);
        }
    }

    /**
     * @param downloadApkId 要安装的Apk文件的id
     */
    private void installApk(Context context, long downloadApkId) {
        String apkFilePath = UpdateManager.getApkFilePath(context, downloadApkId);
        if (!TextUtils.isEmpty(apkFilePath)) {
            if (UpdateUtils.isApkFile(context, apkFilePath)) {
                // The event carries no path or id, so its subscriber must locate the APK file on
                // its own.
                EventBus.getDefault().post(new InstallApkEvent());
            } else {
                // Downloads that are not APKs are handed to the media album update using their
                // file path.
                MediaUtils.updateMediaAlbumVideo(apkFilePath);
            }
        } else {
            // A null or empty path is only logged, together with the download id, and nothing else
            // happens.
            LogUtil.e(TAG, "No such file with download id:" + downloadApkId);
        }
    }
}
