package com.melnetro.zenvevel.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.LoginInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.login.LoginModel;
import com.melnetro.zenvevel.ui.login.LoginUmengActivity;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Complete the profile: the new user's profile screen refuses to submit without a nickname,
 * with the screen's own message, and sends nothing to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    @Before
    public void setUp() {
        FakeServer.start();
        // Each test is a fresh start of the app: forget the last tap of an earlier test, which
        // the double-tap guard keeps in a static field.
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        // The state after the privacy contract was accepted at the first launch.
        MyApp.getInstance().init();
        JSONObject user = FakeServer.state().createUser("86:13400000006", MD5Util.pwdEncrypt("secret123"));
        String talkId = user.getString("talkId");
        LoginInfo info = new LoginInfo();
        info.setPhone("13400000006");
        info.setPassword(MD5Util.pwdEncrypt("secret123"));
        new LoginModel().login(info, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                UserUtil.parseUser(data, true);
            }
        });
        await(() -> talkId.equals(MyApp.getInstance().getTalkId()));
        // The region the login screen keeps for the next screens.
        LoginInputUtil.saveHistoryRegion("CN");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server calls: " + FakeServer.state().calls);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheScreensMessage() {
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        complete.etName.setText("");
        complete.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(complete.getString(R.string.complete_nicky_input), ShadowToast.getTextOfLatestToast());
        assertFalse(FakeServer.state().calls.contains("perfectionUserData"));

        // with a name but no birthday picked, the screen asks for the birthday
        complete.etName.setText("Ann");
        try {
            Thread.sleep(1100); // the button takes one tap a second
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        complete.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(complete.getString(R.string.complete_please_select_birthday), ShadowToast.getTextOfLatestToast());
        assertFalse(FakeServer.state().calls.contains("perfectionUserData"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachRowShowsItsLabelAndValueAndTheGenderRowPicksTheGender() {
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // one container a row, its label first, then its value; the rows the user taps are those containers
        TextView[] values = {complete.etName, complete.tvSex, complete.tvBirth, complete.tvCompleteLanguage, complete.tvCountry, complete.etInviterID};
        for (TextView value : values) {
            ViewGroup row = (ViewGroup) value.getParent();
            assertTrue(row.getChildAt(0) instanceof TextView && row.getChildAt(0) != value);
            OnScreen.assertWhole(row, row.getChildAt(0));
            assertTrue(value.isShown() && value.getWidth() > 0 && value.getHeight() > 0);
        }
        int[] tapped = {R.id.sex_layout, R.id.tv_complete_birthday_layout, R.id.tv_complete_language_layout, R.id.ll_complete_country, R.id.ryt_invite_id};
        for (int i = 0; i < tapped.length; i++) {
            assertSame(complete.findViewById(tapped[i]), values[i + 1].getParent());
        }
        // Done at the end
        OnScreen.assertWhole(complete.btnCommit);
        OnScreen.assertTopDown((View) complete.etName.getParent(), complete.findViewById(R.id.sex_layout), complete.findViewById(R.id.ryt_invite_id), complete.btnCommit);

        // the gender row opens the gender screen; its two choices show with their words, and the pick fills the row
        complete.findViewById(R.id.sex_layout).performClick();
        Intent next = shadowOf(complete).getNextStartedActivity();
        assertEquals(SelectSexActivity.class.getName(), next.getComponent().getClassName());
        SelectSexActivity sex = Robolectric.buildActivity(SelectSexActivity.class, next).setup().get();
        OnScreen.assertWhole(sex.findViewById(R.id.iv_select_man_layout), sex.manImage, sex.manText, sex.findViewById(R.id.iv_select_woman_layout), sex.womanImage, sex.womanText);
        assertSame(sex.findViewById(R.id.iv_select_woman_layout), sex.womanText.getParent());
        sex.findViewById(R.id.iv_select_woman_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(complete.getString(R.string.female), complete.tvSex.getText().toString());
    }

    /**
     * Logged in at the login screen (which keeps its region, US), the new user's profile shows the
     * phone's language, English, in its Language row, not a blank row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLanguageRowShowsThePhonesLanguageAfterTheLoginScreen() {
        SPUtil.put("Key_SelectedContract_OneKeyThirdLoginActivity", true); // contract agreed earlier
        LoginUmengActivity login = Robolectric.buildActivity(LoginUmengActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText("13400000006");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(CompleteActivity.class.getName(), next[0].getComponent().getClassName());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, next[0]).setup().get();
        assertEquals("English", complete.tvCompleteLanguage.getText().toString());
    }

    /** The inviter ID typed on the profile reaches the server; one that names no user is refused and can be retyped. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTypedInviterIdIsSentWithTheProfile() {
        String inviter = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        com.melnetro.zenvevel.retrofit.RespCode.init(MyApp.getInstance()); // as the splash does
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        complete.etName.setText("Ann");
        complete.findViewById(R.id.tv_complete_birthday_layout).performClick();
        ArrayList<View> ok = new ArrayList<>();
        complete.getWindow().getDecorView().findViewsWithText(ok, complete.getString(R.string.ensure), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        com.melnetro.zenvevel.ui.mine.CommerceSession.resetClickGuard();
        complete.findViewById(R.id.sex_layout).performClick();
        SelectSexActivity sex = Robolectric.buildActivity(SelectSexActivity.class, shadowOf(complete).getNextStartedActivity()).setup().get();
        sex.findViewById(R.id.iv_select_woman_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        complete.etInviterID.setText("99999999");
        complete.btnCommit.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(complete.getString(R.string.err_inviter_not_exist), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.common_negative).performClick(); // Retype
        assertEquals("", complete.etInviterID.getText().toString());
        complete.etInviterID.setText(inviter);
        try {
            Thread.sleep(1100); // Done takes one tap a second
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        complete.btnCommit.performClick();
        await(() -> Integer.valueOf(1).equals(FakeServer.state().user(MyApp.getInstance().getTalkId()).getInteger("isComplete")));
        assertEquals(inviter, FakeServer.state().user(MyApp.getInstance().getTalkId()).getString("inviterTalkId"));
    }
}
