/*
 * Checks that a Google recharge without a store creates an order and pays nothing. The presenter
 * is driven by hand with a recording view, after Ann is set straight into the app's user data
 * instead of through a sign-in. The test then reads the fake server's state to check the gateway
 * order, its status, the missing verification call and the wallet.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import melnetro.basecode.data.PayGateWayInfo;
import zenvevel.paylib.PayUtils;

/**
 * Recharge: the order is created on the server's pay gateway, the Google store is not there to
 * take the payment (the screen hears payFail), the order stays unpaid and the wallet stays as it
 * was: no purchase token ever reaches the server to be verified and credited.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithoutStoreTest {

    private static final class View implements SelectPayTypeContract.SelectPayTypeView {
        /**
         * Calls are kept in arrival order so the test can wait for payFail and then check that no
         * paySuccess came.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void paySuccess(String payType) {
            calls.add("paySuccess:" + payType);
        }

        @Override
        public void payFail() {
            calls.add("payFail");
        }

        @Override
        public void transferPay(String payUrl, int payType) {
            calls.add("transferPay");
        }

        @Override
        public void fillNotSupportGooglePay() {
            calls.add("fillNotSupportGooglePay");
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

    private String me;

    @Before
    public void setUp() {
        FakeServer.start();
        ServerState server = FakeServer.state();
        // Ann is added on the server and the same talkId, country and device id are set on the
        // app, since no sign-in runs here.
        me = server.addUser("Ann", 2, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setCountry("US");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        MyApp.getInstance().setImei("device-1");
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void aGooglePayOrderIsCreatedButNothingIsPaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A copy of the wallet taken before paying lets the diamonds and totals be compared
        // afterwards.
        JSONObject walletBefore = FakeServer.state().wallet(me).clone();
        // A plain activity hosts the presenter; no pay screen is built.
        SelectPayTypePresenter presenter = new SelectPayTypePresenter(null, activity, PayUtils.getInstance(activity));
        View view = new View();
        presenter.attachView(view);

        PayGateWayInfo order = new PayGateWayInfo(PayGateWayInfo.PAY_TYPE_GOOGLE, "100 diamonds", me,
                PayGateWayInfo.PAY_CHANNEL_NORMAL, "diamond_100", 0, PayGateWayInfo.PAY_ORDER_TYPE_RECHARGE, "100 diamonds");
        order.price = "0.99";
        presenter.pay(order);
        // payFail is the sign that the store did not take the payment.
        waitFor(() -> view.calls.contains("payFail"));

        assertTrue(FakeServer.state().received("payGateway"));
        assertEquals(1, FakeServer.state().payOrders.size());
        // payStatus 0 means the gateway order was made but never paid.
        assertEquals(0, FakeServer.state().payOrders.values().iterator().next().getIntValue("payStatus"));
        for (String call : view.calls) {
            assertFalse(call, call.startsWith("paySuccess"));
        }
        // No purchase token reached processGoogleRecharge, so both blueDia and totalPrice stay as
        // before.
        assertFalse(FakeServer.state().received("processGoogleRecharge"));
        assertEquals(walletBefore.getIntValue("blueDia"), FakeServer.state().wallet(me).getIntValue("blueDia"));
        assertEquals(walletBefore.getIntValue("totalPrice"), FakeServer.state().wallet(me).getIntValue("totalPrice"));
    }
}
