package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import com.melnetro.zenvevel.data.RechargeRecordGroupInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The recharge orders of one month, a page at a time.
 */
public interface RechargeRecordContract {

    interface RechargeRecordView extends IBaseView {

        void showRecord(RechargeRecordGroupInfo datas);

        void showRecordError();

        void updateUserStatusSucceed();
    }

    interface IRechargeRecord {

        void queryRecord(String dateRange, int page);

        void deleteInfo(long id, int position);
    }
}
