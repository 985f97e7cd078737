/*
 * Sends a friend request through the lifecycle-bound API and reports success to the view.
 */
package com.melnetro.zenvevel.ui.friends.add;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

/**
 * Sends a friend request to the server; the screens that add friends delegate to it.
 */
public class AddFriendPresenter extends WrapMvpBasePresenter<AddFriendContract.FriendView>
        implements AddFriendContract.IAddFriend {

    public AddFriendPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void saveFriends(String talkId, final String friendTalkId) {
        // Only success is overridden; failures get RespObserver's default handling and no view
        // callback.
        mApi.sendAddFriend(talkId, friendTalkId)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String result) {
                        super.onSucceed(result);
                        // Calls back only if a view is still attached, echoing the friend's talk
                        // id.
                        ifViewAttached(view -> view.saveSuccess(friendTalkId));
                    }
                });
    }
}
