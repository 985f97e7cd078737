package com.melnetro.zenvevel.ui.market.lucky;

import com.melnetro.zenvevel.data.AllTaskInfo;
import com.melnetro.zenvevel.data.ReceiveTaskInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import java.util.ArrayList;

/**
 * The lucky bag: the daily-task calendar, the task gifts one can receive, receiving one.
 */
public interface LuckyContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void queryUserGiftTask();

        public abstract void queryGiftTaskList();

        public abstract void addUserGiftTask(int taskType);
    }

    interface View extends BaseView {

        void queryUserGiftTaskSuccess(AllTaskInfo allTaskInfo);

        void queryGiftTaskListSuccess(ArrayList<ReceiveTaskInfo> receiveTaskInfos);

        /**
         * 0: received; 4: today's gift was received already.
         */
        void addUserGiftTaskSuccess(int code);
    }
}
