package com.melnetro.zenvevel.ui.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** For the commerce tests: a signed-in user as the app restores one, and waiting on the server. */
public final class CommerceSession {

    private CommerceSession() {
    }

    /**
     * Adds the user to the server, stores the login as the app stores it after a sign-in, and
     * restores it the way the splash does. Returns the talk id.
     */
    public static String signIn(String name, int userType) {
        String talkId = FakeServer.state().addUser(name, 1, "US").getString("talkId");
        FakeServer.state().user(talkId).put("userType", userType);
        UserInfo info = new UserInfo();
        info.setTalkId(talkId);
        info.setUserType(userType);
        info.setCountry("US");
        Config.saveUserInfo(info);
        Config.setUserToken("im-" + talkId);
        Config.setUserTalkIdToken(FakeServer.state().newToken(talkId));
        assertTrue(UserUtil.loadUser());
        resetClickGuard();
        return talkId;
    }

    /**
     * The double-tap guards outlive a test: ClickUtil's last-click time (each test's clock starts
     * anew) and ButterKnife's "enabled" (re-enabled by a message the next test's looper never runs).
     */
    public static void resetClickGuard() {
        try {
            Field f = ClickUtil.class.getDeclaredField("sLastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap: what the last tap queued has run (ButterKnife takes one tap a frame). */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /**
     * A control as a user on a 360x640dp phone meets it: shown whole with a size, inside the
     * window, and labelled (a text of its own, or of a text view in it).
     */
    public static void assertOnScreenAndLabelled(View view) {
        OnScreen.assertWhole(view);
        assertTrue("no label", label(view).length() > 0);
    }

    private static CharSequence label(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CharSequence text = label(((ViewGroup) view).getChildAt(i));
            if (text.length() > 0) {
                return text;
            }
        }
        return "";
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The app's clock moves with the wait, so frames (layout) and delayed posts run too.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
