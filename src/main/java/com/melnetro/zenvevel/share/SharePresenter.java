package com.melnetro.zenvevel.share;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;

/**
 * Ends a share. The app server keeps no share counts, so a finished moment share only closes
 * the share screen.
 */
public class SharePresenter extends WrapMvpBasePresenter<ShareContract.ShareView> implements ShareContract.IShare {

    public SharePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void addMomentsShareCount(MomentInfo momentInfo) {
        ifViewAttached(ShareContract.ShareView::shareSuccess);
    }
}
