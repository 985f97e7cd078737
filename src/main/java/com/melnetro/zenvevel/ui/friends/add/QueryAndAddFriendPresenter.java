/*
 * Looks up a user's details and sends friend requests. Before saving a friend, it sends a command
 * message through the RongIM client to the target's private conversation. The send callback then
 * either passes both ids to the AddFriendPresenter or tells the view that the sender is
 * blacklisted. The detail query calls the app API with the signed-in user's talk id. Its result
 * reaches the view only while a view is attached.
 */
package com.melnetro.zenvevel.ui.friends.add;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

public class QueryAndAddFriendPresenter extends WrapMvpBasePresenter<QueryAndAddContract.QueryAddView>
        implements QueryAndAddContract.IQueryAdd {

    /**
     * Does the actual friend save. The constructor passes it to addRequestPresenter with the same
     * lifecycle owner as this presenter.
     */
    private AddFriendPresenter mAddFriendPresenter;

    public QueryAndAddFriendPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mAddFriendPresenter = new AddFriendPresenter(lifecycleOwner);
        addRequestPresenter(mAddFriendPresenter);
    }


    @Override
    public void saveFriends(final String talkId, final String friendTalkId) {

        // 首先会检测是否被添加方有加好友的黑名单
        CommandMessage commandMessage = CommandMessage.obtain("CHECK_BLACKLIST", "");
        // Sends a CHECK_BLACKLIST command to the target's private conversation as a probe. The
        // friend request is saved unless this send is rejected by the blacklist.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, friendTalkId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The probe went through, so the friend request is saved.
                mAddFriendPresenter.saveFriends(talkId, friendTalkId);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Only a blacklist rejection reaches the view. Any other send error still lets the
                // friend request be saved.
                if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    ifViewAttached(view -> view.inBlackList());
                } else {
                    mAddFriendPresenter.saveFriends(talkId, friendTalkId);
                }
            }
        });
    }

    @Override
    public void queryUserDetail(String talkid) {
        // The signed-in user's talk id goes first and the looked-up id second.
        mApi.getUserDetailInfo(MyApp.getInstance().getTalkId(), talkid)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo userInfoWrapResultInfo) {
                        super.onSucceed(userInfoWrapResultInfo);
                        // A successful response without a user is treated as a failed query, so
                        // querySuccess never receives a null user.
                        if (userInfoWrapResultInfo.user == null) {
                            ifViewAttached(QueryFriendContract.QUeryView::queryFail);
                            return;
                        }
                        ifViewAttached(view -> view.querySuccess(userInfoWrapResultInfo.user));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Only the base failure handling runs here; the view's queryFail is not
                        // called on this path.
                        super.onFailed(code, msg);
                    }
                });
    }

}
