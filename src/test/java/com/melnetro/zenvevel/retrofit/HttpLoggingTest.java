/*
 * Checks the caller headers on an outgoing request. The test puts a signed-in user and sign into
 * the app singleton, sends one register-code request through `VerifyModel`, and compares the
 * headers that `FakeServer` recorded for that call. The server is started before and stopped after
 * each test, so every test sees fresh server state. The test blocks on a flag that only the
 * success callback sets.
 */
package com.melnetro.zenvevel.retrofit;

import static com.melnetro.zenvevel.apollo.ApolloModelTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.server.ApiRequest;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.register.VerifyModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every request carries who sends it (HttpLogging): the signed-in user's talk id, country and
 * sign, and the device id, which the server reads to know its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLoggingTest {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    @Test
    public void requestsCarryTheSignedInUser() {
        UserInfo user = new UserInfo();
        // The talk id comes from a user the fake server itself created, so the request names an
        // account the server knows.
        user.setTalkId(FakeServer.state().addUser("Ann", 2, "US").getString("talkId"));
        user.setCountry("US");
        MyApp.getInstance().setUserInfo(user);
        MyApp.getInstance().setUserSign("sign-1");

        // A one-element array lets the anonymous observer change a local that Java requires to be
        // effectively final.
        boolean[] done = {false};
        new VerifyModel().sendToPhone("1", "5550009", VerifyModel.STATUS_REGISTER_CODE, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject data) {
                done[0] = true;
            }
        });
        // Polls until the callback sets the flag. Only `onSucceed` sets it, so a failed reply
        // never ends the wait.
        waitFor(() -> done[0]);

        // `lastRequests` keeps the latest request per endpoint name. Its talk-id and token headers
        // must match the user's talk id and the sign `"sign-1"` set above.
        ApiRequest sent = FakeServer.state().lastRequests.get("registerSendCodePhone");
        assertEquals(user.getTalkId(), sent.headerTalkId);
        assertEquals("sign-1", sent.headerToken);
    }
}
