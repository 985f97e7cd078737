/*
 * Answers the wallet query by delegating to a MineWalletPresenter built on the same lifecycle
 * owner, so this presenter sends no request of its own.
 */
package com.melnetro.zenvevel.ui.mine.wallet.account;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;

/**
 * The bound withdrawal accounts come with the wallet: this reloads the wallet.
 */
public class WalletAccountPresenter extends WrapMvpBasePresenter<WalletAccountContract.WalletAccountView>
        implements WalletAccountContract.IWalletAccount {

    private final MineWalletPresenter mMineWalletPresenter;

    public WalletAccountPresenter(LifecycleOwner provider) {
        super(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
        // Registers the inner presenter with the base class through addRequestPresenter before any
        // query can be forwarded to it.
        addRequestPresenter(mMineWalletPresenter);
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }
}
