package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Binding an Alipay or bank account for withdrawals.
 */
public interface BindAliPayOrBankContract {

    interface BindAliPayOrBankView extends IBaseView {

        void bindSuccess();
    }

    interface IBindAliPayOrBank {
    }
}
