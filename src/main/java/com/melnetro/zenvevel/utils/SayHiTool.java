/*
 * Sends a "say hi" opening message to another chat user over the Rong IM client, and tracks a
 * per-day usage record stored through Config. sayHi passes to sayHiWithCheckNum, which refreshes
 * that record and applies the free-quota rules. From there a greeting goes out free, is bought
 * with blue diamonds through a server call, or is refused. realSayHi then picks either a random
 * localized default greeting or a custom text (translated when languages differ), and
 * sendHiMessage sends it. Outcomes reach the single stored OnSayHiListener, and isSending blocks
 * further greetings until onSayHiListenerSucceed or onSayHiListenerFailed clears it.
 */
package com.melnetro.zenvevel.utils;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.SayHiHistoryInfo;
import com.melnetro.zenvevel.greendao.gen.manage.SayHiInfoManager;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.mine.PersonalInfo2Presenter;
import com.melnetro.zenvevel.utils.internal.InternalChatTranslator;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Random;

public class SayHiTool {
    /**
     * Values reported through OnCheckStatusListener: 1 when the UI should offer a greeting, 2 when
     * normal messaging applies.
     */
    public static final int STATUS_SAY_HI = 1;//未向对方打过招呼
    public static final int STATUS_SEND_MESSAGE = 2;//向对方打过招呼或发过消息

    /**
     * Codes given to onSayHiFailed; buySayHi also forwards raw server failure codes through the
     * same callback, so a listener can receive values outside this set.
     */
    public static final int ERROR_NO_PINK_DIAMOND = 132;
    public static final int ERROR_TIME = 6;
    public static final int ERROR_SEND = 7;
    public static final int ERROR_TRANS_FAILED = 8;//翻译自定义失败
    public static final int FREE_OUT_TODAY = 9;//今日免费用完了

    /**
     * Its unitPrice is compared with the wallet balance and then subtracted after a purchase, so
     * it must be set before a paid greeting is attempted while a wallet is set.
     */
    private PayDrillProductInfo sayHiInfo;
    /**
     * When this is null, greetings beyond the free quota are sent without any charge or tip.
     */
    private MineWalletInfo mineWalletInfo;

    private PersonalInfo2Presenter mPresenter;
    private LifecycleOwner mLifecycleOwner;

    private OnSayHiListener mOnSayHiListener;
    /**
     * Set when a greeting starts and cleared only in the two listener helpers; while it is true,
     * sayHiWithCheckNum ignores new requests.
     */
    private boolean isSending;

    public SayHiTool(PersonalInfo2Presenter presenter, LifecycleOwner lifecycleOwner) {
        mPresenter = presenter;
        mLifecycleOwner = lifecycleOwner;
    }


    public interface OnCheckStatusListener {
        void onCheckStatus(int status);
    }

    /**
     * With canSendMessage true, the answer is given at once and the target's local say-hi record
     * is removed; otherwise the answer arrives later from the history lookup. A null listener
     * returns before either, so nothing is removed.
     */
    public void checkStatus(String targetId, boolean canSendMessage, OnCheckStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (canSendMessage) {
            listener.onCheckStatus(STATUS_SEND_MESSAGE);
            updateCanSendMessage(targetId);
        } else {
            checkStatusWithMessages(targetId, listener);
        }
    }


    public void setMineWalletInfo(MineWalletInfo mineWalletInfo) {
        this.mineWalletInfo = mineWalletInfo;
    }

    public void setSayHiInfo(PayDrillProductInfo sayHiInfo) {
        this.sayHiInfo = sayHiInfo;
    }

    /**
     * Replaces the owner whose lifecycle bounds the purchase request in buySayHi.
     */
    public void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }
    /**
     * @param talkId    对方bbId
     * @param language  对方语言，用于自定义信息
     * @param customMsg 自定义内容
     */
    public void sayHi(int userType, String talkId, String talkName, String talkUrl, int talkSex, String language, String customMsg, boolean isSayNumber, OnSayHiListener listener) {
        // The listener given here replaces any earlier one, and only the latest receives results.
        sayHiWithCheckNum(userType, talkId, talkName, talkUrl, talkSex, language, customMsg, isSayNumber, listener);
    }

    public interface OnSayHiListener {
        void onSayHiSucceed();

        void onSayHiFailed(int errorCode);
    }

    private void sayHiWithCheckNum(int userType, String talkId, String talkName, String talkUrl, int talkSex, String language, String customMsg, boolean isSayNumber, OnSayHiListener listener) {
        if (isSending) {//如果连续点击快捷会话，则不发送
            return;
        }
        isSending = true;
        // Stored before the checks so that any early failure below can still reach this listener.
        mOnSayHiListener = listener;

        // The time passed is the local clock corrected by the IM client's offset; it decides which
        // day the record belongs to.
        SayHiHistoryInfo sayHiHistoryInfo = updateSayHiHistoryInfo(System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime());

        // Greetings not counted against the quota skip all checks and leave the counts untouched.
        if (!isSayNumber) {
            realSayHi(talkId, language, customMsg, sayHiHistoryInfo);
            return;
        }
        // userType 2 bypasses the quota entirely and never increments the free count.
        if (userType != 2) {
            // Example: with a default of 3 and freeUsedCount 3, the free quota is spent; with 2,
            // the count becomes 3 below and the greeting is sent.
            if (sayHiHistoryInfo.getFreeUsedCount() >= ApolloManager.getSayHiDefaultNum()) {//如果免费次数用完
                //扣除蓝钻
                if (mineWalletInfo == null) {
                    realSayHi(talkId, language, customMsg, sayHiHistoryInfo);
                    return;
                }
                // True means the "free used up" tip was already given today. The first over-quota
                // attempt of a day therefore fails with FREE_OUT_TODAY, and later attempts that
                // day go on to the purchase.
                if (checkShowTipsDialogToday(sayHiHistoryInfo)) {
                    if (mineWalletInfo.blueDia < sayHiInfo.unitPrice) {//余额不足
                        onSayHiListenerFailed(ERROR_NO_PINK_DIAMOND);
                        return;
                    } else {//进入购买，先扣除蓝钻，再打招呼
                        buySayHi(talkId, talkName, talkUrl, talkSex, language, customMsg, sayHiHistoryInfo);
                    }
                } else {//提示今日免费用完
                    onSayHiListenerFailed(FREE_OUT_TODAY);

                    //置为今天已提示
                    sayHiHistoryInfo.setShowTipsDialogDate(DateUtil.getYYMMDD(TimeUtil.getCurrentTime()));
                    Config.setSayHiHistoryInfo(sayHiHistoryInfo);
                }
                return;
            }
            // Only the in-memory record is incremented here; sendHiMessage saves it through Config
            // after a successful send, so a failed send does not consume a free greeting.
            sayHiHistoryInfo.setFreeUsedCount(sayHiHistoryInfo.getFreeUsedCount() + 1);
        }

        realSayHi(talkId, language, customMsg, sayHiHistoryInfo);
    }

    /**
     * Asks the server to charge the greeting ("CHAT_DIA"), then sends it on success or passes the
     * server's code to the listener on failure. An exception while building the request is only
     * printed, and no listener callback follows.
     */
    private void buySayHi(String talkId, String talkName, String talkUrl, int talkSex, String language, String customMsg, SayHiHistoryInfo sayHiHistoryInfo) {
        try {//发送打招呼请求，回调直接打招呼
            RetrofitManager.getService()
                    .say_hi("CHAT_DIA", talkName, MyApp.getInstance().getUserInfo().getCountry(), talkId, talkUrl)
                    .compose(RxCommon.rxCommonWithLifeCycle(mLifecycleOwner))
                    .subscribe(new RespObserver<String>() {
                        @Override
                        public void onSucceed(String resp) {
                            super.onSucceed(resp);
                            realSayHi(talkId, language, customMsg, sayHiHistoryInfo);

                            // Keeps the cached balance in step for the next affordability check
                            // without refetching the wallet. It runs after realSayHi has only
                            // started the asynchronous send.
                            mineWalletInfo.blueDia = mineWalletInfo.blueDia - sayHiInfo.unitPrice;
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            onSayHiListenerFailed(code);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void realSayHi(String talkId, String language, String customMsg, SayHiHistoryInfo sayHiHistoryInfo) {
        // A null or empty custom text falls back to a random default greeting.
        if (TextUtils.isEmpty(customMsg)) {//默认Say Hi
            sendHiDefault(talkId, sayHiHistoryInfo, language);
        } else {//自定义Say Hi
            sendHiCustom(talkId, language, customMsg, sayHiHistoryInfo);
        }
    }


    /**
     * True only when a tip date is stored and equals today's YYMMDD string; an empty date counts
     * as "not shown".
     */
    private boolean checkShowTipsDialogToday(SayHiHistoryInfo sayHiHistoryInfo) {
        if (TextUtils.isEmpty(sayHiHistoryInfo.getShowTipsDialogDate())) {
            return false;
        } else {
            return (DateUtil.getYYMMDD(TimeUtil.getCurrentTime()).equals(sayHiHistoryInfo.getShowTipsDialogDate()));
        }
    }

    /**
     * 更新并保存打招呼次数信息
     */
    private SayHiHistoryInfo updateSayHiHistoryInfo(long deltaTime) {
        // The deltaTime argument is the corrected current time given by callers, and it stamps any
        // new record. The paid counts are read from the stored record before the day check, so
        // they are written back even when a new day replaces the record.
        SayHiHistoryInfo info = Config.getSayHiHistoryInfo();
        if (info == null) {
            info = new SayHiHistoryInfo(deltaTime);
        }
        int lastCount = info.getPayLastCount();
        int used = info.getPayUsedCount();
        boolean hasPay = info.isHasPay();
        //付费用完，改为非付费
        if (used >= ApolloManager.getSayHiMaxNum()) {
            used = 0;
            hasPay = false;
        }
        //不是同一天，重新记录
        if (!DateUtil.equalDate(info.getDate(), deltaTime)) {//不是同一天
            info = new SayHiHistoryInfo(deltaTime);
        }
        //有剩余付费次数，付费已用次数按剩余次数计算
        if (lastCount > 0) {
            int temp = ApolloManager.getSayHiMaxNum() - lastCount;
            if (temp < 0) {
                temp = 0;
            }
            info.setPayUsedCount(temp);
            info.setHasPay(true);
            //重置剩余次数
            info.setFreeLastCount(0);
            info.setPayLastCount(0);
        } else {
            info.setPayUsedCount(used);
            info.setHasPay(hasPay);
        }
        // The refreshed record is saved now, before any send, so day rollovers persist even if the
        // greeting fails.
        Config.setSayHiHistoryInfo(info);

        return info;
    }


    /**
     * 从历史消息中判断对方是否发过消息
     */
    private void checkStatusWithMessages(String talkId, OnCheckStatusListener listener) {
        // Reads up to 50 of the newest private messages (-1 starts from the latest). Any received
        // message means the other user has written, giving STATUS_SEND_MESSAGE. Null, empty,
        // only-sent history or a lookup error all give STATUS_SAY_HI.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, talkId, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                if (messages == null || messages.isEmpty()) {
                    listener.onCheckStatus(STATUS_SAY_HI);
                    return;
                }
                //判断对方是否有发送消息
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        listener.onCheckStatus(STATUS_SEND_MESSAGE);
                        return;
                    }
                }
                listener.onCheckStatus(STATUS_SAY_HI);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.onCheckStatus(STATUS_SAY_HI);
            }
        });
    }

    private void sendHiDefault(String targetId, SayHiHistoryInfo recordsHistory, String language) {
        // The same randomly chosen string is looked up twice: once in the target's language for
        // the custom message and once in the sender's language, which is also passed to
        // sendMessage as its text argument.
        String mineLanguage = MyApp.getInstance().getUserInfo().getLanguage();
        int pos = getStringId();
        String englishStr = StringUtil.getLocalStringByLanguage(MyApp.getInstance(), language, pos);
        String currentStr = StringUtil.getLocalStringByLanguage(MyApp.getInstance(), mineLanguage, pos);
        MessageContent message = RongIMCustomMessage.obtainSayHiMessage(MyApp.getInstance().getUserInfo(), currentStr, englishStr, language);
        sendHiMessage(targetId, currentStr, message, recordsHistory);
    }

    private int getStringId() {
        int pos = 0;
        // nextInt(10) returns 0 to 9, so every case is reachable with equal chance and pos never
        // remains 0.
        int index = new Random().nextInt(10);
        switch (index) {
            case 0:
                pos = R.string.chat_message_hi;
                break;
            case 1:
                pos = R.string.I_meet_you;
                break;
            case 2:
                pos = R.string.Hello;
                break;
            case 3:
                pos = R.string.i_wanted_to_meet_you;
                break;
            case 4:
                pos = R.string.encounter_is_fate;
                break;
            case 5:
                pos = R.string.did_you_just_go_online;
                break;
            case 6:
                pos = R.string.let_have_a_chat;
                break;
            case 7:
                pos = R.string.hello_are_you_free_to_chat;
                break;
            case 8:
                pos = R.string.can_we_chat;
                break;
            case 9:
                pos = R.string.lets_get_acquainted;
                break;
        }
        return pos;
    }

    private void sendHiCustom(String targetId, String customLanguage, String source, SayHiHistoryInfo recordsHistory) {
        // When both sides share a language, the text is sent unchanged with no translation extra.
        if (TextUtils.equals(customLanguage, MyApp.getInstance().getUserInfo().getLanguage())) {
            sendHiMessage(targetId, null, TextMessage.obtain(source), recordsHistory);
            return;
        }
        new TranslateModel().translate(source, customLanguage, TranslateManager.getInstance().getSelfLanguage(), new TranslateModel.OnTranslateListener() {
            @Override
            public void onTranslateSuccess(String target) {
                // The original text is what gets sent; the translation travels only in the extra
                // JSON built by ChatUtil.
                TextMessage messageContent = TextMessage.obtain(source);
                messageContent.setExtra(ChatUtil.createTranslationExtra(target));
                sendHiMessage(targetId, null, messageContent, recordsHistory);
            }

            @Override
            public void onTranslateFailed(int errCode, Throwable e) {
                // Any translation failure aborts the greeting rather than sending untranslated
                // text.
                onSayHiListenerFailed(ERROR_TRANS_FAILED);
            }
        });
    }

    /**
     * Same flow as sendHiCustom, but uses InternalChatTranslator and sends the source text that
     * the translator reports back.
     */
    private void sendHiCustomInternal(String targetId, String language, String source, SayHiHistoryInfo recordsHistory) {
        if (TextUtils.equals(language, MyApp.getInstance().getUserInfo().getLanguage())) {
            sendHiMessage(targetId, null, TextMessage.obtain(source), recordsHistory);
            return;
        }
        InternalChatTranslator.getInstance().trans(source, language, new InternalChatTranslator.OnInternalChatTransListener() {
            @Override
            public void onInternalTranslated(String sourceText, String targetText) {
                TextMessage messageContent = TextMessage.obtain(sourceText);
                messageContent.setExtra(ChatUtil.createTranslationExtra(targetText));
                sendHiMessage(targetId, null, messageContent, recordsHistory);
            }

            @Override
            public void onInternalTranslateFailed(String error) {
                onSayHiListenerFailed(ERROR_TRANS_FAILED);
            }
        });
    }

    private void sendHiMessage(String targetId, String content, MessageContent messageContent, SayHiHistoryInfo recordsHistory) {
        // The sender's user type is added to the extra's JSON, e.g. {"userType":2}, next to a
        // translation set before.
        JSONObject jsonObject = TextUtils.isEmpty(messageContent.getExtra()) ? new JSONObject() : JSONObject.parseObject(messageContent.getExtra());
        jsonObject.put("userType", MyApp.getInstance().getUserInfo().getUserType());
        String extra = jsonObject.toJSONString();
        messageContent.setExtra(extra);

        // Send outcome drives everything left: success saves the record and notes the target
        // locally; an error reports ERROR_SEND and keeps the updated counts unsaved.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                targetId,
                messageContent, content, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        Config.setSayHiHistoryInfo(recordsHistory);
                        // This local entry, keyed by the user's own talk id and the target, is
                        // removed again by updateCanSendMessage.
                        SayHiInfoManager.insertSayHiInfo(MyApp.getInstance().getTalkId(), targetId);
                        onSayHiListenerSucceed();
                    }


                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        onSayHiListenerFailed(ERROR_SEND);
                    }
                });
    }

    private void onSayHiListenerSucceed() {
        // The flag is cleared before the listener runs, so the listener may start another greeting
        // right away.
        isSending = false;
        if (mOnSayHiListener != null) {
            mOnSayHiListener.onSayHiSucceed();
        }
    }

    private void onSayHiListenerFailed(int errorCode) {
        isSending = false;
        if (mOnSayHiListener != null) {
            mOnSayHiListener.onSayHiFailed(errorCode);
        }
    }

    /**
     * 重置为付费状态的当日记录，保留已用的免费次数
     */
    public static void updatePayLastCount() {
        // Starts a fresh paid-mode record for the corrected current time with no paid uses,
        // keeping today's free-used count (0 when nothing is stored).
        SayHiHistoryInfo sayHiHistoryInfo = Config.getSayHiHistoryInfo();
        int usedCount = sayHiHistoryInfo == null ? 0 : sayHiHistoryInfo.getFreeUsedCount();
        long l = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
        SayHiHistoryInfo info = new SayHiHistoryInfo(l);
        info.setHasPay(true);
        info.setPayUsedCount(0);
        info.setFreeUsedCount(usedCount);
        Config.setSayHiHistoryInfo(info);
    }


    public static void updateCanSendMessage(String targetId) {
        // Deletes the entry that sendHiMessage inserted for this target.
        SayHiInfoManager.removeSayHiInfo(MyApp.getInstance().getTalkId(), targetId);
    }


}
