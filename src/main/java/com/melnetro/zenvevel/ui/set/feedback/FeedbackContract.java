package com.melnetro.zenvevel.ui.set.feedback;

import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

/**
 * Sending feedback with its screenshots.
 */
public interface FeedbackContract {

    interface FeedbackView extends IBaseView {
        void commitSuccess();
    }

    interface IFeedback {
        /**
         * @param problem      the description typed by the user
         * @param phoneNum     the contact the user left
         * @param publishItems the picked screenshots
         * @param hasPicture   1 when screenshots are attached, else 0
         */
        void commit(String problem, String phoneNum, List<PublishItem> publishItems, int hasPicture);
    }
}
