/*
 * Runs on a 360x640dp xhdpi screen. It signs in Bob, builds his QR activity, waits for the code
 * image, checks the views are whole, and decodes the shown bitmap. It then signs in Ann, opens add
 * friend, taps scan, and builds the scan activity from the intent that was started. The decoded
 * result is fed to the scan callback, and the test checks that Bob's profile opens and the scanner
 * finishes. setUp starts the fake server and grants the camera permission that the scan screen
 * asks for.
 */
package com.melnetro.zenvevel.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.zxing.util.CodeUtils;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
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
import org.robolectric.annotation.Config;

/** A friend's "my QR code" screen shows their code whole; scanning it from "add friend" opens that friend's profile. */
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFriendsCodeOpensTheirProfile() {
        // Bob's "my QR code" screen (nothing in the app opens it: built as its start() does) shows
        // his name, ID and code whole on a phone
        String bob = ProfileSession.signIn("Bob").getTalkId();
        // Built after Bob signs in, so the screen shows his name, ID and code.
        MyQRCodeActivity mine = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        ImageView code = mine.findViewById(R.id.img_qr_code);
        // The code image is set some time after setup, so the test waits for it before checking
        // layout.
        CommerceSession.waitFor(() -> code.getDrawable() != null);
        OnScreen.assertWhole(mine.findViewById(R.id.iv_toolbar_back), mine.findViewById(R.id.txt_nickname), mine.findViewById(R.id.txt_id), code);
        // Decoding the bitmap as shown proves the displayed code is readable. The same Result is
        // reused below as the scan input.
        Result scanned = CodeUtils.parseCodeResult(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertNotNull(scanned);
        // Switching to Ann makes the scan come from a different user than the code's owner.
        ProfileSession.signIn("Ann");

        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        CommerceSession.tap(addFriend.findViewById(R.id.ll_add_friend_scan));
        // Under Robolectric the tap only records the intent, so the scan activity is built by hand
        // from it.
        Intent open = shadowOf(addFriend).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), open.getComponent().getClassName());
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, open).setup().get();
        assertNotNull(scan.findViewById(com.king.camera.scan.R.id.previewView));
        // The frame is an empty NV21 buffer with 600x600 metadata. The decoded Result is what
        // carries Bob's code.
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, new FrameMetadata(600, 600, 0), scanned));

        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries Bob's talkId under bundle_id.
        assertEquals(bob, profile.getStringExtra("bundle_id"));
        // The scanner closes itself once it has opened the profile.
        assertTrue(scan.isFinishing());
    }
}
