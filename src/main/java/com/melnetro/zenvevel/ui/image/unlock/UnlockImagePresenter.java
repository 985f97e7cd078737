/*
 * Serves the unlock screen by passing product and wallet queries to two child presenters and
 * sending the unlock request itself. When the server accepts an unlock, the view is told which
 * image was unlocked and the wallet is queried again, so the balance it shows is refreshed.
 */
package com.melnetro.zenvevel.ui.image.unlock;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductPresenter;

/**
 * Unlocks a private photo with diamonds: the server checks and takes the price; the wallet is
 * reloaded after an unlock.
 */
public class UnlockImagePresenter extends WrapMvpBasePresenter<UnlockImageContract.UnlockImageView>
        implements UnlockImageContract.IUnlockImage {

    private final PayDrillProductPresenter mPayDrillProductPresenter;
    private final MineWalletPresenter mMineWalletPresenter;

    public UnlockImagePresenter(LifecycleOwner provider) {
        super(provider);
        // Both children are built from the same LifecycleOwner as this presenter.
        mPayDrillProductPresenter = new PayDrillProductPresenter(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
        addRequestPresenter(mPayDrillProductPresenter, mMineWalletPresenter);
    }

    @Override
    public void queryPayProduct() {
        mPayDrillProductPresenter.queryPayProduct();
    }

    @Override
    public void queryMineWalletInfo() {
        // Also called by unlock after a success, not only by the view.
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void unlock(long dynamicId, long imageId, String talkId, String targetTalkId, String code, String country) {
        // Only onSucceed is overridden, so a failed unlock gets RespObserver's default handling
        // and neither notifies the view nor reloads the wallet.
        MomentsService.get().unlockPhoto(dynamicId, imageId, talkId, targetTalkId, code, country)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        // The base success handling runs before this presenter's own steps.
                        super.onSucceed(data);
                        // The view may have detached while the request was running; in that case
                        // the callback is skipped.
                        ifViewAttached(view -> view.unlockSuccess(dynamicId, imageId));
                        // Runs even when the view has detached, after the unlock callback.
                        queryMineWalletInfo();
                    }
                });
    }
}
