package com.melnetro.zenvevel.ui.unread;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.UnreadCountResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * The unread counts of the moments tab. The counts of interaction messages come from
 * UnreadMessageModel; the app server has no count of new moments, so queryCircleMsgNum reports
 * nothing and the screen keeps what it shows.
 */
public class UnreadMessagePresenter extends WrapMvpBasePresenter<UnreadMessageContract.UnreadMessageView>
        implements UnreadMessageContract.IUnreadMessage {
    private final UnreadMessageModel mModel = new UnreadMessageModel();

    public UnreadMessagePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryUnreadMessage(final int type) {
        mModel.queryUnreadMessage(type, new RespObserver<UnreadCountResultInfo>() {
            @Override
            public void onSucceed(UnreadCountResultInfo info) {
                super.onSucceed(info);
                ifViewAttached(view -> view.fillUnreadMessage(type, info == null ? 0 : info.number));
            }
        });
    }

    @Override
    public void queryCircleMsgNum() {
        // No new-moments count on the app server.
    }
}
