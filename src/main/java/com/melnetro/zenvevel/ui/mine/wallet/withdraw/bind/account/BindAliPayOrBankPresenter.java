package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;

/**
 * The binding screen collects the account and hands it back to its caller; it sends nothing
 * itself.
 */
public class BindAliPayOrBankPresenter extends WrapMvpBasePresenter<BindAliPayOrBankContract.BindAliPayOrBankView>
        implements BindAliPayOrBankContract.IBindAliPayOrBank {

    public BindAliPayOrBankPresenter(LifecycleOwner provider) {
        super(provider);
    }
}
