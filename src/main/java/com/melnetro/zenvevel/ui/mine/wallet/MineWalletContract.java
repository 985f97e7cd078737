package com.melnetro.zenvevel.ui.mine.wallet;

import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The wallet: the balances of the signed-in user.
 */
public interface MineWalletContract {

    interface MineWalletView extends IBaseView {

        void showMineWalletInfo(MineWalletInfo mineWalletInfo);
    }

    interface IMineWallet {

        void queryMineWalletInfo();
    }
}
