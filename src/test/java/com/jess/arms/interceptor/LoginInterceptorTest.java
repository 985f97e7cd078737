/*
 * Checks that LoginInterceptor lets a postcard flagged 32 continue only when a login token is set.
 * With an empty token onContinue is never called; with a token it receives the same postcard.
 * ARouter is initialised with the Robolectric application before each test.
 */
package com.jess.arms.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.LoginTokenBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Routes flagged 32 are for signed-in users only.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {
    /**
     * Set only by onContinue, so null means the route was held back; onInterrupt records nothing.
     */
    private Postcard continued;

    private final InterceptorCallback callback = new InterceptorCallback() {
        @Override
        public void onContinue(Postcard postcard) {
            continued = postcard;
        }

        @Override
        public void onInterrupt(Throwable exception) {
        }
    };

    @Before
    public void setUp() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMembersOnlyRouteGoesOnlyWithASession() {
        Postcard wallet = new Postcard("/xc/WalletActivity", "xc");
        wallet.setExtra(32);
        LoginInterceptor interceptor = new LoginInterceptor();

        // The empty-token case runs first, while continued is still null, so a null after process
        // proves the route did not go on.
        LoginTokenBean.Companion.getInstance().setToken("");
        interceptor.process(wallet, callback);
        assertNull(continued);

        LoginTokenBean.Companion.getInstance().setToken("token-of-user-7");
        interceptor.process(wallet, callback);
        assertEquals("/xc/WalletActivity", continued.getPath());
    }
}
