/*
 * Serves the messages-tab lists to a RongIMView. Conversations, system messages, deletes and
 * unread clearing go through the Rong IM client. Friends, visitors, likes and matches go through
 * mApi calls bound to the lifecycle by RxCommon. Say-hi pages come directly from SayHiListManager.
 * Every answer reaches the view through ifViewAttached. loadSystemMessages reads the history of
 * every SYSTEM conversation, merges and sorts it, and cuts one page; it is static and public, so
 * it needs no presenter instance.
 */
package com.melnetro.zenvevel.ui.chat.rongim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.data.UserinfoWrapInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.manager.SayHiListManager;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.TextMessage;

/**
 * The lists of the messages tab. Conversations and system messages come from the IM store
 * (system messages are the messages of SYSTEM conversations); friend requests, likes and matches
 * from the app server (visitors too: who opened the user's profile); say-hi users from the local
 * say-hi table.
 */
public class RongIMConversationPresenter extends WrapMvpBasePresenter<RongIMConversationContract.RongIMView>
        implements RongIMConversationContract.IRongIMConversation {
    /**
     * The page length for server lists and system-message pages, and the page size passed to the
     * view; say-hi pages use SayHiListManager.PAGE_NUM instead.
     */
    public static final int PAGE_SIZE = 20;

    public RongIMConversationPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    private String myTalkId() {
        // The signed-in user's talk id, read again on each request rather than cached.
        return MyApp.getInstance().getTalkId();
    }

    @Override
    public void queryConversationList(final boolean needToRefresh) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> list = new ArrayList<>();
                for (Conversation c : conversations) {
                    // Builds a new UIConversation for each conversation, without reusing rows and
                    // without looking up user info.
                    list.add(UIConversation.obtain(c));
                }
                ifViewAttached(view -> view.fillConversationList(needToRefresh, list));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ifViewAttached(view -> view.loadError(needToRefresh));
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    // ---------------------------------------------------------------- friends

    @Override
    public void queryMyFriends(int page, String talkID) {
        mApi.queryFriendList(PAGE_SIZE, page, talkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<UserinfoWrapInfo>() {
                    @Override
                    public void onSucceed(UserinfoWrapInfo info) {
                        super.onSucceed(info);
                        // A null reply or a null users list becomes an empty list, so the view
                        // never receives null.
                        List<com.melnetro.zenvevel.data.UserInfo> users = info == null || info.users == null ? new ArrayList<>() : info.users;
                        // The last argument says whether this is the last page: 13 users gives
                        // true, while exactly 20 gives false, so the next request may return none.
                        ifViewAttached(view -> view.fillFriends(users, PAGE_SIZE, users.size() < PAGE_SIZE));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(RongIMConversationContract.RongIMView::fillFriendsFailed);
                    }
                });
    }

    @Override
    public void queryMyFriendsRequest(int page, String talkID) {
        mApi.queryAddFriendList(PAGE_SIZE, page, talkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<UserinfoWrapInfo>() {
                    @Override
                    public void onSucceed(UserinfoWrapInfo info) {
                        super.onSucceed(info);
                        List<com.melnetro.zenvevel.data.UserInfo> users = info == null || info.users == null ? new ArrayList<>() : info.users;
                        // Unlike queryMyFriends, no end-of-list flag is sent; the view receives
                        // PAGE_SIZE to judge that itself.
                        ifViewAttached(view -> view.fillFriendRequests(users, PAGE_SIZE));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(RongIMConversationContract.RongIMView::fillFriendRequestsError);
                    }
                });
    }

    @Override
    public void processFriendRequest(final String talkID, final int state) {
        // Only success is reported here; on failure this code calls nothing on the view.
        mApi.disposeFriendRequest(state, myTalkId(), talkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(view -> view.processFriendRequestSuccess(talkID, state));
                    }
                });
    }

    @Override
    public void deleteFriend(String talkID, final String friendTalkID) {
        // Both ids come from the caller; this request does not use myTalkId.
        mApi.deleteFriend(talkID, friendTalkID)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(view -> view.deleteFriendSuccess(friendTalkID));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A failure passes back friendTalkID too, so the view knows which row
                        // failed.
                        ifViewAttached(view -> view.deleteFriendFail(friendTalkID));
                    }
                });
    }

    // ---------------------------------------------------------------- say hi, visitors, likes

    @Override
    public void getSayHiList(boolean isRefresh, int page) {
        // Reads the local say-hi table and returns at once; no network request is made.
        List<SayHiUserInfo> list = SayHiListManager.getSharedInstance().getSayHiList(page);
        ifViewAttached(view -> view.fillSayHiList(list == null ? new ArrayList<>() : list, SayHiListManager.PAGE_NUM, isRefresh));
    }

    @Override
    public void getVisitorList(boolean isRefresh, int page) {
        mApi.getVisitorList(PAGE_SIZE, page, myTalkId())
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        // Visitors are taken from the "users" array of the reply; a missing array
                        // gives the view an empty list.
                        List<VisitorUserInfo> list = RespUtil.getList(json, "users", VisitorUserInfo.class);
                        ifViewAttached(view -> view.fillVisitorList(list == null ? new ArrayList<>() : list, PAGE_SIZE, isRefresh));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(RongIMConversationContract.RongIMView::fillVisitorListError);
                    }
                });
    }

    @Override
    public void deleteVisitor(final String talkID, String recordId) {
        // Deletes by recordId; talkID is only passed back to the view to locate the row.
        mApi.deleteVisitant(myTalkId(), recordId)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(view -> view.deleteVisitorSuccess(talkID));
                    }
                });
    }

    @Override
    public void getLikeMeList(final boolean isRefresh, int page) {
        mApi.getLikeMeList(PAGE_SIZE, page, myTalkId())
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        List<VisitorUserInfo> list = RespUtil.getList(json, "users", VisitorUserInfo.class);
                        // The like list carries no page size, unlike the visitor list, even though
                        // it is read PAGE_SIZE at a time.
                        ifViewAttached(view -> view.fillLikeMeList(list == null ? new ArrayList<>() : list, isRefresh));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(RongIMConversationContract.RongIMView::fillLikeMeListError);
                    }
                });
    }

    /** Deletes the like talkID gave the user (the row's id) at the server, then from the list shown. */
    @Override
    public void deleteLikeRecord(final String talkID, final Long id) {
        mApi.deleteLikeRecord(myTalkId(), talkID, id)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(view -> view.deleteLikeRecordSuccess(talkID, id));
                    }
                });
    }

    /** Likes back: the two users match. */
    @Override
    public void matchUser(final String otherTalkID) {
        // The constant 1 is the match status sent to the server for liking back.
        mApi.saveMatchStatus(myTalkId(), otherTalkID, 1)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject json) {
                        super.onSucceed(json);
                        // A null reply is read as status 1, the value just sent; otherwise the
                        // server's "status" field decides, and getIntValue gives 0 when the field
                        // is absent.
                        int status = json == null ? 1 : json.getIntValue("status");
                        ifViewAttached(view -> view.matchSuccess(otherTalkID, status));
                    }
                });
    }

    // ---------------------------------------------------------------- system messages

    /** The messages of the SYSTEM conversations, a page at a time. */
    @Override
    public void queryMessage(final int page) {
        loadSystemMessages(page, PAGE_SIZE, pageList -> {
            // null from loadSystemMessages means the IM conversation list failed; an empty list is
            // a valid, empty page.
            if (pageList == null) {
                ifViewAttached(RongIMConversationContract.RongIMView::fillSystemMessageDataError);
            } else {
                ifViewAttached(view -> view.fillSystemMessageData(pageList, PAGE_SIZE));
            }
        });
    }

    /**
     * Reads the system messages (the messages of SYSTEM conversations) from the IM store and hands
     * page (1: the newest pageSize), newest first as the screens expect a page, to out; null when
     * the store is closed.
     */
    public static void loadSystemMessages(final int page, final int pageSize, final Consumer<List<SystemMessageInfo>> out) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                final List<SystemMessageInfo> all = new ArrayList<>();
                // the system sender's conversation is taken off the list at the main screen's start; its messages stay
                java.util.Set<String> targets = new java.util.LinkedHashSet<>(Collections.singleton("16202903"));
                // Targets are kept in a LinkedHashSet seeded with the fixed id, so that id is read
                // even when it is missing from the list, is read only once when it is present, and
                // the set is never empty.
                for (Conversation c : conversations) targets.add(c.getTargetId());
                // Counts the history reads still outstanding; because the set holds at least one
                // id, the counter starts at 1 or more and reaches zero exactly once.
                final java.util.concurrent.atomic.AtomicInteger remaining = new java.util.concurrent.atomic.AtomicInteger(targets.size());
                // Runs once every history read below has returned.
                final Runnable deliver = () -> {
                    // Sorts newest first by createTime, across all conversations, before paging.
                    Collections.sort(all, (a, b) -> Long.compare(b.createTime, a.createTime));
                    // Pages count from 1. With 45 messages and pageSize 20, page 2 runs from 20 to
                    // 40, page 3 from 40 to 45 (5 items), and page 4 from 45 to 45 (empty); page 0
                    // or below clamps to the first page.
                    int from = Math.min(all.size(), Math.max(0, (page - 1) * pageSize));
                    int to = Math.min(all.size(), from + pageSize);
                    // Copies the subList, so the consumer gets a list independent of all.
                    out.accept(new ArrayList<>(all.subList(from, to)));
                };
                for (String target : targets) {
                    // Passing -1 as the oldest message id starts from the newest message, and
                    // Integer.MAX_VALUE asks for the whole history in one read.
                    RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, target, -1,
                            Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    if (messages != null) {
                                        // Locks all, since several history callbacks add to it.
                                        synchronized (all) {
                                            for (Message m : messages) {
                                                SystemMessageInfo info = toSystemMessage(m);
                                                if (info != null) {
                                                    all.add(info);
                                                }
                                            }
                                        }
                                    }
                                    // Whichever callback brings the count to zero posts deliver to
                                    // the main thread, so out runs there exactly once.
                                    if (remaining.decrementAndGet() == 0) {
                                        new Handler(Looper.getMainLooper()).post(deliver);
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // A failed read still counts down, so one failing conversation
                                    // leaves its messages out instead of stopping delivery.
                                    if (remaining.decrementAndGet() == 0) {
                                        new Handler(Looper.getMainLooper()).post(deliver);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Unlike the success path, this calls out directly on the callback's thread, not
                // through the main looper.
                out.accept(null);
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    /**
     * Maps one IM message to a SystemMessageInfo. A command notification's data is parsed as JSON
     * with the app's Gson, and a text message's body goes into info. Any other content returns
     * null, and loadSystemMessages skips it.
     */
    public static SystemMessageInfo toSystemMessage(Message m) {
        SystemMessageInfo info = null;
        if (m.getContent() instanceof CommandNotificationMessage) {
            String data = ((CommandNotificationMessage) m.getContent()).getData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    info = MyApp.getInstance().getGson().fromJson(data, SystemMessageInfo.class);
                } catch (RuntimeException e) {
                    // Malformed JSON makes this message null, so it is skipped rather than failing
                    // the whole read.
                    info = null;
                }
            }
        } else if (m.getContent() instanceof TextMessage) {
            info = new SystemMessageInfo();
            info.info = ((TextMessage) m.getContent()).getContent();
        }
        if (info != null) {
            info.id = m.getMessageId();
            // A createTime from the JSON is kept; 0 (absent) falls back to the message's sent
            // time.
            if (info.createTime == 0) {
                info.createTime = m.getSentTime();
            }
            // Marked read only when the received status reports read; a missing status counts as
            // unread.
            info.noticeRead = m.getReceivedStatus() != null && m.getReceivedStatus().isRead();
        }
        return info;
    }

    @Override
    public void deleteMessage(final Long messageID) {
        if (messageID == null) {
            return;
        }
        // The IM store takes int ids, so the Long is narrowed with intValue.
        RongIMClient.getInstance().deleteMessages(new int[]{messageID.intValue()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                ifViewAttached(view -> view.deleteSystemMessageSuccess(messageID));
            }

            // A failed delete is not reported, so the view keeps the row.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Marks the messages of the SYSTEM conversations read (type: the list whose unread count is cleared). */
    @Override
    public void clearUnreadMessage(final int type) {
        // Clears the read state of every SYSTEM conversation, whatever type is; type is only
        // passed back in the answer.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    // With a null callback, the outcome of each clear is not observed.
                    RongIMClient.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                }
                // The view is told 0 right after the clears are issued, without waiting for them
                // to finish.
                ifViewAttached(view -> view.fillUnreadMessage(type, 0));
            }

            // If the list cannot be read, nothing is cleared and the view gets no call.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
    }
}
