/*
 * Presenter for the VIP purchase screen that holds no request logic of its own. Both queries are
 * forwarded to an inner RechargePresenter built with the same lifecycle owner.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargePresenter;

public class OpenVipPresenter extends WrapMvpBasePresenter<OpenVipContract.OpenVipView> implements OpenVipContract.IOpenVip {


    private RechargePresenter mRechargePresenter;

    public OpenVipPresenter(LifecycleOwner provider) {
        super(provider);
        mRechargePresenter = new RechargePresenter(provider);
        // Registered through the base class's addRequestPresenter, and both query methods go
        // through this one instance.
        addRequestPresenter(mRechargePresenter);
    }

    @Override
    public void queryRechargeSort(int kind) {
        mRechargePresenter.queryRechargeSort(kind);
    }

    @Override
    public void queryMineWalletInfo() {
        mRechargePresenter.queryMineWalletInfo();
    }

}
