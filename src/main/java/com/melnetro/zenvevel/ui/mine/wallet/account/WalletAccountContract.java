/*
 * Adds an unbind-success callback to the wallet view; the presenter side adds nothing to the
 * wallet query.
 */
package com.melnetro.zenvevel.ui.mine.wallet.account;

import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;

/**
 * The withdrawal accounts bound to the wallet.
 */
public interface WalletAccountContract {

    interface WalletAccountView extends MineWalletContract.MineWalletView {

        void unBindSuccess();
    }

    interface IWalletAccount extends MineWalletContract.IMineWallet {
    }
}
