/*
 * Lets a user who forgot the withdraw password prove ownership by phone or by email. The phone
 * requests go to a child SendVerifyCodePresenter built on the same lifecycle owner. The email
 * requests call mApi here and report to the view through sendEmailSuccess and
 * checkEmailVerifyCodePhoneSuccess. Nothing here enforces sending before checking; each call
 * stands alone.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.forgetpassword;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode.SendVerifyCodePresenter;

/**
 * A forgotten withdraw password: a code is sent to the bound phone or email and checked; a correct
 * code lets the user set a new password.
 */
public class ForgetWithdrawPasswordPresenter extends WrapMvpBasePresenter<ForgetWithdrawPasswordContract.ForgetWithdrawPasswordView>
        implements ForgetWithdrawPasswordContract.IForgetWithdrawPassword {

    /**
     * Registered with the base through addRequestPresenter in the constructor, alongside this
     * presenter.
     */
    private final SendVerifyCodePresenter mSendVerifyCodePresenter;

    public ForgetWithdrawPasswordPresenter(LifecycleOwner provider) {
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
    public void sendEmailVerifyCode(String email, int status) {
        // The email and status go to the server as given; only success reaches the view, through
        // sendEmailSuccess.
        mApi.registerSendCodeEmail(email, status)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(ForgetWithdrawPasswordContract.ForgetWithdrawPasswordView::sendEmailSuccess);
                    }
                });
    }

    @Override
    public void checkEmailVerifyCodePhone(String email, String verifyCode, int status) {
        // Only onSucceed is overridden, so a rejected code is left to RespObserver's own failure
        // handling.
        mApi.checkVerifyCodeEmail(email, verifyCode, status)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(ForgetWithdrawPasswordContract.ForgetWithdrawPasswordView::checkEmailVerifyCodePhoneSuccess);
                    }
                });
    }
}
