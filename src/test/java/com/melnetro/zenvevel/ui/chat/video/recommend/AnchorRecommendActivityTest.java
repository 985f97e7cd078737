package com.melnetro.zenvevel.ui.chat.video.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivityTest;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J18 anchor recommend: a recommended anchor "calls"; accepting places a call order with that
 * anchor on the server and opens the call screen; with less than a minute's price in the wallet
 * the recharge dialog opens instead and no order is placed.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorRecommendActivityTest {
    private ServerState s;
    private UserInfo me;

    @Before
    public void setUp() {
        FakeServer.start();
        s = FakeServer.state();
        me = MainActivityTest.signIn(s, "Ann");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FakeServer.stop();
    }

    /** Each test is a fresh start of the app: the double-tap guard has seen no earlier tap. */
    private static void noEarlierTap() {
        try {
            java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private AnchorRecommendActivity recommend(int diamonds) {
        s.wallet(me.getTalkId()).put("blueDia", diamonds);
        // the wallet as the app last read it
        MineWalletPresenter.setmMineWalletInfo(MyApp.getInstance().getGson().fromJson(
                s.wallet(me.getTalkId()).toJSONString(), MineWalletInfo.class));
        JSONObject anchor = s.addUser("Cat", 2, "US");
        anchor.put("userType", 2);
        AnchorInfo info = MyApp.getInstance().getGson().fromJson(s.userFor(anchor.getString("talkId"), me.getTalkId()).toJSONString(), AnchorInfo.class);
        info.setOrderPrice(s.videoPricePerMinute);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorRecommendActivity.class);
        intent.putExtra(AnchorRecommendActivity.USER_KEY, info);
        AnchorRecommendActivity screen = Robolectric.buildActivity(AnchorRecommendActivity.class, intent).create().start().resume().get();
        noEarlierTap();
        screen.findViewById(R.id.iv_video_call_accept).performClick();
        AudioCallActivityTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screen;
    }

    @Test
    public void acceptingPlacesAnOrderAndCallsTheAnchor() {
        AnchorRecommendActivity screen = recommend(1000);

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(VideoCallActivity4.class.getName(), call.getComponent().getClassName());
        JSONObject order = s.orders.get(call.getStringExtra("orderNum"));
        assertNotNull(order);
        assertEquals(me.getTalkId(), order.getString("talkId"));
        assertEquals(call.getStringExtra("talkId"), order.getString("anchorTalkId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooFewDiamondsOpensRechargeAndPlacesNoOrder() {
        AnchorRecommendActivity screen = recommend(s.videoPricePerMinute - 1);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RechargeDialogActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(s.received("createVideoOrder"));
        assertFalse(screen.isFinishing());
    }
}
