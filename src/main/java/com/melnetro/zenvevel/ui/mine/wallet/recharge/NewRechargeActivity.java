/*
 * Shows a two-column grid of blue recharge packages with the current blue balance, and sends a
 * tapped package to SelectPayTypeActivity. initData starts two separate requests: queryPayPrice
 * fills the adapter with prices fetched for order type 10, and queryMineWalletInfo writes
 * wallet.blueDia into textBalance. Both go through getDefaultTransformer and a
 * BaseHttpErrorHandleSubscriber built with the app's rxErrorHandler. When the payment screen comes
 * back with RESULT_OK under request code 1001, the balance is reloaded if paySuccess reports
 * success, and the same result Intent is passed back to this screen's caller before it finishes.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseHttpErrorHandleSubscriber;
import com.jess.arms.base.BaseViewActivity;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.recharge.RecyargeAdapter;
import com.melnetro.zenvevel.api.NewRetrofitService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;
import com.melnetro.zenvevel.utils.ReleaseUtils;

public class NewRechargeActivity extends BaseViewActivity {
    private TextView textBalance;
    private RecyclerView recyclerView;
    private RecyargeAdapter recyargeAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        Button rightTextButton = getQMUITopBarLayout().addRightTextButton(getString(R.string.wallet_recharge_record), R.id.topbar_right_button);
        rightTextButton.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 充值记录
                RechargeRecordActivity.start(getBaseViewActivity());
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseViewActivity(), 2));
        // Two columns with 10dp spacing, matching the GridLayoutManager span count of 2 set just
        // above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(NewRechargeActivity.this, 10), false));
        recyclerView.setAdapter(recyargeAdapter = new RecyargeAdapter());
        // A purchase starts only from a child-view click, which BaseQuickAdapter reports for the
        // child views the adapter registers; tapping a plain row does nothing here.
        recyargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RechargeSortInfo rechargeSortInfo = recyargeAdapter.getItem(position);
                // getItem can give null for a stale position, and then the click is ignored.
                if (rechargeSortInfo == null) return;
                // The adapter's own item is changed in place, so it still holds these channel and
                // order values after the payment screen returns.
                rechargeSortInfo.channelLocal = 9;
                rechargeSortInfo.orderType = 10;// 10-蓝钻，1-粉钻
                AppCountInfoManage.addRechargeDrillPayCount();
                // 1001 equals RechargeActivity.REQUEST_CODE_RECHARGE, which onActivityResult
                // compares against, so the two values must stay equal.
                SelectPayTypeActivity.start(getBaseViewActivity(), rechargeSortInfo, 1001);
            }
        });
        textBalance = findViewById(R.id.text_balance);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Neither request waits for the other, so the price list and the balance can arrive in
        // either order.
        queryPayPrice();
        queryMineWalletInfo();
    }

    @Override
    public String getTopBarTitle() {
        return getString(R.string.recharge_pay_type_drill);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RechargeActivity.REQUEST_CODE_RECHARGE) {
            if (SelectPayTypeActivity.paySuccess(data)) {
                queryMineWalletInfo();
            }
            // Any RESULT_OK from the payment screen closes this screen and hands its Intent back
            // unchanged, whether or not the payment succeeded.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_recharge;
    }

    /**
     * 获取我的钱包信息
     */
    private void queryMineWalletInfo() {
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(NewRetrofitService.class)
                .getWallet(MyApp.getInstance().getTalkId(), 1)
                .compose(getDefaultTransformer())
                .subscribe(new BaseHttpErrorHandleSubscriber<MineWalletWrapInfo>(
                        ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(), this) {
                    @Override
                    protected void onSuccess(MineWalletWrapInfo data) {
                        // When the response has no wallet, the balance text keeps whatever it
                        // showed before.
                        if (data.wallet != null) {
                            textBalance.setText(String.valueOf(data.wallet.blueDia));
                        }
                    }
                });
    }

    /**
     * 获取充值价格
     */
    private void queryPayPrice() {
        ArmsUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .obtainRetrofitService(NewRetrofitService.class)
                .queryPayPrice(10, ReleaseUtils.getChannel(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(getDefaultTransformer())
                .subscribe(new BaseHttpErrorHandleSubscriber<RechargeSortWrapInfo>(
                        ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler(), this) {
                    @Override
                    protected void onSuccess(RechargeSortWrapInfo data) {
                        // Replaces the whole list rather than appending to it.
                        recyargeAdapter.setNewData(data.payPrices);
                    }
                });
    }

}
