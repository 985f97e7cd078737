package com.melnetro.zenvevel.ui.chat.video.video3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.widget.VideoCallView3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.agora.rtc2.RtcEngine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMServer;
import io.rong.message.CommandMessage;

/**
 * J16: a video call out. The other side answers over IM signalling (CALL_ACCEPT with the
 * channel), the call joins that channel on the RTC engine and sees the other side, and hanging
 * up ends the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivity4Test {

    @Before
    public void setUp() {
        FakeServer.start();
    }

    @After
    public void tearDown() {
        RtcEngine.destroy();
        RongIMServer.get().reset();
        FakeServer.stop();
    }

    @Test
    public void callOutJoinsTheChannelAndHangupEndsTheOrder() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        JSONObject peer = s.addUser("Bob", 2, "US");
        String peerId = peer.getString("talkId");
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        ShadowLooper.idleMainLooper();
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        s.wallet(me.getTalkId()).put("blueDia", 1000);
        // the order of the call, as creating it on the server leaves it
        String orderNum = s.newOrderNo();
        String channel = "ch" + orderNum;
        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNum);
        order.put("type", 1);
        order.put("talkId", me.getTalkId());
        order.put("anchorTalkId", peerId);
        order.put("channelName", channel);
        order.put("orderStatus", 0);
        order.put("createTime", System.currentTimeMillis());
        s.orders.put(orderNum, order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity4.class);
        intent.putExtra("talkId", peerId);
        intent.putExtra("caller", true);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("channelName", channel);
        intent.putExtra("orderPrice", 10);
        intent.putExtra("name", "Bob");
        intent.putExtra("avatar", "");
        ActivityController<VideoCallActivity4> controller = Robolectric.buildActivity(VideoCallActivity4.class, intent)
                .create().start().resume();
        VideoCallActivity4 activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isFinishing());
        assertNotNull(RtcEngine.current());
        assertTrue(RtcEngine.current().isVideoEnabled());

        // the wallet the call's minutes are checked against is read from the server first
        long until = System.currentTimeMillis() + 10_000;
        while (VideoCallManager3.getInstance().getBlueDiaNum() <= 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1000, VideoCallManager3.getInstance().getBlueDiaNum());

        // the other side answers: its token for the channel arrives over IM
        JSONObject token = new JSONObject();
        token.put("token", "t");
        token.put("channelName", channel);
        token.put("uid", "1001");
        token.put("orderNum", orderNum);
        JSONObject accept = new JSONObject();
        accept.put("channelInfo", token.toJSONString());
        accept.put("orderNum", orderNum);
        RtcEngine.remoteUserJoined(channel, 2002);
        activity.onVideoCallOtherAction("CALL_ACCEPT", CommandMessage.obtain("CALL_ACCEPT", accept.toJSONString()));
        ShadowLooper.idleMainLooper();

        assertEquals(channel, RtcEngine.current().getCurrentChannel());
        assertEquals(1001, RtcEngine.current().getLocalUid());
        assertNotNull(RtcEngine.current().getRemoteCanvas(2002));

        activity.onVideoCallViewAction(VideoCallView3.HANGUP);
        long end = System.currentTimeMillis() + 10_000;
        while (!s.received("endVideoOrder") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(s.received("endVideoOrder"));
        assertEquals(orderNum, s.lastRequests.get("endVideoOrder").str("orderNo"));
    }
}
