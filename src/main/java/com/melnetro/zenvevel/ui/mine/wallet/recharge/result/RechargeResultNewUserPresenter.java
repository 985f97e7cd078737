/*
 * Phone codes are sent and checked by a SendVerifyCodePresenter that this class creates and
 * registers, so those results come from that presenter, not from here. Email codes are sent and
 * checked here through mApi. Binding a phone or an email goes to CommerceService with the talk id.
 * On success it writes the new value into MyApp's cached user info before telling the view. Every
 * request goes through processLoadAndCompleteAndLife.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.result;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.verifycode.SendVerifyCodePresenter;

/**
 * Binds a phone or an email to the account after a new user's recharge: the code is sent, checked,
 * then the binding is saved. Phone codes go through the shared verify-code presenter.
 */
public class RechargeResultNewUserPresenter extends WrapMvpBasePresenter<RechargeResultNewUserContract.RechargeResultNewUserView>
        implements RechargeResultNewUserContract.IRechargeResultNewUser {

    /**
     * Built with the same lifecycle owner as this presenter, so its phone requests are tied to the
     * same screen.
     */
    private final SendVerifyCodePresenter mSendVerifyCodePresenter;

    public RechargeResultNewUserPresenter(LifecycleOwner provider) {
        super(provider);
        mSendVerifyCodePresenter = new SendVerifyCodePresenter(provider);
        // Passed to the base class through addRequestPresenter. The phone send and check below
        // call this child, so it has to exist before either method is used.
        addRequestPresenter(mSendVerifyCodePresenter);
    }

    @Override
    public void sendVerifyCode(String nationCode, String phone, int status) {
        // Passes the arguments through unchanged. This class never calls sendSuccess itself; the
        // result comes from the child presenter.
        mSendVerifyCodePresenter.sendVerifyCode(nationCode, phone, status);
    }

    @Override
    public void checkVerifyCodePhone(String nationCode, String phone, String verifyCode, int status) {
        // The same holds here: checkVerifyCodePhoneSuccess is not called anywhere in this class.
        mSendVerifyCodePresenter.checkVerifyCodePhone(nationCode, phone, verifyCode, status);
    }

    @Override
    public void bindPhone(String nationCode, String phone, String verifyCode, String imei, boolean paySuccess) {
        // The verify code is sent again with the bind request, so an earlier successful check does
        // not stand in for it.
        CommerceService.get().bindPhone(MyApp.getInstance().getTalkId(), nationCode, phone, verifyCode, imei)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // When no user is cached, the cache is left alone and the view is still
                        // told the bind succeeded.
                        if (MyApp.getInstance().getUserInfo() != null) {
                            MyApp.getInstance().getUserInfo().setPhone(phone);
                        }
                        ifViewAttached(RechargeResultNewUserContract.RechargeResultNewUserView::bindSuccess);
                    }
                });
    }

    @Override
    public void sendEmailVerifyCode(String email, int status) {
        // Email codes go through the base class's mApi rather than CommerceService, and status is
        // passed along unchanged.
        mApi.registerSendCodeEmail(email, status)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(RechargeResultNewUserContract.RechargeResultNewUserView::sendEmailSuccess);
                    }
                });
    }

    @Override
    public void checkEmailVerifyCodePhone(String email, String verifyCode, int status) {
        // Only a successful check reaches the view; a failure produces no view callback from this
        // observer.
        mApi.checkVerifyCodeEmail(email, verifyCode, status)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(RechargeResultNewUserContract.RechargeResultNewUserView::checkEmailVerifyCodePhoneSuccess);
                    }
                });
    }

    @Override
    public void bindEmail(String email, String verifyCode, String imei, boolean paySuccess) {
        // Works like bindPhone: the talk id and code are sent, and on success the new email is
        // written into the cached user, if there is one.
        CommerceService.get().bindEmail(MyApp.getInstance().getTalkId(), email, verifyCode, imei)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        if (MyApp.getInstance().getUserInfo() != null) {
                            MyApp.getInstance().getUserInfo().setEmail(email);
                        }
                        ifViewAttached(RechargeResultNewUserContract.RechargeResultNewUserView::bindEmailSuccess);
                    }
                });
    }
}
