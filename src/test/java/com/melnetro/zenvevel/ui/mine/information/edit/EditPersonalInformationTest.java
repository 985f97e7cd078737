package com.melnetro.zenvevel.ui.mine.information.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: editing the signature of one's own profile saves it on leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalInformationTest {
    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        me = ProfileSession.signIn("Ann").getTalkId();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    private EditPersonalInformationActivity editSignatureAndLeave(String text) {
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("queryUserPhotoAlbumByTalkID"));
        ((EditText) screen.findViewById(R.id.edt_personal_signature)).setText(text);
        screen.onBackPressed();
        return screen;
    }

    @Test
    public void changedSignatureIsSavedAndScreenCloses() {
        EditPersonalInformationActivity screen = editSignatureAndLeave("Hello there");
        CommerceSession.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("Hello there", FakeServer.state().user(me).getString("introduce"));
        assertEquals("3", FakeServer.state().user(me).getString("introduceStatus"));
        assertEquals("Hello there", MyApp.getInstance().getUserInfo().getIntroduce());
    }

    @Test
    public void failedSaveKeepsTheScreenAndTheEdit() {
        FakeServer.state().users.remove(me);
        EditPersonalInformationActivity screen = editSignatureAndLeave("Hello there");
        CommerceSession.waitFor(() -> FakeServer.state().received("updateUserInfo"));

        assertFalse(screen.isFinishing());
        assertEquals("Hello there", ((EditText) screen.findViewById(R.id.edt_personal_signature)).getText().toString());
    }
}
