package com.melnetro.zenvevel.ui.mine.wallet.income.detail2;

import com.melnetro.zenvevel.data.NewIncomeTotals;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;

/**
 * The income details of one diamond type and chat type, a page at a time.
 */
public interface IncomeDetailContract {

    interface IncomeDetailView extends MineWalletContract.MineWalletView {

        void fillIncomeDetailSucceed(NewIncomeTotals newIncomeTotals, boolean refresh);

        void fillIncomeDetailFailed(boolean refresh);
    }

    interface IIncomeDetail extends MineWalletContract.IMineWallet {

        void queryDiamondIncomeDetail(int chatType, int diaType, int incomeType, long start, long end, boolean forRefresh);
    }
}
