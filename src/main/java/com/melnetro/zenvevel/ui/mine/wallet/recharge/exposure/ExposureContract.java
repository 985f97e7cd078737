/*
 * Merges the diamond pay-product contract with the wallet contract, so an exposure screen and its
 * presenter also get the product, pay and wallet calls, and add one purchase call and its success
 * callback.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

/**
 * Buying an exposure with diamonds.
 */
public interface ExposureContract {

    interface ExposureView extends PayDrillProductContract.PayDrillProductView, MineWalletContract.MineWalletView {

        void buySuccess();
    }

    interface IExposure extends PayDrillProductContract.IPayDrillProduct, MineWalletContract.IMineWallet {

        void buyExposure(String code, int channelDetails, int bizChildType);
    }
}
