package com.melnetro.zenvevel.ui.mine.information.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.melnetro.zenvevel.OnScreen.labelled;
import static com.melnetro.zenvevel.OnScreen.onScreen;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

/**
 * J25: editing the signature of one's own profile saves it on leaving the screen. On a phone the
 * photo slots, the signature box, the real-person row and the row to the details page show, and
 * the details page shows each field with its label.
 */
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

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void profileAndDetailsShowTheirFieldsLabelled() {
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("queryUserPhotoAlbumByTalkID"));
        EditText signature = screen.findViewById(R.id.edt_personal_signature);
        assertTrue(onScreen(signature) && signature.getWidth() > screen.getWindow().getDecorView().getWidth() * 3 / 4);
        assertTrue(signature.getHint().length() > 0);
        assertTrue(onScreen(((ViewGroup) screen.findViewById(R.id.drag_squire)).getChildAt(0)));
        assertTrue(labelled(screen.findViewById(R.id.certification_view)));
        ViewGroup details = screen.findViewById(R.id.lyt_birthday);
        assertTrue(onScreen(details) && labelled((TextView) details.getChildAt(0)));

        CommerceSession.tap(details);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewEditPersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        NewEditPersonalInformationActivity page = Robolectric.buildActivity(NewEditPersonalInformationActivity.class, next).setup().visible().get();
        EditText nickname = page.findViewById(R.id.edt_nickname);
        CommerceSession.waitFor(() -> onScreen(nickname));
        assertTrue(onScreen(nickname) && nickname.getText().toString().equals("Ann"));
        int[] fields = {R.id.edt_nickname, R.id.txt_birthday, R.id.edt_address, R.id.edt_school, R.id.txt_education,
                R.id.edt_profession, R.id.txt_language, R.id.txt_country};
        for (int id : fields) {
            View field = page.findViewById(id);
            TextView label = (TextView) ((ViewGroup) field.getParent()).getChildAt(0);
            assertTrue(field.getHeight() > 0 && field.getWidth() > 0 && label.length() > 0);
        }
    }
}
