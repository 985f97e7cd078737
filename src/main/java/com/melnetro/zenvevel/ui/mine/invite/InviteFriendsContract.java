/*
 * Adds a paged list of invited users to the add-friend contract; the presenter inherits
 * saveFriends, and the view receives either a page with its page size and total, or an error.
 */
package com.melnetro.zenvevel.ui.mine.invite;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.friends.add.AddFriendContract;

import java.util.List;

public interface InviteFriendsContract {

    interface InviteFriendsView extends AddFriendContract.FriendView {

        void fillInviteList(List<UserInfo> datas, int pageSize, int total);

        void fillInviteListError();
    }

    interface IInviteFriends extends AddFriendContract.IAddFriend {

        void queryMyInviteUser(String talkId, int page);
    }
}
