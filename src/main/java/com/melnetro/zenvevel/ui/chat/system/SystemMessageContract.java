/*
 * Pairs the system-message screen with its presenter: the presenter loads pages of messages and
 * deletes one or all of them, and reports back through the view callbacks.
 */
package com.melnetro.zenvevel.ui.chat.system;

import com.melnetro.zenvevel.data.SystemMessageInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

public interface SystemMessageContract {

    interface SystemMessageView extends IBaseView {

        /**
         * pageSize is the count requested per page, which the presenter passes along with every
         * loaded list.
         */
        void fillSystemMessageData(List<SystemMessageInfo> datas, int pageSize);

        void fillSystemMessageDataError();

        void deleteAllSystemMessageSuccess();

        void readSystemMessageSuccess(Long messageID);

        void deleteSystemMessageSuccess(Long messageID);
    }

    interface ISystemMessage {

        void queryMessage(int page);

        /** Deletes every system message. */
        void deleteMessage();

        void deleteMessage(Long messageID);
    }
}
