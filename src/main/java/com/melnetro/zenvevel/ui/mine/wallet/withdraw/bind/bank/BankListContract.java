/*
 * The view receives the bank list, and the presenter side has one call that starts loading it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank;

import com.melnetro.zenvevel.data.BankSelectInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The banks one can withdraw to.
 */
public interface BankListContract {

    interface BankListView extends IBaseView {

        void showBankList(List<BankSelectInfo> datas);
    }

    interface IBankList {

        void fillBankList();
    }
}
