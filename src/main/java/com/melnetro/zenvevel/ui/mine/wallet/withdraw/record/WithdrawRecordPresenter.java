/*
 * Has no requests and no state: the constructor only hands the lifecycle owner to
 * WrapMvpBasePresenter, and IWithdrawRecord declares nothing to implement.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;

/**
 * The older withdrawal record screen loads nothing.
 */
public class WithdrawRecordPresenter extends WrapMvpBasePresenter<WithdrawRecordContract.WithdrawRecordView>
        implements WithdrawRecordContract.IWithdrawRecord {

    public WithdrawRecordPresenter(LifecycleOwner provider) {
        super(provider);
    }
}
