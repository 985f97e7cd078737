/*
 * Wraps the friend-list and friend-search presenters and forwards most calls to one of them.
 * Friend-list queries and deletes go to the friend-list delegate, and searches go to the search
 * delegate. Saving a friend first sends a CHECK_BLACKLIST command through RongIMClient, and only
 * that send's outcome decides whether the save goes ahead. User-detail lookups call the API
 * directly and report the found user, or a failure, to the attached view.
 */
package com.melnetro.zenvevel.ui.friends;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.friends.add.QueryAndAddContract;
import com.melnetro.zenvevel.ui.friends.add.QueryAndAddFriendPresenter;
import com.melnetro.zenvevel.ui.friends.add.QueryFriendContract;
import com.melnetro.zenvevel.ui.friends.search.SearchFriendPresenter;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.List;

/**
 * 我的朋友和搜索朋友Presenter
 */
public class MyFriendAndSearchFriendPresenter extends WrapMvpBasePresenter<MyFriendAndSearchFriendContract.MyFriendAndSearchFriendView> implements MyFriendAndSearchFriendContract.IMyFriendAndSearchFriend, QueryAndAddContract.IQueryAdd {

    /**
     * Gets the paged friend queries and the deletes; it is registered with the base presenter in
     * the constructor.
     */
    private MyFriendsPresenter mMyFriendsPresenter;
    /**
     * Runs friend searches and the actual save of a friend once the blacklist check lets it
     * through.
     */
    private SearchFriendPresenter mSearchFriendPresenter;
    private QueryAndAddFriendPresenter queryAndAddFriendPresenter;

    public MyFriendAndSearchFriendPresenter(LifecycleOwner owner) {
        super(owner);
        mMyFriendsPresenter = new MyFriendsPresenter(owner);
        mSearchFriendPresenter = new SearchFriendPresenter(owner);
        queryAndAddFriendPresenter = new QueryAndAddFriendPresenter(owner);
        // Hands the friend-list and search delegates to the base presenter alongside this one, all
        // built on the same lifecycle owner.
        addRequestPresenter(mMyFriendsPresenter, mSearchFriendPresenter);
    }

    @Override
    public void queryMyFriendsRequest(int pageNo, String talkID) {

    }

    @Override
    public void queryMyFriends(final int pageNo, final String talkID) {
        // The page number passes through unchanged, so the caller owns the paging; the activity
        // counts pages from 1.
        mMyFriendsPresenter.queryMyFriends(pageNo, talkID);
    }

    @Override
    public void processFriendRequest(String objectID, int state) {

    }

    @Override
    public void deleteFriend(String talkID, String friendTalkID) {
        mMyFriendsPresenter.deleteFriend(talkID, friendTalkID);
    }

    @Override
    public void searchFriend(String query, List<UIConversation> data) {
        // The search runs over the conversation items the caller supplies; the activity passes the
        // conversation list adapter's data.
        mSearchFriendPresenter.searchFriend(query, data);
    }


    @Override
    public void saveFriends(final String talkId, final String friendTalkId) {

        // A CHECK_BLACKLIST command is sent to the friend first. The friend is saved unless that
        // send is rejected by the blacklist, so a block by the other side is caught before anything is stored.
        CommandMessage commandMessage = CommandMessage.obtain("CHECK_BLACKLIST", "");

        // The command goes to the friend's private conversation with no push content or push data,
        // because only the callback outcome matters.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, friendTalkId, commandMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // The command reached the friend, so no blacklist blocks the save.
                mSearchFriendPresenter.saveFriends(talkId, friendTalkId);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A blacklist rejection reaches the view. Every other send error goes on to the
                // save, which reports its own result to the view.
                if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    ifViewAttached(view -> view.inBlackList());
                } else {
                    mSearchFriendPresenter.saveFriends(talkId, friendTalkId);
                }
            }
        });
    }

    @Override
    public void queryUserDetail(String query) {
        // The lookup is made as the signed-in user's talk id, and the compose binds the request to
        // this presenter's lifecycle provider.
        mApi.getUserDetailInfo(MyApp.getInstance().getTalkId(),query).compose(RxCommon.rxCommonWithLifeCycle(mProvider)).subscribe(new RespObserver<UserInfoWrapResultInfo>() {
            @Override
            public void onSucceed(UserInfoWrapResultInfo userInfoWrapResultInfo) {
                super.onSucceed(userInfoWrapResultInfo);
                // A successful response with no user inside counts as not found, so the view gets
                // queryFail instead of a null user.
                if (userInfoWrapResultInfo.user == null) {
                    ifViewAttached(QueryFriendContract.QUeryView::queryFail);
                } else {
                    ifViewAttached(view -> view.querySuccess(userInfoWrapResultInfo.user));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failures are left to the base observer and the view is not told.
                super.onFailed(code, message);

            }
        });
    }

}
