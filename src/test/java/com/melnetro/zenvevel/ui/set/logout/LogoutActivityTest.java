/*
 * Walks the delete-account path under Robolectric against FakeServer. A user signed in through
 * ProfileSession opens account security and taps its logout row, and the intent that tap starts
 * builds LogoutActivity. The test checks that the six reason rows and Submit show whole and
 * labelled. It then picks the third reason, submits, confirms the dialog and waits until the
 * server's user record holds that reason.
 */
package com.melnetro.zenvevel.ui.set.logout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.set.AccountSecurityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Delete account: from account security, a reason and Submit, confirmed; the server cancels the account with that reason. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogoutActivityTest {
    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theChosenReasonIsSentAndTheAccountIsCancelled() {
        // The returned user's talkId is the key for reading the server record at the end.
        UserInfo user = ProfileSession.signIn("Ann");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        CommerceSession.tap(security.findViewById(R.id.meUsLogout));
        Intent next = shadowOf(security).getNextStartedActivity();
        // Building from the captured intent hands LogoutActivity whatever extras account security
        // put in it.
        LogoutActivity screen = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();

        // each reason with its words, and Submit, whole on a 360x640dp phone
        View[] rows = {screen.findViewById(R.id.ll_logout_reason1), screen.findViewById(R.id.ll_logout_reason2), screen.findViewById(R.id.ll_logout_reason3),
                screen.findViewById(R.id.ll_logout_reason4), screen.findViewById(R.id.ll_logout_reason5), screen.findViewById(R.id.ll_logout_reason6)};
        OnScreen.assertWhole(rows);
        OnScreen.assertWhole(screen.findViewById(R.id.text_commit));
        for (View row : rows) {
            CommerceSession.assertOnScreenAndLabelled(row);
        }

        // The third row is tapped, so the reason stored on the server is expected to be 3.
        CommerceSession.tap(screen.findViewById(R.id.ll_logout_reason3));
        CommerceSession.tap(screen.findViewById(R.id.text_commit));
        // Submit opens a confirm dialog, and the test goes ahead through its positive button.
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        // The request completes asynchronously, so this waits until the key appears before reading
        // its value.
        CommerceSession.waitFor(() -> FakeServer.state().user(user.getTalkId()).containsKey("logoutReason"));
        assertEquals(3, FakeServer.state().user(user.getTalkId()).getIntValue("logoutReason"));
    }
}
