package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

public class AfterRechargeAnchorRecommendPresenter {
}
