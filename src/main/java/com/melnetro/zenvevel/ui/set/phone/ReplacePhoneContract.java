package com.melnetro.zenvevel.ui.set.phone;

import com.melnetro.zenvevel.data.LoginUser;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Replacing the account's phone number with a new one checked by a code.
 */
public interface ReplacePhoneContract {

    interface ReplacePhoneView extends IBaseView {
        void replacePhoneSucceed(String phone);
    }

    interface IReplacePhone {
        void replacePhone(LoginUser loginUser);
    }
}
