/*
 * Sends a new withdraw password for the current account to CommerceService and tells the view once
 * the server accepts it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.password;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.MD5Util;

/**
 * Saves the withdraw password; only its digest is sent, as for the login password.
 */
public class SetWithdrawPasswordPresenter extends WrapMvpBasePresenter<SetWithdrawPasswordContract.SetWithdrawPasswordView>
        implements SetWithdrawPasswordContract.ISetWithdrawPassword {

    public SetWithdrawPasswordPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void setPassword(String password) {
        // pwdEncrypt runs before the request is built, so the password as typed is never an
        // argument of the service call; the account comes from MyApp's talk id.
        CommerceService.get().setWithdrawPassword(MyApp.getInstance().getTalkId(), MD5Util.pwdEncrypt(password))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // Only success is handled here; failures are left to RespObserver.
                        ifViewAttached(SetWithdrawPasswordContract.SetWithdrawPasswordView::setPasswordSuccess);
                    }
                });
    }
}
