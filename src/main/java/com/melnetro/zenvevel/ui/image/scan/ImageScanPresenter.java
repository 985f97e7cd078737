/*
 * Combines the unlock and album presenters behind one interface. Both share this presenter's
 * lifecycle owner and are registered with it. Every method forwards its arguments unchanged to one
 * of them, and their results reach the view through their own callbacks.
 */
package com.melnetro.zenvevel.ui.image.scan;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.image.unlock.UnlockImagePresenter;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaPresenter;

/**
 * The media viewer: loads more of the album and unlocks private photos, through the album and
 * unlock presenters registered with it.
 */
public class ImageScanPresenter extends WrapMvpBasePresenter<ImageScanContract.ImageScanView>
        implements ImageScanContract.IImageScan {

    private final UnlockImagePresenter mUnlockImagePresenter;
    private final MyMediaPresenter mMyMediaPresenter;

    public ImageScanPresenter(LifecycleOwner provider) {
        super(provider);
        mUnlockImagePresenter = new UnlockImagePresenter(provider);
        mMyMediaPresenter = new MyMediaPresenter(provider);
        // Registers both sub-presenters with this one.
        addRequestPresenter(mUnlockImagePresenter, mMyMediaPresenter);
    }

    @Override
    public void queryPayProduct() {
        // The pay product and wallet queries and the unlock call go to the unlock presenter.
        mUnlockImagePresenter.queryPayProduct();
    }

    @Override
    public void queryMineWalletInfo() {
        mUnlockImagePresenter.queryMineWalletInfo();
    }

    @Override
    public void unlock(long dynamicId, long imageId, String talkId, String targetTalkId, String code, String country) {
        mUnlockImagePresenter.unlock(dynamicId, imageId, talkId, targetTalkId, code, country);
    }

    @Override
    public void queryPhotoList(int page, String talkId) {
        // Album paging goes to the album presenter.
        mMyMediaPresenter.queryPhotoList(page, talkId);
    }
}
