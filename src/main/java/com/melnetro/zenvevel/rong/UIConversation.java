package com.melnetro.zenvevel.rong;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * One row of the conversation list: an IM conversation with the title, avatar and extra info
 * (RongUserInfoExtraInfo as JSON) the app fills in from its user cache.
 */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private String extra;
    private long uiConversationTime;
    private int unReadMessageCount;
    private boolean top;
    private String draft;
    private boolean mentionedFlag;
    private MessageContent messageContent;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.update(conversation);
        return ui;
    }

    /** Takes the state of the stored conversation; the title, icon and extra the app set stay. */
    public void update(Conversation conversation) {
        conversationType = conversation.getConversationType();
        conversationTargetId = conversation.getTargetId();
        uiConversationTime = Math.max(conversation.getSentTime(), conversation.getReceivedTime());
        unReadMessageCount = conversation.getUnreadMessageCount();
        top = conversation.isTop();
        draft = conversation.getDraft();
        messageContent = conversation.getLatestMessage();
        if (TextUtils.isEmpty(uiConversationTitle) && !TextUtils.isEmpty(conversation.getConversationTitle())) {
            uiConversationTitle = conversation.getConversationTitle();
        }
        if (iconUrl == null && !TextUtils.isEmpty(conversation.getPortraitUrl())) {
            iconUrl = Uri.parse(conversation.getPortraitUrl());
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return top;
    }

    public String getDraft() {
        return draft;
    }

    public boolean getMentionedFlag() {
        return mentionedFlag;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    /** The latest message as one line of text. */
    public CharSequence getConversationContent() {
        MessageContent m = messageContent;
        if (m == null || m instanceof CommandNotificationMessage) {
            return "";
        }
        if (m instanceof TextMessage) {
            return ((TextMessage) m).getContent();
        }
        if (m instanceof ImageMessage || m instanceof GIFMessage) {
            return "[Image]";
        }
        if (m instanceof VoiceMessage) {
            return "[Voice]";
        }
        if (m instanceof FileMessage) {
            return "[Video]";
        }
        if (m instanceof RecallNotificationMessage) {
            return "[Recalled]";
        }
        return "[Message]";
    }
}
