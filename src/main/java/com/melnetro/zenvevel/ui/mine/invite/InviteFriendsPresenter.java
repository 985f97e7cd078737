package com.melnetro.zenvevel.ui.mine.invite;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.friends.add.AddFriendPresenter;

/**
 * The users the current user invited, each of whom can be added as a friend. The app server has
 * no list of invited users, so that list reports a failed load; adding a friend goes to
 * AddFriendPresenter.
 */
public class InviteFriendsPresenter extends WrapMvpBasePresenter<InviteFriendsContract.InviteFriendsView>
        implements InviteFriendsContract.IInviteFriends {
    private final AddFriendPresenter mAddFriendPresenter;

    public InviteFriendsPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mAddFriendPresenter = new AddFriendPresenter(lifecycleOwner);
        addRequestPresenter(mAddFriendPresenter);
    }

    @Override
    public void queryMyInviteUser(String talkId, int page) {
        ifViewAttached(InviteFriendsContract.InviteFriendsView::fillInviteListError);
    }

    @Override
    public void saveFriends(String talkId, String friendTalkId) {
        mAddFriendPresenter.saveFriends(talkId, friendTalkId);
    }
}
