/*
 * Serves the recharge screen's two requests. Wallet balance queries go to a MineWalletPresenter
 * that is created with the same lifecycle owner and registered with this presenter. Price tiers
 * are fetched straight from the API and handed to the attached view through fillRechargeSort.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

public class RechargePresenter extends WrapMvpBasePresenter<RechargeContract.RechargeView> implements RechargeContract.IRecharge {

    private MineWalletPresenter mMineWalletPresenter;

    public RechargePresenter(LifecycleOwner lifecycleProvider) {
        super(lifecycleProvider);
        mMineWalletPresenter = new MineWalletPresenter(lifecycleProvider);
        // Registers the wallet presenter as a child request presenter of this one.
        addRequestPresenter(mMineWalletPresenter);
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryRechargeSort(int rechargeType) {
        // The request uses the recharge type, release channel, user country and language. It
        // dereferences getUserInfo(), so user info must already be loaded. The compose step ties
        // loading display and subscription to the lifecycle.
        mApi.queryPayPrice(rechargeType,
                ReleaseUtils.getChannel(), MyApp.getInstance().getUserInfo().getCountry(),LanguageUtils.getLanguage()
        )
                .compose(this.processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo s) {
                        super.onSucceed(s);
                        // Skipped when no view is attached, so a reply arriving after the screen
                        // is gone is dropped.
                        ifViewAttached(view -> view.fillRechargeSort(s.payPrices));
                    }
                });
    }
}
