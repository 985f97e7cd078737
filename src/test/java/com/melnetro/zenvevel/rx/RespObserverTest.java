/*
 * Exercises the same observer branches as `RespObserverBranchesTest`, but through `VerifyModel`'s
 * network calls to `FakeServer`. The server is started and stopped around each test. Each call
 * gets its own `Recorder`, and `waitFor` polls its `done()` until a final callback arrives. Server
 * state such as sent codes persists across calls within one test, which the rate-limit test relies
 * on.
 */
package com.melnetro.zenvevel.rx;

import static com.melnetro.zenvevel.apollo.ApolloModelTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.register.VerifyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * How server replies reach the app's observers: code 0 gives the data, another code goes with
 * the reply's data to onFailedWithData and on to onFailed, a transport failure to onFailed with
 * the client's network code.
 */
@RunWith(RobolectricTestRunner.class)
public class RespObserverTest {

    /** Records what the observer was told. */
    static final class Recorder extends RespObserver<JSONObject> {
        /**
         * Kept as a list rather than a flag, so a test can assert exactly one failure with exactly
         * this code.
         */
        final List<Integer> failures = new ArrayList<>();
        JSONObject data;
        JSONObject failureData;
        boolean succeeded;

        @Override
        public void onSucceed(JSONObject d) {
            succeeded = true;
            data = d;
        }

        @Override
        public void onFailedWithData(int code, String msg, JSONObject d) {
            failureData = d;
            // Forwarding to the base class makes the failure reach `onFailed` as well, which both
            // fills `failures` and ends `done()`.
            super.onFailedWithData(code, msg, d);
        }

        @Override
        public void onFailed(int code, String msg) {
            failures.add(code);
        }

        /**
         * True after either final callback. `onFailedWithData` alone does not count, because it
         * only stores the data.
         */
        boolean done() {
            return succeeded || !failures.isEmpty();
        }
    }

    /**
     * JUnit creates a new test instance per method, so this model is shared only by the calls
     * within one test.
     */
    private final VerifyModel model = new VerifyModel();

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void sixthCodeWithinAnHourIsRefusedWith155() {
        // Five sends to the same number must succeed. The sixth is expected to fail with code 155,
        // so the fake server must be counting codes per number.
        for (int i = 0; i < 5; i++) {
            Recorder ok = new Recorder();
            model.sendToPhone("1", "5550001", VerifyModel.STATUS_REGISTER_CODE, ok);
            waitFor(ok::done);
            assertEquals(true, ok.succeeded);
        }
        Recorder refused = new Recorder();
        model.sendToPhone("1", "5550001", VerifyModel.STATUS_REGISTER_CODE, refused);
        waitFor(refused::done);
        assertEquals(List.of(155), refused.failures);
    }

    @Test
    public void failedSliderCheckHandsTheNewPuzzleToOnFailedWithData() {
        // With this server switch on, `getVerifyImage` answers with an `imageVerify` puzzle
        // instead of sending a code.
        FakeServer.state().imageVerifyRequired = true;
        Recorder puzzle = new Recorder();
        model.getVerifyImage("1", "5550002", VerifyModel.STATUS_REGISTER, puzzle);
        waitFor(puzzle::done);
        assertNotNull(puzzle.data.getJSONObject("imageVerify"));

        Recorder wrong = new Recorder();
        // `"-1"`, `"-1"` is a slider answer the test expects the server to reject. The reply must
        // carry code 107 and a new puzzle, and no code may be stored under the `"1:5550002"` key.
        model.checkVerifyImage("1", "5550002", "-1", "-1", wrong);
        waitFor(wrong::done);
        assertEquals(List.of(107), wrong.failures);
        assertNotNull(wrong.failureData.getJSONObject("imageVerify"));
        assertNull(FakeServer.state().lastCode("1:5550002"));
    }

    @Test
    public void unreachableServerEndsInOnFailedWithTheNetworkCode() {
        // The server is stopped and requests go to a local address with nothing served, so the
        // call fails in transport rather than with a server code.
        FakeServer.stop();
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:9");
        Recorder down = new Recorder();
        model.sendToPhone("1", "5550003", VerifyModel.STATUS_REGISTER, down);
        waitFor(down::done);
        assertEquals(List.of(RespObserver.CODE_NETWORK_ERROR), down.failures);
    }
}
