/*
 * queryRecordDetail loads one record and hands it to fillRecordDetail; processDetail then turns
 * such a record into the titled rows the screen lists.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import com.melnetro.zenvevel.data.WithdrawRecordDetailInfo;
import com.melnetro.zenvevel.data.WithdrawRecordDetailListInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The detail of one withdrawal.
 */
public interface WithdrawRecordDetailContract {

    interface WithdrawRecordDetailView extends IBaseView {

        void fillRecordDetail(WithdrawRecordDetailInfo data);
    }

    interface IWithdrawRecordDetail {

        /**
         * state is the status the caller already knows; it replaces the loaded one.
         */
        void queryRecordDetail(String id, int state);

        List<WithdrawRecordDetailListInfo> processDetail(WithdrawRecordDetailInfo data);
    }
}
