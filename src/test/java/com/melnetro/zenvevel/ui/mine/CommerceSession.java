package com.melnetro.zenvevel.ui.mine;

import static org.junit.Assert.assertTrue;

import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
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

    /** ClickUtil's last-click time outlives a test while each test's clock starts anew. */
    public static void resetClickGuard() {
        try {
            Field f = ClickUtil.class.getDeclaredField("sLastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
