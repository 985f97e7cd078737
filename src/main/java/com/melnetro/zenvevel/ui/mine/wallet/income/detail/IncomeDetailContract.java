package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import com.melnetro.zenvevel.data.DiamondEarning;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The diamond earnings of one diamond type (older screen), a page at a time.
 */
public interface IncomeDetailContract {

    interface IncomeDetailView extends IBaseView {

        void fillIncomeDetailSucceed(List<DiamondEarning> diamondEarningList, boolean forRefresh);

        void fillIncomeDetailFailed(boolean forRefresh);
    }

    interface IIncomeDetail {

        void queryDiamondIncomeDetail(boolean forRefresh, int diamondType);
    }
}
