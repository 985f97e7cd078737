package com.melnetro.zenvevel.ui.set.password;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Changing the password of the logged-in account (both passwords already hashed).
 */
public interface ResetPasswordContract {

    interface ResetPasswordView extends IBaseView {
        void changeSuccess();
    }

    interface IResetPassword {
        void changePassword(String oldPassword, String newPassword);
    }
}
