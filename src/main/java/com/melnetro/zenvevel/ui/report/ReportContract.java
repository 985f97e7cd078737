package com.melnetro.zenvevel.ui.report;

import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import java.util.List;

/**
 * Reporting a user or a moment: the screen supplies what is reported, the presenter uploads the
 * proof images and sends the report.
 */
public interface ReportContract {

    interface View extends BaseView {
        String getReportTalkId();

        String getRemark();

        //举报动态时为动态 id，举报用户时为 -1
        Long getDynamicId();

        String getReportType();

        void uploadImageFailed(int code, String msg);

        void commitFinished();

        //被举报账号已封禁等
        void showBanResult(String errorMessage);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        abstract void commit(BizService bizService, List<String> picList);

        public abstract void queryBanState(String talkId);
    }
}
