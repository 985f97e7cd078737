package com.melnetro.zenvevel.ui.market.lucky.record;

import com.melnetro.zenvevel.data.UserGiftTaskRewardInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The lucky-bag rewards received, a month and a page at a time.
 */
public interface LuckyRecordContract {

    interface LuckyRecordView extends IBaseView {

        void queryUserGiftTaskRewardListSuccess(UserGiftTaskRewardInfo userGiftTaskRewardInfo);

        void showRecordError();
    }

    interface ILuckyRecord {

        void queryRecord(String dateRange, int page);
    }
}
