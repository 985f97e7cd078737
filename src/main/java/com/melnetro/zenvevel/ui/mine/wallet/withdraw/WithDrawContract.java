/*
 * The view gets the list of withdraw amounts plus the wallet callbacks; the presenter adds one
 * query for the amounts to the wallet query.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import com.melnetro.zenvevel.data.WithDrawSortInfo;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;
import java.util.List;

/**
 * Withdrawing: the amounts one can withdraw and the wallet.
 */
public interface WithDrawContract {

    interface WithDrawView extends MineWalletContract.MineWalletView {

        void fillWithDrawSortInfo(List<WithDrawSortInfo> withDrawSortInfos);
    }

    interface IWithDraw extends MineWalletContract.IMineWallet {

        void queryWithDrawSortInfo();
    }
}
