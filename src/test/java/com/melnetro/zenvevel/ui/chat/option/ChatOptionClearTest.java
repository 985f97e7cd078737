/*
 * Exercises ChatOptionActivity against the fake server and IM server, with Ann signed in and Bob
 * as the other user. login() registers both users, sets Ann as the app's user, resets the IM
 * server and connects as Ann. idle() lets background replies reach the main looper. The tests pick
 * options by pushing row indexes into the adapter's integer subject instead of tapping rows: 5
 * clears the chat, 1 sets a remark and 6 opens moderation. Each resulting dialog is fetched with
 * ShadowDialog.getLatestDialog. logout() disconnects IM and stops the server.
 */
package com.melnetro.zenvevel.ui.chat.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.IMCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * Chat options: clearing the chat record, once confirmed, empties the conversation with the user;
 * the options, opened from the chat, read on their buttons; Set remark shows its field with Cancel and OK inside the window, and the
 * name confirmed with OK titles the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOptionClearTest {
    /**
     * talkIds returned by addUser. me is Ann, the signed-in user, and other is Bob.
     */
    private String me;
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        MyApp.getInstance().init();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setCountry("US");
        info.setLanguage("en");
        // Both the user info and the talkId are set, so screens that read either one see Ann as
        // signed in.
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        // The IM server is reset before Ann connects, so its state starts from the reset.
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    /**
     * Ten rounds of a 50 ms sleep followed by a main-looper drain, about half a second in all.
     * This gives work on other threads time to post its results before the next assertion.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void confirmedClearEmptiesTheConversation() {
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("one"));
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("two"));
        idle();
        // The two messages from Bob are stored for Ann first, so the zero count at the end shows
        // they were removed, not that they never arrived.
        assertEquals(2, RongIMServer.get().messagesOf(me, Conversation.ConversationType.PRIVATE, other).size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatOptionActivity.class)
                .putExtra(ChatOptionActivity.BUNDLE_USER_INFO, other);
        ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class, intent).setup().get();
        idle();

        RecyclerView rows = options.findViewById(R.id.rcv);
        ((ChatOptionAdapter) rows.getAdapter()).getIntegerPublishSubject().onNext(5);
        // Index 5 was pushed into the adapter's subject just above. Idling lets the confirm dialog
        // show before it is fetched.
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the positive button clears. The count below is taken after the click's work has
        // been idled through.
        confirm.findViewById(R.id.common_positive).performClick();
        idle();

        assertEquals(0, RongIMServer.get().messagesOf(me, Conversation.ConversationType.PRIVATE, other).size());
    }

    /** The options open with their rows for a user whose cached chat info has no photo. */
    @Test
    public void optionsOpenForAUserWithoutAPhoto() {
        String carl = FakeServer.state().addUser("Carl", 1, "US").getString("talkId");
        // A null portrait URI, with the country, language and isFriend given in the extra JSON, is
        // the cached info the screen must cope with.
        io.rong.imlib.model.UserInfo cached = new io.rong.imlib.model.UserInfo(carl, "Carl", null);
        cached.setExtra("{\"country\":\"US\",\"language\":\"en\",\"isFriend\":1}");
        RongUserInfoManager.getInstance().refreshUserInfoCache(cached);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatOptionActivity.class)
                .putExtra(ChatOptionActivity.BUNDLE_USER_INFO, carl);
        ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class, intent).setup().get();
        idle();

        RecyclerView rows = options.findViewById(R.id.rcv);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Not finishing shows that the screen stayed open with its rows, rather than closing on
        // the missing photo.
        assertFalse(options.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void remarkConfirmedInTheDialogNamesTheChat() {
        Intent open = ChatActivity.getIntent(RuntimeEnvironment.getApplication(), other, "Bob", "", "en", "US", "",
                1, 1, Conversation.ConversationType.PRIVATE);
        // visible() is needed here because assertWhole and the layout checks below depend on
        // laid-out views.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
        idle();
        chat.findViewById(R.id.iv_chat_top_more).performClick();
        // The options intent is the one the chat's more button started, so the options screen
        // opens as it would from the chat.
        Intent next = shadowOf(chat).getNextStartedActivity();
        ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class, next).setup().visible().get();
        idle();
        RecyclerView rows = options.findViewById(R.id.rcv);
        // each option's words read on its button (contrast 4.5:1 at least), Clear chat history and Cancel too
        assertEquals(8, rows.getChildCount()); // six options and two spacers
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.txt);
            // Only option rows carry R.id.txt. Of the eight children, the six options are checked
            // and the two spacers are skipped.
            if (row == null) continue; // the spacers
            // The row's background is cast to GradientDrawable, and its default colour is the
            // paper the text is measured against.
            int paper = ((android.graphics.drawable.GradientDrawable) row.getBackground()).getColor().getDefaultColor();
            assertTrue(row.getText() + " reads", OnScreen.contrast(row.getCurrentTextColor(), paper) >= 4.5);
        }
        ((ChatOptionAdapter) rows.getAdapter()).getIntegerPublishSubject().onNext(1);
        idle();
        // Index 1 was pushed just above, which shows the remark dialog with its edt field.
        Dialog remark = ShadowDialog.getLatestDialog();
        EditText name = remark.findViewById(R.id.edt);
        OnScreen.assertWhole(name, remark.findViewById(R.id.common_negative), remark.findViewById(R.id.common_positive));
        // The name field must sit above OK, in addition to each of them being whole on the screen.
        OnScreen.assertTopDown(name, remark.findViewById(R.id.common_positive));

        name.setText("Bobby");
        remark.findViewById(R.id.common_positive).performClick();
        idle();

        // The chat's title reads the confirmed remark, not Bob's name.
        assertEquals("Bobby", ((TextView) chat.findViewById(R.id.tv_chat_top_title)).getText().toString());
    }


    /**
     * An official account's last option row opens the moderation dialog: a ban shows the reasons,
     * Other its box; the choices, the box and OK show whole, top-down, and OK closes the dialog.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void officialAccountBansFromTheOptions() {
        // officialIDList is static, so the finally block removes Ann again. Otherwise later tests
        // would run with her as an official account.
        ApolloConfig.officialIDList.add(me); // as the server's config lists an official account
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatOptionActivity.class)
                    .putExtra(ChatOptionActivity.BUNDLE_USER_INFO, other);
            ChatOptionActivity options = Robolectric.buildActivity(ChatOptionActivity.class, intent).setup().visible().get();
            idle();
            ((ChatOptionAdapter) ((RecyclerView) options.findViewById(R.id.rcv)).getAdapter()).getIntegerPublishSubject().onNext(6);
            idle();
            Dialog ban = ShadowDialog.getLatestDialog();
            RecyclerView penalties = ban.findViewById(R.id.dialog_recycler_view);
            RecyclerView reasons = ban.findViewById(R.id.dialog_recycler_view1);
            penalties.getChildAt(1).performClick(); // a one-day ban
            idle();
            reasons.getChildAt(5).performClick(); // for another reason
            idle();
            EditText why = ban.findViewById(R.id.reasonDesc);
            why.setText("spam");
            // The sixth child of each list is checked, and that is also the reason picked above.
            OnScreen.assertWhole(penalties.getChildAt(5), reasons.getChildAt(5), why, ban.findViewById(R.id.btnSubmit));
            OnScreen.assertTopDown(penalties, reasons, why, ban.findViewById(R.id.btnSubmit));
            ban.findViewById(R.id.btnSubmit).performClick();
            idle();
            // Submitting with a penalty, a reason and a description closes the dialog.
            assertFalse(ban.isShowing());
        } finally {
            ApolloConfig.officialIDList.remove(me);
        }
    }
}
