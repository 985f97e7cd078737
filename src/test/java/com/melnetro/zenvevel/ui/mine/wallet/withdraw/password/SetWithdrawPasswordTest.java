/*
 * Checks the screen that sets a withdraw password against the fake server. The confirm button
 * stays disabled until the field holds six characters. Confirming finishes the screen with
 * RESULT_OK, and the server's wallet then keeps a 32-character value instead of the typed text.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.password;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.signIn;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The withdraw password has six characters and reaches the server only as a digest. */
@RunWith(RobolectricTestRunner.class)
public class SetWithdrawPasswordTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aSixDigitPasswordIsSavedAsADigest() {
        String me = signIn("Hal", 2);
        SetWithdrawPasswordActivity screen = Robolectric.buildActivity(SetWithdrawPasswordActivity.class).setup().get();
        EditText password = screen.findViewById(R.id.edt_password);
        // Five characters, one short of six, leave confirm disabled; the sixth character set below
        // enables it.
        password.setText("12345");
        assertFalse(screen.findViewById(R.id.txt_confirm).isEnabled());

        password.setText("123456");
        assertTrue(screen.findViewById(R.id.txt_confirm).isEnabled());
        tap(screen.findViewById(R.id.txt_confirm));
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Reads the stored value from the fake server's wallet for the signed-in user; it must be
        // 32 characters long and differ from the typed digits.
        String stored = FakeServer.state().wallet(me).getString("withdrawPassword");
        assertEquals(32, stored.length());
        assertNotEquals("123456", stored);
    }
}
