/*
 * Extends the wallet contract, so the preview view also receives the wallet info, and the
 * presenter keeps the wallet query alongside the paged withdrawal query.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.preview;

import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import java.util.ArrayList;

/**
 * The income overview: the wallet and the latest withdrawals.
 */
public interface IncomPreviewContract {

    interface RechargeView extends MineWalletContract.MineWalletView {

        void queryVideoWithdrawalSucceed(ArrayList<VideoWithdrawInfo> list, boolean refresh);

        void queryVideoWithdrawalFailed(boolean refresh);
    }

    interface IRecharge extends MineWalletContract.IMineWallet {

        void queryVideoWithdraw(int page);
    }
}
