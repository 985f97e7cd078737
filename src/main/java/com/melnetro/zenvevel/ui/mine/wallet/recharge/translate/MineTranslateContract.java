/*
 * The view receives the translation state as a raw JSON string, pay results and a request to show
 * a dialog. Through RechargeView it also receives price-list and wallet callbacks. The presenter
 * side adds the translation query and paying through a chosen gateway to queryRechargeSort.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeContract;
import melnetro.basecode.data.PayGateWayInfo;

/**
 * The translation pack: its state, its price list and paying for it.
 */
public interface MineTranslateContract {

    interface MineTranslateView extends RechargeContract.RechargeView {

        void queryTranslationSucceed(String json);

        void paySuccess();

        void payFail();

        void showDialog();
    }

    interface IMineTranslate extends RechargeContract.IRecharge {

        void queryTranslation();

        void pay(PayGateWayInfo payGateWayInfo);
    }
}
