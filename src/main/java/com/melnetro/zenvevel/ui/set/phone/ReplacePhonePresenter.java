package com.melnetro.zenvevel.ui.set.phone;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.data.LoginUser;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * Sends the new number with its code; the server checks the code before replacing the number.
 */
public class ReplacePhonePresenter extends WrapMvpBasePresenter<ReplacePhoneContract.ReplacePhoneView> implements ReplacePhoneContract.IReplacePhone {

    public ReplacePhonePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void replacePhone(LoginUser loginUser) {
        mApi.replacePhone(loginUser)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        ifViewAttached(view -> view.replacePhoneSucceed(loginUser.getPhone()));
                    }
                });
    }
}
