// Stand-in for the RongCloud IM service itself (no such class in the SDK): the one in-process "IM server" that
// every RongIMClient of this process talks to. It issues and checks connect tokens, keeps each user's
// conversations and messages in memory, delivers a sent message into the recipient's store and fires the
// recipient's receive listeners when that user is connected, and keeps each user's blacklist.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

public final class RongIMServer {
    private static final RongIMServer INSTANCE = new RongIMServer();

    /** One user's store: conversations by key and messages by id. */
    static final class UserStore {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<Integer, Message> messages = new LinkedHashMap<>();
        final Set<String> blacklist = new HashSet<>();
    }

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, UserStore> stores = new HashMap<>();
    private final Map<String, RongIMClient> online = new HashMap<>();
    private int nextMessageId = 1;

    private RongIMServer() {
    }

    public static RongIMServer get() {
        return INSTANCE;
    }

    /** Issues a connect token for a user (the app server hands it out at login). */
    public synchronized String issueToken(String userId) {
        String token = "rc-" + UUID.randomUUID().toString().replace("-", "") + "@" + userId;
        tokens.put(token, userId);
        return token;
    }

    /** Registers a token the app server made itself. */
    public synchronized void registerToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /**
     * The user a token was issued to. A token of the issued form ("rc-" + 32 hex + "@" + user id)
     * stays valid after the process restarts, as a real IM server remembers its tokens.
     */
    synchronized String userOfToken(String token) {
        if (token == null) {
            return null;
        }
        String user = tokens.get(token);
        if (user == null) {
            java.util.regex.Matcher m = ISSUED.matcher(token);
            if (m.matches()) {
                user = m.group(1);
            } else {
                user = askAppServer(token);
            }
            if (user != null) {
                tokens.put(token, user);
            }
        }
        return user;
    }

    /**
     * A token the app server stand-in handed out at login ("ry-" + one of its session tokens) is
     * checked with that server, as the real IM server only knows the tokens the app server got for
     * its users. Read through reflection, so this stand-in builds without the app server's one.
     */
    private static String askAppServer(String token) {
        String key = token.startsWith("ry-") ? token.substring(3) : token;
        try {
            Object state = Class.forName("com.melnetro.zenvevel.server.FakeServer").getMethod("state").invoke(null);
            if (state == null) {
                return null;
            }
            Object map = state.getClass().getField("tokens").get(state);
            Object user = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
            return user == null ? null : user.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static final java.util.regex.Pattern ISSUED = java.util.regex.Pattern.compile("rc-[0-9a-f]{32}@(.+)");

    /** Empties every store, token and connection (between tests). */
    public synchronized void reset() {
        for (RongIMClient c : new ArrayList<>(online.values())) {
            c.dropConnection();
        }
        tokens.clear();
        stores.clear();
        online.clear();
        nextMessageId = 1;
    }

    /** Message ids go on after those a client's message store already holds. */
    synchronized void idsAfter(int id) {
        nextMessageId = Math.max(nextMessageId, id + 1);
    }

    synchronized void goOnline(String userId, RongIMClient client) {
        RongIMClient old = online.put(userId, client);
        if (old != null && old != client) {
            old.kickedOffline();
        }
    }

    synchronized void goOffline(String userId, RongIMClient client) {
        if (online.get(userId) == client) {
            online.remove(userId);
        }
    }

    synchronized UserStore store(String userId) {
        UserStore s = stores.get(userId);
        if (s == null) {
            s = new UserStore();
            stores.put(userId, s);
        }
        return s;
    }

    static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + "/" + targetId;
    }

    /** Stores a message in a user's store and updates the conversation it belongs to. */
    synchronized Message store(String userId, Message message, boolean countUnread) {
        UserStore s = store(userId);
        message.setMessageId(nextMessageId++);
        if (message.getUId() == null) {
            message.setUId(UUID.randomUUID().toString());
        }
        s.messages.put(message.getMessageId(), message);
        RongIMClient client = online.get(userId);
        if (client != null) {
            client.record(message);
        }
        String k = key(message.getConversationType(), message.getTargetId());
        Conversation c = s.conversations.get(k);
        if (c == null) {
            c = new Conversation(message.getConversationType(), message.getTargetId());
            s.conversations.put(k, c);
        }
        touch(c, message);
        if (countUnread && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && (message.getReceivedStatus() == null || !message.getReceivedStatus().isRead())) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /**
     * Takes the messages a client read from its user's message store into the user's store, but none it holds
     * already (the same conversation, direction and sent time). Each keeps its id unless a held message has it;
     * the store stays in sent-time order and each conversation they belong to shows its latest message.
     */
    synchronized void restore(String userId, List<Message> read) {
        UserStore s = store(userId);
        List<Message> held = new ArrayList<>(s.messages.values());
        List<Message> all = new ArrayList<>(held);
        Set<String> touched = new HashSet<>();
        for (Message m : read) {
            boolean known = false;
            for (Message had : held) {
                known |= had.getConversationType() == m.getConversationType() && had.getTargetId().equals(m.getTargetId())
                        && had.getMessageDirection() == m.getMessageDirection() && had.getSentTime() == m.getSentTime();
            }
            if (known) {
                continue;
            }
            if (s.messages.containsKey(m.getMessageId())) {
                m.setMessageId(nextMessageId++);
            }
            nextMessageId = Math.max(nextMessageId, m.getMessageId() + 1);
            m.setUId(UUID.randomUUID().toString());
            s.messages.put(m.getMessageId(), m);
            all.add(m);
            String k = key(m.getConversationType(), m.getTargetId());
            if (!s.conversations.containsKey(k)) {
                s.conversations.put(k, new Conversation(m.getConversationType(), m.getTargetId()));
            }
            touched.add(k);
        }
        if (touched.isEmpty()) {
            return;
        }
        all.sort((a, b) -> Long.compare(a.getSentTime(), b.getSentTime()));
        s.messages.clear();
        for (Message m : all) {
            s.messages.put(m.getMessageId(), m);
        }
        for (String k : touched) {
            Conversation c = s.conversations.get(k);
            refreshLatest(userId, c.getConversationType(), c.getTargetId());
        }
    }

    private static void touch(Conversation c, Message m) {
        c.setLatestMessage(m.getContent());
        c.setLatestMessageId(m.getMessageId());
        c.setObjectName(m.getObjectName());
        c.setSentTime(m.getSentTime());
        c.setReceivedTime(m.getReceivedTime());
        c.setSenderUserId(m.getSenderUserId());
        c.setSentStatus(m.getSentStatus());
    }

    /** Recomputes a conversation's latest message after messages were removed or changed. */
    synchronized void refreshLatest(String userId, Conversation.ConversationType type, String targetId) {
        UserStore s = store(userId);
        Conversation c = s.conversations.get(key(type, targetId));
        if (c == null) {
            return;
        }
        Message latest = null;
        int unread = 0;
        for (Message m : s.messages.values()) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                latest = m;
                if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                    unread++;
                }
            }
        }
        c.setUnreadMessageCount(unread);
        if (latest == null) {
            c.setLatestMessage(null);
            c.setLatestMessageId(0);
        } else {
            touch(c, latest);
        }
    }

    /**
     * Delivers a message from one user to another: a copy goes into the recipient's store (a command
     * message is not stored) and the recipient's receive listeners fire if the recipient is connected.
     * Returns false when the recipient has blacklisted the sender.
     */
    public boolean deliver(String senderId, String recipientId, Conversation.ConversationType type,
                           MessageContent content, String pushContent, String pushData) {
        RongIMClient recipient;
        Message in = new Message();
        synchronized (this) {
            if (isBlacklisted(recipientId, senderId)) {
                return false;
            }
            in.setConversationType(type == null ? Conversation.ConversationType.PRIVATE : type);
            in.setTargetId(senderId);
            in.setSenderUserId(senderId);
            in.setMessageDirection(Message.MessageDirection.RECEIVE);
            in.setReceivedStatus(new Message.ReceivedStatus(0));
            in.setSentStatus(Message.SentStatus.SENT);
            long now = System.currentTimeMillis();
            in.setSentTime(now);
            in.setReceivedTime(now);
            in.setContent(content);
            in.setPushData(pushData);
            if (!(content instanceof CommandMessage)) {
                store(recipientId, in, true);
            }
            recipient = online.get(recipientId);
        }
        if (recipient != null) {
            recipient.dispatchReceived(in.copy());
        }
        return true;
    }

    /** A test or tool hands a message to a user as another user would send it. */
    public boolean sendAs(String senderId, String recipientId, MessageContent content) {
        return deliver(senderId, recipientId, Conversation.ConversationType.PRIVATE, content, null, null);
    }

    /**
     * Whether owner has put other on the black list: here, or as a chat block (type 2) the app
     * server stand-in keeps, as the real app server passes its black list on to the IM server.
     */
    public synchronized boolean isBlacklisted(String ownerId, String otherId) {
        if (store(ownerId).blacklist.contains(otherId)) {
            return true;
        }
        try {
            Object state = Class.forName("com.melnetro.zenvevel.server.FakeServer").getMethod("state").invoke(null);
            if (state == null) {
                return false;
            }
            Object lists = state.getClass().getField("blackLists").get(state);
            Object mine = lists instanceof Map ? ((Map<?, ?>) lists).get(ownerId) : null;
            Object type = mine instanceof Map ? ((Map<?, ?>) mine).get(otherId) : null;
            return type != null && "2".equals(type.toString());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Puts target on (or takes them off) owner's black list, as the app server does when the app
     * saves or deletes a black list entry: messages from target to owner are then rejected.
     */
    public synchronized void setBlacklisted(String ownerId, String targetId, boolean inList) {
        if (inList) {
            store(ownerId).blacklist.add(targetId);
        } else {
            store(ownerId).blacklist.remove(targetId);
        }
    }

    /** Marks the messages one user sent to another as read (the read receipt of the recipient). */
    synchronized void markReadBy(String readerId, String senderId) {
        UserStore s = stores.get(senderId);
        if (s == null) {
            return;
        }
        for (Message m : s.messages.values()) {
            if (m.getMessageDirection() == Message.MessageDirection.SEND && readerId.equals(m.getTargetId())
                    && m.getSentStatus() == Message.SentStatus.SENT) {
                m.setSentStatus(Message.SentStatus.READ);
            }
        }
    }

    /** The messages of one conversation in a user's store, oldest first (copies). */
    public synchronized List<Message> messagesOf(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        for (Message m : store(userId).messages.values()) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                out.add(m.copy());
            }
        }
        return out;
    }

    /** The conversations of a user's store (copies), newest first. */
    public synchronized List<Conversation> conversationsOf(String userId) {
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : store(userId).conversations.values()) {
            out.add(c.copy());
        }
        Collections.sort(out, (a, b) -> {
            int byTime = Long.compare(Math.max(b.getSentTime(), b.getReceivedTime()), Math.max(a.getSentTime(), a.getReceivedTime()));
            return byTime != 0 ? byTime : Integer.compare(b.getLatestMessageId(), a.getLatestMessageId());
        });
        return out;
    }
}
