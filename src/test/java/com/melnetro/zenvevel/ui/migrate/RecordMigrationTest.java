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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.zxing.util.CodeUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.service.Server;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Record migration: the old device uploads its IM records and shows a QR code; the new device
 * scans it and restores those records into its IM database, and after a new start its messages tab shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordMigrationTest {

    @Before
    public void setUp() {
        FakeServer.start();
        ProfileSession.signIn("Ann");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    /** The IM's message store of the signed-in user on this device. */
    private static File imStorage() {
        return new File(MyApp.getInstance().getFilesDir(), "ik1qhw09ilyqp/" + MyApp.getInstance().getTalkId() + "/storage");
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
        // The old device: on a signed-in start the app connects the IM; Ann chats, the IM keeps the records.
        String ann = MyApp.getInstance().getTalkId();
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        String cid = FakeServer.state().addUser("Cid", 1, "US").getString("talkId");
        ImUtils.getInstance().connectIM(null, MyApp.getInstance());
        IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, bob, TextMessage.obtain("hello"), null, null, null);
        RongIMServer.get().sendAs(cid, ann, TextMessage.obtain("see you"));
        // Her records go up and her screen shows the QR code.
        ActivityController<RecordMigrationActivity> oldScreen = Robolectric.buildActivity(RecordMigrationActivity.class).setup();
        RecordMigrationActivity old = oldScreen.get();
        CommerceSession.tap(old.findViewById(R.id.text_go_auth));
        ImageView code = old.findViewById(R.id.zxingImage);
        CommerceSession.waitFor(() -> code.getDrawable() != null);
        assertEquals(View.VISIBLE, code.getVisibility());
        Result scanned = CodeUtils.parseCodeResult(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertNotNull(scanned);
        oldScreen.pause().stop().destroy();

        // The new device holds none of her records: she signs in there, gets a message and scans the old device's code.
        File storage = imStorage();
        for (File f : storage.getParentFile().listFiles()) f.delete();
        ImUtils.getInstance().connectIM(null, MyApp.getInstance());
        RongIMServer.get().sendAs(bob, ann, TextMessage.obtain("new here"));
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
        assertEquals("{\"content\":\"hello\"};{\"content\":\"new here\"};{\"content\":\"see you\"};", contents(storage));
        newScreen.pause().stop().destroy();

        // A new start, as the screen asks: the IM's memory went with the old process; the app connects the IM again
        // and its messages tab shows the restored chat with Cid, on the screen.
        IMCenter.getInstance().logout();
        RongIMServer.get().reset();
        ImUtils.getInstance().connectIM(null, MyApp.getInstance());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ZenveVelTabLayout) main.get().findViewById(R.id.tab_layout_main)).getTabAt(1).select();
        RecyclerView rows = main.get().findViewById(R.id.rcv_msg);
        View[] restored = new View[1];
        CommerceSession.waitFor(() -> (restored[0] = rowSaying(rows, "see you")) != null);
        assertNotNull(restored[0]);
        assertTrue(restored[0].getGlobalVisibleRect(new Rect()));
        main.pause().stop().destroy();
    }

    /** The old device's QR screen serves its records while shown; once it is closed the port is free for the next start. */
    @Test
    public void closingTheQrScreenFreesItsPort() throws Exception {
        File zip = new File(MyApp.getInstance().getCacheDir(), "records.zip");
        new FileOutputStream(zip).close();
        ActivityController<QRcodeActivity> qr = Robolectric.buildActivity(QRcodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class).putExtra("type", 1).putExtra("path", zip.getPath())).setup();
        Thread[] serving = new Thread[1];
        CommerceSession.waitFor(() -> (serving[0] = migrateServer()) != null);
        assertNotNull(serving[0]);
        qr.pause().stop().destroy();
        CommerceSession.waitFor(() -> !serving[0].isAlive());
        new ServerSocket(Server.PORT).close();
    }

    /** The migration server's thread, once it waits for the other device. */
    private static Thread migrateServer() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if ("MigrateServer".equals(t.getKey().getName())
                    && Arrays.stream(t.getValue()).anyMatch(e -> e.getMethodName().contains("accept"))) return t.getKey();
        }
        return null;
    }

    /** The row of the conversation list whose last message reads text. */
    private static View rowSaying(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView last = rows.getChildAt(i).findViewById(R.id.tv_item_chat_conversation_desc);
            if (text.contentEquals(last.getText())) return rows.getChildAt(i);
        }
        return null;
    }
}
