/*
 * Defines the two sides of the quick-match exchange: a presenter query taking region and sex
 * indexes, and view callbacks for a user list or a failure code.
 */
package com.melnetro.zenvevel.ui.chat.grapChat;

import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

public interface GrapChatContract {

    interface GrapChatView extends IBaseView {

        void queryFastChatSuccess(List<IMUserInfo> userInfoArrayList);

        void queryFastChaError(int code);
    }

    interface IGrapChat {

        void queryFastChat(int country, int sex);

    }
}
