/*
 * Serves the chat option screen by forwarding blacklist, remark and user-info requests to a
 * ChatSettingPresenter and friend deletion to a MyFriendsPresenter. Both are created with this
 * presenter's lifecycle owner. Clearing chat history is handled here directly through
 * RongIMClient, and the outcome is reported to the view through clearChatRecordSuccess or
 * clearChatRecordFail. The view therefore gets its remark, blacklist, user-info and friend
 * callbacks from the delegates rather than from this class.
 */
package com.melnetro.zenvevel.ui.chat.option;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.chat.ChatSettingPresenter;
import com.melnetro.zenvevel.ui.friends.MyFriendsPresenter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatOptionPresenter extends WrapMvpBasePresenter<ChatOptionContract.ChatOptionView>
        implements ChatOptionContract.IChatOption {

    private ChatSettingPresenter mChatSettingPresenter;
    private MyFriendsPresenter mMyFriendsPresenter;

    public ChatOptionPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Both delegates are bound to the same lifecycle owner as this presenter and are handed to
        // addRequestPresenter together.
        mChatSettingPresenter = new ChatSettingPresenter(lifecycleOwner);
        mMyFriendsPresenter = new MyFriendsPresenter(lifecycleOwner);
        addRequestPresenter(mChatSettingPresenter, mMyFriendsPresenter);
    }

    @Override
    public void addBlackList(String friendTalkId) {
        mChatSettingPresenter.addBlackList(friendTalkId);
    }

    @Override
    public void removeBlackList(String friendTalkId) {
        mChatSettingPresenter.removeBlackList(friendTalkId);
    }

    @Override
    public void saveRemark(String friendTalkID, String remark) {
        mChatSettingPresenter.saveRemark(friendTalkID, remark);
    }

    @Override
    public void queryUserInfo(String friendTalkID, boolean isShowLoading) {
        mChatSettingPresenter.queryUserInfo(friendTalkID, isShowLoading);
    }

    @Override
    public void deleteFriend(String myTalkId, String friendTalkID) {
        mMyFriendsPresenter.deleteFriend(myTalkId, friendTalkID);
    }

    @Override
    public void clearChatRecord(String friendTalkID) {
        // The progress view is shown before the asynchronous call and hidden in both callbacks, so
        // it is cleared whether the clear succeeds or fails.
        ifViewAttached(IBaseView::showProgressView);
        // Only the private conversation with friendTalkID is cleared. The Boolean passed to
        // onSuccess is not checked, so any success callback counts as cleared.
        RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, friendTalkID, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ifViewAttached(IBaseView::hideProgressView);
                ifViewAttached(ChatOptionContract.ChatOptionView::clearChatRecordSuccess);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ifViewAttached(IBaseView::hideProgressView);
                ifViewAttached(ChatOptionContract.ChatOptionView::clearChatRecordFail);
            }
        });
    }

    @Override
    public void queryMyFriends(int pageNo, String talkId) {

    }

    @Override
    public void queryMyFriendsRequest(int pageNo, String talkId) {

    }

    @Override
    public void processFriendRequest(String talkID, int state) {

    }

    public void insertImpeachrecord(IMUserInfo userInfo, String talkId, int time, String reason, String reasonOther) {

    }
}
