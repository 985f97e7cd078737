/*
 * Robolectric test that walks from the add-friend screen to the invite screen and on to the share
 * screen, checking on a small phone that key views show whole and that Copy link fills the
 * clipboard. Robolectric does not launch activities that are started, so each next screen is built
 * from the Intent the previous one recorded. The fake server is started before each test and
 * stopped after it.
 */
package com.melnetro.zenvevel.ui.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.share.ShareActivity;
import com.melnetro.zenvevel.ui.chat.AddFriendActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.ProfileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Invite friends: from "add friend", Invite friends shows how many were invited and Invite now;
 * Invite now opens the share sheet, whose title, ways to share and Cancel show whole on a 360x640dp phone;
 * its Copy link copies the invite link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InviteFriendsTest {

    @Before
    public void setUp() {
        // Started before every test and stopped in tearDown, so each test begins with a fresh
        // server.
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void inviteNowOpensTheShareSheet() {
        ProfileSession.signIn("Ann");
        AddFriendActivity addFriend = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        CommerceSession.tap(addFriend.findViewById(R.id.ll_add_friend_invite));
        // getNextStartedActivity returns the Intent that add-friend recorded, so the invite screen
        // gets whatever extras the tap put on it.
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(addFriend).getNextStartedActivity()).setup().get();
        View inviteNow = invite.findViewById(R.id.txt_invite_now);
        OnScreen.assertWhole(invite.findViewById(R.id.txt_invite_user_count), inviteNow);

        CommerceSession.tap(inviteNow);
        Intent open = shadowOf(invite).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // Runs pending main-thread work so the share list has laid out its rows before
        // getChildAt(0) reads them; without it the list may have no children yet.
        ShadowLooper.idleMainLooper();
        View title = share.findViewById(R.id.txt_title);
        RecyclerView ways = share.findViewById(R.id.rcv);
        View cancel = share.findViewById(R.id.txt_cancel);
        View first = ways.getChildAt(0);
        OnScreen.assertWhole(title, first.findViewById(R.id.img_icon), first.findViewById(R.id.txt_type), cancel);
        OnScreen.assertTopDown(title, ways, cancel);

        // Copy link puts the invite link on the clipboard and says it is copied (a link, no e-mail)
        CommerceSession.tap(first);
        android.content.ClipboardManager clipboard = share.getSystemService(android.content.ClipboardManager.class);
        // The expected text is the share_invite_url format string filled with the signed-in user's
        // talk id and language, compared with the text of the clipboard's first item.
        assertEquals(share.getString(R.string.share_invite_url, MyApp.getInstance().getUserInfo().getTalkId(),
                MyApp.getInstance().getUserInfo().getLanguage()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // ShadowToast reports the text of the most recent toast, so any later toast would replace
        // this one.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
