/*
 * Tests cover UnlockImagePresenter directly through a recording view, and the two image viewers
 * ImageScanActivity and MyMediaScanActivity through the unlock dialog they show. setUp starts
 * FakeServer, adds Ann and Bob, and sets MyApp's user info, talkId and IMEI to Ann's, so requests
 * go out as her. Balances are set in the fake server with wallet(me).put("totalPrice", …). They
 * are read back afterwards to see what an unlock took. Asynchronous steps are awaited with waitFor
 * before anything is asserted.
 */
package com.melnetro.zenvevel.ui.image.unlock;

import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melnetro.zenvevel.ui.circle.MomentsFeedTest.shownWhole;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.image.ImageScanActivity;
import com.melnetro.zenvevel.ui.image.scan.MyMediaScanActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Paid private photos: the unlock price comes from the server's products; an unlock the
 * wallet can't pay is refused, and a paid one takes the price and opens the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoUnlockTest {

    /**
     * This recording view shadows android.view.View inside this class, so the Android type is
     * always written out in full below. Unlock and wallet callbacks are stored as strings in
     * calls, and the fetched photo product is kept. Progress and toast callbacks do nothing.
     */
    private static final class View implements UnlockImageContract.UnlockImageView {
        final List<String> calls = new ArrayList<>();
        PayDrillProductInfo photoProduct;

        @Override
        public void unlockSuccess(long dynamicID, long imageID) {
            // A successful unlock of dynamic 3, image 4 is recorded as "unlocked:3:4".
            calls.add("unlocked:" + dynamicID + ":" + imageID);
        }

        @Override
        public void fillProduct(PayDrillProductInfoWrapInfo data) {
            // This is set asynchronously once queryPayProduct answers, and the test waits for it
            // to become non-null.
            photoProduct = data.getPhotoProduct();
        }

        @Override
        public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
            // A wallet refresh is recorded with its balance; for example, 1 left after an unlock
            // becomes "wallet:1".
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
        // Ann's session is built by hand, setting the user info, talkId, country and a device IMEI
        // on MyApp, rather than through a sign-in.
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
        // The unit price of the server's photo product is the amount an unlock must take.
        int price = view.photoProduct.unitPrice;

        // Here the wallet still holds the balance addUser gave Ann, and the assertion below
        // requires this unlock not to succeed.
        presenter.unlock(3L, 4L, me, owner, view.photoProduct.code, "US");
        waitFor(() -> FakeServer.state().received("unlockUserPhoto"));
        // The server has already answered, and idling the main looper runs any callback it posted.
        // Without this, the "not unlocked" check could pass only because the callback had not run
        // yet.
        ShadowLooper.idleMainLooper();
        assertFalse(view.calls.toString(), view.calls.contains("unlocked:3:4"));

        // The wallet is set to the price plus 1, so a correct charge leaves exactly 1. For
        // example, a price of 10 gives a balance of 11, then 1 after the unlock, reported as
        // "wallet:1".
        FakeServer.state().wallet(me).put("totalPrice", price + 1);
        presenter.unlock(3L, 4L, me, owner, view.photoProduct.code, "US");
        waitFor(() -> view.calls.contains("wallet:1"));
        assertTrue(view.calls.toString(), view.calls.contains("unlocked:3:4"));
        // The server-side balance must also end at 1, which confirms exactly the unit price was
        // taken.
        assertEquals(1, FakeServer.state().wallet(me).getIntValue("totalPrice"));
    }

    /**
     * Builds a 300x400 photo in dynamic 3, with its URL derived from the id and its type and isPay
     * passed through unchanged.
     */
    private static ImageInfo photo(String talkId, long id, int type, int isPay) {
        ImageInfo photo = new ImageInfo();
        photo.setId(id);
        photo.setDynamicId(3L);
        photo.setTalkId(talkId);
        photo.setUrl("https://example.org/" + id + ".jpg");
        photo.setWidth(300);
        photo.setHeight(400);
        photo.setType(type);
        photo.setIsPay(isPay);
        return photo;
    }

    /**
     * The image viewer on a locked photo of someone else: the photo fills the screen under the back
     * button and its "1/2"; the unlock dialog shows the price and its OK, which pays for the photo.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLockedPhotoOpensWithItsPriceAndOkUnlocksIt() {
        MyApp.getInstance().init();
        FakeServer.state().wallet(me).put("totalPrice", 100);
        // A plain Activity acts as the launcher. show() starts the viewer, and the recorded Intent
        // is then used to build it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both photos belong to Bob, and the viewer opens on index 0, the locked one.
        ImageScanActivity.show(from, new ArrayList<>(Arrays.asList(photo(owner, 4L, 2, 2), photo(owner, 5L, 1, 1))), 3L, 0, true);
        Activity viewer = Robolectric.buildActivity(ImageScanActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Opening on the locked photo raises the unlock dialog, so the wait ends once that dialog
        // exists.
        CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        android.view.View pager = viewer.findViewById(R.id.vp_image_scan);
        shownWhole(pager);
        // The pager's height equals the content view's height, so the photo fills the screen.
        assertEquals(viewer.findViewById(android.R.id.content).getHeight(), pager.getHeight());
        shownWhole(viewer.findViewById(R.id.iv_image_scan_back));
        assertTrue(OnScreen.carriesWord(viewer.findViewById(R.id.iv_image_scan_back)));
        TextView order = viewer.findViewById(R.id.tv_image_scan_order);
        shownWhole(order);
        assertEquals("1/2", order.getText().toString());
        // the lock over the photo, which a tap also unlocks, carries its word
        android.widget.ImageView lock = null;
        // The pager holds several page views, and the lock that is actually shown is picked; if
        // several are shown, the last one wins.
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            android.widget.ImageView on = ((ViewGroup) pager).getChildAt(i).findViewById(R.id.iv_layout_image_scan_lock);
            if (on.isShown()) lock = on;
        }
        shownWhole(lock);
        assertTrue(OnScreen.carriesWord(lock));

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView price = dialog.findViewById(R.id.txt);
        shownWhole(price);
        assertTrue(price.getText().toString().startsWith("Unlock this photo for"));
        shownWhole(dialog.findViewById(R.id.common_negative));
        TextView ok = dialog.findViewById(R.id.common_positive);
        shownWhole(ok);
        CommerceSession.tap(ok);
        // A balance below 100 after OK shows that the unlock was charged.
        CommerceSession.waitFor(() -> FakeServer.state().wallet(me).getIntValue("totalPrice") < 100);
        assertTrue(FakeServer.state().wallet(me).getIntValue("totalPrice") < 100);
    }

    /** OK on the unlock dialog when the wallet no longer holds the price: refused as too few diamonds, nothing taken. */
    @Test
    public void anUnlockTheWalletCantPayIsRefusedAsTooFewDiamonds() {
        MyApp.getInstance().init();
        com.melnetro.zenvevel.retrofit.RespCode.init(MyApp.getInstance()); // as the splash does: failed calls show as toasts
        FakeServer.state().wallet(me).put("totalPrice", 100);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageScanActivity.show(from, new ArrayList<>(Arrays.asList(photo(owner, 4L, 2, 2))), 3L, 0, true);
        Robolectric.buildActivity(ImageScanActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        FakeServer.state().wallet(me).put("totalPrice", 5); // spent elsewhere while the dialog was open
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        CommerceSession.waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
        assertEquals(MyApp.getInstance().getString(R.string.err_balance_not_enough), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused unlock leaves the balance at 5.
        assertEquals(5, FakeServer.state().wallet(me).getIntValue("totalPrice"));
    }

    /** My media's viewer on another user's locked photo: OK on the unlock dialog pays that user for it. */
    @Test
    public void myMediaUnlocksTheOtherUsersPhotoFromThem() {
        MyApp.getInstance().init();
        FakeServer.state().wallet(me).put("totalPrice", 100);
        // MediaInfo is filled field by field: a photo of Bob's in dynamic 3, with type 2 and isPay
        // 2.
        MediaInfo photo = new MediaInfo();
        photo.id = 8L;
        photo.dynamicId = 3L;
        photo.talkId = owner;
        photo.url = "https://example.org/8.jpg";
        photo.width = 300;
        photo.height = 400;
        photo.type = 2;
        photo.isPay = 2;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Bob's talkId is passed to start() along with the single photo.
        MyMediaScanActivity.start(from, 0, 1, 0, owner, new ArrayList<>(Arrays.asList(photo)));
        Robolectric.buildActivity(MyMediaScanActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CommerceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        CommerceSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_positive));
        CommerceSession.waitFor(() -> FakeServer.state().received("unlockUserPhoto"));
        // lastRequests is read while holding the state's monitor, so the read is ordered with any
        // writer that locks the same object.
        synchronized (FakeServer.state()) {
            // The unlock request must name the photo's owner as targetTalkId.
            assertEquals(owner, FakeServer.state().lastRequests.get("unlockUserPhoto").str("targetTalkId"));
        }
    }

    /** My media's viewer shows the photo it opens on across the screen, with the back button and "1/2" over it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myMediaShowsItsPhotosAPageEach() {
        // Both photos belong to Ann, each 300x400 with type 1 and isPay 1.
        List<MediaInfo> media = new ArrayList<>();
        for (long id : new long[]{6L, 7L}) {
            MediaInfo photo = new MediaInfo();
            photo.id = id;
            photo.talkId = me;
            photo.url = "https://example.org/" + id + ".jpg";
            photo.width = 300;
            photo.height = 400;
            photo.type = 1;
            photo.isPay = 1;
            media.add(photo);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // This time start() gets null where the other test passed the owner's talkId, and a count
        // of 2.
        MyMediaScanActivity.start(from, 0, 2, 0, null, media);
        Activity viewer = Robolectric.buildActivity(MyMediaScanActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView pages = viewer.findViewById(R.id.rcv);
        // The pages are bound asynchronously, so the wait ends once the first page is attached.
        CommerceSession.waitFor(() -> pages.getChildCount() > 0);
        android.view.View photo = pages.getChildAt(0).findViewById(R.id.layout_long_image_viewer_photo_view);
        shownWhole(photo);
        // The photo view spans the page list's full width and height.
        assertEquals(pages.getWidth(), photo.getWidth());
        assertEquals(pages.getHeight(), photo.getHeight());
        shownWhole(viewer.findViewById(R.id.iv_image_scan_back));
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_image_scan_order)).getText().toString());
    }
}
