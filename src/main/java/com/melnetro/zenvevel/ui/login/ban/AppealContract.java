package com.melnetro.zenvevel.ui.login.ban;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The ban appeal: the presenter sends the appeal text, the view shows the submitted state.
 */
public interface AppealContract {

    interface AppealView extends IBaseView {
        void appealSucceed();
    }

    interface IAppeal {
        /**
         * @param content the appeal text
         * @param code    999 for a permanent ban answered by the server's error code, else 0
         */
        void appeal(String content, int code);
    }
}
