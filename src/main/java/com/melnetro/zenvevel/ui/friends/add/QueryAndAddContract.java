package com.melnetro.zenvevel.ui.friends.add;

public interface QueryAndAddContract {

    interface QueryAddView extends QueryFriendContract.QUeryView, AddFriendContract.FriendView {

        /** The user to add has the current user on their black list. */
        void inBlackList();
    }

    interface IQueryAdd extends QueryFriendContract.IQuery, AddFriendContract.IAddFriend {
    }
}
