package com.melnetro.zenvevel.ui.chat.reward;

import static com.melnetro.zenvevel.ui.mine.CommerceSession.tap;
import static com.melnetro.zenvevel.ui.mine.CommerceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.ProfileSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;

/**
 * Gifts in a chat: the chat's gift button opens the blue-diamond gift sheet, which shows the
 * server's gifts and sends the one tapped to the peer; a peer who blocked the user closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatGiftSheetTest {
    private String me;
    private String bob;
    private ChatActivity chat;

    @Before
    public void setUp() {
        FakeServer.start();
        me = ProfileSession.signIn("Ann").getTalkId();
        bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
    }

    @After
    public void tearDown() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    /** Opens the chat with Bob and taps its gift button: the gift sheet as the chat starts it. */
    private Intent tapGift() {
        Intent intent = ChatActivity.getIntent(RuntimeEnvironment.getApplication(), bob, "Bob", "", "en", "US", "",
                1, 1, Conversation.ConversationType.PRIVATE);
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(() -> FakeServer.state().received("getUserDetailInfoIM"));
        tap(chat.findViewById(R.id.iv_layout_chat_input_gift));
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRewardActivity2.class.getName(), sheet.getComponent().getClassName());
        return sheet;
    }

    @Test
    public void theSheetShowsTheBlueGiftsAndSendsTheOneTapped() {
        Intent opened = tapGift();
        ChatRewardActivity2 sheet = Robolectric.buildActivity(ChatRewardActivity2.class, opened).setup().get();
        RecyclerView grid = sheet.findViewById(R.id.rcv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && FakeServer.state().received("getWallet"));
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // a gift shows its picture over its price, the diamond on the price's line before it
        View gift = grid.findViewHolderForAdapterPosition(0).itemView;
        View present = gift.findViewById(R.id.img_present), drill = gift.findViewById(R.id.img_drill);
        TextView price = gift.findViewById(R.id.txt_drill_count);
        assertTrue(present.getWidth() > 0 && present.getHeight() > 0 && price.length() > 0 && drill.getWidth() > 0);
        assertTrue("the diamond sits on its price's line", drill.getTop() < price.getBottom() && price.getTop() < drill.getBottom()
                && drill.getRight() <= price.getLeft());

        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        waitFor(sheet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals(bob, FakeServer.state().lastRequests.get("rewardGiftBlue").str("targetTalkId"));

        // back in the chat, my gift shows as a row on the right, with the gift's picture
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        View[] picture = new View[1];
        waitFor(() -> (picture[0] = chat.findViewById(R.id.img_gift)) != null && picture[0].getWidth() > 0);
        Rect r = new Rect();
        assertTrue(picture[0].getGlobalVisibleRect(r) && r.left > chat.getWindow().getDecorView().getWidth() / 2);
        assertTrue(((ImageView) picture[0]).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPeerWhoBlockedTheUserClosesTheSheet() {
        Intent intent = tapGift();
        // Bob blocks Ann on IM as the sheet opens: its own probe is refused
        RongIMServer.get().setBlacklisted(bob, me, true);
        ChatRewardActivity2 sheet = Robolectric.buildActivity(ChatRewardActivity2.class, intent).setup().get();
        waitFor(sheet::isFinishing);
        assertTrue(sheet.isFinishing());
    }
}
