/*
 * Looks up one user by talk id, with a success and a failure callback.
 */
package com.melnetro.zenvevel.ui.friends.add;

import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

public interface QueryFriendContract {

    interface QUeryView extends IBaseView {

        void querySuccess(UserInfo userInfo);

        void queryFail();
    }

    interface IQuery {

        void queryUserDetail(String talkId);
    }
}
