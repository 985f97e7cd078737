package com.melnetro.zenvevel.ui.friends.add;

import com.melnetro.zenvevel.mvp.IBaseView;

public interface AddFriendContract {

    interface FriendView extends IBaseView {

        /** The friend request to friendTalkId was sent. */
        void saveSuccess(String friendTalkId);
    }

    interface IAddFriend {

        void saveFriends(String talkId, String friendTalkId);
    }
}
