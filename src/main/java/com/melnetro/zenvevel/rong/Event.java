package com.melnetro.zenvevel.rong;

import io.rong.imlib.model.Conversation;
import io.rong.message.RecallNotificationMessage;

/**
 * The IM events the chat screens post on the event bus.
 */
public class Event {

    /** A user was put on (inList true) or taken off the black list. */
    public static class AddToBlacklistEvent {
        private final String userId;
        private final boolean inList;

        public AddToBlacklistEvent(String userId, boolean inList) {
            this.userId = userId;
            this.inList = inList;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isInList() {
            return inList;
        }
    }

    /** A conversation was pinned to the top or unpinned. */
    public static class ConversationTopEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final boolean isTop;

        public ConversationTopEvent(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.isTop = isTop;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return isTop;
        }
    }

    /** The unsent text of a conversation changed. */
    public static class DraftEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final String content;

        public DraftEvent(Conversation.ConversationType conversationType, String targetId, String content) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.content = content;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getContent() {
            return content;
        }
    }

    /** Messages were read or changed; left is how many are still to come. */
    public static class MessageLeftEvent {
        public final int left;

        public MessageLeftEvent(int left) {
            this.left = left;
        }
    }

    /** A message of a conversation was recalled (by the current user when recallByMyself). */
    public static class MessageRecallEvent {
        private final String targetId;
        private final RecallNotificationMessage recallNotificationMessage;
        private final boolean recallByMyself;

        public MessageRecallEvent(String targetId, RecallNotificationMessage recallNotificationMessage, boolean recallByMyself) {
            this.targetId = targetId;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallByMyself = recallByMyself;
        }

        public String getTargetId() {
            return targetId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }

        public boolean isRecallByMyself() {
            return recallByMyself;
        }
    }
}
