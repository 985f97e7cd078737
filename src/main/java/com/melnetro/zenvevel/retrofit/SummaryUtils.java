/*
 * Turns a chat message's content into a short preview string, choosing the wording by the concrete
 * message class. Text is cut to 100 characters, recall notices name who recalled the message,
 * media types map to fixed resource strings, and custom messages are dispatched on their Type
 * enum, some reading names or flags from a JSON data payload. Most strings come from the
 * application context; only the friend-request and match-success summaries use a context switched
 * to the requested language. A null return means the content has no summary, while a few custom
 * types return an empty string when their payload cannot be read.
 */
package com.melnetro.zenvevel.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.EmotionPourDataBean;
import com.melnetro.zenvevel.im.ChatUtil;
import com.melnetro.zenvevel.rong.CustomEmotionMessage;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.StringUtil;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryUtils {
    /**
     * Uses the default language, which matters only for the friend-request and match-success
     * summaries.
     */
    public static String getContentSummary(MessageContent data, boolean isSelfSend) {
        return getContentSummary(data,null,isSelfSend);
    }

    public static String getContentSummary(MessageContent data, String language, boolean isSelfSend) {
        if (data == null)
            return null;

        Context context = MyApp.getInstance();
        if (data instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) data;
            String content = textMessage.getContent();
            if (content != null) {
                // Example: a 150-character text returns its first 100 characters; a text with null
                // content falls through to the final null.
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }
                return content;
            }
        } else if (data instanceof RecallNotificationMessage) {
            RecallNotificationMessage recall = (RecallNotificationMessage) data;
            // A recall by the current user uses the self wording and does no name lookup.
            if (isSelfSend)
                return context.getString(R.string.chat_revoke);
            else {
                // Starts with the operator's id as the name and replaces it with the cached
                // display name when the cache holds that user.
                String oName = recall.getOperatorId();
                UserInfo userInfo = ImUtils.getUserInfoFromCache(recall.getOperatorId());
                if (userInfo != null) {
                    oName = userInfo.getName();
                }
                return context.getString(R.string.chat_revoke_other, oName);
            }
        } else if (data instanceof ImageMessage) {
            return context.getString(R.string.summary_image);
        } else if (data instanceof GIFMessage || data instanceof CustomEmotionMessage) {
            // GIFs and custom emotions share one bracketed label.
            return "[" + context.getString(R.string.summary_emotion) + "]";

        } else if (data instanceof VoiceMessage) {
            return context.getString(R.string.summary_voice);
        } else if (data instanceof FileMessage) {
            FileMessage fm = (FileMessage) data;
            // Video or plain file is decided from the extra field alone.
            if (ChatUtil.isFileMessageTypeVideo(fm.getExtra()))
                return context.getString(R.string.summary_video);
            else
                return context.getString(R.string.summary_file);
        } else if (data instanceof RongIMCustomMessage) {
            RongIMCustomMessage rm = (RongIMCustomMessage) data;
            String type = rm.getType();
            // A custom message with a null type has no summary.
            if (type != null) {
                // valueOf throws IllegalArgumentException for a type string not in the enum.
                // Such a type has no summary and ends in return null.
                RongIMCustomMessage.Type msgType;
                try {
                    msgType = RongIMCustomMessage.Type.valueOf(type);
                } catch (IllegalArgumentException e) {
                    return null;
                }
                switch (msgType) {
                    case SAY_HI:
                        return ChatUtil.parseSayHiSourceText(rm);
                    case GIFT:
                        return MyApp.getInstance().getString(R.string.chat_message_gift);
                    case NEW_FRIEND:
                        try {
                            // A payload without requesterName throws here in both directions, and
                            // the break below then leads to the final null.
                            JSONObject jsonObject = new JSONObject(rm.getData());
                            String requesterName = jsonObject.getString("requesterName");
                            if (!isSelfSend) {//别人申请加我好友
                                // The incoming wording is a fixed text that carries no name.
                                return StringUtil.getContextByLanguage(context, language).getString(R.string.add_friend_be_friend_text_message);
                            } else {//我申请加到别人
                                return StringUtil.getContextByLanguage(context, language).getString(R.string.chat_message_new_friend_requested_input, requesterName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case MATCH_SUCCESS:
                        try {
                            JSONObject jsonObject = new JSONObject(rm.getData());
                            // Both names must be present; the summary names the other party, so a
                            // self-sent match shows receiverName and an incoming one shows
                            // sendName.
                            String sendName = jsonObject.getString("sendName");
                            String receiverName = jsonObject.getString("receiverName");
                            return StringUtil.getContextByLanguage(context, language).getString(R.string.chat_message_match_success_input_summary, isSelfSend ? receiverName : sendName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // All call-signalling types share the video-call summary without brackets;
                    // only AUDIO_CALL gets a bracketed label.
                    case VIDEO_CALL:
                    case CALL_DIALING:
                    case CALL_AUDIO_DIALING:
                    case CALL_ACCEPT:
                    case CALL_REJECT:
                    case CALL_CANCEL:
                    case CALL_FAIL:
                    case CALL_HANGUP:
                    case CALL_TIMEOUT:
                    case CALL_BUSY:
                        return MyApp.getInstance().getString(R.string.summary_video_call);
                    case AUDIO_CALL:
                        return "[" + MyApp.getInstance().getString(R.string.summary_audio_call) + "]";
                    case BE_BLOCKED:
                        return MyApp.getInstance().getString(R.string.chat_blocked_by_other);
                    case RECHARGE_CHAT_TIPS:
                        // The format argument is read from
                        // ApolloConfig.emotionPouringEveryMsgBlueDia at the time of the call.
                        return MyApp.getInstance().getString(R.string.has_into_recharge_chat_mode_tips, ApolloConfig.emotionPouringEveryMsgBlueDia);
                    case LOCK_MORE_FUNCTION:
                        return MyApp.getInstance().getString(R.string.has_lock_more_function);
                    case VIDEO_AUDIO_CHAT_CONSUME:
                        try {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(rm.getData());
                            // getBooleanValue treats a missing key as false, so the summary says
                            // video only when isVideo or isPayVideo is true; a payload that cannot
                            // be parsed ends in the empty string below.
                            boolean isVideo = jsonObject.getBooleanValue("isVideo") || jsonObject.getBooleanValue("isPayVideo");
                            if (isVideo) {
                                return MyApp.getInstance().getString(R.string.summary_video_call);
                            } else {
                                return "[" + MyApp.getInstance().getString(R.string.summary_audio_call) + "]";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "";
                    case RECEIVE_MSG_LOCK_MORE_FUNCTION:
                        return MyApp.getInstance().getString(R.string.receive_other_msg_can_lock_cur_fun, ApolloConfig.receiveMsgNumLockFunction);
                    case SENSITIVE_WORDS:
                        return MyApp.getInstance().getString(R.string.chat_notify);
                    case ADD_WARNING_TIPS:
                        return MyApp.getInstance().getString(R.string.advertisements);
                    case EMOTION_CHAT:
                        return getEmotionChatText(rm, isSelfSend);
                    case ADD_FRIEND_TIPS:
                        // Built from two resources joined by a full-width comma, ending with an
                        // exclamation mark.
                        return MyApp.getInstance().getResources().getString(R.string.send_msg_failed) + "，" + MyApp.getInstance().getResources().getString(R.string.please_recharge) + "!";
                    // Types without a case, like the breaks above, reach the final null.
                    default:
                        break;
                }
            }
        }

        return null;
    }


    /**
     * Parses the data JSON with the app's Gson into EmotionPourDataBean and picks one of four
     * strings, by sender and by whether the type is 1; empty data or any exception gives an empty
     * string rather than null.
     */
    private static String getEmotionChatText(RongIMCustomMessage rongIMCustomMessage, boolean isSelfSend) {
        try {
            if (!TextUtils.isEmpty(rongIMCustomMessage.getData())) {
                EmotionPourDataBean dataBean = MyApp.getInstance().getGson().fromJson(rongIMCustomMessage.getData(), EmotionPourDataBean.class);
                int type = dataBean.getType(); // 1 购买体验 2续费 charge-购买天数
                int charge = dataBean.getTime();
                if (isSelfSend) {
                    // Only type 1 uses the purchase wording; any other value, including 2, uses
                    // the renewal wording. Example: a self-sent payload with type 1 and time 7
                    // formats buy_emotion_pouring_success with 7.
                    if (type == 1) {
                        return MyApp.getInstance().getResources().getString(R.string.buy_emotion_pouring_success, charge);
                    } else {
                        return MyApp.getInstance().getResources().getString(R.string.renew_emotion_pouring_success, charge);
                    }
                } else {
                    if (type == 1) {
                        return MyApp.getInstance().getResources().getString(R.string.other_one_buy_you_emotion_pouring_success, charge);
                    } else {
                        return MyApp.getInstance().getResources().getString(R.string.other_one_renew_you_emotion_pouring_success, charge);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
