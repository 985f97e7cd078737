package com.melnetro.zenvevel.ui.set.password;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * Sends the old and new password digests for the logged-in account; the server checks the old
 * one.
 */
public class ResetPasswordPresenter extends WrapMvpBasePresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.IResetPassword {

    public ResetPasswordPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        mApi.changePassword(MyApp.getInstance().getTalkId(), oldPassword, newPassword)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        ifViewAttached(ResetPasswordContract.ResetPasswordView::changeSuccess);
                    }
                });
    }
}
