/*
 * Drives one chat conversation with one peer (mTargetId). Most outgoing media and text is first
 * inserted locally as SENDING and announced through UpdateMessageEvent. It then passes
 * createWordChatOrder, which sends it directly when it is free or already paid, fails it when the
 * cached wallet is too low, or otherwise creates a server chat order before sending it through
 * IMCenter. Images and GIFs are throttled to five in flight through willSendQueue/sendingQueue,
 * and media files go to one of three upload backends chosen by ApolloConfig. The presenter also
 * tracks the two blacklist flags, loads wallet, price and profile data, and feeds a burst-report
 * check after each send; call start() once after construction.
 */
package com.melnetro.zenvevel.ui.chat;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jess.arms.utils.MmkvUtils;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.aws.UploadManager;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.BlackFriendStateBean;
import com.melnetro.zenvevel.data.EmotionPourDataBean;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.IMUserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.NumberMofMpeopleBean;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.RongUserInfoWrapInfo;
import com.melnetro.zenvevel.data.SystemHint;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoMessageExtra;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.data.WordChatOrderInfo;
import com.melnetro.zenvevel.eventbus.TopChatViewAStateChangeEvent;
import com.melnetro.zenvevel.eventbus.UpdateMessageEvent;
import com.melnetro.zenvevel.greendao.gen.data.EmotionInfo;
import com.melnetro.zenvevel.greendao.gen.manage.RongUserInfoManager;
import com.melnetro.zenvevel.im.ChatUploader;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.im.IMSendErrorException;
import com.melnetro.zenvevel.manager.WordChatFreeTimesManager;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.progress.ProgressRequestBody;
import com.melnetro.zenvevel.retrofit.progress.ProgressRequestListener;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.Event;
import com.melnetro.zenvevel.rong.ISendMessageCallbackAdapter;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.speech.voicemsg.VoiceRecognizeQueue;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.enotion.EmotionEealViewModel;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.BuglyUtils;
import com.melnetro.zenvevel.utils.DeviceUtils;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;
import com.melnetro.zenvevel.utils.StringUtil;

import io.reactivex.subjects.PublishSubject;
import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class ChatPresenter {
    private IChatView mView;
    private TranslateModel mTranslateModel;
    private String      mTargetId;
    private Conversation.ConversationType mConversationType;
    private final static String TAG = "ChatPresenter";
    /**
     * Static, so every ChatPresenter instance shares it and it outlives this screen. The key is
     * the sender id concatenated with the target id, for example "100" and "200" give "100200",
     * and the value is the orderNo returned by createChatOrder. createWordChatOrder reads it back
     * so later orders for the same pair reuse that number; until the first order succeeds the
     * lookup yields null.
     */
    public static HashMap<String,String > idOrderNumMap=new HashMap<>();

    /**
     * The conversation type may arrive null; getMessage replaces it with PRIVATE before the first
     * history request. imUserInfo keeps its empty default until setImUserInfo or a successful
     * updateUserInfo replaces it. Until then, free-time checks, order anchors and report names
     * read the empty object.
     */
    public ChatPresenter(IChatView chatView, String targetId, Conversation.ConversationType conversationType) {
        mView = chatView;
        mTargetId = targetId;
        mConversationType = conversationType;
        mTranslateModel = new TranslateModel();
        emotionEealViewModel=new EmotionEealViewModel();
    }

    private Handler handler = new Handler();
    /**
     * Guards getMessage so only one history request runs at a time; both SDK callbacks reset it,
     * so a failed load does not lock paging.
     */
    private boolean isGettingMessage = false;
    /**
     * Page size for each history request; each scroll-up load asks the SDK for at most this many
     * older messages.
     */
    private final int LAST_MESSAGE_NUM = 20;

    public void setImUserInfo(IMUserInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }

    /**
     * Profile of the peer, read by the free-time checks, by createWordChatOrder for anchor fields
     * and user type, and by the report calls for the name. Replaced wholesale by setImUserInfo or
     * by a successful updateUserInfo(String).
     */
    private IMUserInfo imUserInfo = new IMUserInfo();
    private EmotionEealViewModel emotionEealViewModel;

    /**
     * Fires six independent asynchronous requests; none waits for another, so their results may
     * reach the view in any order. getMessage(null) loads the newest page of history.
     */
    public void start() {
        getMessage(null);
        getBlacklistStatus();
        checkBeBlocked();
        queryRechargeSort(5);
        queryTranslationPackage();
        queryMineWalletInfo();
    }

    //错误类型提示
    private void logErrorMessage(RongIMClient.ErrorCode errorCode, String msg){
        // Every error is logged locally first. REJECTED_BY_BLACKLIST then returns early, so being
        // blocked by the peer never produces a crash report.
        LogUtil.e(TAG, msg + " 异常提示码:" + errorCode.getValue() + "  异常:" + errorCode);
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            //对方已拉黑自己，此时不上传
            return;
        }
        // Country stays empty when no logged-in user info is loaded, so the report is still built
        // rather than failing on a null user.
        String country = "";
        if (MyApp.getInstance().getUserInfo() != null) {
            country = MyApp.getInstance().getUserInfo().getCountry();
        }
        String logContent = "融云消息异常 -- " + msg
                + "\nCode:" + errorCode.getValue() + " - " + errorCode
                + "\nTargetId:" + mTargetId
                + "\nSenderId:" + MyApp.getInstance().getTalkId()
                + "\nCountry:" + country
                + "\nPhone:" + DeviceUtils.getDeviceModel()
                + "\nAndroid:" + DeviceUtils.getAndroidVersion()
                + "\nRom:" + DeviceUtils.getSystemVersion();
        // The text is wrapped in IMSendErrorException so it is reported through
        // BuglyUtils.postCatchedException without throwing.
        BuglyUtils.postCatchedException(new IMSendErrorException(logContent));
    }

    /**
     * Integer-code variant used for translation failures; unlike the ErrorCode overload it has no
     * blacklist filter, so every call produces a report with the raw code.
     */
    private void logErrorMessage(int errorCode, String msg){
        String country = "";
        if (MyApp.getInstance().getUserInfo() != null) {
            country = MyApp.getInstance().getUserInfo().getCountry();
        }
        String logContent = "融云消息异常 -- " + msg
                + "\nCode:" + errorCode
                + "\nTargetId:" + mTargetId
                + "\nSenderId:" + MyApp.getInstance().getTalkId()
                + "\nCountry:" + country
                + "\nPhone:" + DeviceUtils.getDeviceModel()
                + "\nAndroid:" + DeviceUtils.getAndroidVersion()
                + "\nRom:" + DeviceUtils.getSystemVersion();
        BuglyUtils.postCatchedException(new IMSendErrorException(logContent));
    }

    /**
     * type must be a decimal integer string, because Integer.parseInt throws NumberFormatException
     * otherwise. Type 9 passes the other user as the first id and the current user as the second;
     * every other type passes them the other way round. The remaining fields are fixed
     * placeholders, and both observers only delegate to RespObserver.
     */
    public void commitInfo(String images,String otherUserId,String type){
        if (Integer.parseInt(type)==9){
            // Type 9 branch: otherUserId goes in the first id position and the current talk id in
            // the second, the reverse of the else branch.
            RetrofitManager.getService().saveAutomaticReport(otherUserId, MyApp.getInstance().getTalkId(), images
                    , ApolloConfig.numberOfPeople, Integer.parseInt(type), imUserInfo.getName(),
                    "0","0","0",0L).compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject jsonObject) {
                            super.onSucceed(jsonObject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }else {
            RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(), otherUserId, images
                    , ApolloConfig.numberOfPeople, Integer.parseInt(type), imUserInfo.getName(),
                    "0","0","0",0L).compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject jsonObject) {
                            super.onSucceed(jsonObject);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        }

    }

    /**
     * Pages backwards through local history. With oldestMessage null the id is -1, which asks the
     * SDK for the newest LAST_MESSAGE_NUM messages. Otherwise the id of the oldest message shown
     * is the anchor, so the next 20 older ones come back.
     */
    public void getMessage(Message oldestMessage) {
        if (this.mConversationType == null) {
            this.mConversationType = Conversation.ConversationType.PRIVATE;
        }
        // A call made while a request is in flight is dropped, not queued, so rapid scrolling
        // cannot start duplicate loads.
        if (!isGettingMessage) {
            isGettingMessage = true;
            int oldestMessageId = -1;
            if (oldestMessage != null) {
                oldestMessageId = oldestMessage.getMessageId();
            }
            RongIMClient.getInstance().getHistoryMessages(this.mConversationType, mTargetId, oldestMessageId, LAST_MESSAGE_NUM, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    isGettingMessage = false;
                    // The view always receives a list, empty on a null result or an error, so it
                    // can end its loading state in every case.
                    mView.showMessage(messages == null ? new ArrayList<Message>() : messages);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    isGettingMessage = false;
                    logErrorMessage(errorCode, "拉取历史消息失败");
                    mView.showMessage(new ArrayList<Message>());
                }
            });
        }
    }

    /**
     * Sends content immediately, without the chat-order and payment check that the other send
     * paths go through. Success and error both post an update with isNew true, and an error also
     * runs the blacklist check.
     */
    public void sendMessageInternal(MessageContent messageContent) {
        final Message message = Message.obtain(mTargetId, mConversationType, messageContent);
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtil.d(TAG, "@消息本地保存成功");
            }

            @Override
            public void onSuccess(Message message) {
                addFriendTips();
                updateMessageWithEvent(message, true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                addFriendTips();
                logErrorMessage(errorCode, "@消息发送失败");
                updateMessageWithEvent(message, true);
                checkBeBlocked(errorCode);
            }
        });
    }

    /**
     * Used by resend for images and GIFs whose remote media URL already exists, so no upload is
     * repeated. The order check runs on the old message, then a fresh Message is built from its
     * content and sent.
     */
    public void sendMessage(Message oldMessage){
        createWordChatOrder(oldMessage, new SendMessageCallBack() {
            @Override
            public void sendMsg(Message message) {
                // Message.obtain builds a new Message around the same content object, so any
                // isHasPay flag that makePayedMsg wrote during the order step travels with it.
                Message message1 = Message.obtain(mTargetId, mConversationType, message.getContent());
                IMCenter.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        LogUtil.d(TAG, "@消息本地保存成功");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        addFriendTips();
                        updateMessageWithEvent(message, true);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        addFriendTips();
                        logErrorMessage(errorCode, "@消息发送失败");
                        updateMessageWithEvent(message, true);
                        checkBeBlocked(errorCode);
                    }
                });
            }
        });

    }

    /***
     * 先处理聊天订单，再发送已插入本地的消息
     * @param message
     */
    private void uploadMessage(Message message) {
        // Send path for messages already inserted locally: text, voice, emotion, and resent
        // emotions. It runs the order check first, then sends the same Message object, so the SDK
        // updates the existing local row instead of creating one. Both outcomes post with isNew
        // false because the row is already on screen.
        createWordChatOrder(message, new SendMessageCallBack() {
            @Override
            public void sendMsg(Message message) {
                // The content extra is expected to be non-empty JSON here, because every caller's
                // message was built with makeRechargeChatMsgExtra or mergeJSON before insertion.
                JSONObject json = JSONObject.parseObject(message.getContent().getExtra());
                // Adds the sender's own userType as a string; for user type 1 the extra gains
                // "userType":"1" next to the recharge and pay flags.
                json.put("userType", MyApp.getInstance().getUserInfo().getUserType() + "");
                message.getContent().setExtra(json.toJSONString());
                LogUtils.e("---------->>>::" + message.getContent().getExtra());
                IMCenter.getInstance().sendMessage(message, null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // Success only refreshes the row; sent status comes from the SDK's
                                // returned message.
                                updateMessageWithEvent(message, false);
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                logErrorMessage(errorCode, "消息发送失败");
                                updateMessageWithEvent(message, false);
                                // Only REJECTED_BY_BLACKLIST changes state in checkBeBlocked;
                                // other send errors leave the block flag as it was.
                                checkBeBlocked(errorCode);
                            }
                        });
            }
        });
    }

    /***
     * 发送文本消息
     *
     * @param msg
     */
    public void sendTextMessage(String msg) {
        // An empty oldExtra marks a brand-new message, so a free chat use is counted and the
        // recharge state is worked out from the local record.
        sendTextMessage(msg, "");
    }

    /***
     * 发送文本消息
     *
     * @param msg
     * @param oldExtra 若填空则会判断本地记录
     */
    public void sendTextMessage(String msg, String oldExtra) {
        // Counts the free use before any filtering or sending; resends pass their stored extra,
        // which skips the count so one message is never counted twice.
        addWordFreeTimes(oldExtra);

        //过滤敏感词，本地保存和发送的都是过滤后的内容
        List<String> worlds = ApolloConfig.worlds;
        // Each configured word is applied in turn to the running result. The filtered text is what
        // gets stored, translated, reported and sent, and input captures that filtered value.
        for (String resource : worlds
                ) {
            msg = StringUtil.filterSensitiveWords(msg, resource);
        }
        TextMessage textMessage = TextMessage.obtain(msg);
        // The recharge, pay and free-count keys are written before insertion, so the locally
        // stored row already carries them when the order check later reads them.
        textMessage.setExtra(makeRechargeChatMsgExtra(textMessage.getExtra(), oldExtra));
        final String input = msg;
        // The message is inserted as SENDING first so it appears at once. All later steps run in
        // the insertion callback and work on the stored Message, which has a real message id.
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, textMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (FuncSwitchConfig.MESSAGE_TRANSLATION) {
                    // When translation applies, the row is shown in its translating state and one
                    // free translation is consumed. translateMessage then reports and uploads
                    // after the translation returns, on success or failure.
                    if (TranslateManager.getInstance().shouldTranslate(input, false)) { // 翻译限制
                        updateMessageWithEvent(message, true, true);
                        Config.consumeTransFreeNum("消耗次数", true);
                        translateMessage(message, input);
                    } else { //直接上传，不进行翻译
                        updateMessageWithEvent(message, false, true);
                        // A second check through getShouldTranslate decides whether to switch
                        // translation off in the view and offer the purchase dialog; the message
                        // is sent untranslated either way.
                        if (!(TranslateManager.getInstance().getShouldTranslate(input, false))) {
                            mView.setTranslationOn(false);
                            mView.showBuyTranslationDialog(false);
                        }
                        // Records the text and a millisecond timestamp under the target id;
                        // report() then checks whether the collected entries meet the burst
                        // thresholds.
                        ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(((TextMessage) message.getContent()).getContent(), new Date().getTime()));
                        report();
                        uploadMessage(message);
                    }
                } else {
                    updateMessageWithEvent(message, true, true);
                    uploadMessage(message);
                    ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(((TextMessage) message.getContent()).getContent(), new Date().getTime()));
                    report();
                }
                addFriendTips();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                addFriendTips();
                logErrorMessage(errorCode, "消息本地插入失败");
            }
        });
    }


    /**
     * Counts the characters toward translation usage, then translates toward the peer's language
     * only. The message is uploaded whether translation succeeds or fails, so a translation error
     * never blocks sending.
     */
    private void translateMessage(final Message message, String msg) {
        TranslateManager.getInstance().addTransCharCount(msg);
        //只传对方的语言
        String otherLanguage = TranslateManager.getInstance().getOtherLanguage();
        mTranslateModel.translate(msg, otherLanguage, null,
                new TranslateModel.OnTranslateListener() {
                    @Override
                    public void onTranslateSuccess(String translatedMsg) {
                        // The content extra already holds the recharge and pay flags; merging
                        // keeps them and adds the translation keys on top.
                        String originExtra = message.getContent().getExtra();
                        String dstExtra = ChatUtil.createTranslationExtra(translatedMsg);

                        //合并原有Extra
                        message.getContent().setExtra(mergeJSON(originExtra, dstExtra));
                        ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(((TextMessage) message.getContent()).getContent(), new Date().getTime()));
                        report();
                        uploadMessage(message);
                    }

                    @Override
                    public void onTranslateFailed(int code, Throwable throwable) {
                        LogUtil.e(TAG, "翻译失败 Code:" + code + "  Msg:" + throwable.getMessage());
                        logErrorMessage(code, "翻译失败 Code:" + code + "  Msg:" + throwable.getMessage());
                        // On failure the untranslated message goes out, and the failure is
                        // reported with the translation code through the integer overload of
                        // logErrorMessage.
                        uploadMessage(message);
                        ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(((TextMessage) message.getContent()).getContent(), new Date().getTime()));
                        report();
                    }
                });
    }

    /**
     * Merges two JSON object strings, letting json2 win on shared keys. If either is empty it
     * returns the non-empty one unchanged (json2 when json1 is empty), and then no language keys
     * are added. A parse error returns json1 unchanged. Example: {"a":1,"b":2} and {"b":3} give
     * {"a":1,"b":3,"language":…,"peerLanguage":…}.
     */
    public static String mergeJSON(String json1, String json2) {

        if (TextUtils.isEmpty(json1) || TextUtils.isEmpty(json2)) {
            return TextUtils.isEmpty(json1) ? json2 : json1;
        }

        String json = json1;
        try {
            JSONObject object1 = JSONObject.parseObject(json1);
            JSONObject object2 = JSONObject.parseObject(json2);

            for (Map.Entry<String, Object> entry : object2.entrySet()) {
                object1.put(entry.getKey(), entry.getValue());
            }

            // Both language keys are rewritten from the current TranslateManager settings,
            // replacing any values carried in either input.
            object1.put("language", TranslateManager.getInstance().getSelfLanguage());
            object1.put("peerLanguage", TranslateManager.getInstance().getOtherLanguage());
            json = object1.toJSONString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("mergeJSON:" + json + "  json1:" + json1 + "  json2:" + json2);
        return json;
    }

    private boolean isHasRechargeFlag(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        JSONObject object = JSONObject.parseObject(extra);
        if (!object.containsKey("isRechargeChatMsg")) {
            return false;
        }
        return true;
    }

    /**
     * Reads the content extra for the six content types handled here; any other content type
     * leaves extra empty and yields false. It returns the isRechargeChatMsg value when the key
     * exists, and false when the key is missing or the extra is empty.
     */
    public static  boolean isRechargeMsg(Message message){
        String extra = "";
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            extra = textMessage.getExtra();
        } else if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            extra = fileMessage.getExtra();
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            extra = voiceMessage.getExtra();
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            CustomEmotionMessage imageMessage = (CustomEmotionMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof GIFMessage) {
            GIFMessage imageMessage = (GIFMessage) message.getContent();
            extra = imageMessage.getExtra();
        }
        if(!TextUtils.isEmpty(extra)){
            JSONObject jsonObject = JSONObject.parseObject(extra);
            if(jsonObject.containsKey("isRechargeChatMsg")){
                return jsonObject.getBooleanValue("isRechargeChatMsg");
            }
        }
        return false;
    }

    /**
     * isHasPay takes precedence; only when it is absent is isRechargeChatMsg used instead.
     * Example: {"isRechargeChatMsg":true} gives true, while
     * {"isHasPay":false,"isRechargeChatMsg":true} gives false.
     */
    public static  boolean isPayedMsg(Message message){
        String extra = "";
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            extra = textMessage.getExtra();
        } else if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            extra = fileMessage.getExtra();
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            extra = voiceMessage.getExtra();
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            CustomEmotionMessage imageMessage = (CustomEmotionMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof GIFMessage) {
            GIFMessage imageMessage = (GIFMessage) message.getContent();
            extra = imageMessage.getExtra();
        }
        if(!TextUtils.isEmpty(extra)){
            JSONObject jsonObject = JSONObject.parseObject(extra);
            if(jsonObject.containsKey("isHasPay")){
                return jsonObject.getBooleanValue("isHasPay");
            }else if(jsonObject.containsKey("isRechargeChatMsg")){
                return jsonObject.getBooleanValue("isRechargeChatMsg");
            }
        }
        return false;
    }

    /**
     * Reads the message-level extra set through setMessageExtra, not the content extra the other
     * checks read. Empty text or the literal "(null)" count as not paid, and any parse error is
     * swallowed to false.
     */
    public static boolean isLocalPayedMsg(Message message){
        String extra = message.getExtra();
        try {
            // The "(null)" check keeps that literal from reaching the JSON parser.
            if(TextUtils.isEmpty(extra) || "(null)".equals(extra))return false;
            JSONObject jsonObject = JSONObject.parseObject(extra);
            if(jsonObject.containsKey("isLocalPay")){
                return jsonObject.getBooleanValue("isLocalPay");
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Returns -1 when no count is stored, so callers can tell "no count recorded" apart from a
     * real count of 0.
     */
    public static int leftFreeMsgCount(Message message){
        String extra = "";
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            extra = textMessage.getExtra();
        } else if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            extra = fileMessage.getExtra();
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            extra = voiceMessage.getExtra();
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            CustomEmotionMessage imageMessage = (CustomEmotionMessage) message.getContent();
            extra = imageMessage.getExtra();
        } else if (message.getContent() instanceof GIFMessage) {
            GIFMessage imageMessage = (GIFMessage) message.getContent();
            extra = imageMessage.getExtra();
        }
        if(!TextUtils.isEmpty(extra)){
            JSONObject jsonObject = JSONObject.parseObject(extra);
            if(jsonObject.containsKey("leftFreeMsgCount")){
                return jsonObject.getIntValue("leftFreeMsgCount");
            }
        }
        return -1;
    }

    /**
     * Called after a successful chat order so the outgoing content carries isHasPay true; a resend
     * of this message then passes isPayedMsg and skips a second charge. Content types other than
     * these six are left unchanged.
     */
    private void makePayedMsg(Message message) {
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            textMessage.setExtra(makePayedExtra(textMessage.getExtra()));
        } else if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            fileMessage.setExtra(makePayedExtra(fileMessage.getExtra()));
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            imageMessage.setExtra(makePayedExtra(imageMessage.getExtra()));
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            voiceMessage.setExtra(makePayedExtra(voiceMessage.getExtra()));
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            CustomEmotionMessage customEmotionMessage = (CustomEmotionMessage) message.getContent();
            customEmotionMessage.setExtra(makePayedExtra(customEmotionMessage.getExtra()));
        } else if (message.getContent() instanceof GIFMessage) {
            GIFMessage imageMessage = (GIFMessage) message.getContent();
            imageMessage.setExtra(makePayedExtra(imageMessage.getExtra()));
        }
    }

    /**
     * Parses the existing extra and adds isHasPay true; all other keys are kept.
     */
    private String makePayedExtra(String extra) {
        JSONObject object = JSONObject.parseObject(extra);
        object.put("isHasPay", true);
        return object.toJSONString();
    }

    /**
     * Marks the message FAILED in memory and in the SDK store. The update event is posted whether
     * or not the store call succeeds, so the view shows the failure either way.
     */
    private void updateNormalMessageToError(Message message) {
        message.setSentStatus(Message.SentStatus.FAILED);
        IMCenter.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                updateMessageWithEvent(message, false);
            }
        });
    }

    /**
     * Used when the order check fails. Media messages first go through loopSendImageMsg so their
     * image-queue slot is released and waiting images keep flowing; then the message is marked
     * failed like in updateNormalMessageToError.
     */
    private void updateMessageToError(Message message) {
        if (message.getContent() instanceof MediaMessageContent) {
            loopSendImageMsg(message);
        }
        message.setSentStatus(Message.SentStatus.FAILED);
        IMCenter.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                updateMessageWithEvent(message, false);
            }
        });
    }

    /*添加充值消息和付款的消息状态*/
    public String addRechargeAndPayedExtra(String oldExtra, String targetExtra) {
        // With no old extra the target is returned as is, without language keys. Otherwise only
        // isHasPay and isRechargeChatMsg are copied from the old extra, so other old keys such as
        // leftFreeMsgCount are not carried over. The video path uses it to keep the payment state
        // when it rewrites the extra with the uploaded thumbnail URL.
        if (TextUtils.isEmpty(oldExtra)) {
            return targetExtra;
        }
        JSONObject jsonObject = JSONObject.parseObject(targetExtra);
        JSONObject oldExtraJsonObject = JSONObject.parseObject(oldExtra);
        if (oldExtraJsonObject.containsKey("isHasPay")) {
            jsonObject.put("isHasPay", oldExtraJsonObject.getBooleanValue("isHasPay"));
        }
        if (oldExtraJsonObject.containsKey("isRechargeChatMsg")) {
            jsonObject.put("isRechargeChatMsg", oldExtraJsonObject.getBooleanValue("isRechargeChatMsg"));
        }
        jsonObject.put("language", TranslateManager.getInstance().getSelfLanguage());
        jsonObject.put("peerLanguage", TranslateManager.getInstance().getOtherLanguage());
        return jsonObject.toJSONString();
    }

    /**
     * Chooses the recharge state for a new send or a resend. For a new message (empty oldExtra),
     * isRechargeChatMsg is true exactly when the peer has no free chat uses left, and isHasPay is
     * false. For a resend, stored flags are kept when isRechargeChatMsg exists; otherwise the
     * state is worked out again.
     */
    private String makeRechargeChatMsgExtra(String primaryExtraStr, String oldExtra) {
        boolean isRechargeChatMsg = false;
        boolean isHasPay = false;
        // -2 means "not yet known": a stored count replaces it, and any negative value left
        // afterwards triggers a fresh lookup.
        int leftFreeMsgCount = -2;
        if (TextUtils.isEmpty(oldExtra)) {
            isRechargeChatMsg = !WordChatFreeTimesManager.isHasWordChatFreeTimes(imUserInfo.getUserType(), imUserInfo.getTalkId());
        } else {
            // Resend path. isHasPay is taken from the old extra only together with an existing
            // isRechargeChatMsg; when that key is missing, the pay flag stays false.
            JSONObject oldExtraJsonObject = JSONObject.parseObject(oldExtra);
            if (oldExtraJsonObject.containsKey("isRechargeChatMsg")) {
                isRechargeChatMsg = oldExtraJsonObject.getBooleanValue("isRechargeChatMsg");
                if (oldExtraJsonObject.containsKey("isHasPay")) {//在字段中，则取该字段的
                    isHasPay = oldExtraJsonObject.getBooleanValue("isHasPay");
                }
            } else {
                isRechargeChatMsg = !WordChatFreeTimesManager.isHasWordChatFreeTimes(imUserInfo.getUserType(), imUserInfo.getTalkId());
            }
            if(oldExtraJsonObject.containsKey("leftFreeMsgCount")){
                leftFreeMsgCount = oldExtraJsonObject.getIntValue("leftFreeMsgCount");
            }
        }
        JSONObject jsonObject;
        if (TextUtils.isEmpty(primaryExtraStr)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = JSONObject.parseObject(primaryExtraStr);
        }
        jsonObject.put("isRechargeChatMsg", isRechargeChatMsg);
        jsonObject.put("isHasPay", isHasPay);
        jsonObject.put("language", TranslateManager.getInstance().getSelfLanguage());
        jsonObject.put("peerLanguage", TranslateManager.getInstance().getOtherLanguage());
        // Example: a resend carrying leftFreeMsgCount 0 keeps 0. A new message asks
        // WordChatFreeTimesManager, and if that returns -1 the key is omitted.
        if (leftFreeMsgCount < 0) {
             leftFreeMsgCount =  WordChatFreeTimesManager.leftFreeMsgCount(imUserInfo.getUserType(), imUserInfo.getTalkId());
        }
        // Only non-negative counts are written, so an absent key later reads as -1 through
        // leftFreeMsgCount(Message).
        if (leftFreeMsgCount >= 0) {
            jsonObject.put("leftFreeMsgCount", leftFreeMsgCount);
        }
        LogUtil.d("makeRechargeChatMsgExtra:" + jsonObject.toJSONString());
        return jsonObject.toJSONString();
    }

    //直接翻译不上传
    public void translateMessageLocal(final Message message, String msg, final boolean isNew) {
        // Translates a message only for local display: the merged JSON is stored through
        // updateMessageExtra and nothing is sent. An existing message is first shown in its
        // translating state. New messages skip that step because the caller already showed them.
        if (!isNew) {
            updateMessageWithEvent(message, true, isNew);
        }
        // An empty msg falls back to the message's own text, but only for text messages; for other
        // content msg stays empty.
        if (TextUtils.isEmpty(msg) && ChatUtil.isTextMessage(message)) {
            msg = ChatUtil.getText(message);
        }
        TranslateManager.getInstance().addTransCharCount(msg);
        String otherLanguage = TranslateManager.getInstance().getOtherLanguage();
        String selfLanguage = TranslateManager.getInstance().getSelfLanguage();
        mTranslateModel.translate(msg, selfLanguage, otherLanguage,
                new TranslateModel.OnTranslateListener() {
                    @Override
                    public void onTranslateSuccess(String translatedMsg) {
                        String dstExtra = ChatUtil.createTranslationExtra(translatedMsg);
                        // The success path casts the content to TextMessage, so this is meant for
                        // text messages only.
                        TextMessage textMessage = (TextMessage) message.getContent();
                        String originExtra = textMessage.getExtra();

                        //合并原有Extra
                        String json = mergeJSON(originExtra, dstExtra);
                        updateMessageExtra(message, json, isNew);
                    }

                    @Override
                    public void onTranslateFailed(int code, Throwable throwable) {
                        // On failure the row is refreshed without translation, which clears the
                        // translating state shown earlier.
                        updateMessageWithEvent(message, isNew);
                    }
                });
    }

    /**
     * Writes the message-level extra in the SDK store. The in-memory Message gets the new extra
     * only when the SDK reports true. The update is posted in every outcome so the view always
     * leaves its translating state.
     */
    public void updateMessageExtra(final Message message, final String dstExtra, final boolean isNew) {
        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), dstExtra, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtil.e(TAG, "修改Extra成功:" + aBoolean);
                if (aBoolean) {
                    message.setExtra(dstExtra);
                }
                updateMessageWithEvent(message, isNew);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.e(TAG, "修改Extra错误码：" + errorCode);
                logErrorMessage(errorCode, "更新本地翻译失败");
                updateMessageWithEvent(message, isNew);
            }
        });
    }

    /***
     * 发送语音消息
     *
     * @param uri
     */
    public void sendVoiceMessage(String uri, long duration) {
        // Empty oldExtra marks a new voice message, counted as a free use.
        sendVoiceMessage(uri, duration, "");
    }

    /***
     * 发送语音消息
     *
     * @param uri
     * @param oldExtra 若填空则会判断本地记录
     */
    public void sendVoiceMessage(String uri, long duration, String oldExtra) {
        // Users who may not chat can still message ids in ApolloConfig.officialIDList; everyone
        // else gets a toast and nothing is inserted. The same gate guards the GIF, image and media
        // send paths.
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(imUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(MyApp.getInstance().getString(R.string.this_function_can));
            return;
        }
        File voiceFile = new File(uri);
        // Missing files and files over 100,000 bytes are dropped with only a log. This happens
        // before addWordFreeTimes, so a rejected recording does not use up a free chat.
        if (!voiceFile.exists() || voiceFile.length() > 100_000) {
            LogUtil.e(TAG, "录音不存在或超过100KB");
            return;
        }
        addWordFreeTimes(oldExtra);

        // The duration is cast to int seconds, as VoiceMessage.obtain expects.
        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(voiceFile), (int) duration);
        voiceMessage.setExtra(makeRechargeChatMsgExtra(voiceMessage.getExtra(), oldExtra));
        // Voice messages go through uploadMessage like text, not through the image send queue.
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, voiceMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        updateMessageWithEvent(message, true);
                        uploadMessage(message);
                        addFriendTips();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "语音消息本地插入失败");
                        addFriendTips();
                    }
                });
    }

    /**
     * Empty oldExtra marks a new GIF, counted as a free use.
     */
    public void sendGifMessage(String uri, boolean isLastOne) {
        sendGifMessage(uri, isLastOne, "");
    }

    public void sendGifMessage(String uri, boolean isLastOne, String oldExtra) {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(imUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(MyApp.getInstance().getString(R.string.this_function_can));
            return;
        }
        addWordFreeTimes(oldExtra);

        // The uri string is turned into a Uri by ChatUtil.getUri; the GIF then joins the same
        // throttled queue as images.
        GIFMessage gifMessage = GIFMessage.obtain(ChatUtil.getUri(uri));
        gifMessage.setExtra(makeRechargeChatMsgExtra(gifMessage.getExtra(), oldExtra));
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, gifMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // scrollToBottom follows isLastOne, so a batch of picks scrolls the list
                        // once, at the last item.
                        updateMessageWithEvent(message, false, true, isLastOne);
                        uploadImageMessage(message);
                        addFriendTips();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "图片消息本地插入失败");
                        addFriendTips();
                    }
                });
    }

    /**
     * Empty oldExtra marks a new image, counted as a free use.
     */
    public void sendImageMessage(String uri, boolean isFull, boolean isLastOne) {
        sendImageMessage(uri, isFull, isLastOne, "");
    }

    /***
     * 发送图片消息
     *
     * @param uri
     * @param oldExtra 若填空则会判断本地记录
     */
    public void sendImageMessage(String uri, boolean isFull, final boolean isLastOne, String oldExtra) {
        // Same chat gate as voice and GIF: only official ids stay reachable while chatting is
        // disabled.
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(imUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(MyApp.getInstance().getString(R.string.this_function_can));
            return;
        }
        addWordFreeTimes(oldExtra);
        Uri u = ChatUtil.getUri(uri);
        // The same local Uri is given as both the thumbnail and the local image; isFull selects
        // the full-image flag.
        ImageMessage imageMessage = ImageMessage.obtain(u, u, isFull);
        imageMessage.setExtra(makeRechargeChatMsgExtra(imageMessage.getExtra(), oldExtra));
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, imageMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Unlike voice, the insert posts isTranslating false and carries isLastOne
                        // for scrolling; the upload then enters the queue through
                        // uploadImageMessage.
                        updateMessageWithEvent(message, false, true, isLastOne);
                        uploadImageMessage(message);
                        // addFriendTips runs once per batch, on the last image only, in both
                        // success and error.
                        if (isLastOne) {
                            addFriendTips();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "图片消息本地插入失败");
                        if (isLastOne) {
                            addFriendTips();
                        }
                    }
                });
    }

    /**
     * Images waiting for a free slot, keyed by local file path; insertion order is the order they
     * will be released, and a path already waiting is not added again.
     */
    private LinkedHashMap<String, SendMessageInfo> willSendQueue = new LinkedHashMap<>();
    /**
     * Images currently being sent, at most five, keyed by local path. An image whose path is
     * already in here is not sent a second time.
     */
    private LinkedHashMap<String, SendMessageInfo> sendingQueue = new LinkedHashMap<>();
    /**
     * Recently finished entries kept for the timing lookup in getMinTime; trimmed in
     * loopSendImageMsg and cleared when the waiting queue empties.
     */
    private LinkedList<SendMessageInfo> hasSendList = new LinkedList<>();

    /**
     * Queue entry. sendtime is set only when the entry enters sendingQueue, so waiting entries
     * keep 0 until they are released.
     */
    public static class SendMessageInfo {
        public Message message;
        public long sendtime;
    }

    /**
     * Returns the first-inserted entry of a LinkedHashMap, which is its oldest entry, or null for
     * a null or empty map.
     */
    public <K, V extends Object> Map.Entry<K, V> getHead(LinkedHashMap<K, V> map) {
        if (map == null) {
            return null;
        }
        if (map.entrySet().iterator().hasNext()) {
            return map.entrySet().iterator().next();
        }
        return null;
    }

    long preSend = 0;

    /***
     * 发送图片消息，同时发送的不超过5条，其余排队
     *
     * @param message
     */
    private void uploadImageMessage(Message message) {
        // Throttles media sends to five in flight. Example: seven images are picked; the first
        // five enter sendingQueue and go to the order check, while the sixth and seventh wait in
        // willSendQueue. Each finish lets loopSendImageMsg release one more, after 800 ms.
        // Non-media content skips the queue and goes straight to the order check.
        String tmpPath = "";

        // The local file path is the queue key, so two messages for the same file share one slot:
        // the second is dropped while the first is waiting or sending.
        if (message.getContent() instanceof MediaMessageContent) {
            tmpPath = ((MediaMessageContent) message.getContent()).getLocalPath().getPath();
            // When five are already in flight the message is parked and returns without an order
            // check; loopSendImageMsg later calls this method again for it.
            if (sendingQueue.size() >= 5) {
                if (willSendQueue.containsKey(tmpPath)) {
                    return;
                }
                SendMessageInfo info = new SendMessageInfo();
                info.message = message;
                willSendQueue.put(tmpPath, info);
                return;
            } else {

                // A path already in flight returns here. This also absorbs a second scheduled
                // release of the same waiting head.
                if (sendingQueue.containsKey(tmpPath)) {
                    return;
                }

                SendMessageInfo info = new SendMessageInfo();
                info.message = message;
                info.sendtime = System.currentTimeMillis();
                sendingQueue.put(tmpPath, info);
            }
        }
        Log.e("mixtime", "两次发送差:" + (System.currentTimeMillis() - preSend));
        preSend = System.currentTimeMillis();
        // The order check decides whether the media may go out; if it fails, updateMessageToError
        // releases the queue slot.
        createWordChatOrder(message, new SendMessageCallBack() {
            @Override
            public void sendMsg(Message message) {
                sendMediaMessage(message);
            }
        });

    }

    /**
     * Sends one media message, either through the SDK's own upload or through uploadFile with the
     * SDK's uploader callbacks, chosen by ApolloConfig.ChatImageUploadToRong. Every success and
     * error path calls loopSendImageMsg so the queue advances.
     */
    private void sendMediaMessage(final Message message) {
        if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(imUserInfo.getTalkId())) {
            ToastUtil.showShortMessage(MyApp.getInstance().getString(R.string.this_function_can));
            return;
        }
        String tmpPath = null;
        // Only images and GIFs provide a path here; other media leave tmpPath null, and uploadFile
        // then returns at once.
        if (message.getContent() instanceof ImageMessage) {
            tmpPath = ((ImageMessage) message.getContent()).getLocalUri().getPath();
        } else if (message.getContent() instanceof GIFMessage) {
            tmpPath = ((GIFMessage) message.getContent()).getLocalUri().getPath();
        }

        // Value 1 lets the SDK upload the file itself; any other value uses this class's
        // uploadFile and reports the URL back through the uploader.
        if (ApolloConfig.ChatImageUploadToRong == 1) {
            IMCenter.getInstance().sendMediaMessage(message, null, null,
                    new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onProgress(Message message, int i) {
                            mView.updateMessageProgress(message, i);
                        }

                        @Override
                        public void onCanceled(Message message) {
                        }

                        @Override
                        public void onAttached(Message message) {

                            LogUtil.d("message:" + message.getMessageId());
                            mView.replaceMessage(message, message);
                            deleteMessage(message.getMessageId());
                        }

                        @Override
                        public void onSuccess(Message message) {
                            updateMessageWithEvent(message, false);
                            // Success and error both release the slot, so one failed image does
                            // not stall the images waiting behind it.
                            loopSendImageMsg(message);
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            loopSendImageMsg(message);
                            logErrorMessage(errorCode, "图片消息发送失败");
                            updateMessageWithEvent(message, false);
                            checkBeBlocked(errorCode);
                        }
                    });
        } else {
            // Copied into a final local so the anonymous callback can read it.
            final String tmpPathTmp = tmpPath;
            // The image push text comes from the summary_image string resource.
            IMCenter.getInstance().sendMediaMessage(message, getImagePushContent(), null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                @Override
                public void onAttached(Message message, final IRongCallback.MediaMessageUploader mediaMessageUploader) {
                    LogUtil.e(TAG, "图片消息本地保存成功");
                    // Upload progress is passed to the SDK uploader, which reports it back through
                    // onProgress to the view. success hands the remote Uri to the SDK to finish
                    // the send, and error makes the SDK fail it.
                    uploadFile(tmpPathTmp, new OnUploadProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            mediaMessageUploader.update(progress);
                        }

                        @Override
                        public void onSuccess(String url) {
                            LogUtil.e(TAG, "图片消息本地保存成功" + ":" + url);
                            mediaMessageUploader.success(ChatUtil.getUri(url));
                            // Uploaded media URLs are recorded for the burst report just like
                            // text.
                            ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(url, new Date().getTime()));
                            report();
                        }

                        @Override
                        public void onFailed() {
                            mediaMessageUploader.error();
                        }
                    });
                }


                @Override
                public void onProgress(Message newMessage, int i) {
                    mView.updateMessageProgress(newMessage, i);
                }

                @Override
                public void onCanceled(Message newMessage) {
                }

                @Override
                public void onSuccess(Message newMessage) {
                    updateMessageWithEvent(newMessage, false);
                    // The original message is passed rather than newMessage, so the queue lookup
                    // uses the local path it was registered under.
                    loopSendImageMsg(message);
                }

                @Override
                public void onError(Message newMessage, RongIMClient.ErrorCode errorCode) {
                    loopSendImageMsg(message);
                    logErrorMessage(errorCode, "图片消息发送失败");
                    updateMessageWithEvent(newMessage, false);
                    checkBeBlocked(errorCode);
                }
            });
        }
    }

    private void updateMessageSentStatus(final Message message) {
        IMCenter.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                //无操作
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                //无操作
            }
        });
    }

    // 一条图片发送结束后，从排队队列中取出下一条延时发送
    private void loopSendImageMsg(Message message) {
        // Runs when a media send ends. If the in-flight count is under five, the oldest waiting
        // image is released after a fixed 800 ms. Then the finished path moves from sendingQueue
        // to hasSendList. The capacity check runs before that move, so the finished entry still
        // counts toward the five.
        if (message.getContent() instanceof MediaMessageContent) {
            String tmpPath = ((MediaMessageContent) message.getContent()).getLocalPath().getPath();
            if (sendingQueue.size() < 5) {
                // Only the head of willSendQueue is released, so waiting images go out in the
                // order they were queued.
                Map.Entry<String, SendMessageInfo> head = getHead(willSendQueue);
                if (head != null) {
                    final SendMessageInfo sendMessageInfo = head.getValue();
                    final String localPath = ((MediaMessageContent) sendMessageInfo.message.getContent()).getLocalPath().getPath();
                    Map.Entry<String, SendMessageInfo> head2 = getHead(sendingQueue);
                    if (head2 != null) {

                        final long minTime = getMinTime(sendingQueue, hasSendList);
                        final long l = System.currentTimeMillis() - minTime;
                        long sleepTime = 1800L - l;
                        Log.e("mixtime", "preMinTime:" + minTime + "  tmpMixTime:" + sleepTime + "  mixTime:" + (sleepTime > 0L ? sleepTime : 1L) + "  twiceMixTime:" + l);
                    }

                    // The release is posted on the looper of the current thread, 800 ms later; the
                    // entry stays in willSendQueue until the runnable runs.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The entry is removed only when it is actually resubmitted. If a
                            // second release picks the same head meanwhile, the path check in
                            // uploadImageMessage drops the repeat.
                            willSendQueue.remove(localPath);
                            uploadImageMessage(sendMessageInfo.message);
                            // Once no image is waiting, the finished-history list is emptied so
                            // the next batch starts with fresh timing data.
                            if (willSendQueue.size() == 0) {
                                hasSendList.clear();
                            }
                        }
                    }, 800);

                }
            }

            // Only a path still registered as sending is moved, so a message that never entered
            // the queue leaves both collections untouched.
            if (sendingQueue.containsKey(tmpPath)) {
                hasSendList.add(sendingQueue.get(tmpPath));
                sendingQueue.remove(tmpPath);
                // Keeps finished plus in-flight entries small. Example: 4 finished and 2 sending
                // give 6, which is more than 5, so removeCount is 3 and the three oldest finished
                // entries are dropped, leaving 1 plus 2. The size check stops early if hasSendList
                // empties first.
                if (hasSendList.size() + sendingQueue.size() > 5) {
                    int removeCount = hasSendList.size() + sendingQueue.size() - 3;
                    for (int i = 0; i < removeCount; i++) {
                        if (hasSendList.size() > 0)
                            hasSendList.removeFirst();
                    }
                }
            }
        }
    }


    /**
     * Earliest sendtime across both collections; returns Long.MAX_VALUE when both are empty.
     */
    private long getMinTime(LinkedHashMap<String, SendMessageInfo> hashMap, LinkedList<SendMessageInfo> linkedList) {
        long minTime = Long.MAX_VALUE;
        for (Map.Entry<String, SendMessageInfo> entry : hashMap.entrySet()) {
            SendMessageInfo info = entry.getValue();
            if (info.sendtime < minTime) {
                minTime = info.sendtime;
            }
        }
        for (SendMessageInfo info : linkedList) {
            if (info.sendtime < minTime) {
                minTime = info.sendtime;
            }
        }
        return minTime;
    }

    /**
     * Callback for uploadFile: onProgress may fire several times, then onSuccess with the remote
     * URL or onFailed ends the upload.
     */
    public interface OnUploadProgressListener {
        void onProgress(int progress);

        void onSuccess(String url);

        void onFailed();
    }

    public void uploadFile(String path, final OnUploadProgressListener listener) {

        // An empty path, or a file that does not exist, returns without calling any listener
        // method, so the caller's message stays as it is.
        if (TextUtils.isEmpty(path)) return;
        final File file = new File(path);
        if (!file.exists()) return;

      // Only locations 0, 1 and 2 are accepted; any other configured value falls back to
      // CHAT_FILE_UPLOAD_LOCATION_DEFAULT.
      final int uploadLocaion=(ApolloConfig.CHAT_FILE_UPLOAD_LOCATION==0 || ApolloConfig.CHAT_FILE_UPLOAD_LOCATION==1||ApolloConfig.CHAT_FILE_UPLOAD_LOCATION==2)?ApolloConfig.CHAT_FILE_UPLOAD_LOCATION:ApolloConfig.CHAT_FILE_UPLOAD_LOCATION_DEFAULT;
        LogUtil.e("------------------->>>uploadLocaion:" + uploadLocaion);
        if (uploadLocaion == 2) {
            UploadManager.getInstance().upload(path, new UploadManager.onUpLoadListener() {
                @Override
                public void onFinish(List<String> fields) {
                    // The first returned URL counts as the result; a null or empty list, or an
                    // empty first entry, is reported as a failure.
                    String cosUrl = fields != null && !fields.isEmpty() ? fields.get(0) : null;
                    if (listener != null) {
                        if (!TextUtils.isEmpty(cosUrl)) {
                            listener.onSuccess(cosUrl);
                        } else {
                            listener.onFailed();
                        }
                    }
                }

                @Override
                public void onProgress(long progress) {
                    if (listener != null) {
                        listener.onProgress((int) progress);
                    }
                    LogUtil.d("onRequestProgress", "UploadManager progress:" + progress);
                }

                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        } else if (uploadLocaion == 0) {
            // Location 0 prepares the shared chat BizService with the source path and a random
            // object name under "image//", then runs PutObjectSamples on its chat executor.
            BizService bizService = BizService.getChatInstance(MyApp.getInstance());
            bizService.setSrcPath(path);
            bizService.typeEnum = BizService.TypeEnum.Chat;
            bizService.setFileId("image//" + FileUtil.createRandomFileName(path, 0));
            new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
                @Override
                public void onFinish(List<String> fields) {
                    String cosUrl = fields != null && !fields.isEmpty() ? fields.get(0) : null;
                    if (listener != null) {
                        if (!TextUtils.isEmpty(cosUrl)) {
                            listener.onSuccess(cosUrl);
                        } else {
                            listener.onFailed();
                        }
                    }
                }

                @Override
                public void onProgress(long progress) {
                    if (listener != null) {
                        listener.onProgress((int) progress);
                    }
                    LogUtil.d("onRequestProgress", "PutObjectSamples progress:" + progress);
                }

                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }).executeOnChatExecutor(bizService);
        } else if (uploadLocaion == 1) {
            // Location 1 posts the file as multipart form data to the app's own upload API,
            // wrapped so byte progress can be reported.
            ProgressRequestBody requestBody = new ProgressRequestBody(RequestBody.create(MediaType.parse("multipart/form-data"), file), new ProgressRequestListener() {
                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength, final boolean done) {
                    ActivityUtils.currentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The percentage is computed in double, so a zero length gives no
                                // ArithmeticException. Example: 512 of 2048 bytes written gives
                                // 25.
                                int progress = (int) (1.0 * 100 * bytesWritten / contentLength);
                                listener.onProgress(progress);
                                LogUtil.d("onRequestProgress", "bytesWritten:" + bytesWritten + " contentLength:" + contentLength + " done:" + done + " progress:" + progress);
                            }
                        }
                    });
                }
            });
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .addFormDataPart("files", FileUtil.createRandomFileName(path, 0), requestBody)
                    .build();
            // The suffix is the text after the last dot. A path without a dot gives index -1, so
            // the whole path becomes the suffix. A path ending in a dot gives an empty suffix and
            // returns without calling the listener.
            int index = path.lastIndexOf(".");

            String suffix = path.substring(index + 1);
            if (TextUtils.isEmpty(suffix)) return;
            RetrofitManager.getService().uploadFiles(suffix, 0, multipartBody).compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject s) {
                            super.onSucceed(s);
                            String tsUrl = s.getString("url");
                            if (listener != null) {
                                if (!TextUtils.isEmpty(tsUrl)) {
                                    listener.onSuccess(tsUrl);
                                } else {
                                    listener.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
        }

    }

    public void sendVideoMessage(String filePath, int duration) {
        // Empty oldExtra marks a new video, counted as a free use.
        sendVideoMessage(filePath, duration, "");
    }

    public void sendVideoMessage(String filePath, int duration, String oldExtra) {
        addWordFreeTimes(oldExtra);
        // A thumbnail is saved from the video first. Its local path goes into VideoMessageExtra,
        // and the upload later replaces it with the remote URL.
        String thumbPath = FileUtil.saveVideoThumbnail(MyApp.getInstance(), filePath);
        final VideoMessageExtra videoMessageExtra = ChatUtil.createVideoMessageExtra(filePath, thumbPath, duration);
        final FileMessage fileMessage = FileMessage.obtain(ChatUtil.getUri(filePath));
        fileMessage.setExtra(JSON.toJSONString(videoMessageExtra));
        // The video JSON is passed as the primary extra, so its keys stay and the recharge, pay
        // and free-count keys are added on top.
        fileMessage.setExtra(makeRechargeChatMsgExtra(fileMessage.getExtra(), oldExtra));
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, fileMessage,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Videos do not go through the image queue; once inserted, each video runs
                        // its own order check and upload chain.
                        updateMessageWithEvent(message, true);
                        createWordChatOrder(message, new SendMessageCallBack() {
                            @Override
                            public void sendMsg(Message message) {
                                // The thumbnail path is registered with ChatUploader under the
                                // message id before the uploads start.
                                ChatUploader.getInstance().putVideoThumbPath(message.getMessageId(), thumbPath);
                                uploadVideoThumbnailTx(message, videoMessageExtra);
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        logErrorMessage(errorCode, "视频消息本地插入失败");
                    }
                });
    }

    /**
     * Uploads the thumbnail, then the video. The thumb URL field still holds the local path here.
     * An empty path skips straight to the video upload, and a failed thumbnail upload also
     * continues with the video, keeping the local path in the extra.
     */
    private void uploadVideoThumbnailTx(final Message message, final VideoMessageExtra extra) {
        LogUtil.e(TAG, "VideoMessageExtra localThumbPath:" + extra.getThumbUrl());
        if (TextUtils.isEmpty(extra.getThumbUrl())) {
            uploadVideoMessageTx(message, extra);
            return;
        }

        uploadFile(extra.getThumbUrl(), new OnUploadProgressListener() {

            @Override
            public void onSuccess(String url) {
                extra.setThumbUrl(url);
                uploadVideoMessageTx(message, extra);
            }

            @Override
            public void onFailed() {
                uploadVideoMessageTx(message, extra);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void uploadVideoMessageTx(final Message message, final VideoMessageExtra extra) {
        final FileMessage fileMessage = (FileMessage) message.getContent();
        // The extra is rebuilt from VideoMessageExtra, now holding the uploaded thumb URL. Only
        // isHasPay and isRechargeChatMsg are carried over, so a pay flag set by makePayedMsg
        // during the order step stays.
        fileMessage.setExtra(addRechargeAndPayedExtra(fileMessage.getExtra(), JSON.toJSONString(extra)));
        uploadFile(fileMessage.getLocalPath().getPath(), new OnUploadProgressListener() {

            @Override
            public void onProgress(int progress) {
                mView.updateMessageProgress(message, progress);
            }

            @Override
            public void onSuccess(String url) {
                // The remote URL is set on the FileMessage before sendVideoMessage hands it to the
                // SDK.
                fileMessage.setFileUrl(ChatUtil.getUri(url));
                ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(url, new Date().getTime()));
                report();
                sendVideoMessage(message);
            }

            @Override
            public void onFailed() {
                // Upload failure is logged with APP_NOT_CONNECT as the code, and the message is
                // marked failed in the store and in the view.
                logErrorMessage(RongIMClient.ErrorCode.APP_NOT_CONNECT, "视频消息发送失败,上传到自己服务器上时失败");
                message.setSentStatus(Message.SentStatus.FAILED);
                updateNormalMessageToError(message);
                checkBeBlocked(RongIMClient.ErrorCode.APP_NOT_CONNECT);
            }
        });
    }

    private void uploadVideoThumbnail(final Message message, final VideoMessageExtra extra) {
        LogUtil.e(TAG, "VideoMessageExtra localThumbPath:" + extra.getThumbUrl());
        if (TextUtils.isEmpty(extra.getThumbUrl())) {
            uploadVideoMessage(message, extra);
            return;
        }

        uploadFile(extra.getThumbUrl(), new OnUploadProgressListener() {

            @Override
            public void onSuccess(String url) {
                extra.setThumbUrl(url);
                uploadVideoMessage(message, extra);
            }

            @Override
            public void onFailed() {
                uploadVideoMessage(message, extra);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void uploadVideoMessage(final Message message, final VideoMessageExtra extra) {
        final FileMessage fileMessage = (FileMessage) message.getContent();
        fileMessage.setExtra(addRechargeAndPayedExtra(fileMessage.getExtra(), JSON.toJSONString(extra)));
        uploadFile(fileMessage.getLocalPath().getPath(), new OnUploadProgressListener() {

            @Override
            public void onProgress(int progress) {
                mView.updateMessageProgress(message, progress);
            }

            @Override
            public void onSuccess(String url) {
                fileMessage.setFileUrl(ChatUtil.getUri(url));
                ApolloConfig.addNumberMofMpeop(mTargetId, new NumberMofMpeopleBean(url, new Date().getTime()));
                report();
                sendVideoMessage(message);
            }

            @Override
            public void onFailed() {
                logErrorMessage(RongIMClient.ErrorCode.APP_NOT_CONNECT, "视频消息发送失败,上传到自己服务器上时失败");
                message.setSentStatus(Message.SentStatus.FAILED);
                updateMessageWithEvent(message, false);
                checkBeBlocked(RongIMClient.ErrorCode.APP_NOT_CONNECT);
            }
        });
    }

    /***
     * 发送视频消息
     *
     * @param message
     */
    private void sendVideoMessage(final Message message) {
        // Sends through the SDK's media path with the summary_video resource as push text; the
        // result is posted with isNew false because the row already exists.
        IMCenter.getInstance().sendMediaMessage(message, getVideoPushContent(), null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                mView.updateMessageProgress(message, i);
            }

            @Override
            public void onCanceled(Message message) {
                LogUtil.e(TAG, "视频消息发送取消");
            }

            @Override
            public void onAttached(Message message) {
                LogUtil.e(TAG, "视频消息存储成功");
            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.e(TAG, "视频消息发送成功");
                updateMessageWithEvent(message, false);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                logErrorMessage(errorCode, "视频消息发送失败");
                updateMessageWithEvent(message, false);
                checkBeBlocked(errorCode);
            }
        });
    }

    /**
     * Only voice messages are handled; others are ignored. The row is shown in its translating
     * state, then a task is queued that reads the voice file into a cache .pcm file named after
     * the message id.
     */
    public void recognizeMessage(Message message) {
        if (message != null && message.getContent() instanceof VoiceMessage) {
            updateMessageWithEvent(message, true, false);
            // Naming the file by message id keeps concurrent recognitions from writing to the same
            // temp file.
            String destFilePath = FileUtil.getCacheFilePath("voice_temp_" + message.getMessageId() + ".pcm");
            String srcFilePath = null;
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            if (voiceMessage.getUri() != null) {
                srcFilePath = voiceMessage.getUri().getPath();
            }
            VoiceRecognizeQueue.getInstance().addRecognizeFileTask(srcFilePath, destFilePath, message);
        }
    }

    /***
     * 删除一条消息
     *
     * @param messageId
     */
    public void deleteMessage(final int messageId) {
        int[] ids = {messageId};
        // Deletes under the PRIVATE type whatever mConversationType is. The view removes the row
        // only when the SDK reports true.
        IMCenter.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, mTargetId, ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    mView.removeMessage(messageId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                logErrorMessage(errorCode, "删除失败");
            }
        });
    }

    public void deleteMessageNotUpdateUI(final int messageId) {
        // Same PRIVATE-type delete without touching the view; only failures are reported.
        int[] ids = {messageId};
        IMCenter.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, mTargetId, ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                logErrorMessage(errorCode, "删除失败");
            }
        });
    }

    //撤回
    public void revokeMessage(final Message message) {
        // On success the content is replaced by the recall notification and the row refreshed. A
        // MessageRecallEvent with the target id is posted on EventBus. Failures are only logged.
        IMCenter.getInstance().recallMessage(message, null,
                new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                    @Override
                    public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                        //无自动更新UI。通过以下方式更新UI
                        message.setContent(recallNotificationMessage);
                        updateMessageWithEvent(message, false);
                        EventBus.getDefault().post(new Event.MessageRecallEvent(message.getTargetId(), recallNotificationMessage, true));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        logErrorMessage(e, "撤回失败");
                    }
                });
    }

    //先删除再重发
    public void resendMessage(final Message message) {
        // The old row is deleted first and the message is sent again as a new one; if the delete
        // fails or returns false, nothing is resent.
        final int messageId = message.getMessageId();
        int[] ids = {messageId};
        IMCenter.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE, mTargetId, ids, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The view drops the old row before resendMessageUpload inserts the replacement,
                // so the message never shows twice.
                if (aBoolean) {
                    mView.removeMessage(messageId);
                    resendMessageUpload(message);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                logErrorMessage(errorCode, "删除失败");
            }
        });
    }

    // 发送消息
    private void resendMessageUpload(Message message) {
        // Resends by content type, passing the stored extra as oldExtra. That keeps the recharge
        // and pay state and skips counting a second free use. Text is filtered again in
        // sendTextMessage.
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            sendTextMessage(((TextMessage) message.getContent()).getContent(), textMessage.getExtra());
        } else if (message.getContent() instanceof VoiceMessage) {
            long duration = ((VoiceMessage) message.getContent()).getDuration();
            sendVoiceMessage(((VoiceMessage) message.getContent()).getUri().getPath(), duration, ((VoiceMessage) message.getContent()).getExtra());
        } else if (message.getContent() instanceof GIFMessage) {
            Uri uri = ((GIFMessage) message.getContent()).getLocalPath();
            // A GIF or image that already has a remote media URL is resent as is through
            // sendMessage; one with only a local path is uploaded again; with neither it is only
            // logged.
            if (((GIFMessage) message.getContent()).getMediaUrl() != null) {
                sendMessage(message);
            } else if (uri != null) {
                sendGifMessage(uri.toString(), true, ((GIFMessage) message.getContent()).getExtra());
            } else {
                LogUtil.e(TAG, "ImageMessage Uri is null, can not be resend. Should check.");
            }
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            // A custom emotion is resent with its existing Message object through uploadMessage,
            // without a new local insertion.
            updateMessageWithEvent(message, true);
            uploadMessage(message);
        } else if (message.getContent() instanceof ImageMessage) {
            Uri uri = ((ImageMessage) message.getContent()).getLocalPath();
            //重新发送需要根据是否填充图片上传地址来进行上传。
            if (((ImageMessage) message.getContent()).getMediaUrl() != null) {
                sendMessage(message);
            } else if (uri != null) {
                sendImageMessage(uri.toString(), true, true, ((ImageMessage) message.getContent()).getExtra());
            } else {
                LogUtil.e(TAG, "ImageMessage Uri is null, can not be resend. Should check.");
            }
        } else if (message.getContent() instanceof FileMessage) {
            String extra = ((FileMessage) message.getContent()).getExtra();
            // Only file messages whose extra marks them as video are resent; other file messages
            // are not handled here.
            if (ChatUtil.isFileMessageTypeVideo(extra)) {
                long duration = ChatUtil.parseVideoMessageDuration(extra);
                FileMessage fileMessage = (FileMessage) message.getContent();
                sendVideoMessage(fileMessage.getLocalPath().getPath(), (int) duration, fileMessage.getExtra());
            }
        }
    }


    /****
     * 语音的播放状态设为为已播放
     *
     * @param message
     */
    public void updateVoiceReadStatus(Message message) {
        // Only received messages are marked listened; the status is written to the SDK store with
        // no callback.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            Message.ReceivedStatus status = message.getReceivedStatus();
            status.setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), status, null);
        }
    }

    public void stop() {
    }

    /**
     * inBlacklist is set when the SDK reports the peer in this user's blacklist, or after a
     * successful addBlackList. isBlocked is set when a send is rejected with
     * REJECTED_BY_BLACKLIST. agreeFriendRequest clears both.
     */
    private boolean inBlacklist = false, isBlocked = false;

    private void getBlacklistStatus() {
        RongIMClient.getInstance().getBlacklistStatus(this.mTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // A TopChatViewAStateChangeEvent is posted after every successful status read, so
                // the top bar can refresh. Errors leave the flag unchanged.
                inBlacklist = RongIMClient.BlacklistStatus.IN_BLACK_LIST == blacklistStatus;
                EventBus.getDefault().post(new TopChatViewAStateChangeEvent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    // 发送检测命令消息，被对方拉黑时会返回REJECTED_BY_BLACKLIST
    private void checkBeBlocked() {
        // A successful send and errors other than REJECTED_BY_BLACKLIST leave isBlocked as it was.
        CommandMessage msg = CommandMessage.obtain("CHECK_BLACKLIST", "");
        IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.e(TAG, "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                if (e == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    isBlocked = true;
                    EventBus.getDefault().post(new TopChatViewAStateChangeEvent());
                }
            }
        });
    }


    public boolean inBlacklist() {
        return inBlacklist(true);
    }

    /**
     * Returns the current flag; the blacklist tip is shown only when the flag is true and showDlg
     * asks for it.
     */
    public boolean inBlacklist(boolean showDlg) {
        if (inBlacklist) {
            if (showDlg) {
                mView.showBlacklistTip();
            }
            return true;
        }
        else {
            return false;
        }
    }

    public void setBlacklist(boolean status) {
        inBlacklist = status;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean status) {
        isBlocked = status;
    }


    private String getVideoPushContent() {
        //自定义推送内容
        return MyApp.getInstance().getString(R.string.summary_video);
    }

    private String getImagePushContent() {
        return MyApp.getInstance().getString(R.string.summary_image);
    }

    /**
     * Runs only while the static willUpdateEmotionFromInternrt flag is set and the view is alive.
     * The server list replaces the whole local emotion table, stored in reverse order. A missing
     * or empty list leaves the table as it was.
     */
    public void updateEmotionFromInternet() {
        if (EmotionEealViewModel.willUpdateEmotionFromInternrt) {
            if (mView != null && !mView.isFinishing()) {
                mView.updateEmotionStart();
                emotionEealViewModel.updateEmotionsFromInternet(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                        JSONArray emojis = jsonObject.getJSONArray("emojis");
                        if (emojis != null) {
                            List<EmotionInfo> immutableList = emojis.toJavaList(EmotionInfo.class);
                            if (immutableList != null && immutableList.size() > 0) {
                                // The list is reversed in place before the table is cleared and
                                // refilled in one transaction.
                                Collections.reverse(immutableList);
                                MyApp.getInstance().getDaoSession().getEmotionInfoDao().deleteAll();
                                MyApp.getInstance().getDaoSession().getEmotionInfoDao().insertInTx(immutableList);
                            }
                        }
                        if (mView != null && !mView.isFinishing()) {
                            mView.updateEmotionEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EmotionEealViewModel.willUpdateEmotionFromInternrt = true;
                        if (mView != null && !mView.isFinishing()) {
                            mView.updateEmotionEnd();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the peer profile with the current user's country and language.
     */
    public void updateUserInfo(String targetTalkId) {
        final String selfTalkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().getUserDetailInfoIM(selfTalkId, targetTalkId, MyApp.getInstance().getUserInfo().getCountry(),
                MyApp.getInstance().getUserInfo().getLanguage())
                .compose((RxCommon.rxCommon()))
                .subscribe(new RespObserver<IMUserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(IMUserInfoWrapResultInfo wrapResultInfo) {
                        super.onSucceed(wrapResultInfo);
                        // Results arriving after the view closes are ignored.
                        if (mView == null || mView.isFinishing()) {
                            return;
                        }
                        if (wrapResultInfo == null || wrapResultInfo.userIm == null) {
                            return;
                        }
                        // The cache and the peer translation settings are updated first, the list
                        // is redrawn, and only then imUserInfo is replaced for the next free-time
                        // and order checks.
                        updateUserInfo(wrapResultInfo.userIm);
                        mView.updateMessageList();
                        imUserInfo = wrapResultInfo.userIm;
                        mView.updateIMUserInfo(wrapResultInfo.userIm);
                    }

                    @Override
                    public void onFailedWithData(int code, String msg, IMUserInfoWrapResultInfo wrapResultInfo) {
                        super.onFailedWithData(code, msg, wrapResultInfo);
                        if (mView == null || mView.isFinishing()) {
                            return;
                        }
                        // For cancelled, banned or missing accounts the returned profile is still
                        // applied, so the screen shows that account's state.
                        if (wrapResultInfo != null && wrapResultInfo.userIm != null && (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST)) {
                            updateUserInfo(wrapResultInfo.userIm);
                            mView.updateMessageList();
                            imUserInfo = wrapResultInfo.userIm;
                            mView.updateIMUserInfo(wrapResultInfo.userIm);
                        }
                        // Those three codes then return without the default failure handling; any
                        // other code goes to onFailed.
                        if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * Converts the profile to the IM user format and saves it under the self/peer id pair, then
     * refreshes the in-memory cache.
     */
    private void updateUserInfo(IMUserInfo imUserInfo) {
        String selfTalkId = MyApp.getInstance().getTalkId();
        String otherTalkId = imUserInfo.getTalkId();
        RongUserInfoWrapInfo info = ImUtils.imuserInfo2RongUserInfo(imUserInfo);
        // The stored entry is keyed by both ids, so each logged-in account keeps its own copy of
        // the peer.
        RongUserInfoManager.addOrUpdateUserInfo(selfTalkId, otherTalkId, info);
        ImUtils.updateUserInfoCache(otherTalkId, info);
        //更新翻译对方配置
        TranslateManager.getInstance().setOther(imUserInfo.getLanguage(), imUserInfo.getCountry());
    }

    /**
     * Every overload posts one UpdateMessageEvent on the default EventBus; the chat view applies
     * the change from that event. This one also sets whether the list scrolls to the bottom.
     */
    private void updateMessageWithEvent(Message message, boolean isTranslating, boolean isNew, boolean scrollToBottom) {
        UpdateMessageEvent event = new UpdateMessageEvent(message);
        event.setTranslating(isTranslating);
        event.setNew(isNew);
        event.setScrollToBottom(scrollToBottom);
        EventBus.getDefault().post(event);
    }

    /**
     * Leaves the scroll flag at the event's own default.
     */
    private void updateMessageWithEvent(Message message, boolean isTranslating, boolean isNew) {
        UpdateMessageEvent event = new UpdateMessageEvent(message);
        event.setTranslating(isTranslating);
        event.setNew(isNew);
        EventBus.getDefault().post(event);
    }

    /**
     * Shorthand for a refresh with no translating state.
     */
    private void updateMessageWithEvent(Message message, boolean isNew) {
        updateMessageWithEvent(message, false, isNew);
    }

    /**
     * Marks the peer as blocking this user and inserts the blocked tip; every other code leaves
     * state unchanged.
     */
    public void checkBeBlocked(RongIMClient.ErrorCode errorCode) {
        //其他错误认为正常
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
            isBlocked = true;
            showBlockedMessage();
        }
    }

    public void showBlockedMessage() {
        // Skipped when the view already shows a blocked tip, so repeated rejected sends do not
        // stack tips.
        if (mView.checkHasBlockedMessage()) return;
        RongIMCustomMessage customMessage = RongIMCustomMessage.obtainBlockedMessage();
        // The tip is inserted locally as an already SENT outgoing message and is not sent to the
        // peer.
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, customMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Local SENT tip shown when free chat runs out with a user-type-2 peer; it is not sent to the
     * peer.
     */
    public void showIntoRechargeChatModeTips() {
        RongIMCustomMessage customMessage = RongIMCustomMessage.obtainRechargeChatTipsMessage();
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, customMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Local recharge tip shown when an order fails for lack of balance; it is not sent to the
     * peer.
     */
    public void addRechargeMsg(){
        RongIMCustomMessage customMessage = RongIMCustomMessage.obtainRechargeTipsMessage();
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, customMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, true);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * Unlike the local tips, this one is sent to the peer through ImUtils.sendMessage. Its data
     * field holds the bought count and units as Gson JSON.
     */
    public void showBuyEmotionPouringChatSuccessMsg(int buyMINCount, int buyUnits) {
        RongIMCustomMessage customMessage = RongIMCustomMessage.obtainEmotionCallMessage();
        EmotionPourDataBean bean = new EmotionPourDataBean(buyMINCount, buyUnits);
        customMessage.setData(MyApp.getInstance().getGson().toJson(bean));
        ImUtils.sendMessage(mTargetId, customMessage, null);
    }

    public void showReceiveMsgLockMoreFun() {
        // Local SENT tip inserted only into this user's conversation.
        RongIMCustomMessage customMessage = RongIMCustomMessage.obtainReceiveMsgLockMoreFunTipsMessage();
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, mTargetId, Message.SentStatus.SENT, customMessage, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, false, true, true); // shown at once: the tapped button answers with it
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * The prompt is inserted as an incoming message with the current user's own talk id as sender.
     * This happens only after translation succeeds, with the translation stored in the extra. A
     * failed translation inserts nothing.
     */
    public void showRechargeAskHelpMessage() {
        final TextMessage textMessage = TextMessage.obtain("请详细描述遇到的问题，若有相关图片请上传");
        String selfLanguage = TranslateManager.getInstance().getSelfLanguage();
        String otherLanguage = TranslateManager.getInstance().getOtherLanguage();
        mTranslateModel.translate("请详细描述遇到的问题，若有相关图片请上传", selfLanguage, otherLanguage, new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String translatedMsg) {
                String dstExtra = ChatUtil.createTranslationExtra(translatedMsg);
                textMessage.setExtra(dstExtra);
                // The message exists only in the local store; it is never sent.
                IMCenter.getInstance().insertIncomingMessage(mConversationType, mTargetId, MyApp.getInstance().getTalkId(), new Message.ReceivedStatus(1), textMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        updateMessageWithEvent(message, false, true);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // 消息未保存到本地
                    }
                });
            }

            @Override
            public void onTranslateFailed(int code, Throwable throwable) {
            }
        });
    }

    /**
     * Picks the hint list from the two flags, then the text for the user's own language. If no
     * entry matches, the device language is tried. If that fails too, the built-in default text
     * stays and SystemHint.curContent is left as it was.
     */
    public void showRechargeAskHelpMessage2(boolean isChat, boolean isMainSystem) {
        List<SystemHint> systemHintArrayList;
        if (isChat) {
            if (isMainSystem) {
                systemHintArrayList = ApolloConfig.systemPayServiceHintList;
            } else {
                systemHintArrayList = ApolloConfig.brokerChatMainCustomerServiceReply;
            }
        } else {
            systemHintArrayList = ApolloConfig.systemHintList;
        }

        String language = TranslateManager.getInstance().getSelfLanguage();
        String content = "充值有遇到什么问题吗？可通过worldtalk公众号号进行充值";
        int chooseType = 0;
        // The loop does not stop at a match, so the last entry for the language wins. Example:
        // self "en" with entries "zh" and "en" picks "en" and skips the device-language pass.
        for (SystemHint systemHint : systemHintArrayList
                ) {
            if (systemHint.language.equals(language)) {
                content = systemHint.content;
                SystemHint.curContent = content;
                chooseType = 1;
            }
        }
        // The device-language pass runs only when the own-language pass found nothing.
        if (chooseType==0) {
            for (SystemHint systemHint : systemHintArrayList
                    ) {
                if (systemHint.language.equals(LanguageUtils.getLanguage())) {
                    content = systemHint.content;
                    SystemHint.curContent = content;
                }
            }
        }
        TextMessage imsg = TextMessage.obtain(content);
        IMCenter.getInstance().insertIncomingMessage(mConversationType, mTargetId, MyApp.getInstance().getTalkId(), new Message.ReceivedStatus(1), imsg, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, false, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // 消息未保存到本地
            }
        });
    }

    /**
     * The price list goes to the view as is. Codes 11, 99 and 9 are dropped silently; others take
     * the default failure handling.
     */
    public void queryRechargeSort(int type) {
        RetrofitManager.getService().queryPayPrice2(type, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage()).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo s) {
                        super.onSucceed(s);
                        mView.fillRechargeSort(s.payPrices);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // These three codes end without any failure handling; the same set is
                        // ignored by both call-order methods.
                        if (code == 11 || code == 99 || code == 9) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });
    }

    public void queryTranslationPackage() {
        TranslateManager.getInstance().getTranslationPackage();
    }

    /**
     * Builds an order with this user's id, name and language and the peer's id, name and country,
     * leaving order number and the last field null. On success the view gets the orderNo and
     * channelName.
     */
    public void createAudioCallOrder(UserInfo userInfo, IMUserInfo otherUserInfo) {
        VideoOrderInfo videoOrderInfo = new VideoOrderInfo(null,
                userInfo.getTalkId(),
                userInfo.getName(),
                userInfo.getLanguage(),
                otherUserInfo.getTalkId(),
                otherUserInfo.getName(),
                otherUserInfo.getCountry(),
                null
        );
        RetrofitManager.getService().createAudioOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(videoOrderInfo))).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo orderResultInfo) {
                        super.onSucceed(orderResultInfo);
                        mView.createAudioCallOrderSuccess(orderResultInfo.orderNo, orderResultInfo.channelName);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (code == 11 || code == 99 || code == 9) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * Same order body as the audio call, sent to the video order endpoint.
     */
    public void createVideoCallOrder(UserInfo userInfo, IMUserInfo otherUserInfo) {
        VideoOrderInfo videoOrderInfo = new VideoOrderInfo(null,
                userInfo.getTalkId(),
                userInfo.getName(),
                userInfo.getLanguage(),
                otherUserInfo.getTalkId(),
                otherUserInfo.getName(),
                otherUserInfo.getCountry(),
                null
        );
        RetrofitManager.getService().createVideoOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(videoOrderInfo))).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo orderResultInfo) {
                        super.onSucceed(orderResultInfo);
                        mView.createVideoCallOrderSuccess(orderResultInfo.orderNo, orderResultInfo.channelName);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (code == 11 || code == 99 || code == 9) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * The wallet arrives encoded in wallet.wallet and is decoded with RSAUtils before Gson
     * parsing. Any failure in decoding or parsing is swallowed, leaving both the view and the
     * cached wallet unchanged. The cache in MineWalletPresenter is what createWordChatOrder checks
     * balances against.
     */
    public void queryMineWalletInfo() {
        RetrofitManager.getService().getWallet(MyApp.getInstance().getTalkId(), 1).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<WalletData>() {
                    @Override
                    public void onSucceed(WalletData wallet) {
                        super.onSucceed(wallet);
                        try {
                            MineWalletInfo userInfo = MyApp.getInstance().getGson().fromJson(RSAUtils.decode(wallet.wallet), MineWalletInfo.class);
                            mView.showMineWalletInfo(userInfo);
                            MineWalletPresenter.setmMineWalletInfo(userInfo);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Account-state codes end silently; other failures take the default
                        // handling.
                        if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });

    }

    /**
     * Called by createWordChatOrder once a message may be sent; when the order check fails it is
     * never called and the message is marked failed instead.
     */
    public interface SendMessageCallBack {
        void sendMsg(Message message);
    }

    /**
     * Returns the static subject owned by MineWalletPresenter, so every subscriber shares the same
     * wallet stream.
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return MineWalletPresenter.WALLET_PUBLISH_SUBJECT;
    }

    /**
     * 发送个人表情包表情  出现在自己那边
     *
     * @param customEmotionMessage
     */
    public void sendMyselfEmotion(EmotionInfo customEmotionMessage) {
        // Always a new message, so a free use is counted and the recharge state comes from the
        // local record.
        addWordFreeTimes("");
        CustomEmotionMessage msg = CustomEmotionMessage.obtain(customEmotionMessage);
        msg.setExtra(makeRechargeChatMsgExtra(msg.getExtra(), ""));
        IMCenter.getInstance().insertOutgoingMessage(mConversationType, mTargetId, Message.SentStatus.SENDING, msg, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                updateMessageWithEvent(message, true);
                uploadMessage(message);
                addFriendTips();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                logErrorMessage(errorCode, "消息本地插入失败");
                addFriendTips();
            }
        });
    }

    private void addFriendTips() {
    }

    /**
     * Tells the peer through a CHECK_BLACKLIST command whose data carries blackFriend true. The
     * server blacklist is then saved on success, or when the peer has already blocked this user.
     * Any other error saves nothing.
     */
    public void processSomeoneToBlackList() {
        BlackFriendStateBean blackFriendStateBean = new BlackFriendStateBean();
        blackFriendStateBean.setBlackFriend(true);
        CommandMessage msg = CommandMessage.obtain("CHECK_BLACKLIST", MyApp.getInstance().getGson().toJson(blackFriendStateBean));
        IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.e(TAG, "发送成功");
                addBlackList(mTargetId);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                // A REJECTED_BY_BLACKLIST reply also sets isBlocked before the server call.
                if (e == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    isBlocked = true;
                    addBlackList(mTargetId);
                }
            }
        });
    }

    /**
     * Sends the blacklist entry with type 2. inBlacklist is set only after the server confirms.
     */
    public void addBlackList(String targetTalkId) {
        final String talkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().saveBlackList(talkId, targetTalkId, 2).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        inBlacklist = true;
                        if (mView != null && !mView.isFinishing()) {
                            mView.addBlackListSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Account-state codes end silently without addBlackListError; others show
                        // the error only while the view is alive.
                        if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                            return;
                        }
                        super.onFailed(code, msg);
                        if (mView != null && !mView.isFinishing()) {
                            mView.addBlackListError();
                        }
                    }
                });
    }

    /**
     * 收藏一个表情
     *
     * @param mMessage
     */
    public void addEmotionMessage(final Message mMessage) {
        // The message content must be a CustomEmotionMessage; the cast fails otherwise. The
        // emotion is saved on the server first, and only a returned id adds it to the local table
        // with the same URL, type, size and sort 1. The loading state ends in every outcome while
        // the view is alive.
        if (mView != null && !mView.isFinishing()) {
            mView.updateEmotionStart();
            final CustomEmotionMessage customEmotionMessage = (CustomEmotionMessage) mMessage.getContent();
            final String talkId = Config.getUserInfo().getTalkId();
            RetrofitManager.getService().insertEmoji(customEmotionMessage.getRemoteUrl(), customEmotionMessage.getType(), 1, talkId, customEmotionMessage.getWidth(), customEmotionMessage.getHeight()).compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject jsonObject) {
                            super.onSucceed(jsonObject);
                            final Long id = jsonObject.getLong("id");
                            // A response without an id stores nothing locally, but the loading
                            // state still ends.
                            if (id != null) {
                                EmotionInfo emotionInfo = new EmotionInfo();
                                emotionInfo.setEmojiUrl(customEmotionMessage.getRemoteUrl());
                                emotionInfo.setId(id);
                                emotionInfo.setType(customEmotionMessage.getType());
                                emotionInfo.setSort(1);
                                emotionInfo.setTalkId(talkId);
                                emotionInfo.setWidth(customEmotionMessage.getWidth());
                                emotionInfo.setHeight(customEmotionMessage.getHeight());
                                MyApp.getInstance().getDaoSession().getEmotionInfoDao().insert(emotionInfo);
                            }
                            if (mView != null && !mView.isFinishing()) {
                                mView.updateEmotionEnd();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (mView != null && !mView.isFinishing()) {
                                mView.updateEmotionEnd();
                                ToastUtil.showShortMessage(R.string.rcv_load_error_check_net);
                            }
                        }
                    });
        }
    }

    /**
     * Sends action 3 for this user and the peer; success clears both blacklist flags before the
     * view is told.
     */
    public void agreeFriendRequest() {
        final String talkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().disposeFriendRequest(3, talkId, mTargetId).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        isBlocked = false;
                        inBlacklist = false;
                        if (mView != null && !mView.isFinishing()) {
                            mView.processFriendRequestSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (code == RespCode.ACCOUNT_CANCELLED || code == RespCode.ACCOUNT_BANNED || code == RespCode.USER_NOT_EXIST) {
                            return;
                        }
                        super.onFailed(code, msg);
                    }
                });
    }

    /**
     * Sends a friend request from the current user to the peer; the result is passed only to the
     * default RespObserver handling.
     */
    public void requestAddFriends() {
        final String talkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().sendAddFriend(talkId, mTargetId).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String result) {
                        super.onSucceed(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void sendIMMessage(String talkId, String myName, String language) {
        ImUtils.sendNewFriendMessage(myName, talkId, language, new ISendMessageCallbackAdapter() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * The view hears back only when the response holds a chatOrder object that converts to
     * WordChatOrderInfo; conversion errors are printed and dropped.
     */
    public void queryChatOrder() {
        String talkId = MyApp.getInstance().getTalkId();
        RetrofitManager.getService().queryChatOrder(talkId, mTargetId).compose(RxCommon.rxCommon())
                .subscribe(
                        new RespObserver<JSONObject>() {
                            @Override
                            public void onSucceed(JSONObject resultInfo) {
                                super.onSucceed(resultInfo);
                                if (mView != null && !mView.isFinishing()) {
                                    try {
                                        JSONObject chatOrder = resultInfo.getJSONObject("chatOrder");
                                        if (chatOrder != null) {
                                            WordChatOrderInfo orderInfo = chatOrder.toJavaObject(WordChatOrderInfo.class);
                                            if (orderInfo != null) {
                                                mView.onQueryChatOrderSuccess(orderInfo);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * Only a new message (empty oldExtra) counts a free chat use for this user and peer, before
     * the order check reads the counts.
     */
    private void addWordFreeTimes(String oldExtra) {
        if (TextUtils.isEmpty(oldExtra)) {
            WordChatFreeTimesManager.getSharedInstance().addTimes(MyApp.getInstance().getTalkId(), mTargetId);
        }
    }

    private void report() {

        // Burst check over ApolloConfig.numberMofMpeopleMap. Once it has at least numberOfPeople
        // entries, the first and last entries' times are compared. Example: with numberOfPeople 3
        // and numberOfPeopleTime 60, entries at 0 s, 20 s and 50 s differ by 50,000 ms, within
        // 60,000 ms, so a type 7 report is made.
        if (ApolloConfig.numberMofMpeopleMap.size() >= ApolloConfig.numberOfPeople) {
            // The ids are copied into an array so the first and last entries in the key set's
            // order can be read directly.
            String[] talkIds = ApolloConfig.numberMofMpeopleMap.keySet().toArray(new String[ApolloConfig.numberMofMpeopleMap.size()]);
            final long startTime = ApolloConfig.numberMofMpeopleMap.get(talkIds[0]).getTime();
            long endTime = ApolloConfig.numberMofMpeopleMap.get(talkIds[talkIds.length - 1]).getTime();
            final String count = ApolloConfig.numberMofMpeopleMap.get(talkIds[talkIds.length - 1]).getMessage();
            final String startCount = ApolloConfig.numberMofMpeopleMap.get(talkIds[0]).getMessage();
            // When the spread is larger than the window, nothing is reported and the map is kept
            // for later calls.
            if (endTime - startTime <= ApolloConfig.numberOfPeopleTime * 1000L) {
                String targetIds = TextUtils.join(",",talkIds);
                // A pending payload is written to MMKV only when none is found under the key, so
                // an earlier unsent report is not overwritten.
                if (TextUtils.isEmpty(SpUtils.getString(MyApp.getInstance(), "SaveAutomaticReport"))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("count", count);
                    map.put("targetIds", targetIds);
                    map.put("startCount", startCount);
                    map.put("type", "7");
                    map.put("name", imUserInfo.getName());
                    map.put("time", String.valueOf(ApolloConfig.numberOfPeopleTime));
                    map.put("number", String.valueOf(ApolloConfig.message_count));
                    MmkvUtils.encode("SaveAutomaticReport", MyApp.getInstance().getGson().toJson(map));
                }
                // The map is cleared right after the request is made, whatever the request's
                // result, so the same burst is not reported twice.
                saveAutomaticReport(count,targetIds,startCount);
                ApolloConfig.numberMofMpeopleMap.clear();
            }
        }
    }

    /**
     * Sends the type 7 report with the joined target ids, the first and last entries' messages and
     * the window in seconds.
     */
    private void saveAutomaticReport(String count, String targetIds, String startCount) {
        RetrofitManager.getService().saveAutomaticReport(MyApp.getInstance().getTalkId(), targetIds, count
                , ApolloConfig.numberOfPeople, 7, imUserInfo.getName(),
                "0", startCount, count, ApolloConfig.numberOfPeopleTime).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // Success clears the pending payload and stores the returned id. When
                        // SLIDING_POPUP is 1, the view is asked for the verify image.
                        MmkvUtils.encode("SaveAutomaticReport", "");
                        MmkvUtils.encode("isVerifyImageId", jsonObject.getString("id"));
                        if (ApolloConfig.SLIDING_POPUP == 1) {
                            mView.getVerifyImage(jsonObject.getString("id"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the payload is kept in MMKV, unless one is already stored.
                        if (TextUtils.isEmpty(MmkvUtils.decodeString("SaveAutomaticReport"))) {
                            Map<String, String> map = new HashMap<>();
                            map.put("count", count);
                            map.put("targetIds", targetIds);
                            map.put("startCount", startCount);
                            map.put("type", "7");
                            map.put("name", imUserInfo.getName());
                            map.put("time", String.valueOf(ApolloConfig.numberOfPeopleTime));
                            map.put("number", String.valueOf(ApolloConfig.message_count));
                            MmkvUtils.encode("SaveAutomaticReport", MyApp.getInstance().getGson().toJson(map));
                        }
                    }
                });
    }

    /**
     * Skipped when the peer's country is empty or was already recorded. The MMKV flag is keyed by
     * the country value itself and set only after success, so a failed call is tried again on the
     * next invocation.
     */
    public void addUserFootprint() {
        if (TextUtils.isEmpty(imUserInfo.getCountry())) return;
        if (MmkvUtils.decodeBoolean(imUserInfo.getCountry())) return;
        RetrofitManager.getService().addUserFootprint(imUserInfo.getTalkId(), imUserInfo.getCountry())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void jsonObject) {
                        MmkvUtils.encode(imUserInfo.getCountry(), true);
                    }
                });
    }

    /**
     * Decides whether a message may be sent. The two branches depend on the user's pay status.
     * Either way, a message may go out directly, fail at once with a recharge tip, or fall through
     * to a server chat order that marks it paid or free before sending.
     */
    public void createWordChatOrder(Message message, SendMessageCallBack callBack) {
        // A pay status other than 1 is checked by the message's own recharge flags; status 1 is
        // checked by this user's own free count.
        int userPayStatus = MyApp.getInstance().getUserPayStatus();
        if (userPayStatus != 1) {
            // A message not flagged as a recharge message is sent with no order and no balance
            // check.
            if(!isRechargeMsg(message)){
                callBack.sendMsg(message);
                return;
            }
            if(isPayedMsg(message)){
                callBack.sendMsg(message);
                return;
            }
            // In local-record mode, a known wallet below the per-message price fails the message
            // and adds the recharge tip. An unknown wallet falls through to the server order.
            if (WordChatFreeTimesManager.isUseFreeChatMsgCountLocalRecord() && MineWalletPresenter.getMineWalletInfo() != null
                    && MineWalletPresenter.getMineWalletInfo().blueDia < ApolloConfig.emotionPouringEveryMsgBlueDia) {
                updateMessageToError(message);
                addRechargeMsg();
                return;
            }
            // In server-record mode, the balance is checked only when the local free count says
            // none are left.
            if (!WordChatFreeTimesManager.isUseFreeChatMsgCountLocalRecord() && !WordChatFreeTimesManager.isHasWordChatFreeTimesFromLocal(imUserInfo.getUserType(), imUserInfo.getTalkId())) {
                if (MineWalletPresenter.getMineWalletInfo() != null && MineWalletPresenter.getMineWalletInfo().blueDia < ApolloConfig.emotionPouringEveryMsgBlueDia) {
                    updateMessageToError(message);
                    addRechargeMsg();
                    return;
                }
            }
        }else {
            // Status 1 path: remaining own free uses, or an already paid message, send at once.
            if(WordChatFreeTimesManager.isHasWordChatFreeTimesFromLocal(MyApp.getInstance().getTalkId())){
                callBack.sendMsg(message);
                return;
            }
            if(isPayedMsg(message)){
                callBack.sendMsg(message);
                return;
            }
            if (WordChatFreeTimesManager.isUseFreeChatMsgCountLocalRecord() && MineWalletPresenter.getMineWalletInfo() != null
                    && MineWalletPresenter.getMineWalletInfo().blueDia < ApolloConfig.emotionPouringEveryMsgBlueDia) {
                updateMessageToError(message);
                addRechargeMsg();
                return;
            }
            // For status 1 the balance check is the same in both record modes; a null wallet still
            // falls through to the order.
            if (!WordChatFreeTimesManager.isUseFreeChatMsgCountLocalRecord() && (MineWalletPresenter.getMineWalletInfo() != null
                    && MineWalletPresenter.getMineWalletInfo().blueDia < ApolloConfig.emotionPouringEveryMsgBlueDia)) {
                updateMessageToError(message);
                addRechargeMsg();
                return;
            }
        }
        // The order carries this user's id, language and name, the anchor fields, any saved order
        // number, the record mode and the used-count for the peer.
        WordChatOrderInfo orderInfo = new WordChatOrderInfo();
        orderInfo.setTalkId(MyApp.getInstance().getTalkId());
        orderInfo.setLanguage(MyApp.getInstance().getUserInfo().getLanguage());
        orderInfo.setName(MyApp.getInstance().getUserInfo().getName());
        // A peer whose user type is not 2 gets fixed anchor values; a type 2 peer is its own
        // anchor.
        if (imUserInfo.getUserType() != 2) {
            orderInfo.setAnchorTalkId("18888");
            orderInfo.setAnchorName("官方账号");
            orderInfo.setAnchorCountry("CN");
        } else {
            orderInfo.setAnchorTalkId(imUserInfo.getTalkId());
            orderInfo.setAnchorName(imUserInfo.getName());
            orderInfo.setAnchorCountry(imUserInfo.getCountry());
        }
        // Null on the first order for this sender and target pair; later orders reuse the number
        // saved on success.
        orderInfo.setOrderNo(idOrderNumMap.get(message.getSenderUserId()+message.getTargetId()));
        // Sends 1 when free counts are kept locally and 2 when the server keeps them.
        orderInfo.setIsLocalChatMsgCount(WordChatFreeTimesManager.isUseFreeChatMsgCountLocalRecord() ? 1 : 2);
        orderInfo.setChatNum(WordChatFreeTimesManager.getSharedInstance().getHasUsedTimes(mTargetId));
        RetrofitManager.getService().createChatOrder(orderInfo).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {

                    @Override
                    public void onSucceed(JSONObject resultInfo) {
                        super.onSucceed(resultInfo);
                        if (mView != null && !mView.isFinishing()) {
                            // A chatNum in the response means the server counted this as a free
                            // message: it goes through processFreeMsgWhenRecordFromServer and is
                            // not marked paid.
                            if(resultInfo!=null && resultInfo.containsKey("chatNum")){
                                int leftFreeNumFromServer = resultInfo.getIntValue("chatNum");
                                processFreeMsgWhenRecordFromServer(message,leftFreeNumFromServer,callBack);
                                return;
                            }
                            if(resultInfo!=null){
                                try {
                                    if(!TextUtils.isEmpty(resultInfo.getString("orderNo"))){
                                        // A non-empty orderNo is saved under the sender and target
                                        // pair for later orders.
                                        idOrderNumMap.put(message.getSenderUserId()+message.getTargetId(),resultInfo.getString("orderNo"));
                                    }
                                    JSONObject jsonObject = resultInfo.getJSONObject("wallet");
                                    if (jsonObject != null) {
                                        MineWalletPresenter.setmMineWalletInfo(jsonObject.toJavaObject(MineWalletInfo.class));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Otherwise the message is marked paid before it is sent, so a resend
                            // skips a second charge.
                            makePayedMsg(message);
                            if(callBack!=null){
                                callBack.sendMsg(message);
                            }
                        }
                    }

                    @Override
                    public void onFailedWithData(int code, String msg, JSONObject resultInfo) {
                        // Refreshes the cached wallet from the failure data, then fails the message.
                        if (resultInfo != null) {
                            JSONObject jsonObject = resultInfo.getJSONObject("wallet");
                            if (jsonObject != null) {
                                MineWalletPresenter.setmMineWalletInfo(jsonObject.toJavaObject(MineWalletInfo.class));
                            }
                        }
                        super.onFailedWithData(code, msg, resultInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Every failure marks the message failed and frees its image-queue slot;
                        // code 132 also adds the recharge tip.
                        updateMessageToError(message);
                        if (code == 132) {
                            addRechargeMsg();
                        }
                    }
                });
    }

    /**
     * hasUsedTimes is the server's chatNum. It updates the local count, and the allowance depends
     * on this user's sex (1 uses freeManChatNum). The remaining count goes into the extra before
     * sending. Example: an allowance of 10 with 7 used writes leftFreeMsgCount 3, and 10 used
     * writes 0.
     */
    private void processFreeMsgWhenRecordFromServer(Message message,int hasUsedTimes,SendMessageCallBack callBack) {
        if(callBack ==null || message == null){
            return;
        }
        WordChatFreeTimesManager.getSharedInstance().updateTimesFromServer(mTargetId, hasUsedTimes);
        // The allowance is read from ApolloConfig at send time, so a config change applies to the
        // next message.
        int freeChatNum = MyApp.getInstance().getUserInfo().getSex() == 1 ? ApolloConfig.freeManChatNum : ApolloConfig.freeWomanChatNum;
        int leftNum = freeChatNum - hasUsedTimes;
        makeFreeMsg(leftNum, message);
        callBack.sendMsg(message);
        // When the last free message to a type 2 peer goes out, the recharge-mode tip follows 500
        // ms after the send call.
        if (imUserInfo.getUserType() == 2 && leftNum == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIntoRechargeChatModeTips();
                }
            },500);
        }
    }

    /**
     * Stamps the free state into the content extra for the same six content types as makePayedMsg;
     * others are left unchanged.
     */
    private void makeFreeMsg(int leftFreeMsgCount, Message message) {
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            textMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, textMessage.getExtra()));
        } else if (message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            fileMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, fileMessage.getExtra()));
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            imageMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, imageMessage.getExtra()));
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            voiceMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, voiceMessage.getExtra()));
        } else if (message.getContent() instanceof CustomEmotionMessage) {
            CustomEmotionMessage customEmotionMessage = (CustomEmotionMessage) message.getContent();
            customEmotionMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, customEmotionMessage.getExtra()));
        } else if (message.getContent() instanceof GIFMessage) {
            GIFMessage imageMessage = (GIFMessage) message.getContent();
            imageMessage.setExtra(makeRechargeChatMsgExtra(leftFreeMsgCount, imageMessage.getExtra()));
        }
    }

    /**
     * Forces the free state: isRechargeChatMsg and isHasPay false plus the given count. Other keys
     * stay, and unlike the string overload no language keys are added.
     */
    private String makeRechargeChatMsgExtra(int leftNum, String oldExtra) {
        JSONObject jsonObject;
        if (TextUtils.isEmpty(oldExtra)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = JSONObject.parseObject(oldExtra);
        }
        jsonObject.put("isRechargeChatMsg", false);
        jsonObject.put("leftFreeMsgCount", leftNum);
        jsonObject.put("isHasPay", false);
        return jsonObject.toJSONString();
    }
}
