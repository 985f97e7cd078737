package com.melnetro.zenvevel.ui.chat.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.server.ServerState;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chat.option.chatselect.ChatTypeOptionActivity;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity3;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.zenvevel.ui.main.MainActivityTest;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.agora.rtc2.RtcEngine;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * A paid voice call out to an anchor. The call rings the other side over IM, the other side
 * answers with the channel, the call joins it, and hanging up ends (and charges) the order on the
 * server and tells the other side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioCallActivityTest {
    private ServerState s;
    private UserInfo me;
    private String bob;
    private RongIMClient bobClient;
    private final List<CommandMessage> bobGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        FakeServer.start();
        s = FakeServer.state();
        me = MainActivityTest.signIn(s, "Ann");
        JSONObject anchor = s.addUser("Bob", 2, "US");
        anchor.put("userType", 2);
        bob = anchor.getString("talkId");
        RongIMClient.getInstance().connect(RongIMServer.get().issueToken(me.getTalkId()), null);
        // the other side's phone
        bobClient = new RongIMClient();
        bobClient.connect(RongIMServer.get().issueToken(bob), null);
        bobClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof CommandMessage) bobGot.add((CommandMessage) message.getContent());
                return false;
            }
        });
        // the chat with Bob has his IM info cached
        RongUserInfoManager.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(bob, "Bob", Uri.parse("")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        waitFor(() -> ApolloConfig.voicePrice != null && ApolloConfig.voicePrice > 0);
    }

    @After
    public void tearDown() {
        RtcEngine.destroy();
        RongIMServer.get().reset();
        FakeServer.stop();
    }

    public static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private CommandMessage bobGot(String name) {
        for (CommandMessage c : bobGot) if (name.equals(c.getName())) return c;
        return null;
    }

    /** The order as the chat screen creates it before calling out (ChatPresenter.createAudioCallOrder). */
    private VideoOrderResultInfo createOrder() {
        VideoOrderInfo info = new VideoOrderInfo(null, me.getTalkId(), me.getName(), me.getLanguage(), bob, "Bob", "US", null);
        return RetrofitManager.getService().createAudioOrder(RequestBodyUtils.string2RequestBody(
                MyApp.getInstance().getGson().toJson(info))).blockingFirst().getData();
    }

    private AudioCallActivity callOut(VideoOrderResultInfo order) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        AudioCallActivity.callOut(chat, bob, order.orderNo, order.channelName, ApolloConfig.voicePrice, "Bob", "");
        Intent started = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(AudioCallActivity.class, started).setup().get();
    }

    /** Bob's phone accepts the order on the server and answers with its channel over IM; the call joins it. */
    private void answer(VideoOrderResultInfo order) {
        RetrofitManager.getService().callVoiceOrder(12, bob, order.orderNo).blockingFirst();
        AgoraToken token = new AgoraToken();
        token.setToken("t");
        token.setChannelName(order.channelName);
        token.setUid("1001");
        token.setOrderNum(order.orderNo);
        bobClient.sendMessage(Conversation.ConversationType.PRIVATE, me.getTalkId(),
                CommandMessage.obtain("CALL_ACCEPT", VideoCallUtil3.createVideoAcceptData(order.channelName, token)), null, null, null);
        waitFor(() -> RtcEngine.current() != null && order.channelName.equals(RtcEngine.current().getCurrentChannel()));
        assertEquals(order.channelName, RtcEngine.current().getCurrentChannel());
    }

    @Test
    public void callOutIsAnsweredOverImAndHangingUpEndsTheOrder() {
        s.wallet(me.getTalkId()).put("blueDia", 1000);
        VideoOrderResultInfo order = createOrder();
        AudioCallActivity call = callOut(order);
        // the calling card fills the call's window
        View card = call.findViewById(R.id.video_call_view);
        View window = call.findViewById(android.R.id.content);
        assertTrue(window.getHeight() > 0);
        assertEquals(window.getWidth(), card.getWidth());
        assertEquals(window.getHeight(), card.getHeight());
        waitFor(() -> bobGot("CALL_AUDIO_DIALING") != null);
        assertEquals(order.orderNo, JSONObject.parseObject(bobGot("CALL_AUDIO_DIALING").getData()).getString("orderNum"));
        answer(order);

        // the six in-call buttons show whole on the screen, each wide enough to tap
        View hangup = call.findViewById(R.id.audio_call_hangup);
        waitFor(() -> hangup.isShown() && hangup.getWidth() > 0);
        for (int id : new int[]{R.id.audio_call_speaker, R.id.audio_call_trans_switch, R.id.audio_call_gift,
                R.id.audio_call_input, R.id.audio_call_report, R.id.audio_call_hangup}) {
            Rect r = new Rect();
            View button = call.findViewById(id);
            assertTrue(button.getGlobalVisibleRect(r) && r.width() == button.getWidth() && r.width() >= 48 * 2);
        }
        // Speaker and Translate, tapped, show they changed (their words' colour)
        for (int id : new int[]{R.id.audio_call_speaker, R.id.audio_call_trans_switch}) {
            TextView button = call.findViewById(id);
            int before = button.getCurrentTextColor();
            button.performClick();
            ShadowLooper.idleMainLooper();
            assertNotEquals(before, button.getCurrentTextColor());
        }
        // half a minute later, Ann hangs up with its button: the started minute is charged
        s.orders.get(order.orderNo).put("startTime", System.currentTimeMillis() - 30_000);
        hangup.performClick();
        waitFor(() -> bobGot("CALL_HANGUP") != null);
        assertTrue(s.received("endVoiceOrder"));
        assertEquals(2, s.orders.get(order.orderNo).getIntValue("orderStatus"));
        assertEquals(1000 - s.voicePricePerMinute, s.wallet(me.getTalkId()).getIntValue("blueDia"));
        assertNotNull(bobGot("CALL_HANGUP"));
    }

    /** A message typed in the answered voice call shows in the call and reaches Bob's phone. */
    @Test
    public void aTypedMessageShowsInTheVoiceCallAndReachesThePeer() {
        s.wallet(me.getTalkId()).put("blueDia", 1000);
        VideoOrderResultInfo order = createOrder();
        AudioCallActivity call = callOut(order);
        answer(order);
        typeAndSend(call);
    }

    /** In a free voice call: a typed message shows in the call and reaches Bob's phone. */
    @Test
    public void aTypedMessageShowsInTheFreeVoiceCallAndReachesThePeer() {
        Audio1CallActivity call = answeredFreeCall();
        typeAndSend(call);
        // Bob's answer shows under it
        bobClient.sendMessage(Conversation.ConversationType.PRIVATE, me.getTalkId(),
                CommandMessage.obtain("CALL_VIDEO_SUBTITLE", VideoCallUtil3.createSubtitleData("Hi Ann", "")), null, null, null);
        TextView said = call.findViewById(R.id.audio_call_trans);
        waitFor(() -> said.getText().toString().contains("< Hi Ann"));
        assertEquals("> Hello Bob\n< Hi Ann\n", said.getText().toString());
    }

    /** In a free voice call: with a translation pack, Translate turns on (blue, Bob told), and a second tap turns it off. */
    @Test
    public void translateInTheFreeVoiceCallTurnsOnWithAPackAndOffAgain() {
        packUntil(System.currentTimeMillis() + 30 * 86400_000L);
        waitFor(TranslateManager.getInstance()::hasTranslateBag);
        Audio1CallActivity call = answeredFreeCall();
        TextView trans = call.findViewById(R.id.audio_call_trans_switch);
        waitFor(trans::isShown);
        int before = trans.getCurrentTextColor();
        trans.performClick();
        waitFor(() -> bobGot("CALL_VIDEO_SWITCH_TRANS") != null);
        assertEquals(0xFF1565C0, trans.getCurrentTextColor());
        assertTrue(VideoCallUtil3.parseSwitchTransData(bobGot("CALL_VIDEO_SWITCH_TRANS")));
        trans.performClick();
        assertEquals(before, trans.getCurrentTextColor());
        // the app forgets the pack again, for the tests after this one
        s.translationPackages.clear();
        TranslateManager.getInstance().getTranslationPackage();
        waitFor(() -> !TranslateManager.getInstance().hasTranslateBag());
    }

    /** In a free voice call: Translate without a pack offers the packs; with an expired pack it says the pack ran out. */
    @Test
    public void translateInTheFreeVoiceCallOffersThePacksOrSaysThePackRanOut() {
        Audio1CallActivity call = answeredFreeCall();
        TextView trans = call.findViewById(R.id.audio_call_trans_switch);
        waitFor(trans::isShown);
        trans.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.buy_trans_title);
        assertEquals(call.getString(R.string.translation_title), title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Ann's pack ran out yesterday
        packUntil(System.currentTimeMillis() - 86400_000L);
        waitFor(() -> TranslateManager.getInstance().getInvalidType() == TranslateManager.INVALID_EXPIRED);
        trans.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        title = ShadowDialog.getLatestDialog().findViewById(R.id.buy_trans_title);
        assertEquals(call.getString(R.string.translation_expired), title.getText().toString());
        // the app forgets the pack again, for the tests after this one
        s.translationPackages.clear();
        TranslateManager.getInstance().getTranslationPackage();
        waitFor(() -> TranslateManager.getInstance().getInvalidType() == TranslateManager.INVALID_NO_PACKAGE);
    }

    /** Ann's 30-day translation pack, ending at the given time, at the server; the app reads it as the chat screen does on opening. */
    private void packUntil(long expiration) {
        JSONObject pkg = new JSONObject();
        pkg.put("createTime", expiration - 30 * 86400_000L);
        pkg.put("expirationTime", expiration);
        s.translationPackages.put(me.getTalkId(), pkg);
        TranslateManager.getInstance().getTranslationPackage();
    }

    /** Ann calls Bob for free from a locked phone, and Bob answers. */
    private Audio1CallActivity answeredFreeCall() {
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Audio1CallActivity.callOut(chat, bob);
        Audio1CallActivity call = Robolectric.buildActivity(Audio1CallActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        AgoraToken token = new AgoraToken();
        token.setChannelName("free");
        token.setUid("1001");
        bobClient.sendMessage(Conversation.ConversationType.PRIVATE, me.getTalkId(),
                CommandMessage.obtain("CALL_ACCEPT", VideoCallUtil3.createVideoAcceptData("free", token)), null, null, null);
        return call;
    }

    /** Ann opens the call's message field with Text, types and sends: it shows in the call, and Bob's phone gets it. */
    private void typeAndSend(Activity call) {
        View text = call.findViewById(R.id.audio_call_input);
        waitFor(text::isShown);
        text.performClick();
        ShadowLooper.idleMainLooper();
        ((TextView) call.findViewById(R.id.et_layout_chat_input_text)).setText("Hello Bob");
        View send = call.findViewById(R.id.iv_layout_chat_input_send);
        OnScreen.assertWhole(send);
        send.performClick();
        TextView said = call.findViewById(R.id.audio_call_trans);
        waitFor(() -> bobGot("CALL_VIDEO_SUBTITLE") != null && said.length() > 0);
        OnScreen.assertWhole(said);
        assertEquals("> Hello Bob\n", said.getText().toString());
        assertEquals("Hello Bob", VideoCallUtil3.parseSubtitleData(bobGot("CALL_VIDEO_SUBTITLE"))[0]);
    }

    /** In a voice call: the call's gift button opens the gift sheet, whose gift goes to the call's peer on its order. */
    @Test
    public void aGiftInAVoiceCallGoesToItsPeerOnItsOrder() {
        s.wallet(me.getTalkId()).put("blueDia", 1000);
        VideoOrderResultInfo order = createOrder();
        AudioCallActivity call = callOut(order);
        answer(order);
        waitFor(() -> call.findViewById(R.id.audio_call_gift).isShown());
        call.findViewById(R.id.audio_call_gift).performClick();
        ActivityController<ChatRewardActivity3> sheet = Robolectric.buildActivity(ChatRewardActivity3.class,
                shadowOf(call).getNextStartedActivity());
        shadowOf(sheet.get()).setCallingActivity(call.getComponentName()); // as startActivityForResult sets it
        RecyclerView grid = sheet.setup().get().findViewById(R.id.rcv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(sheet.get()::isFinishing);
        assertEquals(bob, s.lastRequests.get("rewardGiftBlue").str("targetTalkId"));
        assertEquals(order.orderNo, s.lastRequests.get("rewardGiftBlue").str("orderNo"));
    }

    /** A gift Bob paid arrives in the call: Ann's phone checks it with the server, which charges Ann nothing (Bob paid it). */
    @Test
    public void aGiftReceivedInACallCostsTheReceiverNothing() {
        s.wallet(me.getTalkId()).put("blueDia", 1000);
        s.wallet(bob).put("blueDia", 100);
        VideoOrderResultInfo order = createOrder();
        callOut(order);
        answer(order);
        // Bob's phone pays the gift (his gift sheet), then sends it over IM
        com.melnetro.zenvevel.api.CommerceService.get().rewardGiftBlue(1, bob, me.getTalkId(), order.orderNo, "gift11", "Ann", "", 21).blockingFirst();
        bobClient.sendMessage(Conversation.ConversationType.PRIVATE, me.getTalkId(),
                CommandMessage.obtain("CALL_BLUEDIAMOND_GIFT", VideoCallUtil3.createBlueGiftData("gift11", 1, order.orderNo)), null, null, null);
        waitFor(() -> s.received("checkGift"));
        ShadowLooper.idleMainLooper();
        assertEquals(me.getTalkId(), s.lastRequests.get("checkGift").str("talkId"));
        assertEquals(1000, s.wallet(me.getTalkId()).getIntValue("blueDia"));
        assertEquals(90, s.wallet(bob).getIntValue("blueDia"));
    }

    /** In a free voice call: its gift button opens the gift sheet over the call, a gift shows its detail to send. */
    @Test
    public void aFreeVoiceCallsGiftSheetAndDetailShowWhole() {
        Audio1CallActivity call = answeredFreeCall();
        waitFor(() -> call.findViewById(R.id.audio_call_gift).isShown());
        call.findViewById(R.id.audio_call_gift).performClick();
        ChatRewardActivity sheet = Robolectric.buildActivity(ChatRewardActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        RecyclerView grid = sheet.findViewById(R.id.rcv);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        // the gifts sit whole at the bottom, over a backdrop that closes the sheet
        OnScreen.assertWhole(grid, sheet.findViewById(R.id.view_container));
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        assertTrue("the gifts sit low, the call above them", at[1] > grid.getRootView().getHeight() / 2);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatRewardDetailActivity detail = Robolectric.buildActivity(ChatRewardDetailActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.txt_reward).getTag() != null);
        // the gift, its price with the diamond, the balance it lacks and Recharge
        OnScreen.assertWhole(detail.findViewById(R.id.img_content), detail.findViewById(R.id.img_drill_count), detail.findViewById(R.id.txt_drill_count),
                detail.findViewById(R.id.txt_drill_count_last), detail.findViewById(R.id.txt_reward));
        OnScreen.assertTopDown(detail.findViewById(R.id.img_content), detail.findViewById(R.id.txt_drill_count),
                detail.findViewById(R.id.txt_drill_count_last), detail.findViewById(R.id.txt_reward));
    }

    /** The chat's call button offers the call to an anchor with its price a minute. */
    @Test
    public void theChatsCallSheetShowsTheAnchorsPrice() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(),
                bob, "Bob", "", "en", "US", "", 1, 1, Conversation.ConversationType.PRIVATE)).setup().get();
        waitFor(() -> s.received("getUserDetailInfoIM"));
        chat.findViewById(R.id.iv_layout_chat_input_video).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        ChatTypeOptionActivity sheet = Robolectric.buildActivity(ChatTypeOptionActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView rows = sheet.findViewById(R.id.rcv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView price = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_price);
        assertTrue(price.isShown() && price.getWidth() > 0);
        assertEquals(sheet.getString(R.string.price_per_minute, ApolloConfig.voicePrice), price.getText().toString());
    }

    /** An answered call whose caller's diamonds pay for less than three minutes warns of the balance, offering Recharge. */
    @Test
    public void anAnsweredCallWithUnderThreeMinutesPaidWarnsOfTheBalance() {
        s.wallet(me.getTalkId()).put("blueDia", 2 * s.voicePricePerMinute);
        VideoOrderResultInfo order = createOrder();
        callOut(order);
        waitFor(() -> s.received("getWallet"));
        answer(order);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        TextView warning = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertTrue(warning.getText().toString(), warning.getText().toString().contains("balance"));
    }

    /** The paid-minute check: an answered call whose caller has no diamonds left is hung up and its order ended. */
    @Test
    public void answeredCallWithNoBalanceLeftIsEnded() {
        s.wallet(me.getTalkId()).put("blueDia", s.voicePricePerMinute);
        VideoOrderResultInfo order = createOrder();
        s.wallet(me.getTalkId()).put("blueDia", 0);
        AudioCallActivity call = callOut(order);
        waitFor(() -> s.received("getWallet"));
        AgoraToken token = new AgoraToken();
        token.setChannelName(order.channelName);
        token.setUid("1001");
        bobClient.sendMessage(Conversation.ConversationType.PRIVATE, me.getTalkId(),
                CommandMessage.obtain("CALL_ACCEPT", VideoCallUtil3.createVideoAcceptData(order.channelName, token)), null, null, null);
        waitFor(() -> s.received("endVoiceOrder") && call.isFinishing());
        assertTrue(s.received("endVoiceOrder"));
        assertTrue(call.isFinishing());
    }
}
