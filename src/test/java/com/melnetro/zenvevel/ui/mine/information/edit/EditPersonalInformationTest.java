/*
 * Exercises the screens for editing one's own profile under Robolectric against the in-process
 * FakeServer. Before each test the server is started and Ann is signed in through
 * ProfileSession.signIn. Tests move between screens by building each activity from the intent the
 * previous one queued, read through shadowOf(...).getNextStartedActivity(). They tap through
 * CommerceSession and poll with CommerceSession.waitFor until a request reaches the server or a
 * list fills. Results are checked on both sides: the server's stored user record, photo lists and
 * log of received calls, and the in-memory user held by MyApp.
 */
package com.melnetro.zenvevel.ui.mine.information.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.melnetro.zenvevel.OnScreen.labelled;
import static com.melnetro.zenvevel.OnScreen.onScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.ProfileSession;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.information.PersonalInformationFragment;
import com.melnetro.zenvevel.ui.mine.information.flag.EditInterestingActivity;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.widget.drag.DraggableSquareView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing the signature of one's own profile saves it on leaving the screen. On a phone the
 * photo slots, the signature box, the real-person row and the row to the details page show, and
 * the details page shows each field with its label; the bar's Preview opens the profile. Two interests picked from the server's list
 * are saved and shown on one's profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalInformationTest {
    /**
     * Talk id of the signed-in user; it is the key for the server's user record and photo list.
     */
    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        // Sign-in must come after start, because ProfileSession.signIn reads FakeServer.state().
        // It also stores the login and resets the click guard.
        me = ProfileSession.signIn("Ann").getTalkId();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /**
     * Opens the edit screen and waits until it has asked the server for the album. It then types
     * the signature and presses back, the step that leads to the save. It returns without waiting
     * for any outcome, so each caller checks its own.
     */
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
        // The test treats the screen finishing as the sign that the save went through.
        CommerceSession.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("Hello there", FakeServer.state().user(me).getString("introduce"));
        // The status is read with getString, so the check expects the string "3".
        assertEquals("3", FakeServer.state().user(me).getString("introduceStatus"));
        // The in-memory user held by MyApp must also carry the new text, not only the server copy.
        assertEquals("Hello there", MyApp.getInstance().getUserInfo().getIntroduce());
    }

    @Test
    public void failedSaveKeepsTheScreenAndTheEdit() {
        // Removing the user from the server's map makes the save for this talk id fail.
        FakeServer.state().users.remove(me);
        EditPersonalInformationActivity screen = editSignatureAndLeave("Hello there");
        // The test waits for the request rather than for finishing, because on failure the screen
        // must stay open and isFinishing would never become true.
        CommerceSession.waitFor(() -> FakeServer.state().received("updateUserInfo"));

        // A failed save must neither close the screen nor clear the typed text.
        assertFalse(screen.isFinishing());
        assertEquals("Hello there", ((EditText) screen.findViewById(R.id.edt_personal_signature)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void twoPickedInterestsAreSavedAndShownOnTheProfile() throws InterruptedException {
        // signed in, the main screen asked for the user on its worker thread, which loads the labels and interests
        Thread mainScreen = new Thread(PersonalInformationExtraFlagInfoManager::synchronizedGetAll);
        mainScreen.start();
        // join makes the load finish before any screen is built, so the interests are in place
        // when the details page and the picker read them.
        mainScreen.join();
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        // The lyt_birthday row opens the details page, whose intent is then taken from the
        // shadow's queue.
        CommerceSession.tap(screen.findViewById(R.id.lyt_birthday));
        NewEditPersonalInformationActivity page = Robolectric.buildActivity(NewEditPersonalInformationActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        RecyclerView shown = page.findViewById(R.id.rcv_interesting);
        // A count of exactly 1 means the new user has no interests yet and the list holds only its
        // add entry.
        CommerceSession.waitFor(() -> shown.getChildCount() == 1);
        CommerceSession.tap(shown.getChildAt(0).findViewById(R.id.txt_flag)); // "+ Add" under Interests
        Intent pick = shadowOf(page).getNextStartedActivity();
        EditInterestingActivity picker = Robolectric.buildActivity(EditInterestingActivity.class, pick).setup().visible().get();
        RecyclerView chosen = picker.findViewById(R.id.rcv_selected);
        RecyclerView choices = picker.findViewById(R.id.rcv_can_select);
        ShadowLooper.idleMainLooper();
        // More than two choices are needed, so that two can be picked and at least one is left.
        assertTrue(choices.getChildCount() > 2);
        View firstRow = choices.getChildAt(0), secondRow = choices.getChildAt(1);
        // The two labels are kept in tap order as "first,second", to compare with the chosen list
        // and later with the profile.
        String picked = ((TextView) firstRow.findViewById(R.id.txt_flag)).getText() + "," + ((TextView) secondRow.findViewById(R.id.txt_flag)).getText();
        CommerceSession.tap(firstRow);
        CommerceSession.tap(secondRow);
        // Lets the chosen list re-bind after the two taps before its rows are counted.
        ShadowLooper.idleMainLooper();
        // the two chosen above the ones left to choose from, each chip wrapping its word and its delete mark
        assertEquals(2, chosen.getChildCount());
        View chip = chosen.getChildAt(1);
        OnScreen.assertWhole(picker.findViewById(R.id.txt_selected), chosen.getChildAt(0), chip, chip.findViewById(R.id.img_flag_delete),
                picker.findViewById(R.id.txt_tip), choices.getChildAt(0), choices.getChildAt(choices.getChildCount() - 1));
        OnScreen.assertTopDown(picker.findViewById(R.id.txt_selected), chosen, picker.findViewById(R.id.txt_tip), choices);
        TextView chipWord = chip.findViewById(R.id.txt_flag);
        // The chip must be narrower than half the list and shorter than three times its word's
        // height. For example, a 40 px tall word allows a chip up to 119 px tall, which shows the
        // chip wraps its word rather than filling the row.
        assertTrue(chip.getWidth() < chosen.getWidth() / 2 && chip.getHeight() < 3 * chipWord.getHeight());
        assertEquals(picked, ((TextView) chosen.getChildAt(0).findViewById(R.id.txt_flag)).getText() + "," + chipWord.getText());

        picker.onBackPressed();
        // Activities built separately do not pass results to each other, so the picker's result
        // code and intent are handed to the details page by hand, together with the intent that
        // opened the picker.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ArrayList<View> save = new ArrayList<>();
        // Save is found by its text, searching the whole window. save.get(0) then takes the first
        // match and throws if there is none.
        page.getWindow().getDecorView().findViewsWithText(save, page.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
        CommerceSession.tap(save.get(0));
        CommerceSession.waitFor(page::isFinishing);
        String codes = FakeServer.state().user(me).getString("interest");
        // The server keeps interests as comma-joined codes, so two parts means both picks were
        // saved.
        assertEquals(2, codes.split(",").length);

        // my profile page shows the two as chips
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), me, PersonalInfoActivity.FROM_NORMAL, "", null, null)).setup().visible().get();
        RecyclerView chips = profile.getWindow().getDecorView().findViewById(R.id.rcv_flag_interesting);
        // Waits until exactly the two saved interests are bound as chips on the profile.
        CommerceSession.waitFor(() -> chips.getChildCount() == 2);
        TextView word = chips.getChildAt(1).findViewById(R.id.txt_flag);
        // The chips must appear on the profile in the order they were picked.
        assertEquals(picked, ((TextView) chips.getChildAt(0).findViewById(R.id.txt_flag)).getText() + "," + word.getText());
        assertTrue(word.getHeight() > 0 && chips.getChildAt(1).getWidth() < chips.getWidth() / 2 && chips.getChildAt(1).getHeight() < 3 * word.getHeight());
    }

    /** On my own details page, delete turned on and a chip's delete mark tapped: the chip goes, and leaving saves the one left. */
    @Test
    public void aChipDeletedOnMyDetailsPageGoesAndTheRestIsSaved() throws InterruptedException {
        Thread load = new Thread(PersonalInformationExtraFlagInfoManager::synchronizedGetAll);
        load.start();
        // The worker thread is joined so that getsData() below returns the loaded lists.
        load.join();
        // The first two interests of the loaded list are used; a list with fewer than two would
        // throw on the next line.
        List<PersonalInformationExtraFlagInfo> all = PersonalInformationExtraFlagInfoManager.getsData().interests;
        UserInfo mine = MyApp.getInstance().getUserInfo();
        // Only the in-memory user gets the two codes, so whatever the server holds afterwards
        // comes from the save the delete triggers.
        mine.setInterest(all.get(0).code + "," + all.get(1).code);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        PersonalInformationFragment page = PersonalInformationFragment.newInstance(mine);
        // A bare FragmentActivity hosts the fragment on its own, and commitNow attaches it at once
        // so its views exist for the taps that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView chips = host.findViewById(R.id.rcv_interesting);
        // Turns on delete mode first; a chip's delete mark is tapped only after that.
        CommerceSession.tap(host.findViewById(R.id.img_delete_interesting));
        // Deletes the first chip, which leaves the second code.
        CommerceSession.tap(chips.getChildAt(0).findViewById(R.id.img_flag_delete));
        ShadowLooper.idleMainLooper();

        assertEquals(1, chips.getChildCount());
        assertTrue(page.isChildRequestBackPressed());
        CommerceSession.waitFor(() -> FakeServer.state().received("updateUserInfo"));
        // The stored value must be exactly the second code, with no leftover comma, even though no
        // back press happens in this test.
        assertEquals(all.get(1).code, FakeServer.state().user(me).getString("interest"));
    }

    /** One who never set a birthday saves an education picked on the details page, and again later: each is sent and the page closes. */
    @Test
    public void detailsWithoutABirthdaySaveAPickedEducationEachTime() {
        // Precondition: the fresh account has no birthday, which is the case this test covers.
        assertNull(MyApp.getInstance().getUserInfo().getBirthday());
        // Rows 1 and 2 differ, so the second check proves the second save was sent and overwrote
        // the first. Picking the same row twice would not show that.
        assertEquals(pickEducationAndSave(1), FakeServer.state().user(me).getString("education"));
        assertEquals(pickEducationAndSave(2), FakeServer.state().user(me).getString("education"));
    }

    /**
     * Runs the whole pick-and-save path once and returns the text of the picked row. The caller
     * compares it with the server's education field.
     */
    private String pickEducationAndSave(int row) {
        // Needed on the second call, which taps the same controls soon after the first; without
        // the reset those taps may be dropped.
        CommerceSession.resetClickGuard();
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.tap(screen.findViewById(R.id.lyt_birthday));
        NewEditPersonalInformationActivity page = Robolectric.buildActivity(NewEditPersonalInformationActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        CommerceSession.tap(page.findViewById(R.id.lyt_education));
        // The education levels are listed in the most recent dialog. Its rows exist only after the
        // looper idles on the next line.
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.rcv);
        ShadowLooper.idleMainLooper();
        // Each row is itself a TextView, and row 1 is the second entry.
        String level = ((TextView) levels.getChildAt(row)).getText().toString();
        CommerceSession.tap(levels.getChildAt(row));
        ArrayList<View> save = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(save, page.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
        CommerceSession.tap(save.get(0));
        CommerceSession.waitFor(page::isFinishing);
        return level;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void profileAndDetailsShowTheirFieldsLabelled() {
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("queryUserPhotoAlbumByTalkID"));
        EditText signature = screen.findViewById(R.id.edt_personal_signature);
        // The signature box must be wider than three quarters of the window. On the 720 px wide
        // window of 360 dp at density 2, that means over 540 px.
        assertTrue(onScreen(signature) && signature.getWidth() > screen.getWindow().getDecorView().getWidth() * 3 / 4);
        assertTrue(signature.getHint().length() > 0);
        // The grid's first child is the first photo slot.
        assertTrue(onScreen(((ViewGroup) screen.findViewById(R.id.drag_squire)).getChildAt(0)));
        assertTrue(labelled(screen.findViewById(R.id.certification_view)));
        ViewGroup details = screen.findViewById(R.id.lyt_birthday);
        assertTrue(onScreen(details) && labelled((TextView) details.getChildAt(0)));
        // the bar's Preview picture opens my profile as others see it
        View preview = ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(3);
        assertTrue(onScreen(preview));
        CommerceSession.tap(preview);
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Resets the guard so the tap on the details row that follows the Preview tap is not
        // ignored.
        CommerceSession.resetClickGuard();

        CommerceSession.tap(details);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewEditPersonalInformationActivity.class.getName(), next.getComponent().getClassName());
        NewEditPersonalInformationActivity page = Robolectric.buildActivity(NewEditPersonalInformationActivity.class, next).setup().visible().get();
        EditText nickname = page.findViewById(R.id.edt_nickname);
        CommerceSession.waitFor(() -> onScreen(nickname));
        // The nickname field shows the signed-in name, Ann.
        assertTrue(onScreen(nickname) && nickname.getText().toString().equals("Ann"));
        int[] fields = {R.id.edt_nickname, R.id.txt_birthday, R.id.edt_address, R.id.edt_school, R.id.txt_education,
                R.id.edt_profession, R.id.txt_language, R.id.txt_country};
        for (int id : fields) {
            View field = page.findViewById(id);
            // Each field's label is taken as the first child of the field's parent. label.length()
            // is the label's text length, so an empty label fails.
            TextView label = (TextView) ((ViewGroup) field.getParent()).getChildAt(0);
            assertTrue(field.getHeight() > 0 && field.getWidth() > 0 && label.length() > 0);
        }
    }

    /** My photos and videos, from the edit screen: the album's photos and the Add tile, each a tile of the three-column grid. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myAlbumShowsItsPhotosAsTiles() {
        for (int i = 0; i < 2; i++) {
            // Passing true makes fastjson keep the keys in insertion order.
            com.alibaba.fastjson.JSONObject photo = new com.alibaba.fastjson.JSONObject(true);
            photo.put("id", FakeServer.state().newId());
            photo.put("talkId", me);
            photo.put("url", "https://example.org/" + i + ".jpg");
            photo.put("type", 1);
            // Adds the photos straight into the server's album map before the screen loads;
            // computeIfAbsent creates this user's list on first use.
            FakeServer.state().photos.computeIfAbsent(me, k -> new ArrayList<>()).add(photo);
        }
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.tap(screen.findViewById(R.id.my_media));
        com.melnetro.zenvevel.ui.mine.photo.MyMediaActivity album = Robolectric.buildActivity(com.melnetro.zenvevel.ui.mine.photo.MyMediaActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        RecyclerView tiles = album.findViewById(R.id.rcv);
        // Two photos plus the Add tile give three tiles.
        CommerceSession.waitFor(() -> tiles.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            View tile = tiles.getChildAt(i);
            OnScreen.assertWhole(tile.findViewById(R.id.iv_media));
            // Each tile must be narrower than half the list and taller than half its own width,
            // which fits a square-ish grid tile.
            assertTrue(tile.getWidth() < tiles.getWidth() / 2 && tile.getHeight() > tile.getWidth() / 2);
        }
        // Select, a photo picked, and the bar's Delete takes it out of the album
        OnScreen.assertWhole(album.findViewById(R.id.tv_manager_album));
        CommerceSession.tap(album.findViewById(R.id.tv_manager_album));
        ShadowLooper.idleMainLooper();
        CommerceSession.tap(tiles.getChildAt(0));
        OnScreen.assertWhole(album.findViewById(R.id.lyt_select_all), album.findViewById(R.id.img_delete));
        CommerceSession.tap(album.findViewById(R.id.img_delete));
        // The delete reaches the server asynchronously. Waiting for the album to drop from two
        // photos to one confirms that exactly one went.
        CommerceSession.waitFor(() -> FakeServer.state().photos.get(me).size() == 1);
        assertEquals(1, FakeServer.state().photos.get(me).size());
    }

    /** Back closes the wait while a photo uploads, and a second photo is picked in the same "+" slot: both stay in the album. */
    @Test
    public void twoPhotosPickedInTheSameEmptySlotBothStay() throws IOException {
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("queryUserPhotoAlbumByTalkID"));
        // Typed as DraggableSquareView so that all its media can be read after the picks.
        DraggableSquareView album = screen.findViewById(R.id.drag_squire);
        for (String name : new String[]{"first.png", "second.png"}) {
            album.getChildAt(0).performClick(); // still the "+" while the first photo uploads
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the album
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Writes four bytes, so the file exists with content when its path is handed over as
            // picked media.
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(LocalMedia.generateLocalMedia(photo.getAbsolutePath(), "image/png"));
            // Feeds a picker result straight into onActivityResult, skipping the picker screen.
            // CHOOSE_REQUEST is the request code passed with it.
            screen.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
            ShadowDialog.getLatestDialog().cancel(); // back
        }
        // Both uploads must end up in the album, even though the second pick used the slot the
        // first was still filling.
        CommerceSession.waitFor(() -> album.getAllMedia().size() == 2);
        assertEquals(2, album.getAllMedia().size());
    }

    /** A new account, never verified (identStatus 0), taps the real-person row and the face check opens. */
    @Test
    public void theRealPersonRowOpensTheFaceCheckForOneNeverVerified() {
        // Precondition: a new account has identStatus 0.
        assertEquals(0, MyApp.getInstance().getUserInfo().getIdentStatus());
        EditPersonalInformationActivity screen = Robolectric.buildActivity(EditPersonalInformationActivity.class).setup().visible().get();
        CommerceSession.tap(screen.findViewById(R.id.certification_layout));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A null intent becomes a null class name, so the assertion fails with a message instead
        // of a NullPointerException.
        assertEquals(com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
