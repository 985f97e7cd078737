/*
 * Empty view and presenter interfaces; the view adds nothing to IBaseView.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record;

import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * The withdrawal records (older screen).
 */
public interface WithdrawRecordContract {

    interface WithdrawRecordView extends IBaseView {
    }

    interface IWithdrawRecord {
    }
}
