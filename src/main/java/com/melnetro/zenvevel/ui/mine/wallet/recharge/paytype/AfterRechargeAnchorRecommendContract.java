package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

public interface AfterRechargeAnchorRecommendContract {
}
