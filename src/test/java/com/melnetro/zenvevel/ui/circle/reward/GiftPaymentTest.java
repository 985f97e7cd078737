/*
 * Checks gift payment against the in-process fake server, once through the presenter with a
 * recording view and once through the gift sheet activity. setUp starts the server, registers a
 * giver and a receiver and signs the giver in on the app singleton, and tearDown stops the server
 * after each test. The recording view turns each presenter callback into a string, so the tests
 * wait on and match those strings while reading balances straight from server state. Between calls
 * the tests rewrite the giver's server-side wallet, which is what steers each send into the
 * refused or the paid path.
 */
package com.melnetro.zenvevel.ui.circle.reward;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.shownWhole;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Gifts: the gift list comes from the server; a gift is paid from the giver's pink
 * diamonds, so one the wallet can't pay is refused and takes nothing, and a paid one is taken from
 * the wallet and credited to the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPaymentTest {

    /**
     * Logs callbacks as strings such as "rewardFail:7" or "wallet:90", so a test can wait for one
     * outcome with contains; progress and toast callbacks are ignored.
     */
    private static final class View implements CircleRewardContract.CircleRewardView {
        final List<String> calls = new ArrayList<>();
        List<RewardGiftInfo> gifts;

        @Override
        public void fillGift(List<RewardGiftInfo> datas) {
            // The list is kept as well as logged, since the test polls it for non-null to know the
            // gift query has answered.
            gifts = datas;
            calls.add("fillGift");
        }

        @Override
        public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {
            // orderNo stays out of the string, so the assertions never depend on an order number.
            calls.add("rewardSuccess:" + momentsID + ":" + price + ":" + giftCode);
        }

        @Override
        public void rewardFail(Long momentsID) {
            calls.add("rewardFail:" + momentsID);
        }

        @Override
        public void rewardGiftBlueSucceed(String orderNo) {
            calls.add("rewardGiftBlueSucceed");
        }

        @Override
        public String getCircleImageUrl() {
            return null;
        }

        @Override
        public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
            // Only the total is logged; after a 100 balance pays the flower, the paid test waits
            // for "wallet:90" before checking the other calls.
            calls.add("wallet:" + mineWalletInfo.totalPrice);
        }

        @Override
        public void showProgressView() {
        }

        @Override
        public void hideProgressView() {
        }

        @Override
        public void showToast(String msg) {
        }
    }

    /**
     * The giver's talkId; every balance check for a send reads this wallet.
     */
    private String me;
    /**
     * The receiver's talkId, passed to each send and checked for its earnings.
     */
    private String anchor;

    @Before
    public void setUp() {
        FakeServer.start();
        ServerState server = FakeServer.state();
        me = server.addUser("Ann", 2, "US").getString("talkId");
        anchor = server.addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setCountry("US");
        // The user is signed in on the app singleton before any presenter or sheet is built,
        // because the sends below are expected to take from this user's wallet.
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aGiftIsPaidFromTheWalletOrRefusedWhenItCantBe() {
        CircleRewardPresenter presenter = new CircleRewardPresenter(null);
        View view = new View();
        // The view is attached before any query, so every callback lands in the recording view.
        presenter.attachView(view);

        presenter.queryGift(1);
        // The gift list arrives asynchronously; polling for non-null waits for it.
        waitFor(() -> view.gifts != null);
        RewardGiftInfo flower = view.gifts.get(0);
        assertEquals("gift01", flower.code);

        // No pink diamonds: refused, nothing taken.
        presenter.rewardGift(flower, 14, anchor, 7L);
        // A fresh wallet holds 0, so the send is refused, and the failure is reported with the
        // moment id passed in (7).
        waitFor(() -> view.calls.contains("rewardFail:7"));
        assertTrue(view.calls.contains("rewardFail:7"));
        assertEquals(0, FakeServer.state().wallet(me).getIntValue("totalPrice"));

        // The balance is written straight into server state, with no request from the app.
        FakeServer.state().wallet(me).put("totalPrice", 100);
        presenter.rewardGift(flower, 14, anchor, 7L);
        // 100 minus the flower's price is expected to leave 90, so the flower is expected to cost
        // 10.
        waitFor(() -> view.calls.contains("wallet:90"));
        // The call log is the failure message, so a miss shows every callback received.
        assertTrue(view.calls.toString(), view.calls.contains("rewardSuccess:7:" + flower.price + ":gift01"));
        assertEquals(90, FakeServer.state().wallet(me).getIntValue("totalPrice"));
        // The receiver is expected to be credited 5 in today's earnings for the same send.
        assertEquals(5, FakeServer.state().wallet(anchor).getIntValue("todayEarnings"));
        assertFalse(view.calls.contains("rewardGiftBlueSucceed"));
    }

    /** The gift sheet a moment's gift opens: its eight gifts, its close and send buttons show whole; a send the wallet can't pay is refused. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGiftSheetShowsItsGiftsAndItsButtonsWhole() {
        // The balance is set before the sheet opens, so the sheet's first wallet read sees 100.
        FakeServer.state().wallet(me).put("totalPrice", 100);
        MomentInfo moment = new MomentInfo();
        moment.setId(7L);
        moment.setTalkId(anchor);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleRewardActivity.start(from, moment);
        // start only fires an intent; the shadow hands it back so the sheet is built exactly as it
        // would be launched.
        Activity sheet = Robolectric.buildActivity(CircleRewardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView gifts = sheet.findViewById(R.id.rcv);
        CommerceSession.waitFor(() -> gifts.getChildCount() == 8);
        assertEquals(8, gifts.getChildCount());
        // The eighth gift and both buttons must lie wholly on a 360x640 dp screen.
        shownWhole(gifts.getChildAt(7));
        shownWhole(sheet.findViewById(R.id.img_cancel));
        TextView send = sheet.findViewById(R.id.txt_reward);
        shownWhole(send);
        assertTrue(send.length() > 0);
        // Send when the wallet no longer holds the price (the sheet read 100 at its opening): refused as too few diamonds
        com.melnetro.zenvevel.retrofit.RespCode.init(MyApp.getInstance()); // as the splash does: failed calls show as toasts
        // Waits until the sheet has asked for the wallet, then drains the main looper so that
        // answer is applied before the balance changes.
        CommerceSession.waitFor(() -> FakeServer.state().received("getWallet"));
        ShadowLooper.idleMainLooper();
        // Only the server-side balance drops to 5; the sheet's earlier read is not refreshed here.
        FakeServer.state().wallet(me).put("totalPrice", 5);
        CommerceSession.tap(send);
        CommerceSession.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The refusal arrives as the low-balance toast, and the wallet keeps its 5, so nothing was
        // taken.
        assertEquals(sheet.getString(R.string.err_balance_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(5, FakeServer.state().wallet(me).getIntValue("totalPrice"));
    }
}
