/*
 * Friend search that also lets the view send friend requests. Results arrive as user lists or a
 * failure callback.
 */
package com.melnetro.zenvevel.ui.friends.search;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.friends.add.AddFriendContract;

import java.util.List;

public interface SearchFriendContract {

    interface SearchFriendView extends AddFriendContract.FriendView {

        void searchFriendByIMSuccess(List<UserInfo> userInfos);

        void searchFriendByIMFailed();
    }

    interface ISearchFriend extends AddFriendContract.IAddFriend {

        /**
         * Searches by condition among the given conversations.
         */
        void searchFriend(String condition, List<UIConversation> uiConversations);
    }
}
