/*
 * Pairs the lottery screen's request methods with its result callbacks. Presenter receives a View
 * through its constructor and starts each request. The View gets the outcome through the callback
 * with the matching name, so each of the seven requests has one callback.
 */
package com.melnetro.zenvevel.ui.market.turntableLottery;

import com.melnetro.zenvevel.data.LotteryRecordInfo;
import com.melnetro.zenvevel.data.PanInfo;
import com.melnetro.zenvevel.data.PanSingleInfo;
import com.melnetro.zenvevel.data.PayactivitysInfo;
import com.melnetro.zenvevel.data.PrizeInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import java.util.List;

public interface TurntableLotteryContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * These abstract methods have package access, so only classes in this package can start
         * requests.
         */
        abstract void getLottery();

        abstract void getMyLotteryRecord();

        abstract void getAllLotteryRecord();

        abstract void insertLotteruAction(int payactivity_id);

        abstract void queryLotteryActivity();

        abstract void updateSendStatus(int result_id);

        abstract void queryPayActivity();
    }

    interface View extends BaseView {
        /**
         * prizeInfo may be null when the response has no "prize" object.
         */
        void getLottery(PrizeInfo prizeInfo);

        void insertLotteruActionSuccess();

        /**
         * list may be null when the activity has no gifts or they cannot be parsed.
         */
        void queryLotteryActivitySuccess(PanInfo panInfo, List<PanSingleInfo> list);

        void getMyLotteryRecord(List<LotteryRecordInfo> list);

        void getAllLotteryRecord(List<LotteryRecordInfo> list);

        void updateSendStatusSuccess();

        void queryPayActivitySuccess(PayactivitysInfo panInfo);
    }
}
