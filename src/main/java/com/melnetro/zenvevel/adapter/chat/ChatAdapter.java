/*
 * Renders a chat conversation as RecyclerView rows, with three row layouts keyed by item type.
 * `convert` resets the per-row widgets, asks `inflateMessagePanel` for a content view, and then
 * fills the time separator, the error icon and the cost/income strip. `inflateMessagePanel` picks
 * a builder from the message content class, or for custom messages from their type string. A
 * builder either returns a bubble view, which `convert` places in the panel `FrameLayout`, or
 * writes into the system-text row through `showSystemMessage` and returns null. Taps are routed by
 * tagging views in `bindMsgActionListener`; two shared listeners read those tags and forward to
 * the `OnChatMessageListener`, which must be set before any action reaches callers.
 */
package com.melnetro.zenvevel.adapter.chat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.EmotionPourDataBean;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MessageEntity;
import com.melnetro.zenvevel.data.SensitiveWordInfo;
import com.melnetro.zenvevel.data.SystemHint;
import com.melnetro.zenvevel.data.VideoMessageExtra;
import com.melnetro.zenvevel.eventbus.AddFriendEvent;
import com.melnetro.zenvevel.eventbus.ChatVideoCallEvent;
import com.melnetro.zenvevel.im.ChatUploader;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.rong.VideoCallUtil3;
import com.melnetro.zenvevel.translate.TranslateManager;
import com.melnetro.zenvevel.ui.chat.ChatPresenter;
import com.melnetro.zenvevel.ui.mine.present.record.MyPresentRecordAdapter;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.CheckUtil;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.IpTool;
import com.melnetro.zenvevel.utils.TimeUtil;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.CenterImageSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import melnetro.basecode.utils.LogUtil;

/**
 * 聊天列表adapter
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * Action codes delivered to `OnChatMessageListener.onChatMsgAction` as its `action` argument.
     * `bindMsgActionListener` stores them on views as tags, so a code added here must be handled
     * by the listener implementation.
     */
    public static final int TYPE_CLICK = 1001;
    public static final int TYPE_CLICK_LONG = 1002;
    public static final int TYPE_CLICK_HEAD = 1003;
    public static final int TYPE_RESEND = 1004;
    public static final int TYPE_TRANSLATE = 1005;
    public static final int TYPE_ADD_FRIEND = 1006;

    /**
     * Created once in the constructor and shared by every bound view. Each listener works out
     * which message and action it belongs to from the view's tags, not from a captured variable,
     * so one instance serves all recycled rows.
     */
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * 自己的头像地址
     */
    private String mSelfAvatar;
    /**
     * 对方的头像地址
     */
    private String mTargetAvatar;
    /**
     * 对方的名称
     */
    private String mTargetName;

    /**
     * Stays null until `setOnChatMessageListener` is called; until then the click handlers find no
     * listener and drop every action.
     */
    private OnChatMessageListener mOnChatMessageListener;

    /**
     * The target nickname and avatar come from the caller, while the own avatar is read from the
     * app's user info once, here. An avatar change after construction is therefore not reflected
     * in rows bound later. `targetId` is accepted but not stored.
     */
    public ChatAdapter(List<MessageEntity> messageEntities, String targetId, String targetNick, String targetHead) {
        super(messageEntities);

        mTargetName = targetNick;
        mTargetAvatar = targetHead;
        mSelfAvatar = MyApp.getInstance().getUserInfo().getHeadPortrait();

        // Method references are bound once so every row reuses the same two listener objects
        // instead of allocating new ones per bind.
        mOnClickListener = this::onChatMsgAction;

        mOnLongClickListener = this::onChatMsgLongClick;

        // Registers the row layout for each item type value: 2 uses the start-aligned layout, 1
        // the centred one and 0 the end-aligned one. A `MessageEntity` reporting any other type
        // has no layout registered here.
        addItemType(2, R.layout.item_chat_message_start);
        addItemType(1, R.layout.item_chat_message_center);
        addItemType(0, R.layout.item_chat_message_end);
    }

    public void setOnChatMessageListener(OnChatMessageListener onChatMessageListener) {
        mOnChatMessageListener = onChatMessageListener;
    }

    /**
     * Binds one row. Entries with `mType` 1 only run `inflateMessagePanel`, and whatever view it
     * returns is discarded, so builders for those entries must write into the row themselves.
     * Other entries first clear state left by a recycled holder: the translate icons, the unread
     * dot, the progress bar and the panel contents. The builder's view is added next, and after
     * that come the cost strip, the time separator and the error icon. The time separator is set
     * after the builder ran, so it replaces whatever a builder put into that same system row.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {

        boolean myself = item.isSelf();
        //系统通知或者系统消息
        if (item.mType == 1) {
            // The return value is ignored here; the row's content comes only from
            // `showSystemMessage` calls inside the chosen builder.
            inflateMessagePanel(helper, item, myself);
        } else {
            //正常消息
            if (!myself) {
                //翻译
                helper.setGone(R.id.iv_item_chat_message_trans, false);
                // Not every row layout carries this second translate icon, so the view may be
                // missing and the null check skips it.
                ImageView iv_item_chat_message_trans = helper.getView(R.id.iv_item_chat_message_trans1);
                if (null != iv_item_chat_message_trans) {
                    iv_item_chat_message_trans.setVisibility(View.GONE);
                }
                //未读标记
                helper.setVisible(R.id.view_item_chat_message_unread, false);
                //聊天内容审核显示
                helper.setGone(R.id.item_chat_message_notify, item.isSensitiveWords);
                // Picks the review hint in the user's own language. The loop has no break, so when
                // several entries share that language, the last one wins; with no match the hint
                // stays the `chat_notify` string. For example, with entries for "en" and "fr" and
                // the self language "fr", the hint becomes the "fr" content.
                String language = TranslateManager.getInstance().getSelfLanguage();
                String hint = mContext.getString(R.string.chat_notify);
                for (SensitiveWordInfo sensitiveWordInfo : ApolloConfig.sensitiveWordInfos) {
                    if (sensitiveWordInfo.language.equals(language)) {
                        hint = sensitiveWordInfo.content;
                    }
                }
                helper.setText(R.id.item_chat_message_notify, hint);
            }

            //隐藏 progress bar
            helper.setGone(R.id.pb_item_chat_message, false);
            //创建并显示消息内容
            FrameLayout fl = helper.getView(R.id.fl_item_chat_message_panel);
            // Rows are recycled, so the panel still holds the previous message's view; it has to
            // be emptied before a new one is added or both would show.
            fl.removeAllViews();
            // Null means the builder either wrote into the system row itself or did not recognise
            // the message, so nothing is added.
            View v = inflateMessagePanel(helper, item, myself);
            if (v != null) {
                fl.addView(v);
            }
            // 增加消耗视图
            checkIsNeedDisplayCostView(helper, item);
            //系统消息，距离上一条消息时间过长
            helper.setGone(R.id.layout_item_chat_message_sys, item.isDurationEnough);
            // `isDurationEnough` alone decides whether the separator row is shown for normal
            // messages, and its text becomes the formatted `getShowTime()`.
            if (item.isDurationEnough) {
                helper.setText(R.id.tv_item_chat_message_sys, TimeUtil.getChatTimeStr(item.getShowTime()));

            }

            // `setVisible` toggles between visible and invisible, so the error icon keeps its
            // space even when hidden and the bubble does not shift.
            helper.setVisible(R.id.iv_item_chat_message_error, item.isSentFailed());

            if (myself) {
                // Only own failed messages get a resend action. The clickable flag is reset in the
                // other case because the recycled icon may still be clickable from an earlier
                // failed message. Received rows leave the icon's clickable state untouched.
                if (item.isSentFailed()) {
                    ImageView imageView = helper.getView(R.id.iv_item_chat_message_error);
                    imageView.setClickable(true);
                    bindMsgActionListener(imageView, item, TYPE_RESEND);
                } else {
                    ((ImageView) helper.getView(R.id.iv_item_chat_message_error)).setClickable(false);
                }
            }
        }
    }

    /**
     * 是否需要显示消耗数值清单
     */
    private void checkIsNeedDisplayCostView(BaseViewHolder helper, MessageEntity messageEntity) {
        // The strip is reset first, hidden, unselected and with the finish-status view gone,
        // because a recycled holder may carry the previous row's figures. The branches below are
        // tried in order and at most one of them fills the strip. The first branch wins even when
        // a later one would also match.
        View v = helper.getView(R.id.ll_cost_container);
        v.setSelected(false);
        v.setVisibility(View.GONE);
        helper.setGone(R.id.tv_chat_finish_status, false);
        // Without a Rong message there is nothing to measure, and the strip stays in the hidden
        // state set above.
        if (messageEntity.mMessage == null)
            return;
        MessageContent messageContent = messageEntity.mMessage.getContent();
        // Computed for every message even though only the first branch uses it; a negative value
        // means that branch is skipped.
        int limitNum = ChatPresenter.leftFreeMsgCount(messageEntity.mMessage);
        // Free-message counter: shown only on received messages that are not recharge messages,
        // when the current user's type is 2 and the count is zero or more. For example, a count of
        // 3 formats `after_msg_start_charge_new` with 3; a count of 0 uses
        // `has_into_charge_chat_mode_new` instead.
        if (!messageEntity.isSelf() && !ChatPresenter.isRechargeMsg(messageEntity.mMessage)
                && MyApp.getInstance().getUserInfo().getUserType() == 2 && limitNum >= 0) {
            // 免费消息消耗提示
            helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg45);
            helper.setGone(R.id.ll_cost_container, true);
            TextView tv_you_cost_money = helper.getView(R.id.tv_you_cost_money);
            TextView tv_you_get_gift = helper.getView(R.id.tv_you_get_gift);
            TextView tv_you_get_money = helper.getView(R.id.tv_you_get_money);
            tv_you_cost_money.setVisibility(View.GONE);
            tv_you_get_gift.setVisibility(View.GONE);
            tv_you_get_money.setVisibility(View.VISIBLE);
            String formatStr = limitNum == 0 ? MyApp.getInstance().getString(R.string.has_into_charge_chat_mode_new) : String.format(MyApp.getInstance().getString(R.string.after_msg_start_charge_new), limitNum);
            tv_you_get_money.setText(formatStr);
            tv_you_get_money.setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.text_a8aba2));
        } else if ((messageEntity.isSelf() && ChatPresenter.isPayedMsg(messageEntity.mMessage))       // 用户已经付费了
                || (!messageEntity.isSelf() && ChatPresenter.isRechargeMsg(messageEntity.mMessage))) { // 用户充值类型的付费消息
            helper.setGone(R.id.ll_cost_container, true);
            helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg45);
            TextView tv_you_cost_money = helper.getView(R.id.tv_you_cost_money);
            TextView tv_you_get_gift = helper.getView(R.id.tv_you_get_gift);
            TextView tv_you_get_money = helper.getView(R.id.tv_you_get_money);
            tv_you_cost_money.setVisibility(View.GONE);
            tv_you_get_gift.setVisibility(View.GONE);
            tv_you_get_money.setVisibility(View.GONE);
            if (!messageEntity.isSelf()) {
                tv_you_get_money.setVisibility(View.VISIBLE);
                // `%.02f$` prints two decimals followed by a dollar sign, so 0.5 becomes "+0.50$".
                // `String.format` uses the default locale, so some locales print a comma as the
                // decimal separator.
                String moneyStr = "+" + String.format("%.02f$", ApolloConfig.emotionPouringEveryMsgMoney);
                tv_you_get_money.setText(moneyStr);
                tv_you_get_money.setTextColor(ContextCompat.getColor(MyApp.getInstance(), R.color.blue_nomal));
            } else {
                tv_you_cost_money.setVisibility(View.VISIBLE);
                String moneyStr = "-" + ApolloConfig.emotionPouringEveryMsgBlueDia;
                tv_you_cost_money.setText(moneyStr);
            }
        } else if (messageEntity.isSelf() && ChatPresenter.isLocalPayedMsg(messageEntity.mMessage) && !messageEntity.isSentFailed()) {
            // 本地付费消息的消耗显示
            helper.setGone(R.id.ll_cost_container, true);
            TextView tv_you_cost_money = helper.getView(R.id.tv_you_cost_money);
            TextView tv_you_get_gift = helper.getView(R.id.tv_you_get_gift);
            TextView tv_you_get_money = helper.getView(R.id.tv_you_get_money);
            tv_you_get_gift.setVisibility(View.GONE);
            tv_you_get_money.setVisibility(View.GONE);
            tv_you_cost_money.setVisibility(View.VISIBLE);
            String moneyStr = "-" + ApolloConfig.emotionPouringEveryMsgBlueDia;
            tv_you_cost_money.setText(moneyStr);
        } else if (messageContent instanceof RongIMCustomMessage) {
            RongIMCustomMessage customMessage = (RongIMCustomMessage) messageContent;
            // An unknown or null type string leaves the strip hidden.
            RongIMCustomMessage.Type customType = parseCustomMessageType(customMessage.getType());
            if (customType == null) {
                return;
            }
            switch (customType) {
                case GIFT:
                    // 发送礼物类型的消息需要处理消耗的
                    try {
                        // The plain background is applied before parsing; the gift details may
                        // later replace it with the income background.
                        helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg5);
                        JSONObject jsonObject = new JSONObject(customMessage.getData());
                        // The same key is read twice, as a boolean and as an int, so the strip
                        // appears when the stored value reads as true or as 1. A missing key gives
                        // false and 0, and the strip stays hidden.
                        boolean giftDisplayStatus = jsonObject.optBoolean("giftDisplayStatus");
                        int errorStatus = jsonObject.optInt("giftDisplayStatus");
                        double giftUsPrice = jsonObject.optDouble("giftUsPrice");
                        int giftDia = jsonObject.optInt("giftDiaNum");
                        if (giftDisplayStatus || errorStatus == 1) {
                            helper.setGone(R.id.ll_cost_container, true);
                            TextView tv_you_cost_money = helper.getView(R.id.tv_you_cost_money);
                            TextView tv_you_get_gift = helper.getView(R.id.tv_you_get_gift);
                            TextView tv_you_get_money = helper.getView(R.id.tv_you_get_money);
                            tv_you_cost_money.setVisibility(View.GONE);
                            tv_you_get_gift.setVisibility(View.GONE);
                            tv_you_get_money.setVisibility(View.GONE);
                            if (!messageEntity.isSelf()) { // 对方赠送的收益
                                // Received gift: income is `giftUsPrice` in dollars, e.g. 2.5
                                // shows as the label followed by "：2.50$".
                                tv_you_get_gift.setText(MyApp.getInstance().getString(R.string.income_from_this_gift) + "：" + String.format("%.02f$", giftUsPrice));
                                tv_you_get_gift.setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg45);
                            } else { // 本人赠送消费
                                // Own gift: the cost is the `giftDiaNum` count, shown as a whole
                                // number.
                                tv_you_cost_money.setVisibility(View.VISIBLE);
                                tv_you_cost_money.setText(MyApp.getInstance().getString(R.string.cur_gift_cost) + "：" + giftDia);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case VIDEO_CALL:
                case AUDIO_CALL:
                case ANCHOR_VIDEO:
                case CALL_HANGUP: {
                    // Call figures come from the Rong message extra, not from the custom data.
                    // When parsing yields no object, the method returns with the strip hidden.
                    com.alibaba.fastjson.JSONObject bodyJsonObject = com.alibaba.fastjson.JSONObject.parseObject(messageEntity.mMessage.getExtra());
                    if (bodyJsonObject == null) {
                        return;
                    }
                    // 添加通话结束消耗清单
                    if (TextUtils.equals(bodyJsonObject.getString("type"), "CALL_ACCEPT") || TextUtils.equals(customMessage.getType(), "CALL_HANGUP")) {
                        // Reached only when the extra's "type" is CALL_ACCEPT or the custom type
                        // itself is CALL_HANGUP, and the strip is filled only when the extra also
                        // has a "usPrice" key.
                        helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg5);
                        if (bodyJsonObject.containsKey("usPrice")) {
                            helper.setGone(R.id.ll_cost_container, true);
                            double callUsPriceNum = bodyJsonObject.getDoubleValue("usPrice");
                            double callUsgGftNum = bodyJsonObject.getDoubleValue("usGift");
                            int callGiftDiaNum = bodyJsonObject.getIntValue("giftDia");
                            int callBlueDiaNum = bodyJsonObject.getIntValue("blueDia");
                            boolean isAnchor = bodyJsonObject.getBooleanValue("isAnchor");
                            // Missing keys read as 0 or false through the fastjson value getters.
                            // That means a call with no "isAnchor" entry is shown as the user's
                            // own cost.
                            int errorStatus = bodyJsonObject.getIntValue("errorStatus"); // 0 正常结束  非0 异常
                            helper.setGone(R.id.ll_cost_container, true);
                            TextView tv_you_cost_money = helper.getView(R.id.tv_you_cost_money);
                            TextView tv_you_get_gift = helper.getView(R.id.tv_you_get_gift);
                            TextView tv_you_get_money = helper.getView(R.id.tv_you_get_money);
                            tv_you_cost_money.setVisibility(View.GONE);
                            tv_you_get_gift.setVisibility(View.GONE);
                            tv_you_get_money.setVisibility(View.GONE);
                            // Anchor side shows earnings. With a non-zero `errorStatus`, the strip
                            // is marked selected and an error icon is drawn. The icon goes on the
                            // gift line when there was gift income, and on the call-income line
                            // otherwise.
                            if (isAnchor) { // 用户消耗 主播赚钱
                                tv_you_get_money.setVisibility(View.VISIBLE);
                                String giftMoney = MyApp.getInstance().getString(R.string.cur_chat_your_get_gift) + "：" + String.format("%.02f$", callUsgGftNum);
                                if (callUsgGftNum > 0) {
                                    helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg45);
                                    if (errorStatus != 0) {
                                        v.setSelected(true);
                                        //异常情况显示
                                        SpannableString ss = new SpannableString("_" + giftMoney);
                                        Drawable d = MyApp.getInstance().getResources().getDrawable(R.mipmap.video_end_error);
                                        d.setBounds(0, 0, DensityUtil.sp2px(MyApp.getInstance(), 15), DensityUtil.sp2px(MyApp.getInstance(), 14));
                                        ss.setSpan(new CenterImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, 2);
                                        String costmoney = MyApp.getInstance().getString(R.string.your_income_from_this_video) + "：" + String.format("%.02f$", callUsPriceNum);
                                        tv_you_get_gift.setText(ss);
                                        tv_you_get_money.setText(costmoney);
                                    } else {
                                        tv_you_get_gift.setText(giftMoney);
                                        v.setSelected(false);
                                        String costmoney = MyApp.getInstance().getString(R.string.your_income_from_this_video) + "：" + String.format("%.02f$", callUsPriceNum);
                                        tv_you_get_money.setText(costmoney);
                                    }
                                } else {// 没有收礼物收益
                                    // No gift income, so the error icon moves to the call-income
                                    // line, which is the one that stays visible.
                                    if (errorStatus != 0) {
                                        v.setSelected(true);
                                        tv_you_get_gift.setText(giftMoney);
                                        String costmoney = MyApp.getInstance().getString(R.string.your_income_from_this_video) + "：" + String.format("%.02f$", callUsPriceNum);
                                        SpannableString ss = new SpannableString("_" + costmoney);
                                        Drawable d = MyApp.getInstance().getResources().getDrawable(R.mipmap.video_end_error);
                                        d.setBounds(0, 0, DensityUtil.sp2px(MyApp.getInstance(), 15), DensityUtil.sp2px(MyApp.getInstance(), 14));
                                        ss.setSpan(new CenterImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, 2);
                                        tv_you_get_money.setText(ss);
                                    } else {
                                        tv_you_get_gift.setText(giftMoney);
                                        v.setSelected(false);
                                        String costmoney = MyApp.getInstance().getString(R.string.your_income_from_this_video) + "：" + String.format("%.02f$", callUsPriceNum);
                                        tv_you_get_money.setText(costmoney);
                                    }
                                }
                                // The gift line is filled in every case, but it is shown only when
                                // gift income is above zero.
                                tv_you_get_gift.setVisibility(callUsgGftNum > 0 ? View.VISIBLE : View.GONE);
                            } else {//本用户消耗
                                tv_you_cost_money.setVisibility(View.VISIBLE);
                                // Non-anchor side shows one total: gift diamonds plus blue
                                // diamonds, e.g. 20 and 30 give 50.
                                tv_you_cost_money.setText(MyApp.getInstance().getString(R.string.cur_chat_your_cast) + "：" + (callGiftDiaNum + callBlueDiaNum));
                            }
                        }
                    }
                }

                break;
            }
        }
    }

    /**
     * Chooses a builder by content class, then by custom type. It returns null when there is no
     * Rong message, when the custom type is unknown or null, or when the content class is not
     * handled (logged). Builders that draw into the system row also return null. A `FileMessage`
     * is always treated as a video message.
     */
    private View inflateMessagePanel(BaseViewHolder helper, MessageEntity messageEntity, boolean myself) {
        if (messageEntity.mMessage == null) {
            return null;
        }
        MessageContent messageContent = messageEntity.mMessage.getContent();
        if (messageContent instanceof TextMessage) {
            return getTextMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof ImageMessage) {
            return getImageMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof CustomEmotionMessage) {
            return getMyselfEmotionMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof GIFMessage) {
            return getGifMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof VoiceMessage) {
            return getVoiceMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof FileMessage) {
            return getVideoMessageView(helper, messageEntity, myself);
        } else if (messageContent instanceof RecallNotificationMessage) {
            return getRecallMessageView(helper, messageEntity);
        } else if (messageContent instanceof RongIMCustomMessage) {
            // The custom type string must match an enum constant name exactly. Constants with no
            // case in the switch below fall through to the final null.
            RongIMCustomMessage message = (RongIMCustomMessage) messageContent;
            RongIMCustomMessage.Type customType = parseCustomMessageType(message.getType());
            if (customType == null) {
                return null;
            }
            switch (customType) {
                case GIFT:
                    return getGiftView(message, myself);
                case VIDEO_CALL:
                case CALL_HANGUP:
                case CALL_DIALING:
                case CALL_AUDIO_DIALING:
                case CALL_ACCEPT:
                case CALL_CANCEL:
                case CALL_FAIL:
                case CALL_REJECT:
                case CALL_TIMEOUT:
                case CALL_BUSY:
                    // All call status types share one builder, which can still switch to the audio
                    // layout when the extra marks the call as audio.
                    return getVideoCallView(helper, message.getType(), messageEntity.mMessage, myself);
                case AUDIO_CALL:
                    return getAudioCallView(helper, message.getType(), messageEntity.mMessage, myself);
                case ANCHOR_VIDEO:
                    return getAnchorVideoView(helper, messageEntity.mMessage, myself);
                case SAY_HI:
                    return getNewSayHiMessageView(helper, messageEntity, myself);
                case NEW_FRIEND:
                    return getNewFriendView(helper, message, myself);
                case MATCH_SUCCESS:
                    return getMatchSuccessView(helper, message, myself);
                case BE_BLOCKED:
                    return getBlockedMessageView(helper, messageEntity);
                case RECEIVE_MSG_LOCK_MORE_FUNCTION:
                    return getReceiveMsgLockFunMessageView(helper, messageEntity);
                case RECHARGE_CHAT_TIPS:
                    return getRechargeChatMessageView(helper, messageEntity);
                case LOCK_MORE_FUNCTION:
                    return getLockMoreFuntionMessageView(helper, messageEntity);
                case VIDEO_AUDIO_CHAT_CONSUME:
                    return getVideoAudioChatConsume(helper, messageEntity);
                case SENSITIVE_WORDS:
                    return getSensitiveMessageView(helper, messageEntity);
                case ADD_WARNING_TIPS:
                    return getWarningMessageView(helper, messageEntity);
                case RECHARGE_TIPS:
                case ADD_FRIEND_TIPS:
                    // Both tip types show the same add-friend tip view.
                    return getAddFriendTipsView(helper,messageEntity, myself);
                case EMOTION_CHAT:
                    return getEmotionChatView(helper,messageEntity, myself);
            }
        } else {
            LogUtil.e(TAG, "未知消息" + messageEntity.mMessage.getObjectName());
        }
        return null;
    }

    /**
     * `valueOf` matches the enum constant name exactly and case-sensitively, so "GIFT" resolves
     * while "gift" is logged and yields null. A null type returns null without logging.
     */
    private static RongIMCustomMessage.Type parseCustomMessageType(String type) {
        if (type == null) {
            return null;
        }
        try {
            return RongIMCustomMessage.Type.valueOf(type);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "未知消息类型" + type);
            return null;
        }
    }

    /**
     * 加好友操作提醒
     */
    private View getAddFriendTipsView(BaseViewHolder helper,MessageEntity messageEntity, boolean myself) {
        // Inflated with no parent, so layout attributes on the tip layout's root are not applied.
        // The view is then placed in the panel, while the system text row is hidden.
        View tipsView = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.add_friends_tips, null, false);
        TextView tv_add_frinend = tipsView.findViewById(R.id.tv_add_frinend);
        addAddFriendTipsViewClickEvent(tv_add_frinend,messageEntity);
        showSystemMessage(helper, "", tipsView, false, -1);
        // Returns null because showSystemMessage has already placed tipsView in the panel. Returning it
        // too would make convert add a view that already has a parent, which throws
        // IllegalStateException.
        return null;
    }

    /**
     * Builds the text "<failed>，<recharge>!" and makes everything from the recharge text to the
     * end clickable, the "!" included. For example, with "A" and "B" the text is "A，B!" and the
     * span runs from index 2 to 4. `indexOf` finds the first occurrence, so if the failure text
     * itself contains the recharge text, the span starts there.
     */
    private void addAddFriendTipsViewClickEvent(TextView tv_add_frinend,MessageEntity messageEntity) {
        String string = MyApp.getInstance().getResources().getString(R.string.send_msg_failed);
        String mobile_pay = MyApp.getInstance().getResources().getString(R.string.please_recharge);

        String bill_header = string +"，"+ mobile_pay+"!";
        SpannableString spannableString = new SpannableString(bill_header);

        int start_mobile_pay  = bill_header.indexOf(mobile_pay);
        // Link text is recoloured and its underline removed. A tap posts `AddFriendEvent` on the
        // default `EventBus`, and whatever subscribes there reacts.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                EventBus.getDefault().post(new AddFriendEvent());
                LogUtil.e("AddFriendEvent");
            }
        }, start_mobile_pay,  bill_header.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // `ClickableSpan` only receives taps when the `TextView` uses a link movement method, so
        // without this line the recharge text would not react.
        tv_add_frinend.setMovementMethod(LinkMovementMethod.getInstance());
        tv_add_frinend.setText(spannableString);
    }

    /**
     * 发送情感倾注消息
     */
    private View getEmotionChatView(BaseViewHolder helper,MessageEntity messageEntity, boolean myself) {

        // Any exception in casting or parsing is caught and printed, and the row then shows
        // nothing from this builder. The method returns null in every case.
        try {
            RongIMCustomMessage customMessage = (RongIMCustomMessage)messageEntity.mMessage.getContent();
            String data = customMessage.getData();

            // Empty data skips the whole message, and the system row is left as the holder had it.
            if (!TextUtils.isEmpty(data)) {
                // Gson maps the custom data onto `EmotionPourDataBean`; `time` is formatted into
                // the chosen string.
                EmotionPourDataBean emotionPourDataBean = MyApp.getInstance().getGson().fromJson(data, EmotionPourDataBean.class);
                int type = emotionPourDataBean.getType();
                int time = emotionPourDataBean.getTime();


                String message = "";
                // A type of 1 selects the purchase wording and any other value the renewal
                // wording. `myself` decides between the sender's and the receiver's phrasing.
                if(myself){
                    if(type == 1)
                        message = MyApp.getInstance().getResources().getString(R.string.buy_emotion_pouring_success,time);
                    else
                        message = MyApp.getInstance().getResources().getString(R.string.renew_emotion_pouring_success,time);
                }else{
                    if(type == 1)
                         message = MyApp.getInstance().getResources().getString(R.string.other_one_buy_you_emotion_pouring_success,time);
                    else
                         message = MyApp.getInstance().getResources().getString(R.string.other_one_renew_you_emotion_pouring_success,time);
                }
                showSystemMessage(helper,message,null,true,-1);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a text bubble on the sender's side. It uses the recharge-link text for configured
     * system hints and adds a translation line when one is stored. The translate icon and the
     * progress bar are set on the outer row. The bubble and the source text both get the
     * long-click action.
     */
    private View getTextMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {
        TextMessage textMessage = (TextMessage) messageEntity.mMessage.getContent();
        String extra = messageEntity.mMessage.getExtra();
        int resource = isMyself ? R.layout.item_chat_message_text_right : R.layout.item_chat_message_text_left;
        View v = LayoutInflater.from(MyApp.getInstance()).inflate(resource, null);
        TextView tv_source = v.findViewById(R.id.tv_item_chat_message_text_source);
        TextView tv_target = v.findViewById(R.id.tv_item_chat_message_text_target);
        View pb_target = v.findViewById(R.id.pb_item_text_target);
        View line = v.findViewById(R.id.line_item_chat_message_text);

        // A message counts as a system hint only when its content equals an entry in one of the
        // two configured lists exactly. In that case it is rendered with a recharge link.
        boolean isSystemHint = false;
        for (SystemHint systemHint : ApolloConfig.systemHintList) {
            if (TextUtils.equals(systemHint.content, textMessage.getContent())) {
                isSystemHint = true;
                break;
            }
        }
        if (!isSystemHint) {
            for (SystemHint systemHint : ApolloConfig.systemPayServiceHintList) {
                if (TextUtils.equals(systemHint.content, textMessage.getContent())) {
                    isSystemHint = true;
                    break;
                }
            }
        }
        // The translation is read from the text content's own extra when present, otherwise from
        // the message extra. If the first parse yields nothing, the message extra is tried again.
        // For example, a non-empty but unparsable content extra still falls back to the message
        // extra.
        String extraTranslateText = ChatUtil.parseTranslationExtra(!TextUtils.isEmpty(textMessage.getExtra())
                ? textMessage.getExtra() : extra);
        if (TextUtils.isEmpty(extraTranslateText)) {
            extraTranslateText = ChatUtil.parseTranslationExtra(extra);
        }

        boolean hasTranslateText = false;
        if (!TextUtils.isEmpty(extraTranslateText)) {
            tv_target.setText(extraTranslateText);
            hasTranslateText = true;
        }
        // `addOfficeTextViewClickEvent` sets the text itself, including the plain text when there
        // is no "#" marker.
        if (isSystemHint) {
            addOfficeTextViewClickEvent(tv_source,textMessage.getContent());
        }else{
            tv_source.setText(textMessage.getContent());
        }

        // Runs for system hints and ordinary text alike, on whatever text and view state the
        // previous step left.
        CheckUtil.convertToLinkText(isMyself, textMessage.getContent(), tv_source);

        // The translation line and its divider appear together only when a translation was found.
        tv_target.setVisibility(hasTranslateText ? View.VISIBLE : View.GONE);
        line.setVisibility(hasTranslateText ? View.VISIBLE : View.GONE);
        // The translate action is offered only for received messages that are not being
        // translated, have no translation yet, and only when the two chat languages differ.
        boolean showTransIcon = !isMyself && !messageEntity.isTranslating && !hasTranslateText
                && !TranslateManager.getInstance().languageEqual();
        if (showTransIcon) {
            ImageView iv_trans = helper.getView(R.id.iv_item_chat_message_trans);
            iv_trans.setVisibility(View.VISIBLE);
            bindMsgActionListener(iv_trans, messageEntity, TYPE_TRANSLATE);
        }
        // Own messages show the spinner while sending, unless a translation is in progress. In
        // that case the bar stays as `convert` left it, hidden.
        if (isMyself) {
            if (!messageEntity.isTranslating) {
                helper.setGone(R.id.pb_item_chat_message, messageEntity.isSending());
            }
        } else {
            helper.setGone(R.id.pb_item_chat_message, messageEntity.isTranslating || messageEntity.isSending());
        }

        // Both the bubble and the source text carry the long-click action, so pressing either area
        // triggers it.
        bindMsgActionListener(v, messageEntity, TYPE_CLICK_LONG);
        bindMsgActionListener(tv_source, messageEntity, TYPE_CLICK_LONG);

        return v;
    }

    /**
     * Text marked with "#" pairs is shown without the markers, and the part between the first pair
     * becomes a recharge link. For example, "Pay #here# now" splits into ["Pay ", "here", " now"].
     * It is shown as "Pay here now", with indices 4 to 8 clickable. A leading "#", as in "#here#
     * now", still puts "here" at split index 1.
     */
    private void addOfficeTextViewClickEvent(TextView tv_source,String textMessageContent) {

        if(TextUtils.isEmpty(textMessageContent)) return;
        tv_source.setText(textMessageContent);
        // With no "#", or only trailing ones such as "abc#" (trailing empty parts are dropped by
        // `split`), the plain text set just above stays.
        String[] dollarSplit = textMessageContent.split("#");
        if (dollarSplit.length <= 1) {
            return;
        }

        String bill_header = textMessageContent.replaceAll("#","");
        String mobile_pay = dollarSplit[1];

        SpannableString spannableString = new SpannableString(bill_header);

        // `indexOf` takes the first occurrence, so in "here #here#" the span covers the first
        // "here", at index 0.
        int start_mobile_pay  = bill_header.indexOf(mobile_pay);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // Returns without opening anything when `ClickUtil.cantClick()` reports true.
                if (ClickUtil.cantClick())
                    return;
                LogUtil.e("AddFriendEvent");
                // Opens `WebActivity` from the current activity, using the configured recharge URL
                // with the device's current IP appended as the "ip" query parameter.
                Intent intent = new Intent(ActivityUtils.currentActivity(), WebActivity.class);
                intent.putExtra("bundle_url", ApolloConfig.mobile_pay_url + "?ip=" + IpTool.getCurrentIP());
                intent.putExtra("bundle_title", MyApp.getInstance().getString(R.string.wallet_recharge));
                ActivityUtils.currentActivity().startActivity(intent);
            }
        }, start_mobile_pay,  start_mobile_pay + mobile_pay.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Needed for the `ClickableSpan` to receive taps.
        tv_source.setMovementMethod(LinkMovementMethod.getInstance());
        tv_source.setText(spannableString);
    }





    /**
     * Builds a voice bubble with the duration, a play animation and an optional transcript panel.
     * It shows the unread dot for received clips and binds both a click and a long-click to the
     * duration line.
     */
    private View getVoiceMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {

        VoiceMessage voiceMessage = (VoiceMessage) messageEntity.mMessage.getContent();
        String extra;
        // The message-level extra takes priority over the voice content's own extra, when set, for
        // deciding whether a transcript exists and for reading it.
        if (!TextUtils.isEmpty(messageEntity.mMessage.getExtra())) {
            extra = messageEntity.mMessage.getExtra();
        } else {
            extra = voiceMessage.getExtra();
        }
        boolean hasTrans = ChatUtil.hasVoiceTranslation(extra);
        int resource = isMyself ? R.layout.item_chat_message_voice_right : R.layout.item_chat_message_voice_left;

        View v = LayoutInflater.from(MyApp.getInstance()).inflate(resource, null);
        TextView tv_voice_line = v.findViewById(R.id.tv_item_chat_message_voice_line);

        String strVoiceTime = ChatUtil.getVoiceTime(voiceMessage.getDuration(), isMyself);
        tv_voice_line.setText(strVoiceTime);
        // 设置播放动画
        int voiceAnimRes = isMyself ? R.drawable.anim_chat_play_voice_right : R.drawable.anim_chat_play_voice_left;
        ImageView iv_anim = v.findViewById(R.id.iv_item_chat_message_voice_anim);
        // The background must be an animation-list drawable, because the next line casts it to
        // `AnimationDrawable`.
        iv_anim.setBackgroundResource(voiceAnimRes);
        AnimationDrawable drawable = (AnimationDrawable) iv_anim.getBackground();
        // Only the clip marked as playing animates. Others are stopped and reset to frame 0 so a
        // recycled row does not freeze on a middle frame.
        if (messageEntity.isPlaying) {
            drawable.start();
        } else {
            drawable.stop();
            drawable.selectDrawable(0);
        }

        // Same rule as for text: translate only received clips with no transcript, that are not
        // being translated, when the languages differ.
        boolean showTransIcon = !isMyself && !messageEntity.isTranslating && !hasTrans
                && !TranslateManager.getInstance().languageEqual();

        if (showTransIcon) {
            ImageView iv_trans = helper.getView(R.id.iv_item_chat_message_trans);
            iv_trans.setVisibility(View.VISIBLE);
            ImageView iv_trans2 = v.findViewById(R.id.iv_item_chat_message_trans2);
            if (iv_trans2 != null) {
                // Kept invisible rather than gone while the outer translate icon shows, so the
                // bubble keeps the space the icon needs.
                iv_trans2.setVisibility(View.INVISIBLE);
            }
            bindMsgActionListener(iv_trans, messageEntity, TYPE_TRANSLATE);
        } else {
            ImageView iv_trans2 = v.findViewById(R.id.iv_item_chat_message_trans2);
            if (iv_trans2 != null) {
                iv_trans2.setVisibility(View.GONE);
            }
        }

        // The spinner shows while a translation or a send is in progress, for both sides.
        helper.setGone(R.id.pb_item_chat_message, messageEntity.isTranslating || messageEntity.isSending());

        View fl_trans = v.findViewById(R.id.fl_item_chat_message_voice_trans);
        TextView tv_voice_source = v.findViewById(R.id.tv_item_chat_message_text_source);
        TextView tv_voice_target = v.findViewById(R.id.tv_item_chat_message_text_target);
        View line = v.findViewById(R.id.line_item_chat_message_text);

        // The transcript panel, its target line and the divider share one visibility driven by
        // `hasTrans`.
        fl_trans.setVisibility(hasTrans ? View.VISIBLE : View.GONE);
        tv_voice_target.setVisibility(hasTrans ? View.VISIBLE : View.GONE);
        line.setVisibility(hasTrans ? View.VISIBLE : View.GONE);

        if (hasTrans) {
            // `parseVoiceExtra` gives the transcript at index 0 and its translation at index 1.
            String[] translations = ChatUtil.parseVoiceExtra(extra);
            tv_voice_source.setText(translations[0]);
            tv_voice_target.setText(translations[1]);
            bindMsgActionListener(fl_trans, messageEntity, TYPE_CLICK_LONG);
        }

        // A received clip shows the unread dot until it has been listened to or transcribed.
        // `INVISIBLE` keeps its space.
        if (!isMyself) {
            boolean hasListened = messageEntity.mMessage.getReceivedStatus().isListened();
            View v_unread = helper.getView(R.id.view_item_chat_message_unread);
            if (v_unread != null) {
                v_unread.setVisibility(hasListened || hasTrans ? View.INVISIBLE : View.VISIBLE);
            }
        }

        View ll_line = v.findViewById(R.id.ll_item_chat_message_voice_line);
        // The duration line carries a tap action and a long-press action at once;
        // `bindMsgActionListener` stores them under separate tags so one does not replace the
        // other.
        bindMsgActionListener(ll_line, messageEntity, TYPE_CLICK);
        bindMsgActionListener(ll_line, messageEntity, TYPE_CLICK_LONG);

        return v;


    }


    /**
     * 自定义表情消息
     */
    private View getMyselfEmotionMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean myself) {
            // Emotion images start as a square of the minimum size. When both stored dimensions
            // are non-zero, the shorter side is set to the minimum and the longer side is scaled.
            // For example, 300×150 with a minimum of 120 gives 240×120.
            helper.setGone(R.id.pb_item_chat_message, false);
            CustomEmotionMessage customEmotionMessage = (CustomEmotionMessage)messageEntity.mMessage.getContent();
            View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
            ImageView iv_image = v.findViewById(R.id.iv_item_chat_message_image);
            TextView tv_progress = v.findViewById(R.id.tv_item_chat_message_progress);

            int minImgSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
            ViewGroup.LayoutParams params = iv_image.getLayoutParams();
            params.width = minImgSize;
            params.height = minImgSize;
            if(customEmotionMessage.getWidth() != 0 && customEmotionMessage.getHeight()!=0) {
                // 图片按照比例调节大小
                if(customEmotionMessage.getWidth()>customEmotionMessage.getHeight()){
                    int width = (int)(customEmotionMessage.getWidth() * minImgSize * 1.0 / customEmotionMessage.getHeight() * 1.0);
                    params.width = width;
                    params.height = minImgSize;
                }
                else{
                    int height = (int)(customEmotionMessage.getHeight() * minImgSize * 1.0 / customEmotionMessage.getWidth() * 1.0);
                    params.width = minImgSize;
                    params.height = height;
                }
                iv_image.setLayoutParams(params);
            }
            // Nothing is loaded without a remote URL, and the image view keeps what the recycled
            // layout had.
            if (customEmotionMessage.getRemoteUrl() != null) {
                Glide.with(iv_image).load(ImageUtils.getLoadUrl(customEmotionMessage.getRemoteUrl())).centerCrop().into(iv_image);
            }
            // While sending, the overlay shows the integer progress, e.g. 45 becomes "45%".
            if (messageEntity.isSending()) {
                tv_progress.setVisibility(View.VISIBLE);
                String progress = messageEntity.mProgress + "%";
                tv_progress.setText(progress);
            } else {
                tv_progress.setVisibility(View.GONE);
            }

            // Tapping and long-pressing the image are separate actions, both carrying this entity.
            bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK);
            bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK_LONG);
            return v;

    }

    /**
     * Sizing works like the emotion image, but when either dimension is zero the layout's own size
     * is kept. The media URL is preferred for loading, with the local URI as fallback, and a
     * placeholder shows while it loads.
     */
    private View getGifMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {
            helper.setGone(R.id.pb_item_chat_message, false);
            GIFMessage gifMessage = (GIFMessage)messageEntity.mMessage.getContent();
            View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
            ImageView iv_image = v.findViewById(R.id.iv_item_chat_message_image);
            TextView tv_progress = v.findViewById(R.id.tv_item_chat_message_progress);

            if(gifMessage !=null && gifMessage.getWidth() != 0 && gifMessage.getHeight() != 0) {
                // 设置图片宽高
                int minImgSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
                ViewGroup.LayoutParams params = iv_image.getLayoutParams();
                // Landscape GIFs get the minimum height, and the width is scaled by the aspect
                // ratio, e.g. 400×200 with a minimum of 120 gives 240×120.
                if (gifMessage.getWidth() > gifMessage.getHeight()) {
                    int width = (int) (gifMessage.getWidth() * minImgSize * 1.0 / gifMessage.getHeight() * 1.0);
                    int height = minImgSize;
                    params.width = width;
                    params.height = height;
                } else {
                    int width = minImgSize;
                    int height = (int) (gifMessage.getHeight() * minImgSize * 1.0 / gifMessage.getWidth() * 1.0);
                    params.width = width;
                    params.height = height;
                }
                iv_image.setLayoutParams(params);
            }
            if (gifMessage.getMediaUrl() != null) {
                Glide.with(iv_image).load(gifMessage.getMediaUrl()).placeholder(R.mipmap.place_holder_home).into(iv_image);
            } else {
                Glide.with(iv_image).load(gifMessage.getLocalUri()).placeholder(R.mipmap.place_holder_home).into(iv_image);
            }
            if (messageEntity.isSending()) {
                tv_progress.setVisibility(View.VISIBLE);
                String progress = messageEntity.mProgress + "%";
                tv_progress.setText(progress);
            } else {
                tv_progress.setVisibility(View.GONE);
            }

            bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK);
            bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK_LONG);
            return v;

    }

    /**
     * Images are sized from the local thumbnail's pixel bounds and shown from that thumbnail URI.
     * Without a thumbnail the layout's own size and image remain.
     */
    private View getImageMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {
        helper.setGone(R.id.pb_item_chat_message, false);
        ImageMessage imageMessage = (ImageMessage) messageEntity.mMessage.getContent();
        View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
        ImageView iv_image = v.findViewById(R.id.iv_item_chat_message_image);
        TextView tv_progress = v.findViewById(R.id.tv_item_chat_message_progress);

        if (imageMessage.getThumUri() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no bitmap is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageMessage.getThumUri().getPath(), options);
            // 设置图片宽高
            int minImgSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
            ViewGroup.LayoutParams params = iv_image.getLayoutParams();
            // When decoding fails, both bounds are -1 and equal, so the image takes the portrait
            // sizing below.
            if (options.outWidth > options.outHeight) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = minImgSize;
            } else {
                params.width = minImgSize;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            iv_image.setLayoutParams(params);
            // The side not fixed to the minimum wraps the thumbnail's content.
            iv_image.setImageURI(imageMessage.getThumUri());
        }
        if (messageEntity.isSending()) {
            tv_progress.setVisibility(View.VISIBLE);
            String progress = messageEntity.mProgress + "%";
            tv_progress.setText(progress);
        } else {
            tv_progress.setVisibility(View.GONE);
        }

        bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK);
        bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK_LONG);
        return v;

    }

    /**
     * Video bubbles reuse the image layout, size it from the extra's dimensions through the
     * `ChatUtil` calculators and show a thumbnail. The play icon only appears once sending has
     * finished.
     */
    private View getVideoMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {
        helper.setGone(R.id.pb_item_chat_message, false);
        FileMessage videoMessage = (FileMessage) messageEntity.mMessage.getContent();
        View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_image, null);
        ImageView iv_image = v.findViewById(R.id.iv_item_chat_message_image);
        ImageView iv_play = v.findViewById(R.id.iv_item_chat_message_play);
        TextView tv_progress = v.findViewById(R.id.tv_item_chat_message_progress);

        // When the extra cannot be parsed, the sizing is skipped and the thumbnail can only come
        // from the uploader.
        VideoMessageExtra extra = ChatUtil.parseVideoMessageExtra(videoMessage.getExtra());
        if (extra != null) {
            // 设置图片宽高
            int minImgSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_message_item_image_min_size);
            ViewGroup.LayoutParams params = iv_image.getLayoutParams();
            if (extra.getWidth() > extra.getHeight()) {
                params.height = minImgSize;
                params.width = ChatUtil.calculateVideoMessageWidth(extra.getHeight(), extra.getWidth(), minImgSize);
            } else {
                params.width = minImgSize;
                params.height = ChatUtil.calculateVideoMessageHeight(extra.getHeight(), extra.getWidth(), minImgSize);
            }
            iv_image.setLayoutParams(params);
        }

        // A local thumbnail recorded by the uploader for this message ID wins over the extra's
        // thumbnail URL, and with neither, null is passed to the loader.
        String videoThumbPath = ChatUploader.getInstance().getVideoThumbPath(messageEntity.mMessageId);
        String thumbUrl = TextUtils.isEmpty(videoThumbPath) ? (extra != null ? extra.getThumbUrl() : null) : videoThumbPath;
        Glide.with(mContext).load(ImageUtils.getLoadUrl(thumbUrl)).into(iv_image);
        // While uploading, the play icon is replaced by the percentage overlay.
        if (messageEntity.isSending()) {
            iv_play.setVisibility(View.GONE);
            tv_progress.setVisibility(View.VISIBLE);
            String progress = messageEntity.mProgress + "%";
            tv_progress.setText(progress);
        } else {
            iv_play.setVisibility(View.VISIBLE);
            tv_progress.setVisibility(View.GONE);
        }

        bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK);
        bindMsgActionListener(iv_image, messageEntity, TYPE_CLICK_LONG);
        return v;

    }

    /**
     * A greeting message is shown as a text bubble. The source text comes from the custom message,
     * and the translation from the message or, failing that, from a local translation of the Rong
     * message.
     */
    private View getNewSayHiMessageView(BaseViewHolder helper, MessageEntity messageEntity, boolean isMyself) {
        RongIMCustomMessage message = (RongIMCustomMessage) messageEntity.mMessage.getContent();
        int resource = isMyself ? R.layout.item_chat_message_text_right : R.layout.item_chat_message_text_left;
        View v = LayoutInflater.from(mContext).inflate(resource, null);
        TextView tv_source = v.findViewById(R.id.tv_item_chat_message_text_source);
        TextView tv_target = v.findViewById(R.id.tv_item_chat_message_text_target);
        View line = v.findViewById(R.id.line_item_chat_message_text);

        String sourceText = ChatUtil.parseSayHiSourceText(message);
        String targetText = ChatUtil.parseSayHiSourceText1(message);
        if (TextUtils.isEmpty(targetText)) {
            targetText = ChatUtil.getSayHiLocalTranslation(messageEntity.mMessage);
        }

        tv_source.setText(sourceText);

        boolean hasTranslation = false;
        boolean sourceEqual = false;
        // A translation identical to the source counts as no translation for display, and it also
        // suppresses the translate icon below.
        if (!TextUtils.isEmpty(targetText)) {
            tv_target.setText(targetText);
            hasTranslation = true;
            sourceEqual = TextUtils.equals(sourceText, targetText);
        }

        tv_target.setVisibility(hasTranslation && !sourceEqual ? View.VISIBLE : View.GONE);
        line.setVisibility(hasTranslation && !sourceEqual ? View.VISIBLE : View.GONE);

        // The icon gets its listener even while it is gone, so it only becomes tappable after a
        // later bind shows it.
        if (!isMyself && !sourceEqual) {
            boolean showTrans = !TranslateManager.getInstance().languageEqual();
            ImageView iv_trans = helper.getView(R.id.iv_item_chat_message_trans);
            iv_trans.setVisibility(!hasTranslation && showTrans ? View.VISIBLE : View.GONE);
            bindMsgActionListener(iv_trans, messageEntity, TYPE_TRANSLATE);
        }

        // The spinner depends only on translation here, not on sending.
        helper.setGone(R.id.pb_item_chat_message, messageEntity.isTranslating);

        return v;

    }

    /**
     * Gift bubbles show the count and an icon looked up from the gift code. When the data is not
     * valid JSON, null is returned and `convert` adds nothing.
     */
    private View getGiftView(RongIMCustomMessage message, boolean isMyself) {

        View view = null;
        try {
            JSONObject jsonObject = new JSONObject(message.getData());
            String giftNumber = jsonObject.optString("giftNumber");
            String giftCode = jsonObject.optString("giftCode");

            int resource = isMyself ? R.layout.item_chat_message_gift_right : R.layout.item_chat_message_gift_left;
            view = LayoutInflater.from(mContext).inflate(resource, null);

            TextView tv_gift_number = view.findViewById(R.id.txt_gift_number);
            // The count sits after "X " for own gifts and before " X" for received ones, e.g. "X
            // 3" versus "3 X". A missing count gives an empty string from `optString`.
            if (isMyself) {

                tv_gift_number.setText("X " + giftNumber);
            } else {
                tv_gift_number.setText(giftNumber + " X");
            }
            ImageView iv_gift_icon = view.findViewById(R.id.img_gift);
            // Codes the lookup does not know return -1 and get a transparent drawable, so a
            // recycled icon never shows another gift.
            if (MyPresentRecordAdapter.getGiftImgRes(giftCode) != -1) {
                iv_gift_icon.setImageResource(MyPresentRecordAdapter.getGiftImgRes(giftCode));
            } else {
                iv_gift_icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Received new-friend messages become a fixed-text bubble. Own ones are shown only as a system
     * line naming the requester.
     */
    private View getNewFriendView(BaseViewHolder helper, RongIMCustomMessage message, boolean isMyself) {
        View view = null;
        String source = "";
        if (!isMyself) {
            int resource = R.layout.item_chat_message_text_left;
            view = LayoutInflater.from(mContext).inflate(resource, null);
            TextView tv_source = view.findViewById(R.id.tv_item_chat_message_text_source);
            source = mContext.getString(R.string.add_friend_be_friend_text_message);
            tv_source.setText(source);

        } else {
            String requesterName;
            try {
                JSONObject jsonObject = new JSONObject(message.getData());
                // `getString` throws when the key is missing, so an absent requester name becomes
                // an empty string in the formatted line.
                requesterName = jsonObject.getString("requesterName");
            } catch (JSONException e) {
                e.printStackTrace();
                requesterName = "";
            }
            source = mContext.getString(R.string.chat_message_new_friend_requested_input, requesterName);
            showSystemMessage(helper, source, null, true, -1);
            return null;
        }
        return view;
    }

    /**
     * A match notice shows both avatars and names the other party. It is placed in the panel while
     * the system text row is hidden, and the method returns null.
     */
    private View getMatchSuccessView(BaseViewHolder helper, RongIMCustomMessage matchMessage, boolean isMyself) {
        View view = null;

        try {
            JSONObject jsonObject = new JSONObject(matchMessage.getData());
            String selfName = jsonObject.getString("sendName");
            String otherName = jsonObject.getString("receiverName");
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message_match_success, null);
            CircleImageView selfAvatar = view.findViewById(R.id.img_self);
            CircleImageView otherAvatar = view.findViewById(R.id.img_other);
            TextView txt_content = view.findViewById(R.id.txt_content);

            int requestAvatarSize = MyApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.chat_match_success_avatar_size);

            // Avatars come from the stored URLs resized to the match avatar dimension, not from
            // the message data.
            Glide.with(selfAvatar).load(ImageUtils.getSmallSizeAvatar(mSelfAvatar, requestAvatarSize)).into(selfAvatar);
            Glide.with(otherAvatar).load(ImageUtils.getSmallSizeAvatar(mTargetAvatar, requestAvatarSize)).into(otherAvatar);

            // From the own side the text names `receiverName`, otherwise `sendName`, with "~"
            // appended.
            txt_content.setText(mContext.getString(R.string.chat_message_match_success_list_content, isMyself ? otherName : selfName) + "~");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called even when parsing failed; the null view then hides the panel, and the row shows
        // nothing.
        showSystemMessage(helper, null, view, false, -1);

        return null;
    }

    /**
     * Recall notices use a first-person string for own messages and insert the target nickname for
     * received ones.
     */
    private View getRecallMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String notice;
        if (messageEntity.isSelf()) {
            notice = mContext.getString(R.string.chat_revoke);
        } else {
            notice = mContext.getString(R.string.chat_revoke_other, mTargetName);
        }
        showSystemMessage(helper, notice, null, true, -1);
        return null;
    }

    /**
     * The configured blue-diamond price per message is formatted into the notice.
     */
    private View getRechargeChatMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String tips = mContext.getString(R.string.has_into_recharge_chat_mode_tips, ApolloConfig.emotionPouringEveryMsgBlueDia);
        showSystemMessage(helper, tips, null, true, -1);
        return null;
    }

    /**
     * Works like `showSystemMessage`, but replaces six characters starting at the first "[" in the
     * content with a blue-diamond image span.
     */
    private void hasIntoRechargeChatModeTips(BaseViewHolder helper, String content, View v, boolean show, int textColor) {
        helper.setGone(R.id.layout_item_chat_message_sys, show);
        if (show && !TextUtils.isEmpty(content)) {
            //把 "[" 开始的占位文字替换成蓝钻图标
            int index = content.indexOf("[");
            SpannableString ss = new SpannableString(content);
            Drawable d = MyApp.getInstance().getResources().getDrawable(R.mipmap.luck_task_blue );
            d.setBounds(0, 0, DensityUtil.sp2px(MyApp.getInstance(), 15), DensityUtil.sp2px(MyApp.getInstance(), 14));
            ss.setSpan(new CenterImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), index, index + 6, 2);
            ((TextView) helper.getView(R.id.tv_item_chat_message_sys)).setText(ss);
        }
        if (textColor != -1) {
            helper.setTextColor(R.id.tv_item_chat_message_sys, ContextCompat.getColor(mContext, textColor));
        } else {
            helper.setTextColor(R.id.tv_item_chat_message_sys, ContextCompat.getColor(mContext, R.color.chat_sysytem_txt_center));
        }
        // As in `showSystemMessage`, the panel is shown only when a view is passed, and it is
        // emptied before that view is added.
        helper.setGone(R.id.fl_item_chat_message_panel, v != null);
        if (v != null) {
            FrameLayout fl = helper.getView(R.id.fl_item_chat_message_panel);
            if (fl != null) {
                fl.removeAllViews();
                fl.addView(v);
            }
        }
    }

    /**
     * Shows the cost or income of a video or audio chat inside the panel. The figures come from
     * the custom message data, not from the extra. It returns null after placing the view, and
     * returns early when parsing gives no object.
     */
    private View getVideoAudioChatConsume(BaseViewHolder helper, MessageEntity messageEntity) {
        View view;
        view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_layout_video_audio_chat_consume, null, false);
        // Kept hidden until the data has been read, so a failed parse never shows empty labels.
        view.setVisibility(View.GONE);
        TextView tv_you_cost_money = view.findViewById(R.id.tv_you_cost_money);
        TextView tv_you_get_gift = view.findViewById(R.id.tv_you_get_gift);
        TextView tv_you_get_money = view.findViewById(R.id.tv_you_get_money);

        try {
            RongIMCustomMessage customMessage = (RongIMCustomMessage) messageEntity.mMessage.getContent();
            com.alibaba.fastjson.JSONObject bodyJsonObject = com.alibaba.fastjson.JSONObject.parseObject(customMessage.getData());
            if (bodyJsonObject == null) {
                return null;
            }
            // The background is applied to the holder's cost container, not to the inflated view,
            // and is upgraded below when there was gift income.
            helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg5);
            tv_you_cost_money.setVisibility(View.GONE);
            tv_you_get_gift.setVisibility(View.GONE);
            tv_you_get_money.setVisibility(View.GONE);
            double callUsPriceNum = bodyJsonObject.getDoubleValue("usPrice");
            double callUsgGftNum = bodyJsonObject.getDoubleValue("usGift");
            int callGiftDiaNum = bodyJsonObject.getIntValue("giftDia");
            int callBlueDiaNum = bodyJsonObject.getIntValue("blueDia");
            boolean isAnchor = bodyJsonObject.getBooleanValue("isAnchor");
            view.setVisibility(View.VISIBLE);
            // Anchor side: call income is always shown and gift income only when above zero.
            // Missing keys read as 0 through the fastjson getters.
            if (isAnchor) { // 用户消耗 主播赚钱
                tv_you_get_money.setVisibility(View.VISIBLE);
                String giftMoney = MyApp.getInstance().getString(R.string.cur_chat_your_get_gift) + "：" + String.format("%.02f$", callUsgGftNum);
                tv_you_get_gift.setText(giftMoney);
                tv_you_get_gift.setVisibility(callUsgGftNum > 0 ? View.VISIBLE : View.GONE);
                String costmoney = MyApp.getInstance().getString(R.string.your_income_from_this_video) + "：" + String.format("%.02f$", callUsPriceNum);
                tv_you_get_money.setText(costmoney);
                if (callUsgGftNum > 0) {
                    helper.setBackgroundRes(R.id.ll_cost_container, R.drawable.chat_finish_error_status_bg45);
                }
            } else {//本用户消耗
                tv_you_cost_money.setVisibility(View.VISIBLE);
                // User side: one total of gift and blue diamonds, e.g. 10 and 5 give 15.
                tv_you_cost_money.setText(MyApp.getInstance().getString(R.string.cur_chat_your_cast) + "：" + (callGiftDiaNum + callBlueDiaNum));
            }
            // An empty string with `show` false hides the system text row and places the view in
            // the panel.
            showSystemMessage(helper, "", view, false, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fixed notice text in the default system colour.
     */
    private View getLockMoreFuntionMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        showSystemMessage(helper, mContext.getString(R.string.has_lock_more_function), null, true, -1);
        return null;
    }

    /**
     * The configured number of messages is formatted into the notice.
     */
    private View getReceiveMsgLockFunMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String content = mContext.getString(R.string.receive_other_msg_can_lock_cur_fun, ApolloConfig.receiveMsgNumLockFunction);
        showSystemMessage(helper, content, null, true, -1);
        return null;
    }

    private View getBlockedMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String tips;
        tips = mContext.getString(R.string.chat_blocked_by_other);
        showSystemMessage(helper, tips, null, true, -1);
        return null;
    }

    /**
     * Same language lookup as in `convert`: the last entry matching the user's language wins, and
     * the default is `chat_notify`. The hint is drawn in red.
     */
    private View getSensitiveMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String hint = mContext.getString(R.string.chat_notify);
        String language = TranslateManager.getInstance().getSelfLanguage();
        for (SensitiveWordInfo sensitiveWordInfo : ApolloConfig.sensitiveWordInfos) {
            if (sensitiveWordInfo.language.equals(language)) {
                hint = sensitiveWordInfo.content;
            }
        }
        showSystemMessage(helper, hint, null, true, R.color.red_common);
        return null;
    }

    /**
     * Fixed advertisement warning in the accent colour.
     */
    private View getWarningMessageView(BaseViewHolder helper, MessageEntity messageEntity) {
        String hint = mContext.getString(R.string.advertisements);
        showSystemMessage(helper, hint, null, true, R.color.colorAccent1);
        return null;
    }

    /**
     * Audio call bubble: the status text comes from `VideoCallUtil3`, with icons on the trailing
     * side for own calls and on the leading side for received ones. A tap posts
     * `ChatVideoCallEvent(1)`, where the video bubble posts 0.
     */
    private View getAudioCallView(BaseViewHolder helper, String messageType, Message message, boolean isMyself) {
        View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_call, null);
        TextView tv_chat_message_duration = v.findViewById(R.id.tv_chat_message_duration);
        TextView tv_chat_message_blue_num = v.findViewById(R.id.tv_chat_message_blue_diamond_num);
        LinearLayout item_chat_message_call_content = v.findViewById(R.id.item_chat_message_call_content);

        // This tap is posted straight to `EventBus`; it does not go through
        // `OnChatMessageListener`, and so it carries no message entity.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChatVideoCallEvent(1));
            }
        });


        tv_chat_message_duration.setText(VideoCallUtil3.getVideoCallString(mContext, messageType,
                message.getExtra(), isMyself));

        item_chat_message_call_content.setBackgroundResource(isMyself ? R.drawable.chat_message_right_message :
                R.drawable.chat_message_left_message);

        int textResId = isMyself ? R.color.chat_message_text_right_src : R.color.chat_message_text_left_src;
        tv_chat_message_duration.setTextColor(ContextCompat.getColor(mContext, textResId));
        tv_chat_message_blue_num.setTextColor(ContextCompat.getColor(mContext, textResId));

        // The diamond line is aligned to the end for own calls and to the start for received ones,
        // matching the bubble side.
        LinearLayout.LayoutParams blueTextLp = (LinearLayout.LayoutParams) tv_chat_message_blue_num.getLayoutParams();
        if (isMyself) {
            tv_chat_message_duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_chat_audio_call_right, 0);
            tv_chat_message_blue_num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_chat_video_gift_right, 0);
            blueTextLp.gravity = Gravity.END;
            tv_chat_message_blue_num.setLayoutParams(blueTextLp);
        } else {
            tv_chat_message_duration.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_chat_audio_call_left, 0, 0, 0);
            tv_chat_message_blue_num.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_chat_video_gift_left, 0, 0, 0);
            blueTextLp.gravity = Gravity.START;
            tv_chat_message_blue_num.setLayoutParams(blueTextLp);
        }
        tv_chat_message_duration.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_small));
        tv_chat_message_blue_num.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_small));


        return v;

    }


    /**
     * The extra may carry an "audioCall" flag. When it is true, the audio bubble is built instead;
     * otherwise the video bubble is built here with the same structure, apart from its icons, the
     * received-text colour and an event code of 0.
     */
    private View getVideoCallView(BaseViewHolder helper, String messageType, Message message, boolean isMyself) {
        //附加信息中标记为语音通话时按语音通话显示
        boolean isAudioCall = false;

        // An empty or null extra skips parsing and the call is treated as video.
        if ((message.getExtra() != null) && (!message.getExtra().isEmpty())) {
            // Invalid JSON, or a null value under "audioCall", throws. The exception is caught and
            // printed, and the call stays video.
            try {
                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(message.getExtra());
                if (body.containsKey("audioCall")) {
                    isAudioCall = body.getBoolean("audioCall");
                }
            } catch (Exception b) {
                b.printStackTrace();
            }
        }
        if (isAudioCall) {
            return getAudioCallView(helper, messageType, message, isMyself);
        } else {
            View v = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.item_chat_message_call, null);
            TextView tv_chat_message_duration = v.findViewById(R.id.tv_chat_message_duration);
            TextView tv_chat_message_blue_num = v.findViewById(R.id.tv_chat_message_blue_diamond_num);
            LinearLayout item_chat_message_call_content = v.findViewById(R.id.item_chat_message_call_content);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ChatVideoCallEvent(0));
                }
            });


            tv_chat_message_duration.setText(VideoCallUtil3.getVideoCallString(mContext, messageType,
                    message.getExtra(), isMyself));

            item_chat_message_call_content.setBackgroundResource(isMyself ? R.drawable.chat_message_right_message :
                    R.drawable.chat_message_left_message);
            // Received video bubbles use the dark text colour, while audio bubbles use the
            // left-source colour.
            int textResId = isMyself ? R.color.chat_message_text_right_src : R.color.text_dark;
            tv_chat_message_duration.setTextColor(ContextCompat.getColor(mContext, textResId));
            tv_chat_message_blue_num.setTextColor(ContextCompat.getColor(mContext, textResId));

            LinearLayout.LayoutParams blueTextLp = (LinearLayout.LayoutParams) tv_chat_message_blue_num.getLayoutParams();
            if (isMyself) {
                tv_chat_message_duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_chat_video_call_right, 0);
                tv_chat_message_blue_num.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_chat_video_gift_right, 0);
                blueTextLp.gravity = Gravity.END;
            } else {
                tv_chat_message_duration.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_chat_video_call_left, 0, 0, 0);
                tv_chat_message_blue_num.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_chat_video_gift_left, 0, 0, 0);
                blueTextLp.gravity = Gravity.START;
            }
            tv_chat_message_blue_num.setLayoutParams(blueTextLp);
            tv_chat_message_duration.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_small));
            tv_chat_message_blue_num.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.margin_small));
            return v;
        }


    }

    /**
     * Shared by the system-style builders. `show` toggles the system text row, `textColor` of -1
     * means the default system colour, and the panel is visible exactly when `v` is non-null.
     */
    private void showSystemMessage(BaseViewHolder helper, String content, View v, boolean show, int textColor) {
        helper.setGone(R.id.layout_item_chat_message_sys, show);
        // Text is replaced only when shown and non-empty; otherwise the row keeps the text it
        // already had.
        if (show && !TextUtils.isEmpty(content)) {
            helper.setText(R.id.tv_item_chat_message_sys, content);
        }
        if (textColor != -1) {

            helper.setTextColor(R.id.tv_item_chat_message_sys, ContextCompat.getColor(mContext, textColor));
        } else {

            helper.setTextColor(R.id.tv_item_chat_message_sys, ContextCompat.getColor(mContext, R.color.chat_sysytem_txt_center));
        }
        // A null view hides the panel, so builders that pass null remove the bubble area entirely.
        helper.setGone(R.id.fl_item_chat_message_panel, v != null);
        if (v != null) {
            FrameLayout fl = helper.getView(R.id.fl_item_chat_message_panel);
            if (fl != null) {

                // Emptied first so the recycled panel does not keep an older view next to the new
                // one.
                fl.removeAllViews();
                fl.addView(v);
            }
        }
    }

    /**
     * Tap handler shared by all bound views. It reads the entity and action code that
     * `bindMsgActionListener` stored, and drops the action when either the entity or the listener
     * is missing.
     */
    private void onChatMsgAction(View v) {
        MessageEntity mMessageEntity = (MessageEntity) v.getTag(R.id.tag_chat_message_entity);
        // The tag is unboxed to `int`, so this handler depends on `bindMsgActionListener` having
        // stored a code before the listener was attached.
        int actionType = (int) v.getTag(R.id.tag_chat_message_act_type);
        if (mMessageEntity != null && mOnChatMessageListener != null) {
            mOnChatMessageListener.onChatMsgAction(v, mMessageEntity, actionType);
        }
    }

    /**
     * Long-press handler. It reads the separate long-click tag, which only ever holds
     * `TYPE_CLICK_LONG`.
     */
    private boolean onChatMsgLongClick(View v) {
        MessageEntity mMessageEntity = (MessageEntity) v.getTag(R.id.tag_chat_message_entity);
        int actionType = (int) v.getTag(R.id.tag_chat_message_act_type_long_click);
        if (mMessageEntity != null && mOnChatMessageListener != null) {
            mOnChatMessageListener.onChatMsgAction(v, mMessageEntity, actionType);
        }
        // Returning true consumes the long press, so no ordinary tap is delivered after it.
        return true;
    }



    /**
     * Returns null, so rows of this type get no panel view.
     */
    private View getAnchorVideoView(BaseViewHolder helper, Message message, boolean isMyself) {


        return null;


    }

    /**
     * Attaches an action to a view. The entity goes under one tag, and the code goes under the
     * long-click tag or the tap tag, depending on whether it is `TYPE_CLICK_LONG`. Because the two
     * codes are kept apart, a single view can be bound twice, for tap and for long press, without
     * either overwriting the other.
     */
    private void bindMsgActionListener(View v, MessageEntity entity, int actionType) {
        // Set on every bind, so a recycled view always reports the message currently shown, not
        // the one it was first bound to.
        v.setTag(R.id.tag_chat_message_entity, entity);
        if (actionType == TYPE_CLICK_LONG) {
            v.setTag(R.id.tag_chat_message_act_type_long_click, actionType);
            v.setOnLongClickListener(mOnLongClickListener);
        } else {
            v.setTag(R.id.tag_chat_message_act_type, actionType);
            v.setOnClickListener(mOnClickListener);
        }
    }

    public void setImUserInfo(IMUserInfo imUserInfo ){
    }

    /**
     * Receives every tap and long press routed through the tag handlers, together with the view,
     * its message and one of the `TYPE_` codes. Long presses always arrive as `TYPE_CLICK_LONG`.
     */
    public interface OnChatMessageListener {

        void onChatMsgAction(View v, MessageEntity messageEntity, int action);

    }

}
