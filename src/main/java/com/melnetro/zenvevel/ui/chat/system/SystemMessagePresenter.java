/*
 * Serves the system-message screen from the IM client's local store, not from a server API. Paging
 * is left to RongIMConversationPresenter.loadSystemMessages, with a fixed page size. Deleting all
 * messages first lists the SYSTEM conversations, then clears each one. Results reach the view only
 * through ifViewAttached, so a view that has been detached receives nothing.
 */
package com.melnetro.zenvevel.ui.chat.system;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.chat.rongim.RongIMConversationPresenter;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The system messages: the messages of the SYSTEM conversations of the IM store.
 */
public class SystemMessagePresenter extends WrapMvpBasePresenter<SystemMessageContract.SystemMessageView>
        implements SystemMessageContract.ISystemMessage {
    private static final int PAGE_SIZE = 20;

    public SystemMessagePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryMessage(int page) {
        // A null list means the load failed; an empty list is still passed to
        // fillSystemMessageData as a normal page.
        RongIMConversationPresenter.loadSystemMessages(page, PAGE_SIZE, list -> {
            if (list == null) {
                ifViewAttached(SystemMessageContract.SystemMessageView::fillSystemMessageDataError);
            } else {
                ifViewAttached(view -> view.fillSystemMessageData(list, PAGE_SIZE));
            }
        });
    }

    @Override
    public void deleteMessage() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Each per-conversation delete gets a null callback, so success is reported as
                // soon as every delete has been issued, without waiting for their results.
                for (Conversation c : conversations) {
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.SYSTEM, c.getTargetId(), null);
                }
                ifViewAttached(SystemMessageContract.SystemMessageView::deleteAllSystemMessageSuccess);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    @Override
    public void deleteMessage(final Long messageID) {
        // A null id returns at once, with no callback to the view.
        if (messageID == null) {
            return;
        }
        // deleteMessages takes an array of int message ids, so the single id is wrapped in a
        // one-element array.
        RongIMClient.getInstance().deleteMessages(new int[]{messageID.intValue()}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // The original Long is handed back so the view can find and drop the matching row.
                ifViewAttached(view -> view.deleteSystemMessageSuccess(messageID));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
