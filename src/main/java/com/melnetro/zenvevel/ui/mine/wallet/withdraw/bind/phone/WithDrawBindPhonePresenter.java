/*
 * Binds a phone number to the logged-in account for withdrawals. Sending and checking the code are
 * handed to a SendVerifyCodePresenter built on the same lifecycle owner, while bindPhone calls
 * CommerceService itself. On a successful bind, the cached user gets the new phone and the view is
 * told through bindSuccess.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode.SendVerifyCodePresenter;

/**
 * Binds a phone for withdrawals: sends and checks the code, then saves the binding.
 */
public class WithDrawBindPhonePresenter extends WrapMvpBasePresenter<WithDrawBindPhoneContract.WithDrawBindPhoneView>
        implements WithDrawBindPhoneContract.IWithDrawBindPhone {

    /**
     * Child presenter that makes the code requests. It is built and registered in the constructor,
     * so it exists before any delegating method runs.
     */
    private final SendVerifyCodePresenter mSendVerifyCodePresenter;

    public WithDrawBindPhonePresenter(LifecycleOwner provider) {
        super(provider);
        mSendVerifyCodePresenter = new SendVerifyCodePresenter(provider);
        addRequestPresenter(mSendVerifyCodePresenter);
    }

    @Override
    public void sendVerifyCode(String nationCode, String phone, int status) {
        mSendVerifyCodePresenter.sendVerifyCode(nationCode, phone, status);
    }

    @Override
    public void checkVerifyCodePhone(String nationCode, String phone, String verifyCode, int status) {
        mSendVerifyCodePresenter.checkVerifyCodePhone(nationCode, phone, verifyCode, status);
    }

    @Override
    public void bindPhone(String nationCode, String phone, String verifyCode, String imei) {
        // The account is chosen by the talk id of the current MyApp user; nation code, phone, code
        // and imei are passed on unchanged.
        CommerceService.get().bindPhone(MyApp.getInstance().getTalkId(), nationCode, phone, verifyCode, imei)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // With no cached user the bind still ends in bindSuccess; only the local
                        // phone update is skipped. The cache changes before bindSuccess, so the
                        // view already sees the new phone at that point.
                        if (MyApp.getInstance().getUserInfo() != null) {
                            MyApp.getInstance().getUserInfo().setPhone(phone);
                        }
                        ifViewAttached(WithDrawBindPhoneContract.WithDrawBindPhoneView::bindSuccess);
                    }
                });
    }
}
