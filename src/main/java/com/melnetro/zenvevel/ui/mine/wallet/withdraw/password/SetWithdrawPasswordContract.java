/*
 * One request, setPassword, which takes the password as entered, and one view callback,
 * setPasswordSuccess, for when the server has stored it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.password;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Setting the withdraw password.
 */
public interface SetWithdrawPasswordContract {

    interface SetWithdrawPasswordView extends IBaseView {

        void setPasswordSuccess();
    }

    interface ISetWithdrawPassword {

        void setPassword(String password);
    }
}
