package com.melnetro.zenvevel.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.ImageFormat;


import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.zxing.util.CodeUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MyQRCodeInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.chat.AddFriendActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.ProfileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: scanning a friend's QR code from "add friend" opens that friend's profile. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    @Before
    public void setUp() {
        FakeServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aFriendsCodeOpensTheirProfile() {
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        ProfileSession.signIn("Ann");
        // Bob's code, as his "my QR code" screen encodes it.
        String bobsCode = MyApp.getInstance().getGson().toJson(new MyQRCodeInfo(bob, "Bob", ""));
        Result scanned = CodeUtils.parseCodeResult(CodeUtils.createQRCode(bobsCode, 600));
        assertNotNull(scanned);

        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        CommerceSession.tap(addFriend.findViewById(R.id.ll_add_friend_scan));
        Intent open = shadowOf(addFriend).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), open.getComponent().getClassName());
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, open).setup().get();
        assertNotNull(scan.findViewById(com.king.camera.scan.R.id.previewView));
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, new FrameMetadata(600, 600, 0), scanned));

        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("bundle_id"));
        assertTrue(scan.isFinishing());
    }
}
