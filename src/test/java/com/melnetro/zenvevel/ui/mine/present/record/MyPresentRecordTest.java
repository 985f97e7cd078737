/*
 * Tests for the received-present records, covering the screen and its presenter against a fake
 * server seeded with a giver and a receiver. sendChatGifts signs in as the giver, sends chat gifts
 * through the commerce service, waits for every reply, then signs in as the receiver, so the
 * queries that follow run as the receiver. One test builds the activity and checks the chat rows
 * on screen. The other calls the presenter directly with a recording view and checks the lists it
 * hands back.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.GiftTradeAllInfo;
import com.melnetro.zenvevel.data.GiftTradeInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.ui.mine.present.MyPresentActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * My presents: a gift received in a chat shows in the receiver's chat records (with who sent
 * it) and in the chat channel's total, not in the moments records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPresentRecordTest {

    /**
     * Here View is this class, not android.view.View, which this file does not import. It keeps
     * only the lists passed to fillRecord and fillAllCount. Each field stays null until its
     * callback runs, and the test waits on exactly that.
     */
    private static final class View implements MyPresentRecordContract.MyPresentRecordView {
        List<GiftTradeInfo> chat;
        List<GiftTradeInfo> moments;
        List<GiftTradeAllInfo> totals;

        @Override
        public void fillRecord(boolean isChat, List<GiftTradeInfo> datas, int nextPage) {
            // The chat query and the moments query both report here, and isChat decides which
            // field the list lands in.
            if (isChat) chat = datas;
            else moments = datas;
        }

        @Override
        public void fillRecordBlue(List<GiftTradeInfo> datas, int nextPage) {
        }

        @Override
        public void fillAllCount(List<GiftTradeAllInfo> datas) {
            totals = datas;
        }

        @Override
        public void showProgressView() {
        }

        @Override
        public void hideProgressView() {
        }

        @Override
        public void showToast(String message) {
        }
    }

    /**
     * Sets the talk id on both the UserInfo and the app itself, along with a fixed device id,
     * because switching users mid-test goes through this method.
     */
    private static void signIn(String talkId) {
        UserInfo info = new UserInfo();
        info.setTalkId(talkId);
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(talkId);
        MyApp.getInstance().setImei("device-1");
    }

    private String giver;
    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        ServerState server = FakeServer.state();
        // addUser returns a JSON object whose talkId is kept for the wallet, the sends and the
        // sign-ins.
        giver = server.addUser("Bob", 1, "US").getString("talkId");
        me = server.addUser("Ann", 2, "US").getString("talkId");
        // The giver's wallet total is set before any gift is sent.
        server.wallet(giver).put("totalPrice", 100);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** Bob sends Ann gift02 in a chat, as many times as given; then Ann is signed in. */
    private void sendChatGifts(int times) {
        signIn(giver);
        // A one-element array, because the anonymous observer cannot assign a local variable but
        // can change an element of it.
        int[] sent = new int[1];
        for (int i = 0; i < times; i++) {
            // The 14 passed here comes back later as the channel in the totals. gift02 comes back
            // as the record's giftCode.
            CommerceService.get().rewardGift(giver, me, "gift02", 14, null)
                    .compose(com.melnetro.zenvevel.rx.RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject data) {
                            sent[0]++;
                        }
                    });
        }
        // Only replies that reach onSucceed count, so the wait ends only once every send has
        // succeeded.
        waitFor(() -> sent[0] == times);
        // Signing in as the receiver after the sends makes the screen and the presenter query
        // Ann's records.
        signIn(me);
    }

    /** The received chat gifts open under their heading, each a row of its own on a 360x640dp phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theChatGiftsAreListedRowByRow() {
        sendChatGifts(2);

        Activity screen = Robolectric.buildActivity(MyPresentActivity.class).setup().get();
        // The page's content may appear after setup, so the test waits for the chat entry to exist
        // before touching it.
        waitFor(() -> screen.findViewById(R.id.lyt_chat) != null);
        // the Received tab, which the page shows, stands out from Sent
        assertNotEquals(((TextView) screen.findViewById(R.id.txt_give)).getCurrentTextColor(),
                ((TextView) screen.findViewById(R.id.txt_receiver)).getCurrentTextColor());
        screen.findViewById(R.id.lyt_chat).performClick();
        RecyclerView chat = screen.findViewById(R.id.rcv_chat);
        // Two rows are expected, one for each of the two gifts sent above.
        waitFor(() -> chat.getChildCount() == 2);
        OnScreen.assertWhole(screen.findViewById(R.id.txt_chat_tip), chat.getChildAt(0), chat.getChildAt(1));
    }

    @Test
    public void aReceivedChatGiftShowsInTheChatRecords() {
        sendChatGifts(1);
        // The presenter is built with null and given the recording view through attachView.
        MyPresentRecordPresenter presenter = new MyPresentRecordPresenter(null);
        View view = new View();
        presenter.attachView(view);
        // getType(true) yields the received type code, which all three queries below reuse.
        int received = presenter.getType(true);
        presenter.queryRecord(1, received, true, null);
        // Page 1 for both queries; true asks for chat records and false for moments records, and
        // each lands in its own field.
        presenter.queryRecord(1, received, false, null);
        presenter.queryAllCount(received);
        // All three callbacks must have run, because any field left null would fail the size
        // checks below.
        waitFor(() -> view.chat != null && view.moments != null && view.totals != null);

        assertEquals(1, view.chat.size());
        assertEquals("gift02", view.chat.get(0).giftCode);
        assertEquals("Bob", view.chat.get(0).name);
        // The gift went through a chat, so the moments list comes back empty rather than null.
        assertEquals(0, view.moments.size());
        assertEquals(1, view.totals.size());
        // One total comes back, for channel 14, the value passed to rewardGift.
        assertEquals(14, view.totals.get(0).channel);
        assertEquals(20.0, view.totals.get(0).totalPrice, 0.001);
    }
}
