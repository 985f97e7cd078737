package com.melnetro.zenvevel.ui.unread;

import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

public interface UnreadMessageContract {

    interface UnreadMessageView extends IBaseView {

        void fillUnreadMessage(int type, int unReadNum);

        void fillCircleMsgNum(CircleMsgNumInfo circleMsgNumInfo);
    }

    interface IUnreadMessage {

        void queryUnreadMessage(int type);

        void queryCircleMsgNum();
    }
}
