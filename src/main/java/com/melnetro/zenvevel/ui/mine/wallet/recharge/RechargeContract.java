package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import java.util.List;

/**
 * Recharge: the price list of one recharge kind, beside the wallet.
 */
public interface RechargeContract {

    interface RechargeView extends MineWalletContract.MineWalletView {

        void fillRechargeSort(List<RechargeSortInfo> datas);
    }

    interface IRecharge extends MineWalletContract.IMineWallet {

        void queryRechargeSort(int rechargeType);
    }
}
