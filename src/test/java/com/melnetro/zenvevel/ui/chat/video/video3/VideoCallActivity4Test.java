package com.melnetro.zenvevel.ui.chat.video.video3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.widget.VideoCallView3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.agora.rtc2.RtcEngine;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * A video call out. The other side answers over IM signalling (CALL_ACCEPT with the
 * channel), the call joins that channel on the RTC engine and sees the other side, and hanging
 * up ends the order on the server, which charges the minutes the call lasted. With no balance the paid-minute check ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallActivity4Test {

    private ActivityController<VideoCallActivity4> controller;

    @Before
    public void setUp() {
        FakeServer.start();
        CommerceSession.resetClickGuard(); // a tap in the test before must not swallow this one's
    }

    @After
    public void tearDown() {
        // the screen's call timer (a thread of its own) and its wallet subscription end with it
        if (controller != null) controller.pause().stop().destroy();
        RtcEngine.destroy();
        VideoCallUtil3.isAnchor = false;
        RongIMServer.get().reset();
        FakeServer.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void callOutJoinsTheChannelAndHangupEndsTheOrder() {
        ServerState s = FakeServer.state();
        VideoCallActivity4 activity = callOut(s, 1000);
        // the wallet the call's minutes are checked against is read from the server first
        await(() -> VideoCallManager3.getInstance().getBlueDiaNum() == 1000);

        // while it rings, the call's texts read light on the dark screen, "Waiting for an answer..." among them
        TextView hint = activity.findViewById(R.id.tv_video_call_hint);
        TextView name = activity.findViewById(R.id.tv_video_call_name);
        assertTrue(hint.isShown() && readableOnDark(hint) && readableOnDark(name));
        // the dialing screen's picture button shows whole with its word: Cancel
        View cancel = activity.findViewById(R.id.iv_video_call_reject);
        OnScreen.assertWhole(cancel, OnScreen.wordOn(cancel));
        assertEquals("Cancel", OnScreen.wordOn(cancel).getText().toString());

        String channel = accept(activity);
        // answered: the waiting text is gone, the running time reads light on the video
        assertTrue(!hint.isShown());
        assertTrue(readableOnDark(activity.findViewById(R.id.tv_video_call_time)));
        assertEquals(channel, RtcEngine.current().getCurrentChannel());
        assertEquals(1001, RtcEngine.current().getLocalUid());
        assertNotNull(RtcEngine.current().getRemoteCanvas(2002));
        // the call's picture buttons show whole on the phone, each with its word (Hang up, Report, ...)
        for (int id : new int[]{R.id.iv_video_call_camera, R.id.iv_video_call_trans, R.id.iv_video_call_renew,
                R.id.iv_video_call_report, R.id.iv_video_call_hangup, R.id.iv_video_call_gift}) {
            View button = activity.findViewById(id);
            OnScreen.assertWhole(button, OnScreen.wordOn(button));
        }
        assertEquals("Hang up", OnScreen.wordOn(activity.findViewById(R.id.iv_video_call_hangup)).getText().toString());
        CommerceSession.assertOnScreenAndLabelled(activity.findViewById(R.id.fl_video_call_input));
        // Text opens the call's message field, which says what to type
        CommerceSession.tap(activity.findViewById(R.id.fl_video_call_input));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        android.widget.EditText field = activity.findViewById(R.id.et_layout_chat_input_text);
        OnScreen.assertWhole(field);
        assertEquals("Type a message", String.valueOf(field.getHint()));

        // Bob's phone accepts the order on the server; half a minute later Ann hangs up: the started minute is charged
        RetrofitManager.getService().callVideoOrder(1, s.orders.get(orderNum).getString("anchorTalkId"), orderNum).blockingFirst();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        await(() -> VideoCallManager3.getInstance().getVideoDuration() >= 30_000);
        activity.onVideoCallViewAction(VideoCallView3.HANGUP);
        await(() -> s.received("endVideoOrder"));
        assertEquals(orderNum, s.lastRequests.get("endVideoOrder").str("orderNo"));
        assertEquals(1000 - s.videoPricePerMinute, s.wallet(s.orders.get(orderNum).getString("talkId")).getIntValue("blueDia"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    /** A message typed in the answered call shows in the call's list and reaches Bob's phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTypedMessageShowsInTheCallAndReachesThePeer() {
        ServerState s = FakeServer.state();
        VideoCallActivity4 activity = callOut(s, 1000);
        List<CommandMessage> bobGot = new CopyOnWriteArrayList<>();
        RongIMClient bobPhone = new RongIMClient();
        bobPhone.connect(RongIMServer.get().issueToken(s.orders.get(orderNum).getString("anchorTalkId")), null);
        bobPhone.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if ("CALL_VIDEO_SUBTITLE".equals(((CommandMessage) message.getContent()).getName())) bobGot.add((CommandMessage) message.getContent());
                return false;
            }
        });
        accept(activity);
        CommerceSession.tap(activity.findViewById(R.id.fl_video_call_input));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((TextView) activity.findViewById(R.id.et_layout_chat_input_text)).setText("Hello Bob");
        View send = activity.findViewById(R.id.iv_layout_chat_input_send);
        OnScreen.assertWhole(send);
        CommerceSession.tap(send);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the call's message list shows it, and Bob's phone got it as the call's message
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.video_call_trans)).getChildAt(0);
        TextView line = (TextView) list.getChildAt(list.getChildCount() - 1);
        OnScreen.assertWhole(line);
        assertEquals("Hello Bob", line.getText().toString());
        await(() -> !bobGot.isEmpty());
        assertEquals("Hello Bob", VideoCallUtil3.parseSubtitleData(bobGot.get(0))[0]);
    }

    @Test
    public void aCallWithNoBalanceIsEndedByThePaidMinuteCheck() {
        ServerState s = FakeServer.state();
        VideoCallActivity4 activity = callOut(s, 0);
        await(() -> s.received("getWallet"));

        accept(activity);
        // the call timer finds less than a second paid for: it hangs up and ends the order
        await(() -> s.received("endVideoOrder"));
        assertEquals(orderNum, s.lastRequests.get("endVideoOrder").str("orderNo"));
        assertNull(RtcEngine.current().getCurrentChannel());
    }

    /** A user's free video call out (VideoCallActivity5): while it rings, its button says Cancel, and cancels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void freeCallOutsRingingButtonReadsCancel() {
        ActivityController<VideoCallActivity5> call = freeCallOut();
        TextView cancel = call.get().findViewById(R.id.iv_video_call_reject);
        OnScreen.assertWhole(cancel);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertTrue(call.get().isFinishing());
        call.pause().stop().destroy();
    }

    /** A free video call from Bob, who has set no avatar (his dialing data has none), rings on Ann's phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFreeCallFromACallerWithoutAvatarRings() {
        UserInfo me = MainActivityTest.signIn(FakeServer.state(), "Ann");
        UserInfo bob = MyApp.getInstance().getGson().fromJson(FakeServer.state().addUser("Bob", 1, "US").toJSONString(), UserInfo.class);
        bob.setHeadPortrait(null);
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        VideoCallUtil3.callIn(CommandMessage.obtain("CALL_DIALING", VideoCallUtil3.createUserInfoData(bob)), true);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCallActivity5.class.getName(), ring.getComponent().getClassName());
        ActivityController<VideoCallActivity5> call = Robolectric.buildActivity(VideoCallActivity5.class, ring).create().start().resume().visible();
        ShadowLooper.idleMainLooper();
        assertTrue(!call.get().isFinishing());
        OnScreen.assertWhole(call.get().findViewById(R.id.iv_video_call_reject));
        call.pause().stop().destroy();
    }

    /** Answered, the free call's buttons show whole with their words (Camera, Translate, Recharge). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void freeCallAnsweredButtonsCarryTheirWords() {
        ActivityController<VideoCallActivity5> call = freeCallOut();
        // Bob answers once the call has its channel token from the server
        await(() -> call.get().getPresenter().getAgoraToken() != null);
        call.get().onVideoCallOtherAction("CALL_ACCEPT", CommandMessage.obtain("CALL_ACCEPT", "{}"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        OnScreen.assertWhole(call.get().findViewById(R.id.iv_video_call_camera), call.get().findViewById(R.id.iv_video_call_renew));
        View trans = call.get().findViewById(R.id.iv_video_call_trans);
        OnScreen.assertWhole(trans, OnScreen.wordOn(trans));
        assertEquals("Translate", OnScreen.wordOn(trans).getText().toString());
        call.pause().stop().destroy();
    }

    /** In a free video call: its gift sheet's gift costs pink diamonds; too few leads to recharge, then it goes to Bob. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGiftInAFreeVideoCallGoesToItsPeer() {
        ServerState s = FakeServer.state();
        ActivityController<VideoCallActivity5> call = freeCallOut();
        String me = MyApp.getInstance().getTalkId();
        String bob = call.getIntent().getStringExtra("talkId");
        s.wallet(me).put("totalPrice", 5);
        await(() -> call.get().getPresenter().getAgoraToken() != null);
        call.get().onVideoCallOtherAction("CALL_ACCEPT", CommandMessage.obtain("CALL_ACCEPT", "{}"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View gift = call.get().findViewById(R.id.iv_video_call_gift);
        OnScreen.assertWhole(gift); // its picture reads "Gift"
        CommerceSession.tap(gift);
        ChatRewardActivity sheet = opened(call.get(), ChatRewardActivity.class);
        RecyclerView grid = sheet.findViewById(R.id.rcv);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        OnScreen.assertWhole(grid.findViewHolderForAdapterPosition(0).itemView);
        CommerceSession.tap(grid.findViewHolderForAdapterPosition(0).itemView); // Flower, 10 pink diamonds
        ChatRewardDetailActivity detail = opened(sheet, ChatRewardDetailActivity.class);
        TextView send = detail.findViewById(R.id.txt_reward);
        await(() -> Boolean.FALSE.equals(send.getTag()));
        CommerceSession.tap(send); // 5 are too few: Recharge
        Intent recharge = shadowOf(detail).getNextStartedActivity();
        assertEquals(RechargeDialogActivity.class.getName(), recharge.getComponent().getClassName());
        // recharged, back on the gift: Send gives it to Bob for 10 of Ann's diamonds
        s.wallet(me).put("totalPrice", 100);
        shadowOf(detail).receiveResult(recharge, Activity.RESULT_OK, new Intent());
        await(() -> Boolean.TRUE.equals(send.getTag()));
        OnScreen.assertWhole(send);
        CommerceSession.tap(send);
        await(detail::isFinishing);
        assertEquals(bob, s.lastRequests.get("rewardGift").str("targetTalkId"));
        assertEquals(90, s.wallet(me).getIntValue("totalPrice"));
        assertTrue(s.wallet(bob).getIntValue("todayEarnings") > 0);
        call.pause().stop().destroy();
    }

    /** On an anchor's phone: a paid video call from Bob ends (Bob hangs up after a minute), and the call's summary says the call ended, not a voice call. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAnchorsEndedVideoCallSummaryIsOfACall() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        me.setUserType(2);
        UserInfo bob = MyApp.getInstance().getGson().fromJson(s.addUser("Bob", 1, "US").toJSONString(), UserInfo.class);
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Bob's ringing call as it reaches Ann's phone (VideoCallUtil3.showChatUI): his user with the order
        io.rong.imlib.model.UserInfo caller = new io.rong.imlib.model.UserInfo(bob.getTalkId(), "Bob", Uri.parse(""));
        caller.setExtra(VideoCallUtil3.createUserInfoData(bob, s.newOrderNo(), 20, false, "chBob"));
        VideoCallUtil3.isAnchor = true;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity4.callIn(home, caller);
        controller = Robolectric.buildActivity(VideoCallActivity4.class, shadowOf(home).getNextStartedActivity()).create().start().resume().visible();
        VideoCallActivity4 activity = controller.get();
        ShadowLooper.idleMainLooper();
        JSONObject end = new JSONObject();
        end.put("talkTime", 65);
        end.put("giftDia", 10);
        activity.onVideoCallOtherAction("CALL_HANGUP", CommandMessage.obtain("CALL_HANGUP", end.toJSONString()));
        ShadowLooper.idleMainLooper();
        TextView title = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.end_title);
        assertEquals(activity.getString(R.string.end_video_title), title.getText().toString());
    }

    /** A call from Bob, whose IM info has no picture, rings on Ann's phone with his name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anIncomingCallFromAUserWithNoPictureRings() {
        ServerState s = FakeServer.state();
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        UserInfo bob = MyApp.getInstance().getGson().fromJson(s.addUser("Bob", 1, "US").toJSONString(), UserInfo.class);
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        io.rong.imlib.model.UserInfo caller = new io.rong.imlib.model.UserInfo(bob.getTalkId(), "Bob", null);
        caller.setExtra(VideoCallUtil3.createUserInfoData(bob, s.newOrderNo(), 20, false, "chBob"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity4.callIn(home, caller);
        controller = Robolectric.buildActivity(VideoCallActivity4.class, shadowOf(home).getNextStartedActivity()).create().start().resume().visible();
        ShadowLooper.idleMainLooper();
        assertTrue(!controller.get().isFinishing());
        assertEquals("Bob", ((TextView) controller.get().findViewById(R.id.tv_video_call_name)).getText().toString());
    }

    /** The screen from opened last, started for its result as the app starts it. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        shadowOf(c.get()).setCallingActivity(from.getComponentName());
        return c.setup().get();
    }

    /** Signs Ann in and opens her free video call out to Bob, ringing. */
    private ActivityController<VideoCallActivity5> freeCallOut() {
        UserInfo me = MainActivityTest.signIn(FakeServer.state(), "Ann");
        String bob = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        // the chat it is started from has Bob's IM info cached
        RongUserInfoManager.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(bob, "Bob", Uri.parse("")));
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity5.callOut(chat, bob);
        ActivityController<VideoCallActivity5> call = Robolectric.buildActivity(VideoCallActivity5.class,
                shadowOf(chat).getNextStartedActivity()).create().start().resume().visible();
        ShadowLooper.idleMainLooper();
        return call;
    }

    private String orderNum;
    private String channel;

    /** Signs in with blueDia on the wallet and opens the call out to Bob with its order. */
    private VideoCallActivity4 callOut(ServerState s, int blueDia) {
        UserInfo me = MainActivityTest.signIn(s, "Ann");
        JSONObject peer = s.addUser("Bob", 2, "US");
        String peerId = peer.getString("talkId");
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        s.wallet(me.getTalkId()).put("blueDia", blueDia);
        // the order of the call, as creating it on the server leaves it
        orderNum = s.newOrderNo();
        channel = "ch" + orderNum;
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
        controller = Robolectric.buildActivity(VideoCallActivity4.class, intent).create().start().resume().visible();
        VideoCallActivity4 activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isFinishing());
        assertTrue(RtcEngine.current().isVideoEnabled());
        return activity;
    }

    /** The other side answers: its token for the channel arrives over IM, and it joins. */
    private String accept(VideoCallActivity4 activity) {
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
        return channel;
    }

    private static boolean readableOnDark(TextView text) {
        return Color.luminance(text.getCurrentTextColor()) > 0.5f;
    }

    /** Runs the main looper, as the app's main thread would, until the server's answers have come in. */
    private static void await(BooleanSupplier done) {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
