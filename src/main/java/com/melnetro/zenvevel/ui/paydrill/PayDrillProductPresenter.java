/*
 * Asks CommerceService for the diamond products of the current account and hands a non-null result
 * to the view through fillProduct.
 */
package com.melnetro.zenvevel.ui.paydrill;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

/**
 * Loads the products the server sells for diamonds (a private photo unlock, an exposure, ...).
 */
public class PayDrillProductPresenter extends WrapMvpBasePresenter<PayDrillProductContract.PayDrillProductView>
        implements PayDrillProductContract.IPayDrillProduct {

    public PayDrillProductPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryPayProduct() {
        // Composed with RxCommon.rxCommonWithLifeCycle(mProvider) rather than
        // processLoadAndCompleteAndLife, which the other presenters here use.
        CommerceService.get().queryPayDrillProduct(MyApp.getInstance().getTalkId())
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<PayDrillProductInfoWrapInfo>() {
                    @Override
                    public void onSucceed(PayDrillProductInfoWrapInfo data) {
                        super.onSucceed(data);
                        // A null result is dropped without any callback, so fillProduct never sees
                        // null; failures are left to RespObserver.
                        if (data != null) {
                            ifViewAttached(view -> view.fillProduct(data));
                        }
                    }
                });
    }
}
