/*
 * Defines the unlock screen by joining the diamond product and wallet contracts with a single
 * unlock request and its success callback.
 */
package com.melnetro.zenvevel.ui.image.unlock;

import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductContract;

/**
 * Unlocking a private photo with diamonds: the price, the wallet, the unlock.
 */
public interface UnlockImageContract {

    interface UnlockImageView extends PayDrillProductContract.PayDrillProductView, MineWalletContract.MineWalletView {

        /**
         * Gets the same moment and image ids that were passed to unlock, so the view can tell
         * which image to reveal.
         */
        void unlockSuccess(long dynamicID, long imageID);
    }

    interface IUnlockImage extends PayDrillProductContract.IPayDrillProduct, MineWalletContract.IMineWallet {

        void unlock(long dynamicId, long imageId, String talkId, String targetTalkId, String code, String country);
    }
}
