package com.melnetro.zenvevel.ui.mine.wallet.consume;

import com.melnetro.zenvevel.data.IncomeTotals;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The diamond consumption of one diamond type and chat type in a time range, a page at a time.
 */
public interface ConsumeDetailContract {

    interface ConsumeDetailView extends IBaseView {

        void fillIncomeDetailSucceed(IncomeTotals incomeTotals, boolean pullToRefresh);

        void fillIncomeDetailFailed(boolean pullToRefresh);
    }

    interface IConsumeDetail {

        void queryDiamondConsumeDetails(int diamondType, int chatType, long beginTime, long endTime, boolean refresh);
    }
}
