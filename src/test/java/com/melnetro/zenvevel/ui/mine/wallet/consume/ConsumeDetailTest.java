/*
 * Robolectric tests for the spending-details screen on a 360x640dp phone, backed by the fake
 * server. Each test signs in Fay, adds Bob, funds Fay's blue diamonds and records a paid chat
 * message from Fay to Bob before the screen is built. The list holds a day entry followed by its
 * spending rows, so rows are read from child 1. The tests cover the layout, switching the kind
 * through the filter's popup, and swipe-to-delete.
 */
package com.melnetro.zenvevel.ui.mine.wallet.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Spending details (the Me tab's first service row): on a 360x640dp phone the filters show whole
 * under the bar, and the blue diamonds spent show in the list that fills the rest, a day and its paid message;
 * the kind picked under the bar (Chats, Gifts) decides what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsumeDetailTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void theFiltersAndTheSpendingShowOnAPhone() {
        // signIn returns Fay's talk id, which is needed for the wallet and the paid message.
        String me = CommerceSession.signIn("Fay", 1);
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        FakeServer.state().wallet(me).put("blueDia", 50);
        payMessage(me, bob);

        ConsumeDetailActivity screen = Robolectric.buildActivity(ConsumeDetailActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        // Waits for both the adapter items and the laid-out children, because the adapter can hold
        // data before any row view exists.
        CommerceSession.waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2);
        OnScreen.assertWhole(screen.findViewById(R.id.text_diamond_type), screen.findViewById(R.id.text_chat_type));
        OnScreen.assertTopDown(screen.findViewById(R.id.toolbar), screen.findViewById(R.id.ll_diamond_type), list);
        assertEquals(screen.getString(R.string.income_detail_blue_diamond),
                ((TextView) screen.findViewById(R.id.text_diamond_type)).getText().toString());
        // The list must fill more than half of the window's height.
        assertTrue(list.getHeight() > screen.getWindow().getDecorView().getHeight() / 2);
        View gift = list.getChildAt(1);
        OnScreen.assertWhole(list.getChildAt(0).findViewById(R.id.text_date), gift.findViewById(R.id.text_name),
                gift.findViewById(R.id.text_diamond_num));
        assertEquals("Bob", ((TextView) gift.findViewById(R.id.text_name)).getText().toString());
        // One paid message shows as 2 blue diamonds spent with Bob.
        assertEquals("2", ((TextView) gift.findViewById(R.id.text_diamond_num)).getText().toString());
    }

    @Test
    public void chatsListThePaidMessagesAndGiftsTheGifts() {
        String me = CommerceSession.signIn("Fay", 1);
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        String cy = FakeServer.state().addUser("Cy", 2, "US").getString("talkId");
        FakeServer.state().wallet(me).put("blueDia", 50);
        payMessage(me, bob);
        // blockingFirst waits for the gift order to finish, so the data is on the server before
        // the screen asks for it.
        CommerceService.get().rewardGiftBlue(1, me, cy, "", "gift11", "Hug", "", 0).blockingFirst();

        ConsumeDetailActivity screen = Robolectric.buildActivity(ConsumeDetailActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> list.getChildCount() >= 2);
        // Before any filter is picked, the list shows the paid message to Bob.
        assertEquals("Bob 2", spent(list));
        CommerceSession.tap(screen.findViewById(R.id.ll_chat_type));
        // Tapping the kind filter opens a popup, and the popup's content view holds the kind
        // choices as children.
        ViewGroup kinds = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CommerceSession.tap(kinds.getChildAt(1));
        // The list reloads after a new kind is picked, so the test waits until the row no longer
        // reads as the paid message.
        CommerceSession.waitFor(() -> !"Bob 2".equals(spent(list)));
        // With the gifts kind, the row is the gift to Cy at 10 diamonds.
        assertEquals("Cy 10", spent(list));
    }

    /** Swiped left on its name, an entry shows its Delete; tapped, then confirmed, the entry leaves the list. */
    @Test
    public void anEntrySwipedLeftShowsDeleteAndIsDeleted() {
        String me = CommerceSession.signIn("Fay", 1);
        String bob = FakeServer.state().addUser("Bob", 2, "US").getString("talkId");
        FakeServer.state().wallet(me).put("blueDia", 50);
        payMessage(me, bob);

        // visible() gives the window a real size, which the touch coordinates below depend on.
        ConsumeDetailActivity screen = Robolectric.buildActivity(ConsumeDetailActivity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> list.getChildCount() >= 2);
        View row = list.getChildAt(1);
        int[] at = new int[2];
        row.findViewById(R.id.text_name).getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        // The touch starts 20px in from the window's right edge and 5px below the top of the row's
        // name.
        float y = at[1] + 5, x = window.getWidth() - 20;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a twelfth of x further left, end at x/6. With a 720px window, x is 700,
        // each step is about 58px and the last point is about 117px.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x - i * x / 12, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x - 10 * x / 12, y, 0));
        // Lets 300ms of main-thread time pass so the swipe can settle and show Delete.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        OnScreen.assertWhole(row.findViewById(R.id.img_delete));
        CommerceSession.tap(row.findViewById(R.id.fyt_delete));
        // The first tap opens the confirmation, and txt_delete confirms it.
        CommerceSession.tap(row.findViewById(R.id.txt_delete));
        // Both the day entry and its row are gone, so the adapter's data is empty.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** The list's one day and its one row, as "name diamonds". */
    private static String spent(RecyclerView list) {
        // Returns "" unless the data is exactly one day plus one row and both are laid out, so
        // callers compare against a fixed string.
        if (((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() != 2 || list.getChildCount() < 2) return "";
        View row = list.getChildAt(1);
        return ((TextView) row.findViewById(R.id.text_name)).getText() + " " + ((TextView) row.findViewById(R.id.text_diamond_num)).getText();
    }

    /** One paid chat message from me to the anchor, as the chat orders it. */
    private static void payMessage(String me, String anchor) {
        // The order carries only the payer and anchor talk ids. blockingFirst waits for the server
        // to record it before the test goes on.
        WordChatOrderInfo message = new WordChatOrderInfo();
        message.setTalkId(me);
        message.setAnchorTalkId(anchor);
        RetrofitManager.getService().createChatOrder(message).blockingFirst();
    }
}
