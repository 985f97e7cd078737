/*
 * Checks, through the real application component, the client MVPArms builds from the app's
 * configuration. It must send the signed-in token as a request header and return the server's
 * refusal code as data. Its Gson must write nulls, and its OkHttp client must use a long write
 * timeout.
 */
package com.jess.arms.base;

import static org.junit.Assert.assertEquals;

import com.jess.arms.bean.LoginTokenBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.melnetro.zenvevel.api.NewRetrofitService;
import com.melnetro.zenvevel.server.ApiRequest;
import com.melnetro.zenvevel.server.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The app's MVPArms configuration (GlobalConfiguration, named in the manifest and run by the
 * application) shapes the client the MVPArms screens (the recharge screen) call the server with.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigurationTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the next test can start the server again.
        FakeServer.stop();
    }

    @Test
    public void walletCallCarriesTheSessionAndTheClientKeepsNullsAndLongUploads() {
        FakeServer.start();
        // The token set here is the value the header on the recorded request must carry.
        LoginTokenBean.Companion.getInstance().setToken("token-of-user-7");
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication());

        int code = component.repositoryManager().obtainRetrofitService(NewRetrofitService.class)
                .getWallet("no-such-user", 1).blockingFirst().getCode();

        // The server keeps the last request per key; getWallet1 is the key this call is filed
        // under.
        ApiRequest received = FakeServer.state().lastRequests.get("getWallet1");
        assertEquals("token-of-user-7", received.headerToken);
        // blockingFirst returned a body, so code 9 arrived as data and not as a thrown error.
        assertEquals(9, code);
        // Gson drops null fields by default; the expected text proves serializeNulls is on.
        assertEquals("{\"nickname\":null}", component.gson().toJson(Collections.singletonMap("nickname", null)));
        // 1000 * 1000 ms is 1,000,000 ms, a write timeout of 1000 seconds for long uploads.
        assertEquals(1000 * 1000, component.okHttpClient().writeTimeoutMillis());
    }
}
