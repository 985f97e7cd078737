/*
 * Pairs the friends screen with its presenter: paged lists of friends and of friend requests,
 * answering requests, and deleting a friend. Each result comes back through a success or failure
 * callback.
 */
package com.melnetro.zenvevel.ui.friends;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

public interface MyFriendsContract {

    interface MyFriendsView extends IBaseView {

        /**
         * isEnd marks that no further page follows.
         */
        void fillFriends(List<UserInfo> datas, int pageSize, boolean isEnd);

        void fillFriendsFailed();

        void fillFriendRequests(List<UserInfo> datas, int pageSize);

        void fillFriendRequestsError();

        /**
         * Echoes the talk id and state that were sent, so the view can update that row.
         */
        void processFriendRequestSuccess(String talkID, int state);

        void deleteFriendSuccess(String friendTalkID);

        /**
         * Gives back the friend's talk id so the view knows which delete failed.
         */
        void deleteFriendFail(String friendTalkID);
    }

    interface IMyFriends {

        void queryMyFriends(int page, String talkID);

        void queryMyFriendsRequest(int page, String talkID);

        /** Answers a friend request (state as the server takes it, e.g. 3 agree). */
        void processFriendRequest(String talkID, int state);

        void deleteFriend(String talkID, String friendTalkID);
    }
}
