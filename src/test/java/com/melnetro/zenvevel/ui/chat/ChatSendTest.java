package com.melnetro.zenvevel.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.FootPrintAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MessageEntity;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.SummaryUtils;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.server.FakeServer;
import com.melnetro.zenvevel.ui.chat.option.emotionalPouring.EmptionPouringOptionActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.CommerceSession;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.widget.tablayout.ZenveVelTabLayout;
import com.melnetro.zenvevel.widget.ChatInputView;
import com.melnetro.zenvevel.widget.voice.VoiceMessagePlayer;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** One-to-one chat: open the chat with a user, send a text; it is stored, delivered and shown. */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {
    private String me;
    private String other;

    @Before
    public void login() {
        FakeServer.start();
        // What the app's start does once the privacy contract is accepted (XiMiSplashActivity).
        MyApp.getInstance().init();
        me = FakeServer.state().addUser("Ann", 2, "US").getString("talkId");
        other = FakeServer.state().addUser("Bob", 1, "US").getString("talkId");
        UserInfo info = new UserInfo();
        info.setTalkId(me);
        info.setName("Ann");
        info.setSex(2);
        info.setCountry("US");
        info.setLanguage("en");
        MyApp.getInstance().setUserInfo(info);
        MyApp.getInstance().setTalkId(me);
        RongIMServer.get().reset();
        IMCenter.getInstance().connect(RongIMServer.get().issueToken(me), null);
        idle();
    }

    @After
    public void logout() {
        IMCenter.getInstance().logout();
        FakeServer.stop();
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sentTextIsStoredDeliveredAndShown() {
        Intent intent = ChatActivity.getIntent(RuntimeEnvironment.getApplication(), other, "Bob", "", "en", "US", "",
                1, 1, Conversation.ConversationType.PRIVATE);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        ChatInputView input = chat.findViewById(R.id.input_panel);
        input.setText("hello Bob");
        chat.findViewById(R.id.iv_layout_chat_input_send).performClick();
        idle();
        // with no free translation left the chat offers the translation packs, each named by its length
        RecyclerView packs = ShadowDialog.getLatestDialog().findViewById(R.id.buy_trans_list);
        assertEquals("7 days", ((TextView) packs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_name)).getText().toString());

        // The chat may add its own local tips; the text is the one message sent to Bob.
        Message sent = null;
        for (Message m : RongIMServer.get().messagesOf(me, Conversation.ConversationType.PRIVATE, other)) {
            if (m.getContent() instanceof TextMessage) {
                assertEquals(null, sent);
                sent = m;
            }
        }
        assertEquals("hello Bob", ((TextMessage) sent.getContent()).getContent());
        assertEquals(Message.SentStatus.SENT, sent.getSentStatus());
        List<Message> theirs = RongIMServer.get().messagesOf(other, Conversation.ConversationType.PRIVATE, me);
        assertEquals(1, theirs.size());
        assertEquals("hello Bob", ((TextMessage) theirs.get(0).getContent()).getContent());
        RecyclerView list = chat.findViewById(R.id.messageList);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(i);
            if (item instanceof com.melnetro.zenvevel.data.MessageEntity
                    && ((com.melnetro.zenvevel.data.MessageEntity) item).mMessage.getContent() instanceof TextMessage) {
                // the bubble shows its text on the screen, between the title bar and the input bar
                TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_chat_message_text_source);
                assertEquals("hello Bob", text.getText().toString());
                Rect bubble = onScreen(text);
                assertTrue(bubble.top >= onScreen(chat.findViewById(R.id.rl_chat_top)).bottom
                        && bubble.bottom <= onScreen(input).top);
                shown = true;
            }
        }
        assertEquals(true, shown);
        // the title bar names the other side; the input bar's text field is on the screen, with its hint
        TextView title = chat.findViewById(R.id.tv_chat_top_title);
        assertEquals("Bob", title.getText().toString());
        onScreen(title);
        onScreen(chat.findViewById(R.id.et_layout_chat_input_text));
        // the empty field says what goes in it
        assertEquals("Type a message", String.valueOf(((TextView) chat.findViewById(R.id.et_layout_chat_input_text)).getHint()));
        // the input bar's picture buttons show whole, each picture with its word (Emoji also while its panel is open)
        ImageView smile = chat.findViewById(R.id.iv_layout_chat_input_smile);
        for (int id : new int[] {R.id.iv_layout_chat_input_trans, R.id.iv_layout_chat_input_camera,
                R.id.iv_layout_chat_input_video, R.id.iv_layout_chat_input_smile, R.id.iv_layout_chat_input_gift}) {
            ImageView button = chat.findViewById(id);
            OnScreen.assertWhole(button);
            assertTrue(chat.getResources().getResourceEntryName(id) + " carries its word", OnScreen.carriesWord(button));
        }
        smile.performClick();
        idle();
        assertTrue(OnScreen.carriesWord(smile));
    }

    /**
     * As a user reaches a chat from the main screen: the Me tab's customer-service row opens the chat
     * with that account, which the server holds, and no "This user does not exist" shows.
     */
    /** Past its free messages, a text to an anchor is paid once at the price a message costs. */
    @Test
    public void aTextPastTheFreeOnesIsPaidAtTheMessagePrice() {
        String anchor = FakeServer.state().addUser("Cleo", 1, "US").getString("talkId");
        FakeServer.state().user(anchor).put("userType", 2);
        FakeServer.state().wallet(me).put("blueDia", 100);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(), anchor,
                "Cleo", "", "en", "US", "", 1, 2, Conversation.ConversationType.PRIVATE)).setup().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("getUserDetailInfoIM") && FakeServer.state().received("getWallet"));
        idle();
        int free = com.melnetro.zenvevel.apollo.ApolloConfig.freeWomanChatNum; // Ann's allowance
        assertTrue(free > 0);
        for (int i = 0; i <= free; i++) { // the free ones, then one more
            ((ChatInputView) chat.findViewById(R.id.input_panel)).setText("hello Cleo " + i);
            chat.findViewById(R.id.iv_layout_chat_input_send).performClick();
            idle();
        }
        CommerceSession.waitFor(() -> FakeServer.state().received("createChatOrder"));
        idle();
        int price = com.melnetro.zenvevel.apollo.ApolloConfig.emotionPouringEveryMsgBlueDia;
        assertTrue(price > 0);
        assertEquals(100 - price, FakeServer.state().wallet(me).getIntValue("blueDia"));
        // the answer tells the app the message was paid: it goes out marked so, the free ones not
        List<Message> sent = RongIMServer.get().messagesOf(anchor, Conversation.ConversationType.PRIVATE, me);
        assertEquals(free + 1, sent.size());
        for (int i = 0; i <= free; i++) assertEquals(i == free, ChatPresenter.isPayedMsg(sent.get(i)));
        // under the paid text its cost reads on its badge
        View row = row(chat, e -> e.mMessage.getContent() instanceof TextMessage && ChatPresenter.isPayedMsg(e.mMessage));
        TextView cost = row.findViewById(R.id.tv_you_cost_money);
        assertEquals("-" + price, cost.getText().toString());
        OnScreen.assertWhole(cost);
        int badge = ((android.graphics.drawable.GradientDrawable) row.findViewById(R.id.ll_cost_container).getBackground()).getColor().getDefaultColor();
        assertTrue(OnScreen.contrast(cost.getCurrentTextColor(), badge) >= 4.5);
    }

    /** A paid text the server refuses for too few diamonds shows failed, with the recharge tip under it. */
    @Test
    public void aPaidTextRefusedForTooFewDiamondsShowsFailedAndTheRechargeTip() {
        String anchor = FakeServer.state().addUser("Cleo", 1, "US").getString("talkId");
        FakeServer.state().user(anchor).put("userType", 2);
        FakeServer.state().wallet(me).put("blueDia", 100);
        com.melnetro.zenvevel.manager.WordChatFreeTimesManager.getSharedInstance().updateTimesFromServer(anchor, 50); // the free ones used
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(), anchor,
                "Cleo", "", "en", "US", "", 1, 2, Conversation.ConversationType.PRIVATE)).setup().get();
        CommerceSession.waitFor(() -> FakeServer.state().received("getUserDetailInfoIM") && FakeServer.state().received("getWallet"));
        idle();
        FakeServer.state().wallet(me).put("blueDia", 1); // spent elsewhere since the chat opened
        ((ChatInputView) chat.findViewById(R.id.input_panel)).setText("hello Cleo");
        chat.findViewById(R.id.iv_layout_chat_input_send).performClick();
        CommerceSession.waitFor(() -> FakeServer.state().received("createChatOrder"));
        idle();
        assertEquals(0, RongIMServer.get().messagesOf(anchor, Conversation.ConversationType.PRIVATE, me).size());
        View row = row(chat, e -> e.mMessage.getContent() instanceof TextMessage);
        ImageView resend = row.findViewById(R.id.iv_item_chat_message_error);
        OnScreen.assertWhole(resend);
        assertEquals(R.mipmap.chat_msg_resend, shadowOf(resend.getDrawable()).getCreatedFromResId()); // says Resend, not Close
        row = row(chat, e -> e.mMessage.getContent() instanceof RongIMCustomMessage);
        TextView tip = row.findViewById(R.id.tv_add_frinend);
        assertEquals(chat.getString(R.string.send_msg_failed) + "，" + chat.getString(R.string.please_recharge) + "!", tip.getText().toString());
        OnScreen.assertWhole(tip);
        // topped up, a tap on Resend sends the text
        FakeServer.state().wallet(me).put("blueDia", 100);
        resend.performClick();
        CommerceSession.waitFor(() -> RongIMServer.get().messagesOf(anchor, Conversation.ConversationType.PRIVATE, me).size() == 1);
        assertEquals(1, RongIMServer.get().messagesOf(anchor, Conversation.ConversationType.PRIVATE, me).size());
    }


    /** A renewal of the chat time with the second pack picked tells Bob the minutes of that pack. */
    @Test
    public void aRenewalTellsThePeerTheMinutesOfThePickedPack() {
        ChatActivity chat = chatWithBob("en").get();
        idle();
        CommerceSession.resetClickGuard();
        CommerceSession.tap(chat.findViewById(R.id.word_chat_count_down_container));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        EmptionPouringOptionActivity picker = Robolectric.buildActivity(EmptionPouringOptionActivity.class, opened).setup().get();
        RecyclerView packs = picker.findViewById(R.id.rcv);
        packs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        packs.layout(0, 0, 720, 1280);
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        CommerceSession.tap(picker.findViewById(R.id.btn_buy));
        shadowOf(chat).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        chat.onRenewWordChatOrderSuccess("renewed-order");
        idle();
        List<Message> theirs = RongIMServer.get().messagesOf(other, Conversation.ConversationType.PRIVATE, me);
        assertEquals(1, theirs.size());
        int minutes = ApolloConfig.chatPriceInfos.get(1).getDuration();
        assertEquals("The other side renewed " + minutes + " minutes of emotion pouring with you",
                SummaryUtils.getContentSummary(theirs.get(0).getContent(), false));
    }

    @Test
    public void meTabsCustomerServiceRowOpensItsChat() {
        RespCode.init(RuntimeEnvironment.getApplication()); // as the splash does: failed calls show as toasts
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ZenveVelTabLayout tabs = main.get().findViewById(R.id.tab_layout_main);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        RecyclerView services = main.get().findViewById(R.id.rv_my_service);
        Intent[] next = new Intent[1];
        // the row answers once the main screen has the account; until then the user taps again
        CommerceSession.waitFor(() -> {
            CommerceSession.resetClickGuard();
            services.scrollToPosition(1); // the user scrolls the list to its second row
            RecyclerView.ViewHolder row = services.findViewHolderForAdapterPosition(1);
            if (row != null) row.itemView.performClick();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (ChatActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull("the customer-service row opens no chat", next[0]);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        idle();
        assertEquals("Customer service", ((TextView) chat.findViewById(R.id.tv_chat_top_title)).getText().toString());
        ((ChatInputView) chat.findViewById(R.id.input_panel)).setText("help");
        chat.findViewById(R.id.iv_layout_chat_input_send).performClick();
        idle();
        String service = next[0].getStringExtra("identify");
        assertEquals("help", ((TextMessage) RongIMServer.get().messagesOf(service, Conversation.ConversationType.PRIVATE, me).get(0).getContent()).getContent());
        assertFalse(ShadowToast.showedToast(chat.getString(R.string.err_user_not_exist)));
        main.pause().stop().destroy();
    }

    /** A chat with someone from another country adds it to the user's footprints on the user's own profile. */
    @Test
    public void aChatAddsThePeersCountryToMyFootprints() {
        String carl = FakeServer.state().addUser("Carl", 1, "FR").getString("talkId");
        Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(), carl,
                "Carl", "", "fr", "FR", "", 1, 1, Conversation.ConversationType.PRIVATE)).setup();
        idle();
        PersonalInfoActivity mine = Robolectric.buildActivity(PersonalInfoActivity.class, PersonalInfoActivity.getIntent(
                RuntimeEnvironment.getApplication(), me, PersonalInfoActivity.FROM_HOME, "", null, null)).setup().get();
        // the footprint block sits in the profile list's header, not attached yet: the page's own view of it
        RecyclerView footprints = (RecyclerView) ((View) org.robolectric.util.ReflectionHelpers.getField(mine, "mHeadView"))
                .findViewById(R.id.rv_foot_print);
        CommerceSession.waitFor(() -> footprints.getAdapter() != null && footprints.getAdapter().getItemCount() == 1);
        assertEquals(1, footprints.getAdapter().getItemCount());
        assertEquals("FR", ((FootPrintAdapter) footprints.getAdapter()).getData().get(0));
    }

    /**
     * A sticker, a voice message each way and the line a call out leaves show as what they are: the
     * picture, the voice's length, the call's outcome, each whole on the screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stickerVoiceAndCallRowsShowWhole() throws Exception {
        ChatActivity chat = chatWithBob("en").get();
        idle();
        // Ann sends one of her stickers from the input bar's sticker panel
        chat.sendMyselfEmotion(0, new EmotionInfo(null, me, "https://example.com/sticker.png", 0, 120, 120, 0));
        File voice = new File(chat.getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2000]);
        }
        chat.finishRecord(voice.getPath(), 3, false); // the recorder hands over a 3 s recording
        idle();
        RongIMServer.get().sendAs(other, me, VoiceMessage.obtain(Uri.fromFile(voice), 5));
        VideoCallUtil3.callOut(other, false); // the voice call screen rings Bob, who does not answer
        idle();

        // each row wraps its message and shows whole with what the user reads in it
        View row = row(chat, e -> e.mMessage.getContent() instanceof CustomEmotionMessage);
        OnScreen.assertWhole(row, row.findViewById(R.id.iv_item_chat_message_image));
        row = row(chat, e -> e.mMessage.getContent() instanceof VoiceMessage && e.isSelf());
        assertEquals("3\"", ((TextView) row.findViewById(R.id.tv_item_chat_message_voice_line)).getText().toString());
        OnScreen.assertWhole(row, row.findViewById(R.id.tv_item_chat_message_voice_line));
        row = row(chat, e -> e.mMessage.getContent() instanceof VoiceMessage && !e.isSelf());
        assertEquals("5\"", ((TextView) row.findViewById(R.id.tv_item_chat_message_voice_line)).getText().toString());
        OnScreen.assertWhole(row, row.findViewById(R.id.tv_item_chat_message_voice_line));
        row = row(chat, e -> e.mMessage.getContent() instanceof RongIMCustomMessage);
        TextView call = row.findViewById(R.id.tv_chat_message_duration);
        assertEquals(chat.getString(R.string.chat_video_timeout_opposite), call.getText().toString());
        OnScreen.assertWhole(row, call);
    }

    /** A tap on a received voice message plays it; a second tap on it stops it (it started anew). */
    @Test
    public void aTappedVoiceMessagePlaysAndASecondTapStopsIt() throws Exception {
        ChatActivity chat = chatWithBob("en").get();
        idle();
        File voice = new File(chat.getCacheDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2000]);
        }
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(chat, Uri.fromFile(voice)),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        RongIMServer.get().sendAs(other, me, VoiceMessage.obtain(Uri.fromFile(voice), 5));
        idle();
        Predicate<MessageEntity> theVoice = e -> e.mMessage.getContent() instanceof VoiceMessage;
        Message message = ((MessageEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) chat.findViewById(R.id.messageList))
                .getAdapter()).getData().get(0)).mMessage;
        VoiceMessagePlayer player = VoiceMessagePlayer.getInstance();
        CommerceSession.resetClickGuard();
        row(chat, theVoice).findViewById(R.id.ll_item_chat_message_voice_line).performClick();
        idle();
        assertTrue(player.isPlaying(message));
        CommerceSession.resetClickGuard();
        row(chat, theVoice).findViewById(R.id.ll_item_chat_message_voice_line).performClick();
        idle();
        assertFalse(player.isPlaying(message));
    }

    /** A long press on a received photo offers only what the chat does with a photo (Add to stickers takes stickers only). */
    @Test
    public void aPhotosLongPressMenuOffersSaveDeleteAndReport() {
        ChatActivity chat = chatWithBob("en").get();
        idle();
        Uri photo = Uri.parse(FakeServer.url() + "/files/photo.png");
        ImageMessage image = ImageMessage.obtain(photo, photo);
        image.setRemoteUri(photo);
        RongIMServer.get().sendAs(other, me, image);
        idle();
        CommerceSession.resetClickGuard();
        row(chat, e -> e.mMessage.getContent() instanceof ImageMessage).findViewById(R.id.iv_item_chat_message_image).performLongClick();
        idle();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) words.append(((TextView) menu.getChildAt(i)).getText()).append(';');
        assertEquals("Save;Delete;Report;", words.toString());
    }

    /** A received sticker added from its long-press menu says it was added, and shows in My stickers. */
    @Test
    public void aReceivedStickerAddedFromItsMenuSaysAddedAndShowsInMyStickers() {
        com.melnetro.zenvevel.app.Config.saveUserInfo(MyApp.getInstance().getUserInfo()); // kept as a sign-in keeps it
        ChatActivity chat = chatWithBob("en").get();
        idle();
        String url = FakeServer.url() + "/files/sticker.png";
        RongIMServer.get().sendAs(other, me, CustomEmotionMessage.obtain(new EmotionInfo(7L, other, url, 1, 120, 120, 1)));
        idle();
        CommerceSession.resetClickGuard();
        row(chat, e -> e.mMessage.getContent() instanceof CustomEmotionMessage).findViewById(R.id.iv_item_chat_message_image).performLongClick();
        idle();
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Add to stickers".contentEquals(((TextView) menu.getChildAt(i)).getText())) menu.getChildAt(i).performClick();
        }
        CommerceSession.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Added to stickers", ShadowToast.getTextOfLatestToast());
        com.melnetro.zenvevel.ui.enotion.EmotionDealActivity mine = Robolectric.buildActivity(
                com.melnetro.zenvevel.ui.enotion.EmotionDealActivity.class).setup().get();
        idle();
        List<EmotionInfo> shown = ((com.melnetro.zenvevel.ui.enotion.EmotionDealAdapter) ((RecyclerView) mine.findViewById(R.id.rv_emotions)).getAdapter()).getData();
        assertEquals(2, shown.size()); // the add tile, then the sticker
        assertEquals(url, shown.get(1).getEmojiUrl());
    }

    /** Album, before Bob has written: the chat shows at once, whole, how many of his messages unlock it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLockedAlbumTapShowsTheUnlockTip() {
        ChatActivity chat = chatWithBob("en").visible().get();
        idle();
        CommerceSession.tap(chat.findViewById(R.id.iv_layout_chat_input_image));
        RecyclerView list = chat.findViewById(R.id.messageList);
        CommerceSession.waitFor(() -> list.getChildCount() == 1);
        assertEquals("the tip shows", 1, list.getChildCount());
        TextView tip = list.getChildAt(0).findViewById(R.id.tv_item_chat_message_sys);
        assertEquals("Receive 3 messages from the other side to unlock this function", tip.getText().toString());
        OnScreen.assertWhole(tip);
    }

    /** Three messages from Bob unlock the video call: Video offers the call types. */
    @Test
    public void threeReceivedMessagesUnlockTheVideoCall() {
        for (int i = 0; i < 3; i++) RongIMServer.get().sendAs(other, me, TextMessage.obtain("hi " + i));
        idle();
        ChatActivity chat = chatWithBob("en").get();
        idle();
        CommerceSession.tap(chat.findViewById(R.id.iv_layout_chat_input_video));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull("Video stays locked", next);
        assertEquals(com.melnetro.zenvevel.ui.chat.option.chatselect.ChatTypeOptionActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * With a translation pack the chat's Translate button shows translation on, so one tap turns it
     * off: Bob's next text comes untranslated, with its translate icon.
     */
    @Test
    public void oneTapOnTranslateTurnsAutomaticTranslationOff() {
        com.alibaba.fastjson.JSONObject pack = new com.alibaba.fastjson.JSONObject();
        pack.put("createTime", System.currentTimeMillis());
        pack.put("expirationTime", System.currentTimeMillis() + 30 * 86400_000L);
        FakeServer.state().translationPackages.put(me, pack);
        FakeServer.state().user(other).put("language", "es");
        ChatActivity chat = chatWithBob("es").get();
        CommerceSession.waitFor(() -> FakeServer.state().received("queryTranslation"));
        idle();
        ImageView translate = chat.findViewById(R.id.iv_layout_chat_input_trans);
        CommerceSession.tap(translate);
        assertEquals(R.mipmap.chat_me_translate, shadowOf(translate.getDrawable()).getCreatedFromResId()); // shows off
        RongIMServer.get().sendAs(other, me, TextMessage.obtain("buenos dias"));
        idle();
        View row = row(chat, e -> e.mMessage.getContent() instanceof TextMessage);
        assertEquals(View.GONE, row.findViewById(R.id.tv_item_chat_message_text_target).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_chat_message_trans).getVisibility());
    }

    /** A GIF from Bob whose message carries no width (only its height) shows whole on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGifWithoutItsWidthShowsWhole() {
        ChatActivity chat = chatWithBob("en").get();
        idle();
        Uri gif = Uri.parse(FakeServer.url() + "/files/wave.gif");
        GIFMessage message = GIFMessage.obtain(gif);
        message.setRemoteUri(gif);
        message.setHeight(120);
        RongIMServer.get().sendAs(other, me, message);
        idle();
        View row = row(chat, e -> e.mMessage.getContent() instanceof GIFMessage);
        OnScreen.assertWhole(row, row.findViewById(R.id.iv_item_chat_message_image));
    }

    /** The chat with Bob, opened as the Messages list opens it, his language given. */
    private ActivityController<ChatActivity> chatWithBob(String language) {
        return Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(),
                other, "Bob", "", language, "US", "", 1, 1, Conversation.ConversationType.PRIVATE)).setup();
    }

    /** The chat's row of the message that matches, scrolled onto the screen. */
    private static View row(ChatActivity chat, Predicate<MessageEntity> which) {
        RecyclerView list = chat.findViewById(R.id.messageList);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof MessageEntity && which.test((MessageEntity) rows.get(i))) {
                list.scrollToPosition(i);
                idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no such row in the chat");
    }

    /** Where the view shows on the screen; it must show, with a height. */
    private static Rect onScreen(View view) {
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r) && r.height() > 0);
        return r;
    }

    @Test
    public void receivedTextReachesTheOpenChat() {
        Intent intent = ChatActivity.getIntent(RuntimeEnvironment.getApplication(), other, "Bob", "", "en", "US", "",
                1, 1, Conversation.ConversationType.PRIVATE);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();

        RongIMServer.get().sendAs(other, me, TextMessage.obtain("hi Ann"));
        idle();

        RecyclerView list = chat.findViewById(R.id.messageList);
        boolean shown = false;
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (item instanceof com.melnetro.zenvevel.data.MessageEntity
                    && ((com.melnetro.zenvevel.data.MessageEntity) item).mMessage.getContent() instanceof TextMessage
                    && "hi Ann".equals(((TextMessage) ((com.melnetro.zenvevel.data.MessageEntity) item).mMessage.getContent()).getContent())) {
                shown = true;
            }
        }
        assertEquals(true, shown);
    }
}
