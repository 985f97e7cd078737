package com.melnetro.zenvevel.ui.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.zxing.util.CodeUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * J41 record migration: the old device uploads its IM records and shows a QR code; the new device
 * scans it and restores those records into its IM database.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordMigrationTest {

    @Before
    public void setUp() {
        FakeServer.start();
        ProfileSession.signIn("Ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** The device's IM database, with the given messages (target id, content) in it. */
    private static File imDatabase(String... messages) {
        File storage = new File(MyApp.getInstance().getFilesDir(), "ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + "/storage");
        storage.getParentFile().mkdirs();
        storage.delete();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(storage, null)) {
            db.execSQL("CREATE TABLE RCT_MESSAGE (id INTEGER PRIMARY KEY AUTOINCREMENT, target_id TEXT, category_id INTEGER,"
                    + " message_direction INTEGER, read_status INTEGER, receive_time INTEGER, send_time INTEGER, clazz_name TEXT,"
                    + " content TEXT, send_status INTEGER, sender_id TEXT, extra_content TEXT, extra_column1 TEXT, extra_column2 TEXT,"
                    + " extra_column3 TEXT, extra_column4 TEXT, extra_column5 TEXT, extra_column6 TEXT, delete_time INTEGER,"
                    + " source TEXT, msg_cuid TEXT)");
            for (int i = 0; i < messages.length; i += 2) {
                db.execSQL("INSERT INTO RCT_MESSAGE (target_id, category_id, send_time, clazz_name, content) VALUES (?, 1, ?, 'RC:TxtMsg', ?)",
                        new Object[]{messages[i], 1000 + i, messages[i + 1]});
            }
        }
        return storage;
    }

    private static String contents(File storage) {
        StringBuilder out = new StringBuilder();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(storage.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT content FROM RCT_MESSAGE ORDER BY content", null)) {
            while (c.moveToNext()) out.append(c.getString(0)).append(';');
        }
        return out.toString();
    }

    @Test
    public void theNewDeviceRestoresTheRecordsItScans() {
        // The old device: its records go up and its screen shows the QR code.
        imDatabase("10002", "hello", "10003", "see you");
        ActivityController<RecordMigrationActivity> oldScreen = Robolectric.buildActivity(RecordMigrationActivity.class).setup();
        RecordMigrationActivity old = oldScreen.get();
        CommerceSession.tap(old.findViewById(R.id.text_go_auth));
        ImageView code = old.findViewById(R.id.zxingImage);
        CommerceSession.waitFor(() -> code.getDrawable() != null);
        assertEquals(View.VISIBLE, code.getVisibility());
        Result scanned = CodeUtils.parseCodeResult(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertNotNull(scanned);
        oldScreen.pause().stop().destroy();

        // The new device holds its own records; its user scans the old device's code.
        File storage = imDatabase("10004", "new here");
        ActivityController<RecordMigrationActivity> newScreen = Robolectric.buildActivity(RecordMigrationActivity.class).setup();
        RecordMigrationActivity screen = newScreen.get();
        CommerceSession.tap(((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(3));
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        RecordCaptureActivity capture = Robolectric.buildActivity(RecordCaptureActivity.class, scan).setup().get();
        assertNotNull(capture.findViewById(com.king.camera.scan.R.id.previewView));
        capture.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, new FrameMetadata(600, 600, 0), scanned));
        shadowOf(screen).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        View restart = screen.findViewById(R.id.restartPackage);
        CommerceSession.waitFor(() -> restart.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, restart.getVisibility());
        assertEquals("hello;new here;see you;", contents(storage));
        newScreen.pause().stop().destroy();
    }
}
