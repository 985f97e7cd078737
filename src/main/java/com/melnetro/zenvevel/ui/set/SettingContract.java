/*
 * Declares the settings screen's MVP pair: ISetting lists the requests a presenter accepts, and
 * SettingView lists the results it reports back on top of IBaseView.
 */
package com.melnetro.zenvevel.ui.set;

import com.melnetro.zenvevel.mvp.IBaseView;

public interface SettingContract {

    interface ISetting {
        void updateAnchorStatus(int userType);

        void updateUserLanguage(String talkId, String country, String language);

        void queryAnchorIdent();
    }

    interface SettingView extends IBaseView {
        void updateAnchorStatusSuccess(int userType);

        void queryAnchorIdentSucceed(int status, int identReason);
    }
}
