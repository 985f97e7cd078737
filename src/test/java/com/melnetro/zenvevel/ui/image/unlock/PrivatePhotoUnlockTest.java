package com.melnetro.zenvevel.ui.image.unlock;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J23 paid private photos: the unlock price comes from the server's products; an unlock the
 * wallet can't pay is refused, and a paid one takes the price and opens the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoUnlockTest {

    private static final class View implements UnlockImageContract.UnlockImageView {
        final List<String> calls = new ArrayList<>();
        PayDrillProductInfo photoProduct;

        @Override
        public void unlockSuccess(long dynamicID, long imageID) {
            calls.add("unlocked:" + dynamicID + ":" + imageID);
        }

        @Override
        public void fillProduct(PayDrillProductInfoWrapInfo data) {
            photoProduct = data.getPhotoProduct();
        }

        @Override
        public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
            calls.add("wallet:" + mineWalletInfo.totalPrice);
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
    private String owner;

    @Before
    public void setUp() {
        FakeServer.start();
        ServerState server = FakeServer.state();
        me = server.addUser("Ann", 2, "US").getString("talkId");
        owner = server.addUser("Bob", 1, "US").getString("talkId");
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
    public void anUnlockIsPaidOrRefused() {
        UnlockImagePresenter presenter = new UnlockImagePresenter(null);
        View view = new View();
        presenter.attachView(view);

        presenter.queryPayProduct();
        waitFor(() -> view.photoProduct != null);
        assertNotNull(view.photoProduct);
        int price = view.photoProduct.unitPrice;

        presenter.unlock(3L, 4L, me, owner, view.photoProduct.code, "US");
        waitFor(() -> FakeServer.state().received("unlockUserPhoto"));
        ShadowLooper.idleMainLooper();
        assertFalse(view.calls.toString(), view.calls.contains("unlocked:3:4"));

        FakeServer.state().wallet(me).put("totalPrice", price + 1);
        presenter.unlock(3L, 4L, me, owner, view.photoProduct.code, "US");
        waitFor(() -> view.calls.contains("wallet:1"));
        assertTrue(view.calls.toString(), view.calls.contains("unlocked:3:4"));
        assertEquals(1, FakeServer.state().wallet(me).getIntValue("totalPrice"));
    }
}
