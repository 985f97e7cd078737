/*
 * Declares the view and presenter contracts for submitting a withdrawal, each extending the wallet
 * contracts so the same screen can also load and show wallet data.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import com.melnetro.zenvevel.ui.mine.wallet.MineWalletContract;

/**
 * Explain:
 * 此文件存放提现 MIV-P接口 文件
 */

public interface WithdrawalContract {

    interface RechargeView extends MineWalletContract.MineWalletView {

        void insertVideoWithdrawalSucceed();

    }

    interface IRecharge extends MineWalletContract.IMineWallet {

        void insertVideoWithdrawal(String realName, String withdrawalAccount, String withdrawalMoney, int withdrawalType, String withdrawalTypeName);
    }
}
