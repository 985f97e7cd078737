/*
 * Runs the app's startup config path against a fake server and waits until the static config
 * holders show what the server was given. The fake server is started before the test and stopped
 * after it, so it runs only while the test does. The test seeds the server, signs a user in on
 * MyApp, clears the update flag and calls init, then calls the office and translation models
 * directly. waitFor repeatedly idles the main looper so that callbacks posted from background
 * fetches can run.
 */
package com.melnetro.zenvevel.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The background config. ApolloModel fetches the project config from the server and applies
 * it; its Switch_version_update starts FuncSwitchModel; OfficeModel and TranslateSwitchModel
 * fetch the official accounts and the user's translation switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloModelTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void serverConfigIsFetchedAndApplied() {
        ServerState server = FakeServer.state();
        server.projectConfig.put("chat_exposure", "7");
        // The test later expects FuncSwitchConfig.switch_anchor to read 0, which comes from this
        // first switch entry.
        server.switches.getJSONObject(0).put("versionStatus", 0); // type 1: anchors off
        server.translateSwitch = 0;
        // addUser returns the server's record, and its talkId is copied so the app's user matches
        // a user the server knows.
        JSONUser user = new JSONUser(server.addUser("Ann", 2, "US").getString("talkId"));
        MyApp.getInstance().setUserInfo(user.info);
        MyApp.getInstance().setTalkId(user.info.getTalkId());

        // The app's start (after the privacy contract) fetches the project config.
        ApolloModel.getsInstance().isHasUpdated = false;
        MyApp.getInstance().init();
        // The server holds "7", and the app stores it as milliseconds: 7 * 60 * 1000 = 420000. The
        // switch value arrives through the separate getFunctionSwitch request, so both values are
        // awaited together.
        waitFor(() -> ApolloConfig.chat_exposure_duration == 7 * 60 * 1000L && FuncSwitchConfig.switch_anchor == 0);

        new OfficeModel().getOfficeInfo();
        // Preset to 1 so that a later 0 can only come from the server's translateSwitch value.
        TranslateSwitchConfig.translantSwitch = 1;
        new TranslateSwitchModel().getFuncSwitch();
        waitFor(() -> OfficeConfig.mOfficeInfo != null && TranslateSwitchConfig.translantSwitch == 0);
        // waitFor returns quietly on timeout, so these asserts are what fail the test and show
        // which value never arrived.
        assertEquals(7 * 60 * 1000L, ApolloConfig.chat_exposure_duration);
        assertTrue(server.received("getFunctionSwitch"));
        assertEquals(0, FuncSwitchConfig.switch_anchor);
        assertNotNull(OfficeConfig.mOfficeInfo);
        assertEquals("Official", OfficeConfig.mOfficeInfo.getName());
        assertEquals(0, TranslateSwitchConfig.translantSwitch);
    }

    /** A user the server knows, as the app holds it. */
    private static final class JSONUser {
        /**
         * Sex 2 and country "US" match what addUser was given for this user.
         */
        final UserInfo info = new UserInfo();

        JSONUser(String talkId) {
            info.setTalkId(talkId);
            info.setCountry("US");
            info.setSex(2);
            info.setSystemType("1");
            info.setNationCode("+1");
        }
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper on each turn. It never fails
     * by itself, so callers must assert afterwards. The final idle runs anything posted after the
     * condition turned true.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, the same way a timeout does.
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
