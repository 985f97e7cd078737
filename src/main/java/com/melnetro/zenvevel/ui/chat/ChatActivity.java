/*
 * Runs a one-to-one chat screen on the Rong IM client. The static navToChat and getIntent helpers
 * pack the peer's id, name, avatar, language, country, draft, friend flag, user type and entry
 * source into an Intent, and onCreate reads them back into an IMUserInfo that the input panel, the
 * ChatAdapter and a ChatPresenter all receive. The presenter loads and sends messages and reports
 * back through the IChatView methods implemented here. EventBus handlers on the main thread merge
 * incoming, updated and recalled messages into messageList, the list handed to the adapter.
 * onActivityResult turns picker, camera, gift, option, payment and call-type results into sends or
 * calls. Room lookups keyed by the sender and receiver ids record whether this pair has chatted,
 * been warned or been shown a tip, and the isSendMessage flag they set decides whether recommended
 * opening lines appear.
 */
package com.melnetro.zenvevel.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.chat.ChatAdapter;
import com.melnetro.zenvevel.adapter.circle.office.OfficeCheckUtils;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.dao.AppDatabase;
import com.melnetro.zenvevel.dao.RongUserFac;
import com.melnetro.zenvevel.data.ChatPriceInfo;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.ImageVerifyInfo;
import com.melnetro.zenvevel.data.MessageEntity;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.data.RongUserInfo;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.RongWarningInfo;
import com.melnetro.zenvevel.data.RoomTipsInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.dialog.ChatTypeOptionDialog;
import com.melnetro.zenvevel.dialog.FlowCardDialog;
import com.melnetro.zenvevel.eventbus.AddFriendEvent;
import com.melnetro.zenvevel.eventbus.AgreeAddFriendRequestEvent;
import com.melnetro.zenvevel.eventbus.BlackFriendEvent;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.eventbus.ChatVideoCallEvent;
import com.melnetro.zenvevel.eventbus.ClearChatRecordEvent;
import com.melnetro.zenvevel.eventbus.CommandMessageBean;
import com.melnetro.zenvevel.eventbus.DeleteFriendEvent;
import com.melnetro.zenvevel.eventbus.NewFriendRequestEvent;
import com.melnetro.zenvevel.eventbus.NewMessageEvent;
import com.melnetro.zenvevel.eventbus.SendNewMessageEvent;
import com.melnetro.zenvevel.eventbus.TopChatViewAStateChangeEvent;
import com.melnetro.zenvevel.eventbus.TranslateStateEvent;
import com.melnetro.zenvevel.eventbus.UpdateEmotionUIEvent;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.im.MediaUtil;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.ChatCountDownManager;
import com.melnetro.zenvevel.manager.LockNewFunctionManager;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.manager.WordChatFreeTimesManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.Event;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.CameraActivity;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.audio1.Audio1CallActivity;
import com.melnetro.zenvevel.ui.chat.dialog.AchieveDialog;
import com.melnetro.zenvevel.ui.chat.dialog.IntimacySheetBuilder;
import com.melnetro.zenvevel.ui.chat.option.ChatOptionActivity;
import com.melnetro.zenvevel.ui.chat.option.chatselect.ChatTypeOptionActivity;
import com.melnetro.zenvevel.ui.chat.option.emotionalPouring.EmptionPouringOptionActivity;
import com.melnetro.zenvevel.ui.chat.reward.ChatRewardActivity2;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.chat.video.video5.VideoCallActivity5;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.IntentUtils;
import com.melnetro.zenvevel.utils.MediaSaver;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.StringUtil;
import com.melnetro.zenvevel.utils.internal.InternalChatTranslator;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.CenterImageSpan;
import com.melnetro.zenvevel.widget.ChatInputView;
import com.melnetro.zenvevel.widget.SmoothScrollLinearLayoutManager;
import com.melnetro.zenvevel.widget.decoration.SpaceItemDecoration;
import com.melnetro.zenvevel.widget.dialog.BuyTranslationDialog;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.popup.ChatMsgPopupWindow;
import com.melnetro.zenvevel.widget.verify.VerifyImageDialog;
import com.melnetro.zenvevel.widget.voice.VoiceMessagePlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Implements IChatView for presenter results, ChatAdapter.OnChatMessageListener for taps on
 * message rows, ChatMsgPopupWindow.OnChatMsgActionListener for the long-press menu, and
 * RongUserFac for findUserById. The ChatAudioActivity parent supplies the voice recorder that
 * startSendVoice, endSendVoice and cancelSendVoice start and stop.
 */
public class ChatActivity extends ChatAudioActivity implements IChatView, ChatAdapter.OnChatMessageListener, ChatMsgPopupWindow.OnChatMsgActionListener, RongUserFac {

    private static final String TAG = ChatActivity.class.getSimpleName();
    private static final int CAMERA_REQ_CODE = 500;
    private TextView tvTitle;
    /**
     * Whether this conversation is pinned. onCreate fills it either from the pinned-conversation
     * query or from the isTop extra. It flips when the options screen returns
     * RESULT_SELECT_ADD_TOP, and showMoreDialog passes it to that screen.
     */
    private boolean isTop;
    private Conversation.ConversationType type;
    private String identify;
    private String avatar;
    private String name;
    /**
     * Peer's user type, taken from the intent with a default of 1 and replaced by
     * updateIMUserInfo. With the value 2, startVideoCall and startAudioCall go through the
     * order-and-balance path, and onChatTypeSelect tells the call-type picker about it.
     */
    private int userType;
    private boolean isShowGiftAnim;
    private ChatAdapter mAdapter;
    private ChatInputView mChatInputView;
    private RecyclerView mRecyclerView;
    /**
     * Passed to the ChatAdapter constructor and changed in place throughout this class. Index 0
     * holds the oldest loaded message and the last index the newest, as paging inserts at position
     * 0 and removeMessage treats the last entry as the latest.
     */
    private List<MessageEntity> messageList = new ArrayList<>();

    /**
     * Request codes for the screens started for a result, told apart in onActivityResult.
     */
    private static final int FILE_CODE = 300;
    private static final int IMAGE_STORE = 200;
    private static final int IMAGE_PREVIEW = 400;
    private static final int REQUEST_CODE_REWARD = 600;
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_SHOW_MULTI_OPTION = 1002;
    private static final int REQUEST_CODE_CHANGE_REMARK = 1001;
    private static final int REQUEST_CODE_CHAT_TYPE = 1004;
    private static final int REQUEST_CODE_BUY_WORD_CHAT_TIME = 1005;
    private ConstraintLayout mLayoutOppositeTime;
    // 对面时间
    private TextView mTextOppositeTime;
    /**
     * Last voice message started from a tap. onPause stops the shared player only when a message
     * has been played on this screen.
     */
    private Message mVoiceMessage;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    private LinearLayoutManager mLayoutManager;
    /**
     * Tip suggesting translation. initTranslationTip shows it once per user, and it is hidden
     * whenever the buy-translation dialog opens.
     */
    private ConstraintLayout mTranslationTipView;
    private List<RechargeSortInfo> mTranslationSortInfos;
    private BuyTranslationDialog mBuyTranslationDialog;
    private static final int REQUEST_CODE_RECHARGE_FOR_WORD_CHAT = 1006;
    private ChatPresenter presenter;
    private IMUserInfo mImUserInfo;
    /**
     * Set by cancelSendVoice just before the recorder stops, and cleared by the next finishRecord,
     * which then drops that recording instead of sending it.
     */
    private boolean mSendVoiceCanceled = false;
    /**
     * Wallet snapshot from the presenter, set both by the wallet subject subscription and by
     * showMineWalletInfo. While it is still null, the call paths treat the balance as too low and
     * offer a recharge.
     */
    private MineWalletInfo mMineWalletInfo;
    /**
     * Values for the from extra. FROM_RECHARGE_ASK_HELP makes checkRechargeOfficial post the help
     * messages, FROM_CHAT_EXPOSURE turns editing off in the input panel, and any other value is a
     * normal entry.
     */
    public static final int FROM_NORMAL = 0;
    public static final int FROM_RECHARGE_ASK_HELP = 101;
    public static final int FROM_CHAT_EXPOSURE = 102;

    public int mFrom;

    public WordChatOrderInfo wordChatOrderInfo;
    /**
     * Stays null until the word-chat purchase screen returns RESULT_OK with data.
     */
    private ChatPriceInfo chatPriceInfo;
    /**
     * Order number of the running word-chat countdown, or empty once the countdown reaches zero.
     * sendGift passes it on to the reward screen.
     */
    private String wordChatOrderNo;
    private int selectWordChatInfoIndex = -1;
    /**
     * True while a long-press message menu is open. During that time the keyboard height observer
     * ignores height 0 reports, so the input panel does not collapse under the menu.
     * onChatMsgSelected and the menu's dismiss listener clear it.
     */
    private boolean mClickLongMsg;
    /**
     * Whether the current user has already messaged this peer, learned from the local pair record
     * or from seeing a sent message. Once it is true, showKeyboard(false) no longer brings back
     * the recommended-words view.
     */
    private boolean isSendMessage;
    /**
     * The three recommended-phrase slots and their container, filled by showEmptyView.
     */
    @BindView(R.id.hint_view)
    TextView hintView;
    @BindView(R.id.hint_view1)
    TextView hintView1;
    @BindView(R.id.hint_view2)
    TextView hintView2;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.titleview)
    TextView titleview;

    /**
     * Warning banner and its close button, driven by initIpStatus.
     */
    @BindView(R.id.errorLayout)
    View errorLayout;
    /**
     * Set when a warning record exists for this pair, so that initIpStatus keeps the warning
     * banner hidden.
     */
    private boolean isSendWarning;
    /**
     * Set when a tips record exists for this pair, so that selectOneTipsInfo does not insert the
     * warning message again.
     */
    private boolean isSendTips = false;
    @BindView(R.id.closeImage)
    View closeImage;

    /**
     * Fire badge image and day count, set by setChatFire.
     */
    @BindView(R.id.chat_days_view)
    TextView chatDaysView;

    @BindView(R.id.chat_days_image)
    ImageView chatDaysImage;

    /**
     * Opens a private chat from a UserInfo with an empty draft and FROM_NORMAL. Every navToChat
     * overload ends in getIntent, which fixes the extra keys that onCreate reads.
     */
    public static void navToChat(Context context, UserInfo userInfo) {

        navToChat(
                context, userInfo.getTalkId(), userInfo.getName(), userInfo.getHeadPortraitWithSize(),
                userInfo.getLanguage(), userInfo.getCountry(), userInfo.getIsFriend(), userInfo.getUserType(),
                Conversation.ConversationType.PRIVATE);
    }

    /**
     * Same as the UserInfo overload, but it records the entry source in the from extra. That extra
     * controls editing and the recharge-help messages in onCreate.
     */
    public static void navToChat(Context context, UserInfo userInfo, int from) {
        navToChat(
                context, userInfo.getTalkId(), userInfo.getName(), userInfo.getHeadPortraitWithSize(),
                userInfo.getLanguage(), userInfo.getCountry(), "", userInfo.getIsFriend(), 
                userInfo.getUserType(),
                Conversation.ConversationType.PRIVATE, from);
    }

    public static void navToChat(Context context, String identify, String name, String avatar,
                                 String language, String country,
                                 Integer isFriend, Integer userType, Conversation.ConversationType type) {
        navToChat(context, identify, name, avatar, language, country, "", isFriend, userType, type);
    }

    public static void navToChat(Context context, String identify, String name, String avatar,
                                 String language, String country,
                                 Integer isFriend, Integer userType, Conversation.ConversationType type, int from) {
        navToChat(context, identify, name, avatar, language, country, "", isFriend, userType, type, from);
    }


    /**
     * Starts the chat with the caller's draft, which onCreate puts back into the input panel.
     */
    public static void navToChat(Context context, String identify, String name, String avatar,
                                 String language, String country, String draft,
                                 Integer isFriend, Integer userType, Conversation.ConversationType type) {
        Intent intent = getIntent(context, identify, name, avatar, language,
                country, draft, isFriend, userType, type);
        context.startActivity(intent);
    }


    public static void navToChat(Context context, String identify, String name, String avatar,
                                 String language, String country, String draft,
                                 Integer isFriend, Integer userType, Conversation.ConversationType type,int from) {
        Intent intent = getIntent(context, identify, name, avatar, language,
                country, draft, isFriend, userType, type, from);
        context.startActivity(intent);
    }

    /**
     * 获取和聊页面的Intent
     */
    public static Intent getIntent(Context context, String identify, String name, String avatar,
                                   String language, String country, String draft,
                                   Integer isFriend, Integer userType, Conversation.ConversationType type) {
        return getIntent(context, identify, name, avatar, language, country, draft, isFriend, userType, type, FROM_NORMAL);
    }

    /**
     * Builds the Intent whose extra keys onCreate reads back. A null language or country is stored
     * as it is and later handed to TranslateManager.setOther. An absent userType or isFriend reads
     * back as 1 through the getIntExtra defaults in onCreate.
     */
    public static Intent getIntent(Context context, String identify, String name, String avatar,
                                   String language, String country, String draft,
                                   Integer isFriend, Integer userType, Conversation.ConversationType type, int from) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("avatar", avatar);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("language", language);
        intent.putExtra("country", country);
        intent.putExtra("draft", draft);
        intent.putExtra("isFriend", isFriend);
        intent.putExtra("userType", userType);
        intent.putExtra("from", from);
        return intent;
    }


    /**
     * Opens a chat from a conversation list row. The row's extra JSON is parsed with fastjson into
     * country, language, friend flag and user type, and each is left null when the parse yields
     * null. isRongList tells onCreate to use the row's pinned state instead of querying the pinned
     * list.
     */
    public static void navToChat(Context context, UIConversation uiConversation,
                                 Conversation.ConversationType type) {
        if (context == null || uiConversation == null) {
            LogUtil.e(TAG, "****** 聊天参数为空 请检查 *******");
            return;
        }
        RongUserInfoExtraInfo extraInfo = JSONObject.parseObject(uiConversation.getExtra(), RongUserInfoExtraInfo.class);
        String country = extraInfo == null ? null : extraInfo.country;
        String language = extraInfo == null ? null : extraInfo.language;
        Integer isFriend = extraInfo == null ? null : extraInfo.isFriend;
        Integer userType = extraInfo == null ? null : extraInfo.userType;

        // getIconUrl may be null, in which case the avatar extra is an empty string rather than
        // null.
        String avatar = uiConversation.getIconUrl() == null ? "" : uiConversation.getIconUrl().toString();
        Intent intent = getIntent(
                context, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle(),
                avatar, language, country, uiConversation.getDraft(), isFriend, userType, type);
        intent.putExtra("isTop", uiConversation.isTop());
        intent.putExtra("isRongList", true);
        context.startActivity(intent);
    }

    /**
     * Order matters here. Web-link extras are rewritten before any extra is read. The IMUserInfo
     * built from the extras is given to the input panel, the adapter and the presenter before
     * presenter.start loads messages. The pinned state, the local pair records, the footprint and
     * the warning-tip checks run last because they read mImUserInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(findViewById(R.id.rl_chat_top)).init();

        //获取Web Uri
        if (IntentUtils.checkWeb(getIntent(), "/MatchLight")) {
            // When a web link matching /MatchLight opened the screen, the talk id and avatar come
            // from the link's query parameters and the conversation type is forced to PRIVATE. The
            // other extras are read as the intent carried them.
            Intent intent = getIntent();
            Uri uri = intent.getData();
            intent.putExtra("identify", uri.getQueryParameter("intent_talk_id"));
            intent.putExtra("avatar", uri.getQueryParameter("intent_head_portrait"));
            intent.putExtra("type", Conversation.ConversationType.PRIVATE);
        }


        String language = getIntent().getStringExtra("language");
        String country = getIntent().getStringExtra("country");
        // Gives the translator this peer's language and country before any message is loaded, so
        // translation decisions in the handlers below apply to this peer.
        TranslateManager.getInstance().setOther(language, country);

        type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
        identify = getIntent().getStringExtra("identify");
        avatar = getIntent().getStringExtra("avatar");
        name = getIntent().getStringExtra("name");
        userType = getIntent().getIntExtra("userType", 1);

        //来源
        mFrom = getIntent().getIntExtra("from",0);
        // The presenter is created with the raw id and type. Its IMUserInfo is supplied a few
        // lines later through setImUserInfo, before start is called.
        presenter = new ChatPresenter(this, identify, type);

        initTopWidget();

        mTextOppositeTime = findViewById(R.id.text_opposite_time);
        mLayoutOppositeTime = findViewById(R.id.ll_opposite_time);
        mTranslationTipView = findViewById(R.id.rl_translation_tip);

        mChatInputView = findViewById(R.id.input_panel);
        mChatInputView.setShowMyselfEmotion(true);
        mChatInputView.setChatView(this);
        // Restores the unsent draft that updateConversationStatus posted when the screen was last
        // left.
        mChatInputView.setText(getIntent().getStringExtra("draft"));
        // Uses the keyboard height saved by the height observer on an earlier visit, so the panel
        // can size itself before the keyboard first opens.
        mChatInputView.setKeyboardHeight(Config.getKeyboardHeight());
        if (mFrom == FROM_CHAT_EXPOSURE) {
            mChatInputView.setCanEdit(false);
        } else {
            mChatInputView.setCanEdit(true);
        }

        IMUserInfo info = new IMUserInfo();
        info.setTalkId(identify);
        info.setHeadPortrait(avatar);
        info.setLanguage(language);
        info.setUserType(userType);
        info.setCountry(country);
        // isFriend defaults to 1 when absent. In this class 0 means the peer is already a friend
        // and 1 means not: processFriendRequestSuccess and the NEW_FRIEND handler set 0, and a
        // deletion sets 1.
        info.setIsFriend(getIntent().getIntExtra("isFriend", 1));
        mChatInputView.setUserInfo(info);

        presenter.setImUserInfo(info);
        mImUserInfo = info;

        mLayoutManager = new SmoothScrollLinearLayoutManager(this);
        mAdapter = new ChatAdapter(messageList, identify, name, avatar);
        mAdapter.setImUserInfo(info);
        mAdapter.setOnChatMessageListener(this);
        mRecyclerView = findViewById(R.id.messageList);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(R.dimen.margin_default));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // A zero change duration stops the item flash when a single row is redrawn for progress,
        // translation or playback updates.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging: when the list comes to rest with its first row visible, the presenter
                // loads history older than the oldest loaded message. With an empty list it passes
                // null instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager != null) {
                    int visibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItem == 0) {
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).mMessage : null);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // 添加键盘监听（获取键盘状态）
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom than before means the list was squeezed, for example by the
                // keyboard or the panel opening, so the newest message is scrolled back into view.
                if (bottom < oldBottom) {
                    LogUtil.e(TAG, "onLayoutChange - B:" + bottom + "   OldB:" + oldBottom);
                    scrollToBottom();
                }
            }
        });
        mRecyclerView.setOnTouchListener((v, event) -> {
            // A touch on the list closes any open keyboard or panel. Returning false lets the list
            // still handle the scroll.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mChatInputView.setInputMode(ChatInputView.InputMode.NONE);
            }
            return false;
        });

        presenter.start();
        initEvent();
        // Marks this conversation read on entry. updateConversationStatus does the same on
        // leaving.
        ImUtils.clearUnreadMessageStatus(identify);
        presenter.updateUserInfo(identify);

        // 添加键盘监听（获取键盘高度）
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        // Height reports drive the input panel, except a height of 0 that arrives while a
        // long-press menu is open, which is ignored so the popup does not collapse the panel. Only
        // positive heights are saved for the next visit.
        mKeyboardHeightProvider.setKeyboardHeightObserver((height, orientation) -> {
            if ((height == 0) && mClickLongMsg) {
            } else {
                mChatInputView.updateKeyboardHeight(height);
            }

            if (height > 0) {
                Config.setKeyboardHeight(height);
            }
        });
        // Started from a post on the list, so it runs after the view hierarchy has been attached
        // and laid out.
        mRecyclerView.post(() -> mKeyboardHeightProvider.start());
        checkRechargeOfficial();
        // A screen opened from the conversation list already knows its pinned state from the isTop
        // extra. Otherwise the pinned private conversations are fetched, and isTop is set when one
        // has this peer's id. It stays false on an error or when nothing matches.
        if (!getIntent().getBooleanExtra("isRongList", false)) {
            RongIMClient.getInstance().getTopConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            if (conversation.getTargetId().equals(identify)) {
                                isTop = true;
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.e("--------------errorCode = " + errorCode);
                }
            }, Conversation.ConversationType.PRIVATE);
        } else {
            isTop = getIntent().getBooleanExtra("isTop", false);
        }

        // Looks up whether this user already has a pair record for the peer. That sets
        // isSendMessage and decides whether the recommended words show.
        initRoomDB();

        // 记录访问足迹
        presenter.addUserFootprint();
        // The warning-tip flow runs only when PayUtils.isGoogle() is false.
        if (!PayUtils.getInstance(this).isGoogle()) {
            selectOneTipsInfo(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
        }

    }

    private void initRoomDB() {
        selectLimt1(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
    }

    /**
     * Shows the word-chat countdown as minutes and seconds. For example, leftTime 125 gives 125/60
     * = 2 and 125%60 = 5, so 02:05. Minutes are not capped, so 3725 shows 62:05. At zero or below,
     * the order number is cleared and the countdown hidden.
     */
    private void updateTime(ChatCountDownManager.ChatCountDownBean bean) {

        if (bean.leftTime > 0) {
            wordChatOrderNo = bean.orderNo;
            String countDownStr = String.format("%02d:%02d", bean.leftTime / 60, bean.leftTime % 60);
            wordChatCountDownContainer.setVisibility(View.VISIBLE);
            tvWordChatCountDown.setText(countDownStr);
        } else {
            wordChatOrderNo = "";
            wordChatCountDownContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void addBlackListError() {

    }

    /**
     * Broadcasts AddToBlacklistEvent so other screens update their blacklist state for this peer.
     */
    @Override
    public void addBlackListSuccess() {
        displayTopAddFriendContainer(View.GONE);
        EventBus.getDefault().post(new Event.AddToBlacklistEvent(mImUserInfo.getTalkId(), true));
        if (mImUserInfo.getIsFriend() == 0) {
            //如果是朋友，加入黑名单时先删除好友
            ImUtils.sendDeleteFriendEventFromBlackList(mImUserInfo.getTalkId());
        }

    }

    @Override
    public void addUserSuccess() {

    }

    /**
     * updateEmotionStart and updateEmotionEnd bracket the presenter's save of a message as a
     * personal sticker. A progress view shows while it runs, then the sticker panel is reloaded
     * and a confirmation appears.
     */
    @Override
    public void updateEmotionStart() {
        showProgressView();
    }

    @Override
    public void updateEmotionEnd() {
        hideProgressView();
        mChatInputView.updateEmotion();
        ToastUtil.showShortMessage(R.string.has_added);
    }

    /**
     * Keeps mMineWalletInfo current from the presenter's wallet subject, with the subscription
     * registered through addSubscribe.
     */
    private void initEvent() {
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe(mineWalletInfo -> {
            mMineWalletInfo = mineWalletInfo.wallet;
        }));
    }

    /**
     * Shows the friend-request bar only when the request comes from this peer. A peer with sex 0
     * gets the _woman title string, and any other value gets the _man one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFriendRequestEvent(NewFriendRequestEvent event) {
        if (TextUtils.equals(event.mVisitorUserInfo.getTalkId(), mImUserInfo.getTalkId())) {
            llAddFriendRequest.setVisibility(View.VISIBLE);
            if (mImUserInfo.getSex() == 0) {
                tvRequstAddFriendTitle.setText(R.string.chat_requet_add_friend_woman);
            } else {
                tvRequstAddFriendTitle.setText(R.string.chat_requet_add_friend_man);
            }
        }
    }


    /**
     * Rechecks the friend-request bar whenever friend or block state changes. The bar is hidden
     * once the peer has blocked this user, is in this user's blacklist, or is already a friend
     * (isFriend 0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopChatViewAStateChangeEvent(TopChatViewAStateChangeEvent event) {
        if (mImUserInfo != null) {
            // 加为好友入口
            if (mImUserInfo.getIsFriend() == 1 && !presenter.isBlocked() && !presenter.inBlacklist(false)) {

                displayTopAddFriendContainer(View.VISIBLE);

            } else {
                displayTopAddFriendContainer(View.GONE);
            }

            //请求加为好友容器
            if (presenter.isBlocked() || presenter.inBlacklist(false) || mImUserInfo.getIsFriend() == 0) {
                llAddFriendRequest.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Stores in the presenter whether the peer has blocked this user. The gift, call and
     * friend-request paths consult that through isBlocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackFriendEvent(BlackFriendEvent blackFriendEvent) {
        presenter.setBlocked(blackFriendEvent.isToBeBlackFriend);
        Log.d("blackFriendEvent", "blackFriendEvent");
        if (blackFriendEvent.isToBeBlackFriend) {
            displayTopAddFriendContainer(View.GONE);
        } else {

            if (!presenter.inBlacklist(false)) {
                displayTopAddFriendContainer(View.VISIBLE);
            } else {
                displayTopAddFriendContainer(View.GONE);
            }
        }
    }

    /**
     * Reopens the emoji panel when the sticker set changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEmotionUIEvent(UpdateEmotionUIEvent emotionUIEvent) {
        mChatInputView.showEmoji();
    }


    /**
     * Runs only for FROM_RECHARGE_ASK_HELP entries. The general official account gets
     * showRechargeAskHelpMessage2(false, false). The payment contact account gets (true,
     * hasPrivilege), where hasPrivilege is true when this user's broker id matches any non-empty
     * entry of ApolloConfig.displayWithdrawBtnHashSet. Any other peer gets nothing.
     */
    private void checkRechargeOfficial() {
        if (mFrom == FROM_RECHARGE_ASK_HELP) {

            if (identify.equals(OfficeConfig.mOfficeInfo.getTalkId())) {
                presenter.showRechargeAskHelpMessage2(false, false);
            } else if (identify.equals(OfficeConfig.mOfficeContactPayInfo.getTalkId())) {

                boolean hasPrivilege = false;
                for (String item : ApolloConfig.displayWithdrawBtnHashSet) {
                    if (!TextUtils.isEmpty(item) && item.equals(MyApp.getInstance().getUserInfo().getBrokerId())) {
                        hasPrivilege = true;
                    }
                }

                presenter.showRechargeAskHelpMessage2(true, hasPrivilege);
            }
        }
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo walletInfo) {
        mMineWalletInfo = walletInfo;
    }

    /**
     * Re-evaluates the translation tip and switch whenever translation state changes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTranslateState(TranslateStateEvent event) {
        initTranslationTip();
    }

    /**
     * With translation on, the panel shows it as on and the tip stays hidden. With it off, the tip
     * appears only the first time for this user, because the preference key ends in the user's
     * talk id and is written as soon as the tip shows.
     */
    private void initTranslationTip() {
        String addId = "_" + MyApp.getInstance().getUserInfo().getTalkId();

        boolean isAlreadyShow = (boolean) SPUtil.get("Key_ShowOpenTranslationTips" + addId, false);


        if (TranslateManager.getInstance().getShouldTranslate(null,false)) {
            mChatInputView.setTranslationOn(true);
            mTranslationTipView.setVisibility(View.GONE);
        } else {
            mChatInputView.setTranslationOn(false);
            if (!isAlreadyShow) {
                mTranslationTipView.setVisibility(View.VISIBLE);
                mTranslationTipView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTranslationTipView.setVisibility(View.GONE);
                    }
                });
                SPUtil.put("Key_ShowOpenTranslationTips" + addId, true);
            } else {
                mTranslationTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs the package list from fillRechargeSort, and shows nothing until it arrives. When not
     * asked for, it appears only once per user, since the flag is written after it shows. When
     * userTranslate is true, as from the translate action on a message, it always appears. The tip
     * view is hidden whenever it opens.
     */
    @Override
    public void showBuyTranslationDialog(boolean userTranslate) {
        if (mTranslationSortInfos == null) {
            return;
        }
        String addId = "_" + MyApp.getInstance().getUserInfo().getTalkId();
        boolean isAlreadyShow = (boolean) SPUtil.get("Key_ShowBuyTranslation" + addId, false);
        int type = TranslateManager.getInstance().getInvalidType();

        if (isAlreadyShow && !userTranslate) {
            return;
        }

        mBuyTranslationDialog = new BuyTranslationDialog.Builder(this)
                .setRechargeSortInfo(mTranslationSortInfos)
                .setInvalidType(type)
                .setPositiveClick(new BuyTranslationDialog.OnDialogBuyNowClickListener() {
                    @Override
                    public void onClick(Dialog dialog, RechargeSortInfo rechargeSortInfo) {
                        // The chosen package gets these order type and channel values before the
                        // pay-type screen opens. That screen's result comes back under
                        // REQUEST_CODE_RECHARGE and, on success, triggers queryTranslationPackage.
                        rechargeSortInfo.orderType = 5;
                        rechargeSortInfo.channelLocal = 9;
                        SelectPayTypeActivity.start(ChatActivity.this, rechargeSortInfo, REQUEST_CODE_RECHARGE);
                    }
                }).create();

        mBuyTranslationDialog.show();
        mTranslationTipView.setVisibility(View.GONE);

        SPUtil.put("Key_ShowBuyTranslation" + addId, true);
    }

    @Override
    public void setTranslationOn(boolean translateOn) {
        mChatInputView.setTranslationOn(translateOn);
    }


    /**
     * createVideoCallOrderSuccess and createAudioCallOrderSuccess run after the presenter's order
     * requests succeed. The video screen receives the peer's order price, and the audio screen
     * receives ApolloConfig.voicePrice.
     */
    @Override
    public void createVideoCallOrderSuccess(String orderNum, String channelName) {
       VideoCallActivity4.callOut(this, mImUserInfo.getTalkId(), orderNum, channelName, mImUserInfo.getOrderPrice(), name, avatar);
    }

    @Override
    public void createAudioCallOrderSuccess(String orderNum, String channelName) {
       AudioCallActivity.callOut(this, mImUserInfo.getTalkId(), orderNum, channelName, ApolloConfig.voicePrice, name, avatar);
    }

    /**
     * Stops the presenter and detaches this screen from the shared countdown timer. The keyboard
     * observer is cleared before the provider is closed, so no late height report reaches the
     * destroyed input panel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
        ChatCountDownManager.getSharedInstance().removeObserver();
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }
    }

    /**
     * A cancelled recording is dropped once and the flag is reset. A path or duration rejected by
     * checkVoiceRight is dropped with a toast. Otherwise the pair record is written through
     * selectLimt, then the voice message is sent.
     */
    @Override
    public void finishRecord(String fileName, long recordTime, boolean waiting) {
        LogUtil.e(TAG, "FinishRecord.");
        if (mSendVoiceCanceled) {
            mSendVoiceCanceled = false;
            return;
        }
        if (checkVoiceRight(fileName, recordTime)) {
            selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
            presenter.sendVoiceMessage(fileName, recordTime);
        }
    }

    /**
     * Stores the speech recognition and translation of a voice message as its extra, finding the
     * message by id. If the message is no longer in the list, nothing is saved.
     */
    @Override
    public void finishFileRecognize(long messageId, String recognition, String translation) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageId == messageList.get(i).mMessageId) {
                String extra = ChatUtil.createVoiceExtra(recognition, translation);
                presenter.updateMessageExtra(messageList.get(i).mMessage, extra, false);
                break;
            }
        }
    }

    @Override
    public void finishRecognize(String fileName, long recordTime, String recognition, String translation) {

    }

    @Override
    public void fillVoiceVolumeChange(double volume) {

    }

    @Override
    public void updateMessageList() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A progress value above 0 only moves the progress bar of the matching row. updateMessageOnly
     * treats 0 as a full content update.
     */
    @Override
    public void updateMessageProgress(Message message, int progress) {
        updateMessageOnly(message, false, false, progress);
    }

    /**
     * Receives a page of history from the presenter. ChatUtil.addNewMessage returns how many
     * entries it added to messageList, and that many rows are inserted at position 0.
     */
    @Override
    public void showMessage(List<Message> messages) {
        boolean isFirstLoad = messageList.isEmpty();
        // 在ban的情况下，只显示自己的消息
        if (BanUtils.isGon() && mImUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR) {
            // The removal changes the list passed in, not a copy of it.
            Iterator<Message> iterator = messages.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getMessageDirection() != Message.MessageDirection.SEND) {
                    iterator.remove();
                }
            }
        }
        int newCount = ChatUtil.addNewMessage(messageList, messages, mImUserInfo);
        mAdapter.notifyItemRangeInserted(0, newCount);
        // The first page jumps to the newest message, then the list's alpha is set to 1 after that
        // posted scroll. Later pages scroll smoothly to newCount - 1, the newest of the older
        // messages just added; for example, 20 new rows scroll to position 19.
        if (isFirstLoad) {
            scrollToBottom();
            mRecyclerView.post(() -> mRecyclerView.setAlpha(1.0f));
        } else if (newCount > 0) {
            mRecyclerView.post(() -> mRecyclerView.smoothScrollToPosition(newCount - 1));
        }

        // 自己发过消息后隐藏推荐话术
        for (Message message : messages) {
            if (message.getMessageDirection() != Message.MessageDirection.SEND) {
                continue;
            }
            // Among custom messages, only gift, video call, audio call and anchor video count as
            // having messaged the peer, and other custom types are skipped. Type.valueOf throws
            // IllegalArgumentException for a type string outside the enum.
            if (message.getContent() instanceof RongIMCustomMessage) {
                RongIMCustomMessage customMessage = (RongIMCustomMessage) message.getContent();
                if (customMessage.getType() != null) {
                    switch (RongIMCustomMessage.Type.valueOf(customMessage.getType())) {
                        case GIFT:
                        case VIDEO_CALL:
                        case AUDIO_CALL:
                        case ANCHOR_VIDEO:
                            if (!isSendMessage) {
                                isSendMessage = true;
                                showKeyboard(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
                continue;
            }
            // Any other sent message sets the flag once and ends the scan.
            if (!isSendMessage) {
                isSendMessage = true;
                showKeyboard(true);
                break;
            }
        }
    }

    /**
     * After the row is removed, the remaining last message is posted on the EventBus, or a
     * ClearChatRecordEvent is posted when none is left. Subscribers thus get either the new last
     * message or word that the chat is empty.
     */
    @Override
    public void removeMessage(int messageId) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageId == messageList.get(i).mMessageId) {
                mAdapter.remove(i);
                break;
            }
        }
        if (messageList.size() > 0) {
            Message lastMessage = messageList.get(messageList.size() - 1).mMessage;
            EventBus.getDefault().post(lastMessage);
        } else {
            EventBus.getDefault().post(new ClearChatRecordEvent(identify));
        }
    }

    /**
     * Media and gift actions are refused with a toast while BanUtils.isChat is false, unless the
     * peer is one of the ids in ApolloConfig.officialIDList. Here the album permission is then
     * requested before the picker opens.
     */
    @Override
    public void sendImage() {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mImUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(getString(R.string.this_function_can));
            return;
        }
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.album());
        permissionTool.check(aBoolean -> {
            if (aBoolean) {
                selectPicture();
            }
        });
    }

    @Override
    public void sendPhoto() {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mImUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(getString(R.string.this_function_can));
            return;
        }
        // The camera result returns under CAMERA_REQ_CODE, and onActivityResult sends the photo or
        // video.
        CameraActivity.camera(this, CAMERA_REQ_CODE, false, false);
    }

    @Override
    public void sendGift() {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mImUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(getString(R.string.this_function_can));
            return;
        }
        if (mImUserInfo == null) {
            return;
        }
        // When the peer has blocked this user, a blocked notice replaces the gift screen. The
        // reward screen gets the peer as JSON and the current word-chat order number, and it
        // returns under REQUEST_CODE_REWARD.
        if (!presenter.isBlocked()) {
            ChatRewardActivity2.start(this, MyApp.getInstance().getGson().toJson(mImUserInfo), REQUEST_CODE_REWARD, 2, wordChatOrderNo);
        } else {
            presenter.showBlockedMessage();
        }
    }

    @Override
    public void sendText() {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mImUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(getString(R.string.this_function_can));
            return;
        }
        // The send counter goes up on every press, even when the text is blank and nothing is
        // sent.
        AppCountInfoManage.addChatSendTextMessageCount();
        String inputText = mChatInputView.getText().toString();
        if (!TextUtils.isEmpty(inputText.trim())) {
            selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
            // 连续重复发送同一内容时，每满3次提交一次
            if (Config.HistoryMessage.equals(inputText.trim())) {
                // Trace: a new text sets the counter to 1. Sending it again gives 2, and a third
                // time gives 3, which is divisible by 3, so the text goes to commitInfo and the
                // counter resets to 0. The sixth identical send reports again. The comparison uses
                // trimmed text, so added spaces do not make a new text.
                Config.ViolationMessageNumber++;
                if (Config.ViolationMessageNumber % 3 == 0) {
                    Config.ViolationMessageNumber = 0;
                    presenter.commitInfo(inputText, mImUserInfo.getTalkId(), "6");
                }
            } else {
                Config.HistoryMessage = inputText.trim();
                Config.ViolationMessageNumber = 1;
            }
            // The untrimmed text is sent, and the input is cleared right after the presenter takes
            // it.
            presenter.sendTextMessage(inputText);
            mChatInputView.setText("");
        }
    }

    /**
     * Stickers from tab 1 are held back while the lock manager says the receive-message lock tip
     * applies to this peer, and the presenter shows the lock notice instead. Other tabs send
     * without that check.
     */
    @Override
    public void sendMyselfEmotion(int typeSelectIndex, EmotionInfo emotionInfo) {
        if (mImUserInfo == null) {
            return;
        }
        if (typeSelectIndex == 1) {
            if (!LockNewFunctionManager.getSharedInstance().isShowReceiveMsgLockFunctionTips(mImUserInfo)) {
                presenter.sendMyselfEmotion(emotionInfo);
            } else {
                onInsertAddFriendsTips();
            }
        } else {
            presenter.sendMyselfEmotion(emotionInfo);
        }
    }

    @Override
    public void showBuyWordChatDialog() {
        RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
    }

    /**
     * A peer in this user's blacklist gets no file picker. Otherwise any MIME type may be chosen.
     */
    @Override
    public void sendFile() {
        if (presenter.inBlacklist()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void startSendVoice() {
        super.startVoiceRecorder();
    }

    /**
     * The voice count goes up on every stop of recording, before finishRecord decides whether to
     * send.
     */
    @Override
    public void endSendVoice() {
        super.stopVoiceRecorder();
        AppCountInfoManage.addChatSendVoiceMessageCount();
    }

    @Override
    public void sendVideo(String filePath, String coverPath, long duration) {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mImUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(getString(R.string.this_function_can));
            return;
        }
        // 104857600 bytes is 100 × 1024 × 1024, so a file of exactly that size is refused. A
        // missing file also gets the size toast.
        File file = new File(filePath);
        // 视频大小需小于100M
        if (file.exists() && file.length() < 104857600L) {
            presenter.sendVideoMessage(filePath, (int) duration);
            AppCountInfoManage.addChatSendVideoMessageCount();
        } else {
            ToastUtil.showShortMessage(R.string.chat_video_size_limit);
        }
    }

    /**
     * The flag is set before the recorder stops, so that finishRecord drops this recording when it
     * next runs.
     */
    @Override
    public void cancelSendVoice() {
        mSendVoiceCanceled = true;
        super.stopVoiceRecorder();
        LogUtil.d(TAG, "cancel send voice.");
    }

    /**
     * Opens the call-type picker, whose result under REQUEST_CODE_CHAT_TYPE starts a video or
     * audio call. The picker is told whether the peer's userType is 2, and it gets the peer's
     * order price.
     */
    @Override
    public void onChatTypeSelect() {
        if (mImUserInfo == null) {
            return;
        }
        ChatTypeOptionActivity.start(this, REQUEST_CODE_CHAT_TYPE, userType == 2, mImUserInfo.getOrderPrice());
    }

    @Override
    public void onInsertAddFriendsTips() {
        presenter.showReceiveMsgLockMoreFun();
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. Choosing unblock runs
     * deleteBlackList with the dialog, so the dialog can be closed on success.
     */
    @Override
    public void showBlacklistTip() {
        runOnUiThread(() -> new CommonDialog.Builder(this)
                .setTitle(getString(R.string.chat_black_list_tip))
                .setPositiveButton(getString(R.string.chat_black_list_unblock), this::deleteBlackList)
                .setNegativeButton(getString(R.string.cancel), Dialog::dismiss)
                .show());
    }

    /**
     * Applies fresh peer details to each holder of the peer info: the adapter, the input panel,
     * the opposite-time bar and Rong's user info cache. It also re-reads userType from them.
     */
    @Override
    public void updateIMUserInfo(IMUserInfo imUserInfo) {
        mImUserInfo = imUserInfo;
        // Runs 200 ms later on the list's message queue, so it sees messageList as it stands then
        // rather than at this call.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatUtil.checkDeleteLockedFunctionTips(messageList, imUserInfo);
            }
        }, 200L);
        mAdapter.setImUserInfo(imUserInfo);
        userType = mImUserInfo.getUserType();
        mChatInputView.setUserInfo(imUserInfo);
        if (imUserInfo.getIsFriend() == 1 && !presenter.inBlacklist(false) && !presenter.isBlocked()) {
            displayTopAddFriendContainer(View.VISIBLE);
        }
        mChatInputView.checkIsShowVideoBtn(imUserInfo);
        setOppositeTime(imUserInfo);
        // An IP status of 1 starts the one-time warning banner check in initIpStatus.
        if (mImUserInfo.getIpStatus() == 1) {
            initIpStatus(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
        }
        // The peer's app name is appended in brackets, for example Name[App], but only when free
        // word-chat times are stored for the current user. Each call appends again.
        if (WordChatFreeTimesManager.isHasWordChatFreeTimesFromLocal(MyApp.getInstance().getTalkId())
                && !TextUtils.isEmpty(imUserInfo.getAppName())) {
            tvTitle.append("[" + imUserInfo.getAppName() + "]");
        }
        io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(imUserInfo.getTalkId(),
                imUserInfo.getName(), Uri.parse(imUserInfo.getHeadPortrait()));
        rongUserInfo.setExtra(ImUtils.fillExtraInfo(imUserInfo));
        RongUserInfoManager.getInstance().refreshUserInfoCache(rongUserInfo);
        // With hot status 1, exactly one achievement dialog opens. It opens before the fire badge
        // is updated when the day count is under 3, and after it when the count is 3 or more.
        if (imUserInfo.getHotStatus() == 1 && imUserInfo.getDayNumber() < 3) {
            new AchieveDialog(this, imUserInfo).show();
        }
        setChatFire(imUserInfo.getDayNumber(), imUserInfo.getHotType());
        if (imUserInfo.getDayNumber() >= 3 && imUserInfo.getHotStatus() == 1) {
            new AchieveDialog(this, imUserInfo).show();
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the positive button, which closes
     * this screen.
     */
    @Override
    public void showLogoutResult(String logoutResult) {
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.logout_logged_out))
                .setPositiveClickListener((dialog) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(null, null)
                .setCancelAble(false)
                .show();
    }

    /**
     * ClickUtil.cantClick drops rapid repeated taps before any button acts.
     */
    @OnClick({R.id.btn_agree_requst_add_friend, R.id.btn_add_to_black_list, R.id.iv_request_add_friend_container_close
            , R.id.word_chat_count_down_container, R.id.btn_add_friend, R.id.chat_days_layout})
    public void onViewClick(View v) {
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_agree_requst_add_friend:
                if (mImUserInfo == null) {
                    return;
                }
                if (!presenter.isBlocked()) {
                    //同意加好友
                    presenter.agreeFriendRequest();
                } else {
                    ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                }
                // The request bar closes whether the request was accepted or the peer had blocked
                // this user.
                llAddFriendRequest.setVisibility(View.GONE);

                break;
            case R.id.iv_request_add_friend_container_close:
                llAddFriendRequest.setVisibility(View.GONE);
                break;

            case R.id.btn_add_to_black_list:
                displayTopAddFriendContainer(View.GONE);
                llAddFriendRequest.setVisibility(View.GONE);
                // Blacklisting closes both friend bars before the presenter acts. Its success
                // comes back in addBlackListSuccess.
                presenter.processSomeoneToBlackList();
                break;
            case R.id.word_chat_count_down_container:
                EmptionPouringOptionActivity.start(ChatActivity.this, REQUEST_CODE_BUY_WORD_CHAT_TIME, true);

                break;
            case R.id.btn_add_friend:
                BaiDuStatUtils.addChatSendFriendRequest();
                ToastUtil.showShortMessage(R.string.chat_my_friends_request_send_success);
                // The success toast appears before the request is sent, whatever the request's
                // outcome.
                presenter.requestAddFriends();
                break;
            case R.id.chat_days_layout:
                new IntimacySheetBuilder(this, mImUserInfo.getTalkId()).show();
                break;
            default:
                break;
        }


    }

    private void showAddFriendCover() {
        boolean isAlreadyShow = (boolean) SPUtil.get("Key_AddFriendTips" + MyApp.getInstance().getTalkId(), false);
        if (isAlreadyShow) {
            return;
        }

        View mask = LayoutInflater.from(this).inflate(R.layout.layout_cover_add_friend, null);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mask.findViewById(R.id.text_got_it).setOnClickListener(v -> decorView.removeView(mask));
        mask.findViewById(R.id.img_auth_btn).setOnClickListener(v -> decorView.removeView(mask));
        decorView.addView(mask);
        SPUtil.put("Key_AddFriendTips" + MyApp.getInstance().getTalkId(), true);

    }


    /**
     * Shows the peer's local time, with the IP region in front when one is known. For example, a
     * region with zone Asia/Tokyo shows the region, a tab, then HH:MM in that zone. The region
     * icon shows only when there is a region. TimeZone.getTimeZone falls back to GMT for an
     * unknown id, so a bad zone string shows GMT time instead of hiding the bar.
     */
    private void setOppositeTime(IMUserInfo userInfo) {
        textOppositeTimeImg.setVisibility(View.GONE);
        if (TextUtils.isEmpty(userInfo.getTimeZone())) {
            mLayoutOppositeTime.setVisibility(View.GONE);
            return;
        }

        TimeZone tz = TimeZone.getTimeZone(userInfo.getTimeZone());
        if (!TextUtils.isEmpty(userInfo.getIpRegion())) {
            textOppositeTimeImg.setVisibility(View.VISIBLE);
            mTextOppositeTime.setText(userInfo.getIpRegion()  + "\t" + DateUtil.getSystemHHMM(System.currentTimeMillis(), tz));
        } else {
            mTextOppositeTime.setText(DateUtil.getSystemHHMM(System.currentTimeMillis(), tz));
        }

        // If the formatted time is empty, only the text is hidden, and the bar keeps whatever
        // visibility it had.
        if (TextUtils.isEmpty(mTextOppositeTime.getText())) {
            mTextOppositeTime.setVisibility(View.GONE);
        } else {
            mLayoutOppositeTime.setVisibility(View.VISIBLE);
            mTextOppositeTime.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Looks only at the newest row. It returns true when that row is a BE_BLOCKED custom message,
     * and false for an empty list or a row without a message.
     */
    @Override
    public boolean checkHasBlockedMessage() {
        if (messageList == null || messageList.isEmpty()) {
            return false;
        }
        MessageEntity lastMessageEntity = messageList.get(messageList.size() - 1);
        if (lastMessageEntity == null || lastMessageEntity.mMessage == null) {
            return false;
        }
        return ChatUtil.isCustomMessage(lastMessageEntity.mMessage.getContent(),
                RongIMCustomMessage.Type.BE_BLOCKED);
    }

    /**
     * Keeps the translation packages for showBuyTranslationDialog, which does nothing until this
     * has run.
     */
    @Override
    public void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfos) {
        this.mTranslationSortInfos = rechargeSortInfos;
    }

    @BindView(R.id.text_opposite_time_img)
    ImageView textOppositeTimeImg;

    @BindView(R.id.tv_requst_add_friend_title)
    TextView tvRequstAddFriendTitle;

    @BindView(R.id.ll_add_friend_request)
    View llAddFriendRequest;

    /**
     * Views bound by ButterKnife in onCreate. The countdown container is also a click target in
     * onViewClick, where it opens the word-chat purchase screen.
     */
    @BindView(R.id.word_chat_count_down_container)
    View wordChatCountDownContainer;

    @BindView(R.id.tv_word_chat_count_down)
    TextView tvWordChatCountDown;

    /**
     * Removes the peer from this user's blacklist on the server. The request is bound to this
     * screen's lifecycle, with a progress view for its duration. Only on success, and only if the
     * screen still exists, is the local blacklist flag cleared and the dialog closed, so a failure
     * leaves the dialog open.
     */
    private void deleteBlackList(Dialog dialog) {
        BaiDuStatUtils.addChatClickCancelBlack();
        RetrofitManager.getService()
                .deleteBlackList(MyApp.getInstance().getTalkId(), identify, 2)
                .compose(RxCommon.rxCommonWithLifeCycle(this))
                .doOnSubscribe(disposable -> showProgressView())
                .doFinally(this::hideProgressView)
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        if (!isDestroyed()) {
                            presenter.setBlacklist(false);
                            dialog.dismiss();
                        }

                    }
                });

    }

    /**
     * Both progress methods are synchronized on the activity, so overlapping calls from the
     * request callbacks here run one at a time.
     */
    @Override
    public synchronized void showProgressView() {
        super.showProgressView();
    }

    @Override
    public synchronized void hideProgressView() {
        super.hideProgressView();
    }


    private void sendTextInternal(String inputText) {
        mChatInputView.setInternalSending(true);
        String targetLanguage = TranslateManager.getInstance().getOtherLanguage();
        InternalChatTranslator.getInstance().trans(inputText, targetLanguage, new InternalChatTranslator.OnInternalChatTransListener() {
            @Override
            public void onInternalTranslated(String sourceOut, String targetOut) {
                TextMessage message = new TextMessage(sourceOut);
                if (!TextUtils.isEmpty(targetOut)) {
                    message.setExtra(ChatUtil.createTranslationExtra(targetOut));
                }
                presenter.sendMessageInternal(message);
                mChatInputView.setText("");
                mChatInputView.setInternalSending(false);
            }

            @Override
            public void onInternalTranslateFailed(String error) {
                ToastUtil.showShortMessage("翻译失败" + error);
                mChatInputView.setInternalSending(false);
            }
        });
    }


    private void selectPicture() {
        PictureSelectorManager.selectPictureChatActivity(this);
    }

    /**
     * isLastOne is true only for the final item picked in one batch.
     */
    private void sendImage(String path, boolean isFull, boolean isLastOne) {
        presenter.sendImageMessage(path, isFull, isLastOne);
    }

    private void sendGif(String path, boolean isLastOne) {
        presenter.sendGifMessage(path, isLastOne);
    }


    /**
     * Reads giftCode from the gift message's JSON data and plays its animation. Data without a
     * giftCode, or data that is not valid JSON, is only logged.
     */
    private void processReceiverGift(String data) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String giftCode = jsonObject.getString("giftCode");
            SvgaGiftActivity.showSVGA(this, giftCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when this user removed this peer. The peer becomes a non-friend (1). A plain
     * deletion also empties the visible history, while a deletion made on the way to blacklisting
     * leaves the history in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFriendEvent deleteFriendEvent) {
        if (TextUtils.equals(deleteFriendEvent.senderID, MyApp.getInstance().getTalkId())
                && TextUtils.equals(deleteFriendEvent.friendTalkID, identify)) {
            // 这里需要重新设置好友状态
            if (mImUserInfo == null) {
                return;
            }
            mImUserInfo.setIsFriend(1);
            if (!deleteFriendEvent.fromBackList) {
                messageList.clear();
                mAdapter.notifyDataSetChanged();
                displayTopAddFriendContainer(View.VISIBLE);

            } else {
                displayTopAddFriendContainer(View.GONE);
            }

        }
    }

    /**
     * Syncs the presenter's blacklist flag for this peer, then posts TopChatViewAStateChangeEvent
     * so the friend bars are re-evaluated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AddToBlacklistEvent event) {
        if (TextUtils.equals(event.getUserId(), identify)) {
            presenter.setBlacklist(event.isInList());
            EventBus.getDefault().post(new TopChatViewAStateChangeEvent());
        }
    }

    /**
     * Keeps the title in step with Rong user info updates for this peer. A non-empty remark in the
     * extra JSON wins over the user's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(io.rong.imlib.model.UserInfo userInfo) {
        if (TextUtils.equals(userInfo.getUserId(), identify)) {
            String name = userInfo.getName();
            if (!TextUtils.isEmpty(userInfo.getExtra())) {
                RongUserInfoExtraInfo rongUserInfoExtraInfo = MyApp.getInstance().getGson().fromJson(userInfo.getExtra(), RongUserInfoExtraInfo.class);
                if (!TextUtils.isEmpty(rongUserInfoExtraInfo.remark)) {
                    name = rongUserInfoExtraInfo.remark;
                }
            }
            if (tvTitle != null) {
                tvTitle.setText(name);
            }
        }
    }


    /**
     * The input panel gets the back press first, for example to close an open panel. Only when it
     * declines is the draft saved and the unread state cleared before leaving.
     */
    @Override
    public void onBackPressed() {
        if (mChatInputView.consumeKeybackEvent()) {
            return;
        }
        updateConversationStatus();

        super.onBackPressed();
    }


    /**
     * Dispatches the results of the screens started from here. The picker, camera, gift and call
     * paths call selectLimt, so the pair record exists before the first send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 充值流程返回
        if (requestCode == REQUEST_CODE_RECHARGE) {
            if (resultCode == RESULT_OK) {

                // On a successful payment, the translation package is queried again. The result is
                // passed on as this screen's own result whenever the pay screen returned
                // RESULT_OK, paid or not.
                boolean isSucceed = SelectPayTypeActivity.paySuccess(data);
                if (isSucceed) {
                    presenter.queryTranslationPackage();
                }
                setResult(RESULT_OK, data);
                if (mBuyTranslationDialog != null) {
                    mBuyTranslationDialog.dismiss();
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 相册选择返回
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

                // Each picked item is sent on its own. isLastOne is i == n - 1, so three images
                // send with false, false, true. Videos get a saved thumbnail, paths ending in .gif
                // in any letter case go as GIF messages, and everything else goes as a full-size
                // image.
                int n = selectList.size();
                for (int i = 0; i < n; i++) {
                    LocalMedia localMedia = selectList.get(i);
                    selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
                    String path = localMedia.getAvailablePath();
                    if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                        // 视频
                        String videoCoverPath = FileUtil.saveVideoThumbnail(this,
                                path);
                        sendVideo(localMedia.getAvailablePath(), videoCoverPath, localMedia.getDuration());
                    } else if (path.toLowerCase().endsWith(".gif")) {
                        // 如果是gif文件,用这种方式发送
                        sendGif(path, i == n - 1);
                    } else {
                        // 照片
                        sendImage(localMedia.getAvailablePath(), true,i == n - 1);
                    }
                }
            }
        } else if (requestCode == CAMERA_REQ_CODE) {
            // The camera branch does not check for RESULT_OK. Only RESULT_PHOTO and RESULT_VIDEO
            // send anything, and a video's duration is read from the file.
            selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
            if (resultCode == CameraActivity.RESULT_PHOTO) {
                String path = data.getStringExtra("path");
                sendImage(path, true,true);
            } else if (resultCode == CameraActivity.RESULT_VIDEO) {
                String path = data.getStringExtra("path");
                String videoCoverPath = FileUtil.saveVideoThumbnail(this,
                        path);
                final long duration = MediaUtil.getInstance().getDuration(path);
                sendVideo(path, videoCoverPath, duration);
            }
        } else if (requestCode == REQUEST_CODE_REWARD) {
            if (resultCode == RESULT_OK) {
                // Plays the gift animation here, then sends the gift message. Without gift info,
                // both amounts stay 0. With it, the JSON's usPrice becomes price and its price
                // field becomes diaNum.
                selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
                String giftCode = data.getStringExtra("bundle_gift_code");
                String orderNo = data.getStringExtra("bundle_gift_order_no");
                String giftInfo = data.getStringExtra("bundle_gift_info");
                int multi = data.getIntExtra("bundle_gift_display_status", 0);
                SvgaGiftActivity.showSVGA(this, giftCode);

                // 如果不为空  需要解析
                float price = 0;
                int diaNum = 0;
                if (!TextUtils.isEmpty(giftInfo)) {
                    RewardGiftInfo rewardGiftInfo = MyApp.getInstance().getGson().fromJson(giftInfo, RewardGiftInfo.class);
                    price = rewardGiftInfo.usPrice;
                    diaNum = rewardGiftInfo.price;
                }
                sendGiftMessage(giftCode, price, diaNum, multi, orderNo);
            }
        } else if (requestCode == REQUEST_CODE_SHOW_MULTI_OPTION) {
            KeyboardUtils.hideSoftKeyboard(this);
            // Clearing history empties the visible list and posts ClearChatRecordEvent for other
            // screens. The pin result only flips the local isTop, so the next options screen gets
            // the new state.
            if (resultCode == ChatOptionActivity.RESULT_SELECT_CLEAR_CHAT_HISTORY) {
                messageList.clear();
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new ClearChatRecordEvent(identify));
            } else if (resultCode == ChatOptionActivity.RESULT_SELECT_ADD_FRIENDS) {
                presenter.requestAddFriends();
                ToastUtil.showShortMessage(R.string.chat_my_friends_request_send_success);
            } else if (resultCode == ChatOptionActivity.RESULT_SELECT_ADD_TOP) {
                isTop = !isTop;
            }
        } else if (requestCode == REQUEST_CODE_CHAT_TYPE) {
            if (resultCode == ChatTypeOptionActivity.RESULT_CHAT_VIDOE_SELECT) {
                // When the current user's own type is 2, a video call is refused for the rest of
                // the day once a wt_ timestamp for this peer is stored. Both times are divided by
                // 86,400,000 ms to get whole days since the epoch. For example, stored
                // 1,728,000,000 and end-of-today 1,728,050,000 both give day 20, so the toast
                // shows. The default 0 is day 0 and never matches.
                if (MyApp.getInstance().getUserInfo().getUserType() == 2) {

                    long lastClickTime = (long) SPUtil.get("wt_" + mImUserInfo.getTalkId(), 0l);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    long timeInMillis = calendar.getTimeInMillis();

                    if (lastClickTime / (1000 * 60 * 60 * 24) == timeInMillis / (1000 * 60 * 60 * 24)) {
                        showToast(getString(R.string.Ta_is_inconvenient_to_answer));
                    } else {
                        videoCall();
                    }
                } else {
                    videoCall();
                }

            } else if (resultCode == ChatTypeOptionActivity.RESULT_CHAT_AUDIO_SELECT) {
                audioCall();
            }
        } else if (requestCode == REQUEST_CODE_BUY_WORD_CHAT_TIME) {
            if (resultCode == EmptionPouringOptionActivity.RESULT_OK && data != null) {
                // The picked tier; onRenewWordChatOrderSuccess reports its duration.
                chatPriceInfo = ApolloConfig.chatPriceInfos.get(data.getIntExtra("selectIndex", 0));
                // Only a first purchase, not a renewal (isContinueBuy false), goes on to
                // buyWordChatTime.
                if (!data.getBooleanExtra("isContinueBuy", false)) {
                    buyWordChatTime();
                }
            }

        }
    }

    private void buyWordChatTime() {

    }

    /**
     * Sends the gift into this conversation's id with the amounts parsed in onActivityResult.
     */
    private void sendGiftMessage(String giftCode, float price, int diaNum, int multi, String orderNo) {
        ImUtils.sendGiftMessage(giftCode, price, diaNum, multi, orderNo, identify);
    }

    /**
     * A balance of blue diamonds at least equal to the peer's order price creates a call order,
     * which continues in createVideoCallOrderSuccess. Otherwise a card dialog offers the recharge
     * dialog, and that includes the time while the wallet is still unknown. For example, 50
     * against a price of 60 gives the dialog, and 60 against 60 starts the order.
     */
    private void videoChatWithAnchor() {
        if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= mImUserInfo.getOrderPrice()) {
            presenter.createVideoCallOrder(MyApp.getInstance().getUserInfo(), mImUserInfo);
        } else {
            new FlowCardDialog.Builder(this)
                    .setOnClickListener(new ChatTypeOptionDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            RechargeDialogActivity.startDialog(ChatActivity.this, REQUEST_CODE_RECHARGE, 10);
                        }
                    }).create().show();
        }

    }

    /**
     * Writes the pair record, then picks the call path by both users' types. A peer of type 2 goes
     * through the balance check, after a warning dialog when the current user is also type 2. For
     * other peers, a type-2 user opens VideoCallActivity4 with an empty order and channel and
     * their own price, and anyone else opens VideoCallActivity5.
     */
    private void startVideoCall() {
        if (mImUserInfo == null) {
            return;
        }
        selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
        if (userType == 2) {
            // 如果C2C去聊,需要提示警示
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                new CommonDialog.Builder(this)
                        .setTitle(getString(R.string.anchor_chat_notice_title))
                        .setDes(R.string.anchor_chat_notice_video_des)
                        .setPositiveButton(R.string.anchor_chat_notice_go, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                videoChatWithAnchor();

                            }
                        })
                        .setNegativeButton(R.string.cancel, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelAble(false)
                        .show();
            } else {
                videoChatWithAnchor();
            }
        } else {

            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                VideoCallActivity4.callOut(this, mImUserInfo.getTalkId(),
                        "", "", MyApp.getInstance().getUserInfo().getOrderPrice(), name, avatar);
            }else{
                //普通用户视频聊天
                VideoCallActivity5.callOut(this,mImUserInfo.getTalkId());
            }


        }
    }

    /**
     * Same as videoChatWithAnchor, but the balance is compared with ApolloConfig.voicePrice
     * through intValue, so a fractional price loses its fraction before the comparison.
     */
    private void audioChatWithAnchor() {
        if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= ApolloConfig.voicePrice.intValue()) {
            presenter.createAudioCallOrder(MyApp.getInstance().getUserInfo(), mImUserInfo);
        } else {
            new FlowCardDialog.Builder(this)
                    .setOnClickListener(new ChatTypeOptionDialog.OnClickListener() {
                        @Override
                        public void onClick(int which) {
                            RechargeDialogActivity.startDialog(ChatActivity.this, REQUEST_CODE_RECHARGE, 10);
                        }
                    }).create().show();
        }

    }

    /**
     * Audio counterpart of startVideoCall, using the audio warning text. Users who are not type 2
     * open Audio1CallActivity.
     */
    private void startAudioCall() {
        if (mImUserInfo == null) {
            return;
        }
        selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
        if (userType == 2) {
            // 如果C2C去聊,需要提示警示
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                new CommonDialog.Builder(this)
                        .setTitle(getString(R.string.anchor_chat_notice_title))
                        .setDes(R.string.anchor_chat_notice_audio_des)
                        .setPositiveButton(R.string.anchor_chat_notice_go, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                audioChatWithAnchor();

                            }
                        })
                        .setNegativeButton(R.string.cancel, new CommonDialog.OnDialogOptionClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelAble(false)
                        .show();
            } else {
                audioChatWithAnchor();
            }
        } else {
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
                AudioCallActivity.callOut(this,mImUserInfo.getTalkId(),"","", ApolloConfig.voicePrice,name,avatar);
            }else{
                Audio1CallActivity.callOut(this,mImUserInfo.getTalkId());

            }

        }
    }

    /**
     * Accepts a duration from 1 to 60 inclusive. For example, 0 is too short and 61 is too long,
     * each with its own toast. A null path fails with only a log line.
     */
    private boolean checkVoiceRight(String path, long duration) {
        if (path == null) {
            LogUtil.e(TAG, "声音文件路径为空");
            return false;
        }

        if (duration < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (duration > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Asks for album permission first. If it is denied, nothing happens; a null uri shows the data
     * error toast.
     */
    private void saveMedia(int type, Uri uri) {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.album());
        permissionTool.check(granted -> {
            if (granted) {
                if (uri != null) {
                    saveMediaToLocal(type, uri.toString());
                } else {
                    ToastUtil.showShortMessage(R.string.error_data);
                }
            }
        });

    }

    /**
     * Type 1 is an image and gets a saved toast. Type 2, used for video files, only announces the
     * download. A failure whose path is the error_media_path marker gets its own toast, and other
     * failures are silent.
     */
    private void saveMediaToLocal(int type, String path) {
        MediaSaver mediaSaver = new MediaSaver(type, path);
        mediaSaver.startSaving((success, savePath) -> {
            if (success && type == 1) {
                ToastUtil.showShortMessage(R.string.save_succ);
                LogUtil.d("图片保存地址：" + savePath);
            } else if (success && type == 2) {
                ToastUtil.showShortMessage(R.string.downloading);
            } else if (!success && "error_media_path".equals(savePath)) {
                ToastUtil.showShortMessage(R.string.create_media_path_error);
            }
        });
    }

    /**
     * Ignores the event's content. Once peer info exists, it offers the recharge dialog through
     * the card dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {

        if (mImUserInfo == null) {
            return;
        }

        new FlowCardDialog.Builder(this)
                .setOnClickListener(new ChatTypeOptionDialog.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        RechargeDialogActivity.startDialog(ChatActivity.this, REQUEST_CODE_RECHARGE, 10);
                    }
                }).create().show();



    }


    /**
     * Handles row actions by the code the adapter sends: 1001 tap, 1002 long press, 1004 resend,
     * 1005 translate, 1006 add friend. 1003 does nothing, and other codes are logged. Rapid
     * repeats and rows without message content are dropped first.
     */
    @Override
    public void onChatMsgAction(View view, MessageEntity target, int type) {
        if (ClickUtil.cantClick() || target == null || target.mMessage == null || target.mMessage.getContent() == null) {
            return;
        }

        MessageContent content = target.mMessage.getContent();
        switch (type) {//消息点击
            case 1001:
                if (content instanceof GIFMessage) {//gif点击
                    ChatUtil.viewGifMessage(this, view, (GIFMessage) content, mAdapter.getData());
                } else if (content instanceof CustomEmotionMessage) {//自定义表情
                    ChatUtil.viewCustomEmotionMessage(this, view, (CustomEmotionMessage) content, mAdapter.getData());
                } else if (content instanceof ImageMessage) {//图片点击
                    ChatUtil.viewImageMessage(this, view, (ImageMessage) content, mAdapter.getData());
                } else if (content instanceof VoiceMessage) {
                    // A tap toggles playback. A voice row that is not playing starts playing and
                    // is marked read, and a playing one stops.
                    if (!target.isPlaying) {
                        mVoiceMessage = target.mMessage;
                        VoiceMessagePlayer.getInstance().play(target.mMessage);
                        presenter.updateVoiceReadStatus(target.mMessage);
                    } else {
                        VoiceMessagePlayer.getInstance().stop(target.mMessage);
                    }
                } else if (content instanceof FileMessage) {//文件消息
                    ChatUtil.switchFileMessage(this, content);
                }
                break;
            case 1002://消息长按
                // mClickLongMsg stays true until the popup is dismissed. Meanwhile, keyboard
                // height 0 reports cannot collapse the panel.
                mClickLongMsg = true;
                ChatMsgPopupWindow popupWindow = new ChatMsgPopupWindow(this, target);
                popupWindow.setOnChatMsgActionListener(this);
                popupWindow.showOnMsgView(view);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mClickLongMsg = false;
                    }
                });



                break;
            case 1003:
                break;
            case 1004://重发
                presenter.resendMessage(target.mMessage);
                break;
            case 1005://翻译
                // Text is translated only if TranslateManager allows it for that text; otherwise
                // the buy dialog is forced open. Voice rows are run through recognition instead,
                // with the check made on an empty text. SAY_HI cards are translated from the
                // English greeting string.
                if (content instanceof TextMessage) {
                    if (TranslateManager.getInstance().getShouldTranslate(((TextMessage) content).getContent(),true)) {
                        BaiDuStatUtils.addChatClickMessageTranslate();
                        presenter.translateMessageLocal(target.mMessage, null, false);
                    } else {
                        showBuyTranslationDialog(true);
                    }

                } else if (content instanceof VoiceMessage) {
                    if (TranslateManager.getInstance().getShouldTranslate("",true)) {
                        BaiDuStatUtils.addChatClickMessageTranslate();
                        presenter.recognizeMessage(target.mMessage);
                    } else {
                        showBuyTranslationDialog(true);
                    }
                } else if (ChatUtil.isCustomMessage(content, RongIMCustomMessage.Type.SAY_HI)) {
                    String hiText = StringUtil.getLocalStringByLanguage(this, "en", R.string.chat_message_hi);
                    presenter.translateMessageLocal(target.mMessage, hiText, false);
                }
                break;
            case 1006:
                if (mImUserInfo == null) {
                    return;
                }
                // isFriend 0 means the two are already friends, so only a toast is shown.
                if (mImUserInfo.getIsFriend() == 0) {
                    ToastUtil.showShortMessage(R.string.other_has_been_your_friends);
                } else {
                    presenter.requestAddFriends();
                    ToastUtil.showShortMessage(R.string.chat_my_friends_request_send_success);
                }
                break;
            default:
                LogUtil.e(TAG, "未配置该事件");
                break;
        }
    }


    /**
     * Handles the long-press menu choice: 10 adds a sticker, 11 deletes, 12 resends, 13 recalls,
     * 14 copies or saves, and 15 sends the content to commitInfo with code 9. The long-press flag
     * and the kept keyboard height are cleared first.
     */
    @Override
    public void onChatMsgSelected(int which, MessageEntity messageEntity) {
        mClickLongMsg = false;
        mChatInputView.updateKeyboardHeight(0);

        // Any choice except 14 first stops a playing voice message, so copying a voice transcript
        // does not interrupt playback.
        if (messageEntity.mMessage.getContent() instanceof VoiceMessage
                && which != 14) {
            VoiceMessagePlayer.getInstance().stop(messageEntity.mMessage);
        }

        if (which == 11) {
            presenter.deleteMessage(messageEntity.mMessageId);
        } else if (which == 12) {
            presenter.resendMessage(messageEntity.mMessage);
        } else if (which == 10) {
            presenter.addEmotionMessage(messageEntity.mMessage);
        } else if (which == 13) {
            presenter.revokeMessage(messageEntity.mMessage);
        } else if (which == 14) {
            // Copy or save by type. Text copies its content, and voice copies the first part of
            // its parsed extra. Images and videos are saved after a permission check, and custom
            // stickers are saved straight from their remote url. Other types do nothing.
            if (messageEntity.mMessage.getContent() instanceof TextMessage) {
                ClipboardUtils.copyText(this, ((TextMessage) (messageEntity.mMessage.getContent())).getContent(), "chat message");
                ToastUtil.showShortMessage(getString(R.string.setting_feed_back_email_copy));
            } else if (messageEntity.mMessage.getContent() instanceof VoiceMessage) {
                ClipboardUtils.copyText(this, ChatUtil.parseVoiceExtra(((VoiceMessage)
                        (messageEntity.mMessage.getContent())).getExtra())[0], "chat message");
                ToastUtil.showShortMessage(getString(R.string.setting_feed_back_email_copy));
            } else if (messageEntity.mMessage.getContent() instanceof ImageMessage) {
                Uri uri = ((ImageMessage) (messageEntity.mMessage.getContent())).getMediaUrl();
                saveMedia(1, uri);
            } else if (messageEntity.mMessage.getContent() instanceof CustomEmotionMessage) {
                String url = ((CustomEmotionMessage) (messageEntity.mMessage.getContent())).getRemoteUrl();
                saveMediaToLocal(1, url);
            } else if (messageEntity.mMessage.getContent() instanceof FileMessage) {
                FileMessage mFile = (FileMessage) (messageEntity.mMessage.getContent());
                if (ChatUtil.isFileMessageTypeVideo(mFile.getExtra())) {
                    Uri uri = mFile.getMediaUrl();
                    saveMedia(2, uri);
                }

            }

        } else if (which == 15) {
            // The content sent depends on the message type. Text goes as it is, voice as its two
            // extra parts joined by five spaces, and media as their url. Other types send an empty
            // string.
            String content = "";
            if (messageEntity.mMessage.getContent() instanceof TextMessage) {
                content = ((TextMessage) (messageEntity.mMessage.getContent())).getContent();
            } else if (messageEntity.mMessage.getContent() instanceof VoiceMessage) {
                String[] s = ChatUtil.parseVoiceExtra(((VoiceMessage)
                        (messageEntity.mMessage.getContent())).getExtra());
                content = s[0] + "     " + s[1];
            } else if (messageEntity.mMessage.getContent() instanceof ImageMessage) {
                content = ((ImageMessage) (messageEntity.mMessage.getContent())).getMediaUrl().toString();
            } else if (messageEntity.mMessage.getContent() instanceof CustomEmotionMessage) {
                content = ((CustomEmotionMessage) (messageEntity.mMessage.getContent())).getRemoteUrl().toString();
            } else if (messageEntity.mMessage.getContent() instanceof FileMessage) {
                content = ((FileMessage) (messageEntity.mMessage.getContent())).getMediaUrl().toString();
            }
            presenter.commitInfo(content, mImUserInfo.getTalkId(), "9");
        }
    }

    /**
     * Posted so it runs after the pending adapter change has been applied. It places the last row
     * at offset 0.
     */
    private void scrollToBottom() {
        mRecyclerView.post(() -> {
            mLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 0);
        });
    }

    /**
     * Scrolls only when the row is not fully visible. For example, with rows 10 to 18 fully shown,
     * position 12 stays put and position 5 is scrolled to.
     */
    private void scrollToPosition(int position) {
        mRecyclerView.post(() -> {
            int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
            if (position < firstPosition || position > lastPosition) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    /**
     * Merges a live message for this peer. Incoming text that should be translated and has no
     * translation yet spends a free translation and goes to the presenter without being added
     * here. Received gifts play their animation. Recall notices update the matching row by sent
     * time. NEW_FRIEND and BE_BLOCKED adjust friend state. Everything else is appended and
     * scrolled to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageComming(NewMessageEvent event) {
        if (event != null && event.message != null
                && TextUtils.equals(identify, event.message.getTargetId())) {

            if (event.message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) event.message.getContent();
                if (TranslateManager.getInstance().shouldTranslate(textMessage.getContent(),false)
                        && TextUtils.isEmpty(ChatUtil.parseTranslationExtra(textMessage.getExtra()))) {
                    Config.consumeTransFreeNum("消耗次数",true);
                    presenter.translateMessageLocal(event.message, textMessage.getContent(), true);
                    return;
                }
            } else if (event.message.getContent() instanceof RongIMCustomMessage) {
                RongIMCustomMessage giftMessage = (RongIMCustomMessage) event.message.getContent();
                if (TextUtils.equals(giftMessage.getType(), RongIMCustomMessage.Type.GIFT.toString())
                        && !TextUtils.equals(event.message.getSenderUserId(), MyApp.getInstance().getTalkId())) {
                    processReceiverGift(giftMessage.getData());

                }
                LogUtil.d("会话页面收到礼物消息：" + giftMessage.getData());
            } else if (event.message.getContent() instanceof RecallNotificationMessage) {
                updateMessageBySentTime(event.message, false, false, 0);
                return;
            }
            if (event.message.getContent() instanceof RongIMCustomMessage) {
                RongIMCustomMessage customMessage = (RongIMCustomMessage) event.message.getContent();
                if (ChatUtil.isCustomMessage(customMessage, RongIMCustomMessage.Type.NEW_FRIEND)
                        || ChatUtil.isCustomMessage(customMessage, RongIMCustomMessage.Type.BE_BLOCKED)) {
                    RongIMCustomMessage.Type type = RongIMCustomMessage.Type.valueOf(customMessage.getType());
                    switch (type) {
                        case NEW_FRIEND:
                            llAddFriendRequest.setVisibility(View.GONE);
                            mImUserInfo.setIsFriend(0);
                            displayTopAddFriendContainer(View.GONE);
                            break;

                        case BE_BLOCKED:
                            displayTopAddFriendContainer(View.GONE);

                            break;
                    }


                }
            }


            showNewMessageOnly(event.message);


        }
    }

    /**
     * Handles presenter updates for this peer. When isNew is false, the existing row is rewritten
     * with its translating and playing state taken from the event. When isNew is true, the message
     * is appended, and the list scrolls only when the event asks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(UpdateMessageEvent event) {
        if (event == null || event.getMessage() == null) {
            return;
        }
        if (!event.getMessage().getTargetId().equals(identify)) {
            return;
        }
        if (!event.isNew()) {
            // 针对VoiceMessage的Message更新,需要兼容语音的播放状态
            boolean translating = event.isTranslating();
            boolean isPlaying = event.isPlaying();
            updateMessageOnly(event.getMessage(), translating, isPlaying, 0);
        } else {
            showNewMessageOnly(event.getMessage(), event.isScrollToBottom(), event.isTranslating());
        }
    }

    /**
     * Also announces the message with SendNewMessageEvent. The adapter is notified only when
     * scrollToBottom is true; otherwise the added row is drawn on the next notify.
     */
    private void showNewMessageOnly(Message target, boolean scrollToBottom, boolean isTranslating) {
        // 在ban的情况下，只显示自己的消息，不显示对面回复的消息
        if (BanUtils.isGon() && mImUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR && target.getMessageDirection() != Message.MessageDirection.SEND) {
            return;
        }

        EventBus.getDefault().post(new SendNewMessageEvent(target, 0, isTranslating));
        ChatUtil.addRightNewMessage(messageList, target, mImUserInfo, isTranslating);

        if (scrollToBottom) {
            mAdapter.notifyDataSetChanged();
            scrollToBottom();
        }


    }


    /**
     * Appends the message with ChatUtil.addNewMessage, redraws the whole list and scrolls to the
     * newest row.
     */
    private void showNewMessageOnly(Message target) {
        // 在ban的情况下，只显示自己的消息，不显示对面回复的消息
        if (BanUtils.isGon() && mImUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR && target.getMessageDirection() != Message.MessageDirection.SEND) {
            return;
        }
        ChatUtil.addNewMessage(messageList, target, mImUserInfo);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    /**
     * Searches from the newest row backwards by message id. A positive progress changes only the
     * progress; otherwise the content and the two flags are replaced. The newest row scrolls to
     * the bottom, and any other row is brought into view. An unknown id changes nothing.
     */
    private void updateMessageOnly(Message target, boolean isTranslating, boolean isPlaying, int progress) {
        int targetID = target.getMessageId();
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (targetID == messageList.get(i).mMessageId) {
                MessageEntity messageEntity = messageList.get(i);
                if (progress > 0) {
                    messageEntity.mProgress = progress;
                } else {
                    messageEntity.updateMessage(target);
                    messageEntity.isTranslating = isTranslating;
                    messageEntity.isPlaying = isPlaying;
                }
                mAdapter.notifyItemChanged(i);
                if ((i == messageList.size() - 1)) {
                    scrollToBottom();
                } else {
                    scrollToPosition(i);
                }
                break;
            }
        }
    }


    /**
     * Matches on sent time instead of id, starting from the newest row. Only the first match is
     * updated and redrawn.
     */
    private void updateMessageBySentTime(Message target, boolean isTranslating, boolean isPlaying, int progress) {
        long targetTime = target.getSentTime();
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (targetTime == messageList.get(i).mMessage.getSentTime()) {
                MessageEntity messageEntity = messageList.get(i);
                // The id is captured before updateMessage replaces the row's message, and it is
                // wrapped in an array because deleteMessages takes an array of ids.
                int[] mId = new int[]{messageEntity.mMessage.getMessageId()};
                if (progress > 0) {
                    messageEntity.mProgress = progress;
                } else {
                    messageEntity.updateMessage(target);
                    messageEntity.isTranslating = isTranslating;
                    messageEntity.isPlaying = isPlaying;
                }

                // 没有UId的消息，直接本地删除
                if (TextUtils.isEmpty(messageEntity.mMessage.getUId())) {
                    RongIMClient.getInstance().deleteMessages(mId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            LogUtil.e("-----------");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            LogUtil.d(errorCode.getValue() + errorCode.getMessage(), "消息本地删除失败");
                        }
                    });
                }
                mAdapter.notifyItemChanged(i);
                scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * Hides the soft keyboard whenever the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftKeyboard(this);
    }

    /**
     * 初始化顶部
     */
    private void initTopWidget() {
        tvTitle = findViewById(R.id.tv_chat_top_title);
        ImageView back = findViewById(R.id.iv_chat_top_back);
        ImageView more = findViewById(R.id.iv_chat_top_more);
        CircleImageView head = findViewById(R.id.iv_chat_top_head);

        tvTitle.setText(name);
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        more.setOnClickListener(v -> {
            BaiDuStatUtils.addChatClickOption();
            showMoreDialog();
        });
        // Tapping the avatar opens the profile. Once peer details are loaded, it passes a UserInfo
        // built from them and the head view for the transition; before then, it passes only the id
        // and avatar. The intent avatar wins over the loaded one when it is not empty.
        head.setOnClickListener(v -> {

            UMStatisticsManager.addClickToEnterThePersonalInformationPage(UMStatisticsManager.PersonalInforEnterChat);

            if (mImUserInfo != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setHeadPortrait(mImUserInfo.getHeadPortrait());
                userInfo.setSex(mImUserInfo.getSex());
                userInfo.setName(mImUserInfo.getName());
                userInfo.setCountry(mImUserInfo.getCountry());
                userInfo.setLanguage(mImUserInfo.getLanguage());
                userInfo.setTalkId(mImUserInfo.getTalkId());
                PersonalInfoActivity.start(this, identify, 0,
                        TextUtils.isEmpty(avatar) ? mImUserInfo.getHeadPortrait() : avatar, head, userInfo, true);
                overridePendingTransition(0, 0);
            } else {
                PersonalInfoActivity.start(this, identify, 0,
                        avatar, null, null, true);
            }

            BaiDuStatUtils.addChatClickAvatar();
        });
        GlideApp.with(this).load(avatar).into(head);

        ImageView iv_chat_top_official = findViewById(R.id.iv_chat_top_official);
        // getOfficeIcon returns -1 for ids that have no official icon, which hides the badge.
        int image = OfficeCheckUtils.getOfficeIcon(identify);
        if (image == -1) {
            iv_chat_top_official.setVisibility(View.GONE);
        } else {
            iv_chat_top_official.setImageResource(image);
            iv_chat_top_official.setVisibility(View.VISIBLE);
        }
    }

    private void displayTopAddFriendContainer(int visibility) {

    }

    /**
     * Passes the blacklist state and isTop. The result comes back under
     * REQUEST_CODE_SHOW_MULTI_OPTION.
     */
    private void showMoreDialog() {
        ChatOptionActivity.start(this, REQUEST_CODE_SHOW_MULTI_OPTION,
                identify, presenter.inBlacklist(false), isTop);
    }

    public String getIdentify() {
        return identify;
    }


    /**
     * Posts the input text as the conversation's draft even when it is empty, and marks the
     * conversation read.
     */
    private void updateConversationStatus() {
        String draft = mChatInputView.getText().toString();
        EventBus.getDefault().post(new Event.DraftEvent(Conversation.ConversationType.PRIVATE, identify, draft));

        ImUtils.clearUnreadMessageStatus(identify);


    }

    /**
     * Type 0 starts a video call under the same once-a-day rule as the call-type result in
     * onActivityResult. Any other type starts an audio call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatVideoCallEvent(ChatVideoCallEvent event) {
        if (event.type == 0) {
            //视频通话
            if (MyApp.getInstance().getUserInfo().getUserType() == 2) {

                long lastClickTime = (long) SPUtil.get("wt_" + mImUserInfo.getTalkId(), 0l);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                long timeInMillis = calendar.getTimeInMillis();
                if (lastClickTime / (1000 * 60 * 60 * 24) == timeInMillis / (1000 * 60 * 60 * 24)) {
                    showToast(getString(R.string.Ta_is_inconvenient_to_answer));
                } else {
                    videoCall();
                }


            } else {
                //普通用户视频聊天
                videoCall();
            }

        } else {
            audioCall();
        }
    }


    /**
     * Three gates come before a call: the peer is not in this user's blacklist, the server says
     * this user is not in the peer's blacklist, and the needed permissions are granted. Failing
     * the second shows the blocked toast; the others stop silently.
     */
    private void audioCall() {
        if (!presenter.inBlacklist() && mImUserInfo != null) {
            BlackJustUtil.justBlackList(mImUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                @Override
                public void inBlack(boolean isIn) { // 查看自己是否在别人的黑名单中
                    if (!isIn) {
                        PermissionTool permissionTool = new PermissionTool(ChatActivity.this);
                        permissionTool.putPermissions(PermissionTool.videoChat());
                        permissionTool.check(aBoolean -> {
                            if (aBoolean) {
                                startAudioCall();
                            }
                        });
                    } else {
                        ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                    }
                }
            });
        }
    }


    /**
     * Video counterpart of audioCall, asking for the chat camera permissions instead.
     */
    private void videoCall() {
        if (!presenter.inBlacklist() && mImUserInfo != null) {
            BlackJustUtil.justBlackList(mImUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                @Override
                public void inBlack(boolean isIn) { // 查看自己是否在别人的黑名单中
                    if (!isIn) {
                        PermissionTool permissionTool = new PermissionTool(ChatActivity.this);
                        permissionTool.putPermissions(PermissionTool.chatCamera());
                        permissionTool.check(aBoolean -> {
                            if (aBoolean) {
                                startVideoCall();
                            }
                        });
                    } else {
                        ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                    }
                }
            });
        }
    }


    /**
     * Hands the event's error code to the presenter's block check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeBlockedEvent(ChatBlockedEvent event) {
        presenter.checkBeBlocked(event.errorCode);
    }


    /**
     * Stops voice playback when leaving the screen, but only if a voice message was started here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVoiceMessage != null) {
            VoiceMessagePlayer.getInstance().playStop();
        }

    }


    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    /**
     * Marks the peer as a friend (isFriend 0) and re-evaluates the friend bars through
     * TopChatViewAStateChangeEvent. It also tells other screens with AgreeAddFriendRequestEvent.
     */
    @Override
    public void processFriendRequestSuccess() {
        if (mImUserInfo == null) {
            return;
        }
        mImUserInfo.setIsFriend(0);
        EventBus.getDefault().post(new TopChatViewAStateChangeEvent());
        EventBus.getDefault().post(new AgreeAddFriendRequestEvent(identify, 3));

    }

    /**
     * For an order that has not expired, the remaining seconds are (endTime - now) / 1000; for
     * example, 90,500 ms left gives 90 and shows 01:30. The bean goes into the shared countdown
     * manager, keyed by the anchor's talk id, and its timer is started. An expired order changes
     * nothing.
     */
    @Override
    public void onQueryChatOrderSuccess(WordChatOrderInfo wordChatOrderInfo) {

        if (System.currentTimeMillis() < wordChatOrderInfo.getEndTime()) {
            long countDown = (wordChatOrderInfo.getEndTime() - System.currentTimeMillis()) / 1000;
            String anchorTalkID = wordChatOrderInfo.getAnchorTalkId();
            ChatCountDownManager.ChatCountDownBean bean = new ChatCountDownManager.ChatCountDownBean((int) countDown, wordChatOrderInfo.getOrderNo());
            updateTime(bean);
            ChatCountDownManager.getSharedInstance().addUserAndLeftTime(anchorTalkID, bean);
            ChatCountDownManager.getSharedInstance().startTimer();
        }
    }

    /**
     * Reports the renewal with chatPriceInfo's duration, so the purchase screen's result must have
     * set chatPriceInfo first.
     */
    @Override
    public void onRenewWordChatOrderSuccess(String orderNo) {
        presenter.showBuyEmotionPouringChatSuccessMsg(chatPriceInfo.getDuration(), 2);
    }

    @Override
    public void onCreateChatOrderSuccess(String orderNo) {

    }

    /**
     * Swaps an entity's id and message in place. The first match ends the search, and the adapter
     * is not notified here.
     */
    @Override
    public void replaceMessage(Message oldMessage, Message newMessage) {
        for (MessageEntity entity : messageList) {
            if (entity.mMessage.getMessageId() == oldMessage.getMessageId()) {
                entity.mMessageId = newMessage.getMessageId();
                entity.mMessage = newMessage;
                break;
            }
        }
    }

    /**
     * Maps a recharge package to a display title. Types 1, 10 and 2 index string arrays by code;
     * for example, type 10 with dia13 gives blue_drill_code_title[2]. Type 5 picks its title by
     * number: 0 gives the forever title, 7 or 90 a day-count format, and 365 the year title. Types
     * 6, 11, 31 and 35 have fixed titles. Any unmatched type, code or number returns null.
     */
    public String getCodeTitle(RechargeSortInfo rechargeSortInfo) {
        Resources res = MyApp.getInstance().getResources();
        String title = null;
        switch (rechargeSortInfo.type) {
            case 1://金币充值
                String[] goldTitle = res.getStringArray(R.array.drill_code_title);
                switch (rechargeSortInfo.code) {
                    case "dia0001":
                        title = goldTitle[0];
                        break;
                    case "dia02":
                        title = goldTitle[1];
                        break;
                    case "dia03":
                        title = goldTitle[2];
                        break;
                    case "dia04":
                        title = goldTitle[3];
                        break;
                    case "dia05":
                        title = goldTitle[4];
                        break;
                    case "dia06":
                        title = goldTitle[5];
                        break;
                    default:
                        break;
                }
                break;
            case 10://蓝钻充值
                String[] blueTitle = res.getStringArray(R.array.blue_drill_code_title);
                switch (rechargeSortInfo.code) {
                    case "dia11":
                        title = blueTitle[0];
                        break;
                    case "dia12":
                        title = blueTitle[1];
                        break;
                    case "dia13":
                        title = blueTitle[2];
                        break;
                    case "dia14":
                        title = blueTitle[3];
                        break;
                    case "dia15":
                        title = blueTitle[4];
                        break;
                    case "dia16":
                        title = blueTitle[5];
                    default:
                        break;
                }
                break;
            case 6://大礼包
                title = "大礼包";
                break;
            case 2:
                String[] flowTitle = res.getStringArray(R.array.vip_code_title);
                switch (rechargeSortInfo.code) {
                    case "vip04":
                        title = flowTitle[0];
                        break;
                    case "vip05":
                        title = flowTitle[1];
                        break;
                    case "vip06":
                        title = flowTitle[2];
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                if (rechargeSortInfo.number == 0) {
                    title = getString(R.string.mine_translate_forever);
                } else if (rechargeSortInfo.number == 7 || rechargeSortInfo.number == 90) {
                    title = getString(R.string.mine_translate_day, rechargeSortInfo.number);
                } else if (rechargeSortInfo.number == 365) {
                    title = getString(R.string.mine_translate_year);
                }
                break;
            case 11:
                title = getString(R.string.auth_bill);
                break;
            case 31:
                title = "门票";
                break;
            case 35:
                title = getString(R.string.new_user_value_pack);
                break;
        }
        return title;
    }

    /**
     * State of the slider image check: the latest image data and the open dialog. A refresh or a
     * failed check replaces the image data.
     */
    ImageVerifyInfo mImageVerifyInfo;
    VerifyImageDialog mVerifyImageDialog;

    /**
     * Sets isVerifyImage to true in preferences, fetches a slider image and shows a dialog that
     * cannot be cancelled. Refresh fetches a new image into the same dialog. A drag sends the
     * slider progress, the image's y value (0 when unknown) and authToken for checking. Success
     * clears the isVerifyImage flags. Failure codes RespCode.IMAGE_VERIFY_FAILED and 127 carry a
     * new image, which is loaded for the next try.
     */
    @Override
    public void getVerifyImage(String authToken) {
        SpUtils.putBoolean(MyApp.getInstance(), "isVerifyImage", true);
        showProgressView();
        RetrofitManager.getService().getVerifyImage(MyApp.getInstance().getUserInfo().getNationCode(), MyApp.getInstance().getTalkId(), 11)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject o) {
                        super.onSucceed(o);
                        hideProgressView();
                        mImageVerifyInfo = RespUtil.getObject(o, "imageVerify", ImageVerifyInfo.class);

                        mVerifyImageDialog = new VerifyImageDialog.Builder(ChatActivity.this)
                                .setCutOutImage(mImageVerifyInfo.cutoutImage)
                                .setOriginImage(mImageVerifyInfo.originImage)
                                .setShadeImage(mImageVerifyInfo.shadeImage)
                                .setCancelAble(false)
                                .setY(Float.valueOf(mImageVerifyInfo.y))
                                .setRefreshClick(new VerifyImageDialog.OnRefreshClick() {
                                    @Override
                                    public void onRefreshClick() {
                                        showProgressView();
                                        RetrofitManager.getService().getVerifyImage(MyApp.getInstance().getUserInfo().getNationCode(), MyApp.getInstance().getTalkId(), 11)
                                                .compose(RxCommon.rxCommon())
                                                .subscribeWith(new RespObserver<JSONObject>() {
                                                    @Override
                                                    public void onSucceed(JSONObject data) {
                                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                                        mVerifyImageDialog.refresh(mImageVerifyInfo);
                                                        hideProgressView();

                                                    }


                                                    @Override
                                                    public void onFailed(int code, String msg) {
                                                        super.onFailed(code, msg);
                                                        hideProgressView();
                                                    }
                                                });
                                    }
                                })
                                .setDragListener(progress -> {
                                    showProgressView();
                                    RetrofitManager.getService().checkVerifyImage1(MyApp.getInstance().getUserInfo().getNationCode(), MyApp.getInstance().getTalkId(),
                                            String.valueOf(progress), mImageVerifyInfo == null ? "0" : mImageVerifyInfo.y, authToken, 11)
                                            .compose(RxCommon.rxCommon())
                                            .subscribeWith(new RespObserver<JSONObject>() {

                                                @Override
                                                public void onSucceed(JSONObject o) {
                                                    super.onSucceed(o);
                                                    hideProgressView();
                                                    mVerifyImageDialog.succeed();
                                                    SpUtils.putBoolean(MyApp.getInstance(), "isVerifyImage", false);
                                                    SpUtils.putString(MyApp.getInstance(), "isVerifyImageId", "");

                                                }

                                                @Override
                                                public void onFailedWithData(int code, String msg, JSONObject data) {
                                                    hideProgressView();
                                                    mVerifyImageDialog.fail();
                                                    if (code == RespCode.IMAGE_VERIFY_FAILED || code == 127) {
                                                        mImageVerifyInfo = RespUtil.getObject(data, "imageVerify", ImageVerifyInfo.class);
                                                        mVerifyImageDialog.setRefreshInfo(mImageVerifyInfo);
                                                    }
                                                }
                                            });

                                })
                                .create();
                        mVerifyImageDialog.show();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideProgressView();
                    }
                });
    }


    @Override
    public void updateTransStatus(boolean isChecked) {
        TranslateManager.getInstance().setChatTrans(isChecked);
    }

    /**
     * Each request method asks for its permissions and opens the matching input mode only when
     * they are granted. The audio path also hides the recommended words.
     */
    @Override
    public void requestAudio() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions("android.permission.RECORD_AUDIO");
        permissionTool.check(aBoolean -> {
            if (aBoolean) {
                showKeyboard(true);
                mChatInputView.audio();
            }
        });
    }

    @Override
    public void requestCamera() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.chatCamera());
        permissionTool.check(aBoolean -> {
            if (aBoolean) {
                mChatInputView.camera();
            }
        });
    }

    @Override
    public void requestStorage() {
        PermissionTool permissionTool = new PermissionTool(this);
        permissionTool.putPermissions(PermissionTool.album());
        permissionTool.check(aBoolean -> {
            if (aBoolean) {
                mChatInputView.album();
            }
        });
    }


    @Override
    public void sending() {

    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * The day count picks the tier: 1 to 29, 30 to 89, 90 to 209, 210 to 359, and 360 or more.
     * Zero or negative returns 0. hotType 2 uses the first icon set, and any other type uses the
     * "_1" set.
     */
    public int getHotDrawable(int number, int hotType) {
        // For example, number 45 with hotType 1 falls in 30 to 89 and returns chat_fire_2_1, and
        // number 360 with hotType 2 returns chat_fire_5.
        if (number >= 1 && number < 30) {
            if (hotType == 2) {
                return R.mipmap.chat_fire_1;
            } else {
                return R.mipmap.chat_fire_1_1;
            }
        } else if (number >= 30 && number < 90) {
            if (hotType == 2) {
                return R.mipmap.chat_fire_2;
            } else {
                return R.mipmap.chat_fire_2_1;
            }
        } else if (number >= 90 && number < 210) {
            if (hotType == 2) {
                return R.mipmap.chat_fire_3;
            } else {
                return R.mipmap.chat_fire_3_1;
            }

        } else if (number >= 210 && number < 360) {
            if (hotType == 2) {
                return R.mipmap.chat_fire_4;
            } else {
                return R.mipmap.chat_fire_4_1;
            }

        } else if (number >= 360) {
            if (hotType == 2) {
                return R.mipmap.chat_fire_5;
            } else {
                return R.mipmap.chat_fire_5_1;
            }

        } else {
            return 0;
        }
    }

    /**
     * Controls the recommended-words view, not the keyboard. true hides the view. false shows it
     * only if this user has not messaged the peer and the input is empty.
     */
    @Override
    public void showKeyboard(boolean isSend) {
        if (isSend) {
            emptyView.setVisibility(View.GONE);
        } else if (!isSendMessage && TextUtils.isEmpty(mChatInputView.getText())) {
            showEmptyView();
        }
    }

    private void initEmptyView() {
        showEmptyView();
    }

    /**
     * Picks the word list by the user's language code: a code containing TW uses TW, one
     * containing CN uses CN, and anything else uses EN. Each list needs at least 3 entries, and
     * three distinct indexes are drawn so no phrase repeats. Without such a list, the view keeps
     * its visibility. Tapping a phrase hides the view and puts the phrase into the input.
     */
    private void showEmptyView() {
        if (ApolloConfig.RecommendedRords != null) {
            // The leading underscore is the character the image span at range 0 to 1 draws over,
            // followed by two tabs before the title.
            SpannableString spannableString = new SpannableString("_\t\t" + getString(R.string.Recommended_words));
            Drawable d = MyApp.getInstance().getResources().getDrawable(R.mipmap.image_);

            // The icon is sized in sp, 15 wide and 14 high, so it scales with the font size
            // setting.
            d.setBounds(0, 0, DensityUtil.sp2px(MyApp.getInstance(), 15),
                    DensityUtil.sp2px(MyApp.getInstance(), 14));
            CenterImageSpan span = new CenterImageSpan(d, 1);
            spannableString.setSpan(span, 0, 1, 2);
            titleview.setText(spannableString);
            if (MyApp.getInstance().getUserInfo().getLanguage().contains("TW") && ApolloConfig.RecommendedRords.TW != null && ApolloConfig.RecommendedRords.TW.size() >= 3) {
                int[] ints = randomCommon(0, ApolloConfig.RecommendedRords.TW.size(), 3);
                if (ints != null) {
                    hintView.setText(ApolloConfig.RecommendedRords.TW.get(ints[0]));
                    hintView1.setText(ApolloConfig.RecommendedRords.TW.get(ints[1]));
                    hintView2.setText(ApolloConfig.RecommendedRords.TW.get(ints[2]));
                }

                emptyView.setVisibility(View.VISIBLE);

            } else if (MyApp.getInstance().getUserInfo().getLanguage().contains("CN") && ApolloConfig.RecommendedRords.CN != null && ApolloConfig.RecommendedRords.CN.size() >= 3) {
                int[] ints = randomCommon(0, ApolloConfig.RecommendedRords.CN.size(), 3);
                if (ints != null) {
                    hintView.setText(ApolloConfig.RecommendedRords.CN.get(ints[0]));
                    hintView1.setText(ApolloConfig.RecommendedRords.CN.get(ints[1]));
                    hintView2.setText(ApolloConfig.RecommendedRords.CN.get(ints[2]));
                }

                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (ApolloConfig.RecommendedRords.EN != null && ApolloConfig.RecommendedRords.EN.size() >= 3) {
                    int[] ints = randomCommon(0, ApolloConfig.RecommendedRords.EN.size(), 3);
                    if (ints != null) {
                        hintView.setText(ApolloConfig.RecommendedRords.EN.get(ints[0]));
                        hintView1.setText(ApolloConfig.RecommendedRords.EN.get(ints[1]));
                        hintView2.setText(ApolloConfig.RecommendedRords.EN.get(ints[2]));
                    }

                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        }

        hintView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                emptyView.setVisibility(View.GONE);
                mChatInputView.setTextHit(hintView1.getText().toString());
            }
        });
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                emptyView.setVisibility(View.GONE);
                mChatInputView.setTextHit(hintView.getText().toString());


            }
        });
        hintView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                emptyView.setVisibility(View.GONE);
                mChatInputView.setTextHit(hintView2.getText().toString());
            }
        });

    }

    /**
     * 在[min, max)中取n个不重复的随机数
     */
    public static int[] randomCommon(int min, int max, int n) {
        // Draws by rejection: each draw is min + floor(random × (max - min)), and a value already
        // taken is drawn again. For example, min 0, max 5 and n 3 with draws 2, 2, 4, 0 keeps 2,
        // skips the repeat, then keeps 4 and 0, returning [2, 4, 0].
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;
        while (count < n) {
            int num = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    /**
     * Result callback for the Room user lookup; it rebuilds the recommended words.
     */
    @Override
    public void findUserById(RongUserInfo rongUserInfo) {
        initEmptyView();
    }

    /**
     * Reads this pair's record from Room off the main thread. A found record means this user has
     * messaged the peer, so the flag is set and the words are hidden. With no record (onComplete),
     * the words show unless a sent message already set the flag, in which case they stay hidden.
     * Errors are ignored.
     */
    public void selectLimt1(String sendId, String receiveId) {
        AppDatabase.getInstance(this).userDao().findByUid(sendId, receiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<RongUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RongUserInfo rongUserInfo) {
                        isSendMessage = true;
                        showKeyboard(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (!isSendMessage) {
                            showKeyboard(false);

                        } else {
                            showKeyboard(true);
                            selectLimt(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());

                        }
                    }
                });
    }

    /**
     * Shows the warning banner for this pair until it has been closed once. Closing it writes a
     * warning record, and a found record keeps the banner hidden on later visits. Errors leave the
     * banner as it was.
     */
    private void initIpStatus(String sendId, String
            receiveId) {
        AppDatabase.getInstance(this).warningDao().findByUid(sendId, receiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<RongWarningInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RongWarningInfo rongUserInfo) {
                        isSendWarning = true;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (!isSendWarning) {
                            errorLayout.setVisibility(View.VISIBLE);

                            closeImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    errorLayout.setVisibility(View.GONE);
                                    insertWarningInfo(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
                                }
                            });
                        } else {
                            errorLayout.setVisibility(View.GONE);

                        }

                    }

                });
    }

    /**
     * Called before sends and calls. The first time, it inserts the pair record and then sets
     * isSendMessage; later calls only hide the words. A failed insert still hides them but leaves
     * the flag false, so the next call tries the insert again.
     */
    public void selectLimt(String sendId, String
            receiveId) {
        if (isSendMessage) {
            showKeyboard(true);
        } else {
            AppDatabase.getInstance(this).userDao().insert(new RongUserInfo(sendId, receiveId, mImUserInfo.getName()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {

                        @Override
                        public void run() throws Exception {
                            isSendMessage = true;
                            showKeyboard(true);
                        }

                    }, new Consumer<Throwable>() {

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showKeyboard(true);
                        }
                    });

        }
    }

    //插入警告信息
    private void insertWarningInfo(String sendId, String receiveId) {
        // Inserts on the IO scheduler without waiting. Success does nothing more, and a failure
        // only hides the recommended words.
        AppDatabase.getInstance(this).warningDao().insert(new RongWarningInfo(sendId, receiveId, mImUserInfo.getName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {

                    @Override
                    public void run() throws Exception {
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showKeyboard(true);
                    }
                });
    }


    private void insertTipsInfo(String sendId, String receiveId) {
        // Same pattern as insertWarningInfo, writing the tips record that selectOneTipsInfo
        // checks.
        AppDatabase.getInstance(this).tipsDao().insert(new RoomTipsInfo(sendId, receiveId, mImUserInfo.getName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {

                    @Override
                    public void run() throws Exception {
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showKeyboard(true);
                    }
                });
    }


    /**
     * Inserts a local warning message into the chat once per pair. It runs only when no free
     * word-chat times are stored for the peer and ApolloConfig.MESSAGE_PROMPT_SWITCH is on, and
     * only if Rong already has a conversation with this peer. Without a tips record, the warning
     * is inserted as an incoming message, shown, and a warning record is written. The tips record
     * is written right away, whether or not that insert succeeds.
     */
    private void selectOneTipsInfo(String sendId, String receiveId) {
        if (!WordChatFreeTimesManager.isHasWordChatFreeTimesFromLocal(mImUserInfo.getTalkId())
                && ApolloConfig.MESSAGE_PROMPT_SWITCH) {
            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, receiveId, new RongIMClient.ResultCallback<Conversation>() {

                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        AppDatabase.getInstance(ChatActivity.this).tipsDao().findByUid(sendId, receiveId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MaybeObserver<RoomTipsInfo>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(RoomTipsInfo rongUserInfo) {
                                        isSendTips = true;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.e("--------------");

                                    }

                                    @Override
                                    public void onComplete() {
                                        if (!isSendTips) {

                                            // insertIncomingMessage stores the message only in the
                                            // local database, with the current user's id as
                                            // sender, so the peer does not receive it.
                                            RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, identify,
                                                    MyApp.getInstance().getTalkId(), new Message.ReceivedStatus(1),
                                                    RongIMCustomMessage.obtainWarningMessage(), new RongIMClient.ResultCallback<Message>() {
                                                        @Override
                                                        public void onSuccess(io.rong.imlib.model.Message message) {
                                                            SpUtils.putBoolean(MyApp.getInstance(), "chat", true);
                                                            showNewMessageOnly(message);
                                                            insertWarningInfo(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode e) {

                                                        }
                                                    });

                                            insertTipsInfo(MyApp.getInstance().getTalkId(), mImUserInfo.getTalkId());
                                        }

                                    }
                                });


                    }
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        }

    }

    public void setChatFire( int number, int hotType) {
        // Nothing shows unless both the day count and the hot type are positive. Types other than
        // 1 and 2 leave the views as they were.
        if (number > 0 && hotType > 0) {
            // For example, number 45 with hotType 2 shows chat_fire_2, the day_text_color text and
            // 45. hotType 1 uses chat_fire_2_1 and tip_text_color instead.
            if (2 == hotType) {
                chatDaysImage.setVisibility(View.VISIBLE);
                chatDaysImage.setImageResource(getHotDrawable(number, hotType));

                chatDaysView.setTextColor(ContextCompat.getColor(this, R.color.day_text_color));
                chatDaysView.setVisibility(View.VISIBLE);
                chatDaysView.setText(String.valueOf(number));
            }
            if (1 == hotType) {
                chatDaysImage.setVisibility(View.VISIBLE);
                chatDaysImage.setImageResource(getHotDrawable(number, hotType));

                chatDaysView.setTextColor(ContextCompat.getColor(this, R.color.tip_text_color));
                chatDaysView.setVisibility(View.VISIBLE);
                chatDaysView.setText(String.valueOf(number));
            }

        }else{
            chatDaysImage.setVisibility(View.GONE);
            chatDaysView.setVisibility(View.GONE);

        }
    }



    /**
     * For this peer only, a command message updates the level and day count, shows the achievement
     * dialog, and redraws the fire badge with hotType 2. The badge shows only when the day count
     * is above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandMessageEventBus(CommandMessageBean commandMessageBean) {
        if (commandMessageBean != null && !TextUtils.isEmpty(mImUserInfo.getTalkId()) && mImUserInfo.getTalkId().equals(commandMessageBean.talkId)) {
            //需要更新页面
            mImUserInfo.setLevel(commandMessageBean.level);
            mImUserInfo.setDayNumber(commandMessageBean.dayNumber);
            AchieveDialog chatDialog = new AchieveDialog(this, mImUserInfo);
            chatDialog.show();
            setChatFire(  commandMessageBean.dayNumber, 2);
        }
    }
}
