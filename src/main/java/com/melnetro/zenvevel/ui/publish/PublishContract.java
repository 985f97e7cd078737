package com.melnetro.zenvevel.ui.publish;

import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import java.util.List;

/**
 * Publishing a moment: its text, place and picked media are uploaded and sent.
 */
public interface PublishContract {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void publish(BizService bizService, MomentInfo momentInfo, List<PublishItem> data);

        /**
         * Stops the upload now running.
         */
        abstract void cancel();
    }

    interface View extends BaseView {

        String getContent();

        String getAddress();

        void viewPublishSuccess(String content);

        void viewPublishFailed();

        void viewUploading(int progress);

        void viewUploadFailed();

        void viewUploadCanceled();

        /**
         * Nothing to publish: neither text nor media.
         */
        void promptInputContent();
    }
}
