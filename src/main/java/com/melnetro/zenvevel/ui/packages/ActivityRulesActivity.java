/*
 * Shows the activity-rules screen: it inflates activity_rules and sets up the toolbar with the
 * "活动规则" title. It reuses the OpenVip presenter and view contract, and leaves the data, event and
 * view callbacks empty, so it loads and reacts to nothing itself.
 */
package com.melnetro.zenvevel.ui.packages;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipContract;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipPresenter;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

public class ActivityRulesActivity extends MvpActivity<OpenVipContract.OpenVipView, OpenVipPresenter> implements OpenVipContract.OpenVipView {

    private ToolbarView toolbarView;

    @Override
    protected int getContentView() {
        return R.layout.activity_rules;
    }

    @Override
    protected void initView() {
        toolbarView=findViewById(R.id.toolbar);
        // The two boolean flags are passed to ToolbarView.init as given; NewbiePackActivity passes
        // false for the first one where this screen passes true.
        toolbarView.init(this,"活动规则",true,true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public OpenVipPresenter createPresenter() {
        return new OpenVipPresenter(this);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {

    }
}
