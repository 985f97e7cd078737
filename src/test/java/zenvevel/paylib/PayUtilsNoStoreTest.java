/*
 * Robolectric tests that call PayUtils from a bare Activity with no store installed. Every
 * callback is recorded as a string in one list, so the exact sequence can be compared. The first
 * test checks that initGoogle reports nothing but an unusable result. The second starts a
 * purchase, runs posted main-thread work and requires a payFail with no paySuccess.
 */
package zenvevel.paylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.GooglePayCheckCallback;
import melnetro.basecode.GooglePayResultCallBack;

/**
 * Recharge and pay, with no store on the device: Google billing reports itself unusable and a
 * purchase fails through the pay library's own path, so nothing is paid (the server would only
 * credit a purchase token it verified, and none is produced).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayUtilsNoStoreTest {

    /**
     * One recorder implements both callback interfaces, so availability checks and purchase events
     * land in the same list in order.
     */
    private static final class Calls implements GooglePayCheckCallback, GooglePayResultCallBack {
        final List<String> calls = new ArrayList<>();

        @Override
        public void checkResult(boolean canUse) {
            calls.add("checkResult:" + canUse);
        }

        @Override
        public void showLoading() {
            calls.add("showLoading");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void paySuccess(String purchaseToken) {
            // The token is kept in the entry so that any success, whatever its token, can be
            // spotted by prefix.
            calls.add("paySuccess:" + purchaseToken);
        }

        @Override
        public void payFail() {
            calls.add("payFail");
        }

        @Override
        public void showNotSupportTip() {
            calls.add("showNotSupportTip");
        }

        @Override
        public void showProgressView() {
            calls.add("showProgressView");
        }

        @Override
        public void hideProgressView() {
            calls.add("hideProgressView");
        }
    }

    @Test
    public void withoutThePlayStoreGoogleBillingIsReportedUnusable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();

        // The second argument is the product id to check billing for.
        PayUtils.getInstance(activity).initGoogle(activity, "diamond_100", calls);

        // Comparing the list's text requires exactly one call: a checkResult with false and no
        // loading or tip calls around it.
        assertEquals("[checkResult:false]", calls.calls.toString());
    }

    @Test
    public void aGooglePurchaseWithoutPlayServicesFailsAndPaysNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();

        PayUtils.getInstance(activity).transferGooglePay(activity, "diamond_100", "NO1", calls);
        // Idling runs the callbacks the purchase posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The full call list is the failure message, so a failing run shows what happened instead.
        assertTrue(calls.calls.toString(), calls.calls.contains("payFail"));
        for (String call : calls.calls) {
            assertFalse(call, call.startsWith("paySuccess"));
        }
    }
}
