package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeContract;

/**
 * VIP: the VIP price list and the wallet.
 */
public interface OpenVipContract {

    interface OpenVipView extends RechargeContract.RechargeView {
    }

    interface IOpenVip extends RechargeContract.IRecharge {
    }
}
