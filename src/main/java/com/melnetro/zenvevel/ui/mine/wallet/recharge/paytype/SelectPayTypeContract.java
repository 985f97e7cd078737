package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.content.Intent;
import com.melnetro.zenvevel.mvp.IBaseView;
import melnetro.basecode.data.PayGateWayInfo;

/**
 * Paying for a product through a pay channel: the order from the gateway, the channel's result, the server's check.
 */
public interface SelectPayTypeContract {

    interface SelectPayTypeView extends IBaseView {

        void paySuccess(String payType);

        void payFail();

        void transferPay(String payUrl, int payType);

        void fillNotSupportGooglePay();
    }

    interface ISelectPayType {

        void pay(PayGateWayInfo code);

        void verifyPayPalResult(String paymentId, String orderNum);

        boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
