package com.melnetro.zenvevel.ui.unread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.melnetro.zenvevel.data.UnreadCountResultInfo;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.rx.RespObserver;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The unread counts of the interaction lists (likes, fans, comments...). They arrive as messages
 * of the SYSTEM conversations of the IM store, so the count is the store's unread count there;
 * clearing marks those messages read.
 */
public class UnreadMessageModel {

    public Disposable queryUnreadMessage(int type, RespObserver<UnreadCountResultInfo> observer) {
        return Observable.<BaseResponse<UnreadCountResultInfo>>create(emitter ->
                RongIMClient.getInstance().getUnreadCount(new Conversation.ConversationType[]{Conversation.ConversationType.SYSTEM},
                        new RongIMClient.ResultCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer n) {
                                JSONObject data = new JSONObject();
                                data.put("type", type);
                                data.put("number", n == null ? 0 : n);
                                emitter.onNext(response(data));
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                emitter.onError(new IllegalStateException(errorCode.getMessage()));
                            }
                        }))
                .subscribeWith(observer);
    }

    private static BaseResponse<UnreadCountResultInfo> response(JSONObject data) {
        JSONObject resp = new JSONObject();
        resp.put("code", 0);
        resp.put("data", data);
        return JSON.parseObject(resp.toJSONString(), new TypeReference<BaseResponse<UnreadCountResultInfo>>() {
        });
    }

    public Disposable clearUnreadMessage(int type, RespObserver<Void> observer) {
        clearUnread(type);
        JSONObject resp = new JSONObject();
        resp.put("code", 0);
        BaseResponse<Void> ok = JSON.parseObject(resp.toJSONString(), new TypeReference<BaseResponse<Void>>() {
        });
        return Observable.just(ok).subscribeWith(observer);
    }

    /** Marks the SYSTEM conversations read. */
    public void clearUnread(int type) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.SYSTEM);
    }

}
