/*
 * Robolectric tests of the update check, with the fake server started around each test. Version
 * info is stored as a JSON string through UpdateManager.saveVersionInfo. Then either MainActivity
 * is built and runs the check itself, or an UpdateManager is driven directly with a listener that
 * records its calls. The download begun by accepting is found in the shadow DownloadManager under
 * the id kept by Config. Its completion is simulated by writing a file at the request's
 * destination, marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE with that
 * id.
 */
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
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.VersionInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The version check: the info the splash screen saved is offered on the main screen when it
 * names a newer version; choosing to update starts the APK download and keeps its id, and the finished
 * download opens the installer. A small update's home title downloads it when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** Signed in, with the version info the splash saved; returns the download's address. */
    private static String newVersion(String updateType) {
        // The main screen tests need a signed-in user, so the helper signs in before saving the
        // version info.
        ProfileSession.signIn("Ann");
        String apk = FakeServer.url() + "/files/app.apk";
        // The version name V99.0.0 is meant to be newer than the build's version. updateType is
        // passed as a digit string, and the download URL points at the fake server's files path.
        UpdateManager.saveVersionInfo(RuntimeEnvironment.getApplication(), "{\"versionName\":\"V99.0.0\",\"updateType\":\"" + updateType
                + "\",\"downloadUrl\":\"" + apk + "\"}");
        return apk;
    }

    private static ShadowDownloadManager.ShadowRequest download(Activity from) {
        // The request is looked up by the id Config holds, so a null result means no download was
        // enqueued under that id.
        DownloadManager.Request request = shadowOf((DownloadManager) from.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(Config.getApkDownloadId());
        assertNotNull("a download was started", request);
        // Shadow.extract exposes the request's destination, URI and status for the checks and for
        // the simulated completion.
        return Shadow.extract(request);
    }

    /** Update on the main screen's offer downloads the APK; once the download is done the system installer opens on it. */
    @Test
    public void aChosenUpdateOpensTheInstallerOnceDownloaded() throws IOException {
        newVersion("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer is shown asynchronously after the activity starts, so the test polls for it.
        CommerceSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        CommerceSession.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling the main looper runs the work posted by the tap, which enqueues the download.
        shadowOf(Looper.getMainLooper()).idle();
        // the download ends (the build's resource package stands in for the new version's APK), and DownloadManager tells the app
        ShadowDownloadManager.ShadowRequest done = download(main);
        File apk = new File(done.getDestination().getPath());
        // The destination directory may not exist in the test file system. Also, Files.copy
        // without REPLACE_EXISTING throws if a file is already at the target.
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        done.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // This drains every activity started so far, so the next one read is the one the
        // completion broadcast launches.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // setPackage makes the broadcast explicit to this app. The download id extra must match
        // the id Config kept, or the app's receiver cannot tell which download this is.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Config.getApkDownloadId()));
        CommerceSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent carries the standard MIME type of an Android package.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A small update shows only the home screen's title, which reads "tap to update": the tap downloads it. */
    @Test
    public void theHomeTitleOfASmallUpdateDownloadsItWhenTapped() {
        // updateType 1 is the small update, which the class comment describes as showing only the
        // home title.
        String apk = newVersion("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TextView title = main.findViewById(R.id.update_title_home);
        CommerceSession.waitFor(title::isShown);
        assertTrue(title.isShown());
        CommerceSession.tap(title);
        // The tap must enqueue a download whose URI equals the downloadUrl that was saved.
        assertEquals(apk, download(main).getUri().toString());
    }

    @Test
    public void newerMiddleUpdateIsOfferedAndDownloaded() {
        // A bare Activity is enough here because UpdateManager is driven directly, without the
        // main screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.saveVersionInfo(activity, "{\"versionName\":\"V99.0.0\",\"updateType\":\"2\","
                + "\"content\":\"fixes\",\"downloadUrl\":\"http://127.0.0.1/app.apk\"}");
        // Right after a save, the saved info is expected not to need refreshing.
        assertFalse(UpdateManager.needUpdateVersionInfo());

        List<String> events = new ArrayList<>();
        UpdateManager manager = new UpdateManager(activity);
        // The listener records each call as a string, so the count and the arguments can both be
        // checked.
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
        // For updateType 2 with a newer version, both the dialog and the title are expected.
        assertTrue(manager.ifShowDialog());
        assertTrue(manager.checkShowTitle());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work of the positive button before the events and the download
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("update:2:V99.0.0", events.get(0));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request shows the update was enqueued once, not once per path.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertTrue(Config.getApkDownloadId() >= 0);
    }

    @Test
    public void sameOrSmallVersionShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // V0.0.1 is meant to be older than the build, with updateType 3, and the check is run with
        // a null listener.
        UpdateManager.saveVersionInfo(activity, "{\"versionName\":\"V0.0.1\",\"updateType\":\"3\"}");
        UpdateManager manager = new UpdateManager(activity);
        manager.checkUpdateIgnoreSmall(null);
        assertFalse(manager.ifShowDialog());
        assertFalse(manager.checkShowTitle());
        // No alert dialog may have been shown at all in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
