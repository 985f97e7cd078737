/*
 * Wraps a RongIM Message as a chat row and decides which side of the list it is drawn on. The
 * constructor and updateMessage both run initMessageEntity. That method stores the message, copies
 * its id and marks received messages TYPE_START. initCenterMessage then moves system-style custom
 * messages and recall notices to TYPE_CENTER, while sent messages keep the default 0, which is
 * TYPE_END. The is* helpers read direction, content class and sent status, and return false when
 * there is no message. The public flags hold per-row UI state.
 */
package com.melnetro.zenvevel.data;

import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.rong.RongIMCustomMessage;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class MessageEntity implements MultiItemEntity {

    /**
     * These are the row codes returned by getItemType. TYPE_END equals the int default 0, so a
     * sent message that no center rule matches ends up here without being assigned it.
     */
    public static final int TYPE_END = 0;
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_START = 2;

    public Message mMessage;
    public int mMessageId;
    public boolean isTranslating;
    public boolean isPlaying;
    public int mProgress;

    public int mType;

    public boolean isSensitiveWords;

    public boolean isDurationEnough;//是否到了刷新翻译布局的时间
    //消费表情聊天、是否本地付过费
    public boolean isLocalPay;

    public boolean isLocalPay() {
        return isLocalPay;
    }

    public void setLocalPay(boolean localPay) {
        isLocalPay = localPay;
    }

    public MessageEntity(Message message) {
        initMessageEntity(message);
    }

    public void updateMessage(Message message) {
        initMessageEntity(message);
    }

    @Override
    public int getItemType() {
        return mType;
    }

    public boolean isSelf() {
        return mMessage != null && mMessage.getMessageDirection() == Message.MessageDirection.SEND;
    }

    public boolean isTextMessage() {
        return mMessage != null && mMessage.getContent() instanceof TextMessage;
    }

    public boolean isSending() {
        return mMessage != null && mMessage.getSentStatus() == Message.SentStatus.SENDING;
    }

    public boolean isSentFailed() {
        return mMessage != null && mMessage.getSentStatus() == Message.SentStatus.FAILED;
    }


    /**
     * Unlike the is* checks, this does no null test, so call it only on an entity that was built
     * from a non-null Message.
     */
    public long getShowTime() {
        return mMessage.getSentTime();
    }

    /**
     * Returns null for any content other than TextMessage, and also when there is no message,
     * because isTextMessage already covers the null case.
     */
    public String getText() {
        if (isTextMessage()) {
            return((TextMessage)mMessage.getContent()).getContent();
        }
        return null;
    }

    /**
     * A null message still sets mMessage to null, but mMessageId and mType keep their earlier
     * values, and the method only logs an error.
     */
    private void initMessageEntity(Message message) {
        mMessage = message;
        if (null != message) {
            mMessageId = message.getMessageId();
            // Only the receive direction is set here; initCenterMessage may still replace it with
            // TYPE_CENTER.
            if(mMessage.getMessageDirection() == Message.MessageDirection.RECEIVE){
                this.mType = TYPE_START;
            }
            initCenterMessage();
        } else {
            Log.e("MessageEntity", "Message is null.");
        }
    }


    /**
     * Each match sets TYPE_CENTER and returns. NEW_FRIEND is the only rule that depends on
     * direction: it is centred only when this side sent it, so a received NEW_FRIEND stays
     * TYPE_START. A null custom type matches nothing, because equals(null) is false.
     */
    private void initCenterMessage() {
        if (mMessage.getContent() instanceof RongIMCustomMessage) {
            String type = ((RongIMCustomMessage) mMessage.getContent()).getType();
            if (isSelf() && RongIMCustomMessage.Type.NEW_FRIEND.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.MATCH_SUCCESS.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.BE_BLOCKED.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.RECHARGE_CHAT_TIPS.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }

            if (RongIMCustomMessage.Type.RECEIVE_MSG_LOCK_MORE_FUNCTION.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.VIDEO_AUDIO_CHAT_CONSUME.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.LOCK_MORE_FUNCTION.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.EMOTION_CHAT.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.ADD_FRIEND_TIPS.toString().equals(type)
                    || RongIMCustomMessage.Type.RECHARGE_TIPS.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.SENSITIVE_WORDS.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
            if (RongIMCustomMessage.Type.ADD_WARNING_TIPS.toString().equals(type)) {
                mType = TYPE_CENTER;
                return;
            }
        } else if (mMessage.getContent() instanceof RecallNotificationMessage) {
            mType = TYPE_CENTER;
        }
    }
}
