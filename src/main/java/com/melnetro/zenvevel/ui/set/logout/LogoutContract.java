package com.melnetro.zenvevel.ui.set.logout;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Deleting (cancelling) the account.
 */
public interface LogoutContract {

    interface LogoutView extends IBaseView {
        void userLogoutSucceed();
    }

    interface ILogout {
        /**
         * Sends the account's deletion with the user's data as the server records it and the
         * reason picked (0 when none).
         */
        void userLogout(String phone, int sex, String name, String country, String headPortrait, String talkId,
                        String version, String channel, String systemType, long createTime, int reason);
    }
}
