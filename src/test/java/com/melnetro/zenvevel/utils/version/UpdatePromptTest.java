package com.melnetro.zenvevel.utils.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The version check: the info the splash screen saved is offered on the main screen when it
 * names a newer version; choosing to update starts the APK download and keeps its id.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void newerMiddleUpdateIsOfferedAndDownloaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.saveVersionInfo(activity, "{\"versionName\":\"V99.0.0\",\"updateType\":\"2\","
                + "\"content\":\"fixes\",\"downloadUrl\":\"http://127.0.0.1/app.apk\"}");
        assertFalse(UpdateManager.needUpdateVersionInfo());

        List<String> events = new ArrayList<>();
        UpdateManager manager = new UpdateManager(activity);
        manager.checkUpdateIgnoreSmall(new UpdateManager.OnUpdateListener() {
            @Override
            public void onUpdate(String updateType, VersionInfo versionInfo) {
                events.add("update:" + updateType + ":" + versionInfo.getVersionName());
            }

            @Override
            public void onCancel(String updateType) {
                events.add("cancel:" + updateType);
            }
        });
        assertTrue(manager.ifShowDialog());
        assertTrue(manager.checkShowTitle());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("update:2:V99.0.0", events.get(0));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(Config.getApkDownloadId() >= 0);
    }

    @Test
    public void sameOrSmallVersionShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.saveVersionInfo(activity, "{\"versionName\":\"V0.0.1\",\"updateType\":\"3\"}");
        UpdateManager manager = new UpdateManager(activity);
        manager.checkUpdateIgnoreSmall(null);
        assertFalse(manager.ifShowDialog());
        assertFalse(manager.checkShowTitle());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
