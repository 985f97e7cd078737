package com.melnetro.zenvevel.ui.fans;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.unread.UnreadMessageModel;

/**
 * The fans and follows lists. The app server answers neither list (it has no fans or follows
 * endpoint), so both report a failed load; clearing the fans' unread count goes to the unread model.
 */
public class FansListPresenter extends WrapMvpBasePresenter<FansListContract.FansListView> implements FansListContract.IFansList {
    private final UnreadMessageModel mUnreadMessageModel = new UnreadMessageModel();

    public FansListPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryFansList(boolean isRefresh) {
        ifViewAttached(view -> view.fillListFailed(isRefresh));
    }

    @Override
    public void queryFollowList(boolean isRefresh) {
        ifViewAttached(view -> view.fillListFailed(isRefresh));
    }

    @Override
    public void clearUnreadMessage(int type) {
        mUnreadMessageModel.clearUnread(type);
        ifViewAttached(view -> view.fillUnreadMessage(type, 0));
    }
}
