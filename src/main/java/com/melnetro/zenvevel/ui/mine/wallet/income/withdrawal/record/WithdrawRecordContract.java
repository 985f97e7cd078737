/*
 * Pairs the withdrawal-record view with a paged query. Both view callbacks carry a refresh flag,
 * which the presenter sets when the page is 1.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record;

import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.ArrayList;

/**
 * The withdrawals of the signed-in user, a page at a time.
 */
public interface WithdrawRecordContract {

    interface WithdrawRecordView extends IBaseView {

        void queryVideoWithdrawalSucceed(ArrayList<VideoWithdrawInfo> videoWithdrawInfos, boolean isRefresh);

        void queryVideoWithdrawalFailed(boolean isRefresh);
    }

    interface IWithdrawRecord {

        void queryVideoWithdraw(int page);
    }
}
