/*
 * Joins the friends list, friend search and query-and-add screens into one view. Its presenter
 * adds search to the friend list actions.
 */
package com.melnetro.zenvevel.ui.friends;

import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.ui.friends.add.QueryAndAddContract;
import com.melnetro.zenvevel.ui.friends.search.SearchFriendContract;

import java.util.List;

public interface MyFriendAndSearchFriendContract {

    interface MyFriendAndSearchFriendView extends MyFriendsContract.MyFriendsView, SearchFriendContract.SearchFriendView,
            QueryAndAddContract.QueryAddView {
    }

    interface IMyFriendAndSearchFriend extends MyFriendsContract.IMyFriends {

        /**
         * Searches friends by query among the given conversations.
         */
        void searchFriend(String query, List<UIConversation> data);
    }
}
