// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.IMCenter): the kit's entry point. It forwards to the
// process's RongIMClient and tells the kit's own screens (ConversationListFragment) when the store changed.
package io.rong.imkit;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

/**
 * Forwards each call to the process's RongIMClient like IMKit's entry point. Its kit-side notice
 * is the single StoreChangeListener signal, with no detail of what changed, where IMKit dispatches
 * message and conversation events to its own listener types. The signal fires for every received
 * message through storeWatcher, on attach, success and error of sends, and on success only of
 * store edits. Failed edits stay silent.
 */
public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    /** Told whenever a conversation of the store changed through the kit or a message arrived. */
    public interface StoreChangeListener {
        void onStoreChanged();
    }

    private final List<StoreChangeListener> storeListeners = new CopyOnWriteArrayList<>();
    private final RongIMClient.OnReceiveMessageWrapperListener storeWatcher = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            changed();
            return false;
        }
    };

    private IMCenter() {
        RongIMClient.getInstance().addOnReceiveMessageListener(storeWatcher);
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, boolean enablePush) {
        RongIMClient.init(context, appKey, enablePush);
        RongIMClient.getInstance().addOnReceiveMessageListener(getInstance().storeWatcher);
    }

    private RongIMClient client() {
        return RongIMClient.getInstance();
    }

    public void addStoreChangeListener(StoreChangeListener l) {
        if (l != null && !storeListeners.contains(l)) {
            storeListeners.add(l);
        }
    }

    public void removeStoreChangeListener(StoreChangeListener l) {
        storeListeners.remove(l);
    }

    void changed() {
        for (StoreChangeListener l : storeListeners) {
            l.onStoreChanged();
        }
    }

    private <T> RongIMClient.ResultCallback<T> notifying(final RongIMClient.ResultCallback<T> cb) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                changed();
                if (cb != null) {
                    cb.onSuccess(t);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (cb != null) {
                    cb.onError(errorCode);
                }
            }
        };
    }

    private IRongCallback.ISendMessageCallback notifying(final IRongCallback.ISendMessageCallback cb) {
        return new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                changed();
                if (cb != null) {
                    cb.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                changed();
                if (cb != null) {
                    cb.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                changed();
                if (cb != null) {
                    cb.onError(message, errorCode);
                }
            }
        };
    }

    public void connect(String token, RongIMClient.ConnectCallback callback) {
        client().connect(token, callback);
    }

    public void logout() {
        client().logout();
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        client().addConnectionStatusListener(listener);
    }

    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        client().addOnReceiveMessageListener(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        client().removeOnReceiveMessageListener(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        client().sendMessage(message, pushContent, pushData, notifying(callback));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        client().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message m, int progress) {
                if (callback != null) {
                    callback.onProgress(m, progress);
                }
            }

            @Override
            public void onCanceled(Message m) {
                if (callback != null) {
                    callback.onCanceled(m);
                }
            }

            @Override
            public void onAttached(Message m) {
                changed();
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                changed();
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                changed();
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    /**
     * Passes the callback through unwrapped and signals the change once, right after the call
     * returns, whatever the send's outcome. Listeners are not told of its later attach, success or
     * failure.
     */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        client().sendMediaMessage(message, pushContent, pushData, callback);
        changed();
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        client().insertOutgoingMessage(type, targetId, sentStatus, content, notifying(callback));
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        client().insertOutgoingMessage(type, targetId, sentStatus, content, sentTime, notifying(callback));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        client().insertIncomingMessage(type, targetId, senderId, receivedStatus, content, notifying(callback));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        client().insertIncomingMessage(type, targetId, senderId, receivedStatus, content, sentTime, notifying(callback));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        // type and targetId go unused here; only the ids reach the client. IMKit also tells its
        // message listeners which conversation the deleted messages belonged to.
        client().deleteMessages(messageIds, notifying(callback));
    }

    public void recallMessage(Message message, String pushContent, RongIMClient.ResultCallback<RecallNotificationMessage> callback) {
        client().recallMessage(message, pushContent, notifying(callback));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().removeConversation(type, targetId, notifying(callback));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        client().setConversationToTop(type, targetId, isTop, needCreate, notifying(callback));
    }

    public void setMessageSentStatus(Message message, RongIMClient.ResultCallback<Boolean> callback) {
        client().setMessageSentStatus(message, notifying(callback));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        client().clearMessagesUnreadStatus(type, targetId, notifying(callback));
    }
}
