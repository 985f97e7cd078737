// Stand-in for RongCloud IM 5.x (io.rong.imlib.RongIMClient): the IM client of this process. It connects with a
// token the in-process RongIMServer issued, keeps the current user's conversations and messages there, sends
// (stores the message, delivers it to the recipient and reports it sent) and fires the receive and connection
// listeners. Callbacks run on the main thread, as the SDK's do. Like the SDK, the client init() was given
// (the app's) writes each message it sends or receives while connected to files/<appKey>/<userId>/storage
// (SQLite, table RCT_MESSAGE in the SDK's column order) and, on connect, takes the user's conversations and
// messages from that file into the in-memory store it reads (records restored from another device too).
package io.rong.imlib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        APP_NOT_CONNECT(33001, "not connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        RC_MSG_SEND_FAIL(20604, "send failed"),
        RC_OPERATION_CANCELED(-2, "canceled");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_USER_BLOCKED(31009), RC_CONNECTION_EXIST(34001), UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), UNCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4), CONN_USER_BLOCKED(6), SIGN_OUT(12), SUSPEND(13), TIMEOUT(14);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** Return true when the message is handled and later listeners need not see it. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RongIMServer server = RongIMServer.get();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static final Gson JSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Uri.class, (JsonSerializer<Uri>) (u, t, c) -> new JsonPrimitive(u.toString()))
            .registerTypeHierarchyAdapter(Uri.class, (JsonDeserializer<Uri>) (j, t, c) -> Uri.parse(j.getAsString())).create();
    /** The message types by their object names: the SDK's own, and each one a client of this process stored. */
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();

    static {
        TYPES.put("RC:TxtMsg", TextMessage.class);
        TYPES.put("RC:ImgMsg", ImageMessage.class);
        TYPES.put("RC:VcMsg", VoiceMessage.class);
        TYPES.put("RC:FileMsg", FileMessage.class);
        TYPES.put("RC:GIFMsg", GIFMessage.class);
        TYPES.put("RC:CmdNtf", CommandNotificationMessage.class);
        TYPES.put("RC:RcNtf", RecallNotificationMessage.class);
    }
    private Context context;
    private String appKey;
    private volatile SQLiteDatabase storage;

    /** A client of its own, as another device or user of the same IM server (the app uses getInstance()). */
    public RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        // another application is another process: the listeners the last one added are gone
        if (INSTANCE.context != context.getApplicationContext()) INSTANCE.receiveListeners.clear();
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
    }

    /** Opens (creating it) the user's message store; message ids go on after the ones it holds. */
    private void openStorage(String userId) {
        closeStorage();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), appKey + "/" + userId + "/storage");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS RCT_MESSAGE (id INTEGER PRIMARY KEY AUTOINCREMENT, target_id TEXT, category_id INTEGER,"
                + " message_direction INTEGER, read_status INTEGER, receive_time INTEGER, send_time INTEGER, clazz_name TEXT,"
                + " content TEXT, send_status INTEGER, sender_id TEXT, extra_content TEXT, extra_column1 TEXT, extra_column2 TEXT,"
                + " extra_column3 TEXT, extra_column4 TEXT, extra_column5 TEXT, extra_column6 TEXT, delete_time INTEGER,"
                + " source TEXT, msg_cuid TEXT)");
        try (Cursor c = db.rawQuery("SELECT MAX(id) FROM RCT_MESSAGE", null)) {
            server.idsAfter(c.moveToFirst() ? c.getInt(0) : 0);
        }
        storage = db;
        List<Message> held = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, target_id, category_id, message_direction, read_status, receive_time, send_time,"
                + " clazz_name, content, send_status, sender_id, extra_content FROM RCT_MESSAGE WHERE delete_time = ? ORDER BY send_time, id",
                new String[]{"0"})) {
            while (c.moveToNext()) {
                Class<? extends MessageContent> type = TYPES.get(c.getString(7));
                if (type == null) {
                    continue; // a type no client of this process knows
                }
                Message m = new Message();
                m.setMessageId(c.getInt(0));
                m.setTargetId(c.getString(1));
                m.setConversationType(Conversation.ConversationType.setValue(c.getInt(2)));
                m.setMessageDirection(c.getInt(3) == Message.MessageDirection.SEND.getValue()
                        ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                m.setReceivedStatus(new Message.ReceivedStatus(c.getInt(4)));
                m.setReceivedTime(c.getLong(5));
                m.setSentTime(c.getLong(6));
                m.setContent(JSON.fromJson(c.getString(8), type));
                m.setSentStatus(Message.SentStatus.setValue(c.getInt(9)));
                m.setSenderUserId(c.getString(10));
                m.setExtra(c.getString(11));
                held.add(m);
            }
        }
        server.restore(userId, held);
    }

    private void closeStorage() {
        SQLiteDatabase db = storage;
        storage = null;
        if (db != null) {
            db.close();
        }
    }

    /** Writes (or rewrites) a message of this client's user into the user's message store. */
    void record(Message m) {
        SQLiteDatabase db = storage;
        if (db == null || m.getMessageId() <= 0) {
            return;
        }
        if (m.getContent() != null) {
            TYPES.put(m.getObjectName(), m.getContent().getClass());
        }
        db.execSQL("INSERT OR REPLACE INTO RCT_MESSAGE (id, target_id, category_id, message_direction, read_status, receive_time,"
                        + " send_time, clazz_name, content, send_status, sender_id, extra_content, delete_time) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,0)",
                new Object[]{m.getMessageId(), m.getTargetId(), m.getConversationType().getValue(), m.getMessageDirection().getValue(),
                        m.getReceivedStatus() == null ? 0 : m.getReceivedStatus().getFlag(), m.getReceivedTime(), m.getSentTime(),
                        m.getObjectName(), JSON.toJson(m.getContent()), m.getSentStatus() == null ? 0 : m.getSentStatus().getValue(),
                        m.getSenderUserId(), m.getExtra()});
    }

    /** Deletes the rows of the user's message store that match where (its values as parameters). */
    private void forget(String where, Object... values) {
        SQLiteDatabase db = storage;
        if (db != null) {
            db.execSQL("DELETE FROM RCT_MESSAGE WHERE " + where, values);
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    // ---------------------------------------------------------------- connection

    public void connect(final String token, final ConnectCallback callback) {
        final String userId = server.userOfToken(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            }
            return;
        }
        if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED && userId.equals(currentUserId)) {
            if (callback != null) {
                post(() -> callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST));
            }
            return;
        }
        if (currentUserId != null) {
            server.goOffline(currentUserId, this);
        }
        currentUserId = userId;
        openStorage(userId);
        server.store(userId);
        server.goOnline(userId, this);
        if (callback != null) {
            post(() -> callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS));
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            post(() -> callback.onSuccess(userId));
        }
    }

    public void logout() {
        if (currentUserId != null) {
            server.goOffline(currentUserId, this);
        }
        currentUserId = null;
        closeStorage();
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public void disconnect() {
        logout();
    }

    void dropConnection() {
        currentUserId = null;
        closeStorage();
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    void kickedOffline() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        for (final ConnectionStatusListener l : statusListeners) {
            post(() -> l.onChanged(s));
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    /** Called by the server with a message addressed to this client's user. */
    void dispatchReceived(final Message message) {
        post(() -> {
            for (OnReceiveMessageWrapperListener l : receiveListeners) {
                if (l.onReceived(message.copy(), 0, false, false)) {
                    break;
                }
            }
        });
    }

    /** The difference between the server's clock and this device's (none here). */
    public long getDeltaTime() {
        return 0;
    }

    private boolean connected() {
        return currentUserId != null && status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    private static <T> void ok(final ResultCallback<T> cb, final T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    private static void fail(final ResultCallback<?> cb, final ErrorCode code) {
        if (cb != null) {
            post(() -> cb.onError(code));
        }
    }

    // ---------------------------------------------------------------- sending

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, pushContent, pushData, callback, true);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /**
     * Stores the outgoing message (a command message is not stored), reports it attached, delivers it and
     * reports it sent; or failed when not connected or the recipient has blacklisted this user.
     */
    Message send(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback,
                 boolean deliverNow) {
        if (message == null || message.getContent() == null || message.getTargetId() == null) {
            if (callback != null) {
                post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            }
            return message;
        }
        // A message inserted locally before (it has its id) is sent as that record, not stored again.
        Message existing = null;
        if (currentUserId != null && message.getMessageId() > 0) {
            synchronized (server) {
                existing = server.store(currentUserId).messages.get(message.getMessageId());
            }
        }
        final Message out = existing != null ? existing : message;
        if (existing != null) {
            existing.setContent(message.getContent());
            existing.setExtra(message.getExtra());
        }
        out.setMessageDirection(Message.MessageDirection.SEND);
        out.setSenderUserId(currentUserId);
        out.setSentStatus(Message.SentStatus.SENDING);
        out.setSentTime(System.currentTimeMillis());
        out.setPushData(pushData);
        boolean stored = !(out.getContent() instanceof io.rong.message.CommandMessage);
        if (stored && currentUserId != null && existing == null) {
            server.store(currentUserId, out, false);
        }
        final Message attached = out.copy();
        if (callback != null) {
            post(() -> callback.onAttached(attached));
        }
        if (deliverNow) {
            deliver(out, pushContent, pushData, callback);
        }
        return out;
    }

    void deliver(Message out, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = null;
        if (!connected()) {
            error = ErrorCode.APP_NOT_CONNECT;
        } else if (!server.deliver(currentUserId, out.getTargetId(), out.getConversationType(), out.getContent(), pushContent, pushData)) {
            error = ErrorCode.REJECTED_BY_BLACKLIST;
        }
        out.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        record(out);
        if (currentUserId != null) {
            server.refreshLatest(currentUserId, out.getConversationType(), out.getTargetId());
        }
        final Message result = out.copy();
        final ErrorCode e = error;
        if (callback != null) {
            post(() -> {
                if (e == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result, e);
                }
            });
        }
    }

    /** A media message: the file stays where it is (its local uri serves as its remote url) and the message goes out. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        Message out = send(message, pushContent, pushData, callback, false);
        if (out == null || out.getMessageDirection() != Message.MessageDirection.SEND) {
            return;
        }
        if (out.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) out.getContent();
            if (media.getMediaUrl() == null) {
                media.setMediaUrl(media.getLocalPath());
            }
        }
        final Message progress = out.copy();
        if (callback != null) {
            post(() -> callback.onProgress(progress, 100));
        }
        deliver(out, pushContent, pushData, callback);
    }

    /** A media message the app uploads itself: it goes out once the uploader reports success. */
    public void sendMediaMessage(Message message, final String pushContent, final String pushData,
                                 final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        final Message out = send(message, pushContent, pushData, null, false);
        if (out == null || out.getMessageDirection() != Message.MessageDirection.SEND) {
            if (callback != null) {
                post(() -> callback.onError(out, ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        final IRongCallback.ISendMessageCallback relay = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        };
        final IRongCallback.MediaMessageUploader uploader = new IRongCallback.MediaMessageUploader() {
            @Override
            public void update(final int progress) {
                out.setSentStatus(Message.SentStatus.SENDING);
                final Message progressing = out.copy();
                if (callback != null) {
                    post(() -> callback.onProgress(progressing, progress));
                }
            }

            @Override
            public void success(Uri remoteUrl) {
                if (out.getContent() instanceof MediaMessageContent) {
                    ((MediaMessageContent) out.getContent()).setMediaUrl(remoteUrl);
                }
                deliver(out, pushContent, pushData, relay);
            }

            @Override
            public void error() {
                out.setSentStatus(Message.SentStatus.FAILED);
                final Message failed = out.copy();
                if (callback != null) {
                    post(() -> callback.onError(failed, ErrorCode.RC_MSG_SEND_FAIL));
                }
            }

            @Override
            public void cancel() {
                out.setSentStatus(Message.SentStatus.CANCELED);
                final Message canceled = out.copy();
                if (callback != null) {
                    post(() -> callback.onCanceled(canceled));
                }
            }
        };
        final Message attached = out.copy();
        if (callback != null) {
            post(() -> callback.onAttached(attached, uploader));
        }
    }

    /** Replaces a sent message with a recall notice, here and in the recipient's store. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (message == null || currentUserId == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(),
                message.getObjectName());
        synchronized (server) {
            Message stored = server.store(currentUserId).messages.get(message.getMessageId());
            if (stored == null) {
                fail(callback, ErrorCode.PARAMETER_ERROR);
                return;
            }
            stored.setContent(notice);
            for (Message m : server.store(message.getTargetId()).messages.values()) {
                if (stored.getUId() != null && stored.getUId().equals(m.getUId())) {
                    m.setContent(notice);
                }
            }
            server.refreshLatest(currentUserId, message.getConversationType(), message.getTargetId());
        }
        ok(callback, notice);
    }

    // ---------------------------------------------------------------- local inserts

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        insertOutgoingMessage(type, targetId, sentStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        if (currentUserId == null || targetId == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSenderUserId(currentUserId);
        m.setSentStatus(sentStatus);
        m.setSentTime(sentTime);
        ok(callback, server.store(currentUserId, m, false).copy());
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        insertIncomingMessage(type, targetId, senderId, receivedStatus, content, System.currentTimeMillis(), callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        if (currentUserId == null || targetId == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        Message m = Message.obtain(targetId, type, content);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSenderUserId(senderId);
        m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setSentTime(sentTime);
        m.setReceivedTime(System.currentTimeMillis());
        ok(callback, server.store(currentUserId, m, true).copy());
    }

    // ---------------------------------------------------------------- reading the store

    private RongIMServer.UserStore mine() {
        return currentUserId == null ? null : server.store(currentUserId);
    }

    /** Up to count messages older than oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        List<Message> all = server.messagesOf(currentUserId, type, targetId);
        List<Message> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = all.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                out.add(m);
            }
        }
        ok(callback, out);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        Conversation found = null;
        for (Conversation c : server.conversationsOf(currentUserId)) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                found = c;
            }
        }
        ok(callback, found);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : server.conversationsOf(currentUserId)) {
            if (types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType())) {
                out.add(c);
            }
        }
        // Top conversations come first, each group newest first.
        List<Conversation> sorted = new ArrayList<>();
        for (Conversation c : out) {
            if (c.isTop()) {
                sorted.add(c);
            }
        }
        for (Conversation c : out) {
            if (!c.isTop()) {
                sorted.add(c);
            }
        }
        ok(callback, sorted);
    }

    public void getTopConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : server.conversationsOf(currentUserId)) {
            if (c.isTop() && (types == null || types.length == 0 || Arrays.asList(types).contains(c.getConversationType()))) {
                out.add(c);
            }
        }
        ok(callback, out);
    }

    /** The total unread count over the conversations of the given types. */
    public void getUnreadCount(Conversation.ConversationType[] types, ResultCallback<Integer> callback) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        int total = 0;
        for (Conversation c : server.conversationsOf(currentUserId)) {
            if (types == null || Arrays.asList(types).contains(c.getConversationType())) {
                total += c.getUnreadMessageCount();
            }
        }
        ok(callback, total);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        if (mine() == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        int n = 0;
        for (Conversation c : server.conversationsOf(currentUserId)) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                n = c.getUnreadMessageCount();
            }
        }
        ok(callback, n);
    }

    // ---------------------------------------------------------------- changing the store

    /** Marks a conversation's messages read and sends the read receipt to the other side. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        synchronized (server) {
            for (Message m : s.messages.values()) {
                if (m.getConversationType() == type && targetId.equals(m.getTargetId())
                        && m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    m.getReceivedStatus().setRead();
                    record(m);
                }
            }
            server.refreshLatest(currentUserId, type, targetId);
            server.markReadBy(currentUserId, targetId);
        }
        ok(callback, true);
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        Message m = s == null ? null : s.messages.get(messageId);
        if (m == null) {
            ok(callback, false);
            return;
        }
        m.setExtra(extra);
        record(m);
        ok(callback, true);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        Message m = s == null ? null : s.messages.get(messageId);
        if (m == null) {
            ok(callback, false);
            return;
        }
        m.setReceivedStatus(new Message.ReceivedStatus(receivedStatus == null ? 0 : receivedStatus.getFlag()));
        record(m);
        server.refreshLatest(currentUserId, m.getConversationType(), m.getTargetId());
        ok(callback, true);
    }

    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        Message m = s == null || message == null ? null : s.messages.get(message.getMessageId());
        if (m == null) {
            ok(callback, false);
            return;
        }
        m.setSentStatus(message.getSentStatus());
        record(m);
        server.refreshLatest(currentUserId, m.getConversationType(), m.getTargetId());
        ok(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null || messageIds == null) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        List<Message> touched = new ArrayList<>();
        synchronized (server) {
            for (int id : messageIds) {
                Message m = s.messages.remove(id);
                if (m != null) {
                    touched.add(m);
                    forget("id = ?", id);
                }
            }
            for (Message m : touched) {
                server.refreshLatest(currentUserId, m.getConversationType(), m.getTargetId());
            }
        }
        ok(callback, true);
    }

    /** Deletes every message of a conversation (the conversation itself stays). */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        synchronized (server) {
            Iterator<Message> it = s.messages.values().iterator();
            while (it.hasNext()) {
                Message m = it.next();
                if (m.getConversationType() == type && targetId.equals(m.getTargetId())) {
                    it.remove();
                }
            }
            forget("category_id = ? AND target_id = ?", type.getValue(), targetId);
            server.refreshLatest(currentUserId, type, targetId);
        }
        ok(callback, true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        deleteMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        boolean removed;
        synchronized (server) {
            removed = s.conversations.remove(RongIMServer.key(type, targetId)) != null;
        }
        ok(callback, removed);
    }

    /** Removes every conversation of the given types (all when none given) with its messages. */
    public void clearConversations(ResultCallback callback, Conversation.ConversationType... types) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        synchronized (server) {
            List<Conversation.ConversationType> wanted = types == null || types.length == 0 ? null : Arrays.asList(types);
            s.conversations.values().removeIf(c -> wanted == null || wanted.contains(c.getConversationType()));
            s.messages.values().removeIf(m -> {
                boolean gone = wanted == null || wanted.contains(m.getConversationType());
                if (gone) {
                    forget("id = ?", m.getMessageId());
                }
                return gone;
            });
        }
        ok(callback, Boolean.TRUE);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        setConversationToTop(type, targetId, isTop, true, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     ResultCallback<Boolean> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        synchronized (server) {
            String k = RongIMServer.key(type, targetId);
            Conversation c = s.conversations.get(k);
            if (c == null && needCreate) {
                c = new Conversation(type, targetId);
                s.conversations.put(k, c);
            }
            if (c == null) {
                ok(callback, false);
                return;
            }
            c.setTop(isTop);
        }
        ok(callback, true);
    }

    // ---------------------------------------------------------------- blacklist

    public void addToBlacklist(String userId, OperationCallback callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            if (callback != null) {
                post(() -> callback.onError(ErrorCode.APP_NOT_CONNECT));
            }
            return;
        }
        synchronized (server) {
            s.blacklist.add(userId);
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            if (callback != null) {
                post(() -> callback.onError(ErrorCode.APP_NOT_CONNECT));
            }
            return;
        }
        synchronized (server) {
            s.blacklist.remove(userId);
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        RongIMServer.UserStore s = mine();
        if (s == null) {
            fail(callback, ErrorCode.APP_NOT_CONNECT);
            return;
        }
        boolean in = server.isBlacklisted(currentUserId, userId);
        ok(callback, in ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }
}
