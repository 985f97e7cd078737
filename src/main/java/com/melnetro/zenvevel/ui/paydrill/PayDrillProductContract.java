package com.melnetro.zenvevel.ui.paydrill;

import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The diamond-priced products (private photo unlock, exposure, ...) the server offers.
 */
public interface PayDrillProductContract {

    interface PayDrillProductView extends IBaseView {

        void fillProduct(PayDrillProductInfoWrapInfo data);
    }

    interface IPayDrillProduct {

        void queryPayProduct();
    }
}
