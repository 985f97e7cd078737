/*
 * Serves ExposureActivity by passing wallet and product queries to two inner presenters and by
 * sending the exposure purchase itself. The inner presenters share this presenter's lifecycle
 * owner and are registered through addRequestPresenter. A purchase is a single API call whose
 * success is relayed to buySuccess, but only while a view is attached.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductPresenter;

public class ExposurePresenter extends WrapMvpBasePresenter<ExposureContract.ExposureView> implements ExposureContract.IExposure {

    private PayDrillProductPresenter mPayDrillProductPresenter;
    private MineWalletPresenter mMineWalletPresenter;

    public ExposurePresenter(LifecycleOwner owner) {
        super(owner);
        mPayDrillProductPresenter = new PayDrillProductPresenter(owner);
        mMineWalletPresenter = new MineWalletPresenter(owner);

        addRequestPresenter(mPayDrillProductPresenter, mMineWalletPresenter);
    }

    @Override
    public void buyExposure(String code, int channelDetails, int bizChildType) {
        try {
            // Sends the product code along with the current user's name, country, talk id and
            // portrait.
            mApi.chat_exposure(code, MyApp.getInstance().getUserInfo().getName(), MyApp.getInstance().getUserInfo().getCountry(), MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getHeadPortrait())
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<String>() {
                        @Override
                        public void onSucceed(String data) {
                            super.onSucceed(data);
                            // The view check covers a screen that closed before the response
                            // arrived.
                            ifViewAttached(view -> view.buySuccess());
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request is printed, and the view gets no
            // callback.
            e.printStackTrace();
        }

    }

    @Override
    public void queryPayProduct() {
        mPayDrillProductPresenter.queryPayProduct();
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }
}
