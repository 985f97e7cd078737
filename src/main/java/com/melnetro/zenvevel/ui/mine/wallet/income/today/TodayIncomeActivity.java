/*
 * Shows today's income split into three groups: gifts, real-time income, and SKU plus other
 * income. initData installs the adapter with an empty TodayIncomeInfo and asks the presenter for
 * today's records. The results come back through showTodayIncome. It sums totalPrice by channel,
 * converts each sum with the first record's exchangeRate, and replaces the adapter's data with
 * both the raw and converted amounts.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.today;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.data.TodayIncomeInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ArithmeticUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

public class TodayIncomeActivity extends MvpActivity<TodayIncomeContract.TodayIncomeView, TodayIncomePresenter> implements TodayIncomeContract.TodayIncomeView {
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private TodayIncomeAdapter mTodayIncomeAdapter;
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    public static void start(Context context) {
        Intent intent = new Intent(context, TodayIncomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_today_income;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.wallet_income_today);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        // Removes the window background so only the layout's own background is drawn behind the
        // list.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        // The adapter starts with an empty TodayIncomeInfo so the list can render before the query
        // returns.
        mTodayIncomeAdapter = new TodayIncomeAdapter(new TodayIncomeInfo());
        mRcv.setAdapter(mTodayIncomeAdapter);
        presenter.queryTodayIncome();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public TodayIncomePresenter createPresenter() {
        // The presenter is given this activity as its lifecycle owner.
        return new TodayIncomePresenter(this);
    }

    @Override
    public void showTodayIncome(List<HistoryIncomeInfo> items) {
        // A null or empty result returns early and leaves whatever the adapter last showed. This
        // also ensures items.get(0) below always has a record.
        if (items == null || items.size() == 0) return;

        int size = items.size();
        int todayGivePrice = 0;/*今日赠送收益*/
        int realPrice = 0;/*今日实时收益*/
        int otherPrice = 0;/*sku和其它收入*/

        for (int i = 0; i < size; i++) {

            HistoryIncomeInfo historyIncomeInfo = items.get(i);

            // Channels 11 and 12 each have their own total, while 14 and 15 both add into
            // otherPrice. Records with any other channel are skipped.
            switch (historyIncomeInfo.channel) {
                case 11:
                    todayGivePrice += historyIncomeInfo.totalPrice;
                    break;
                case 12:
                    realPrice += historyIncomeInfo.totalPrice;
                    break;
                case 14:
                    otherPrice += historyIncomeInfo.totalPrice;
                    break;
                case 15:
                    otherPrice += historyIncomeInfo.totalPrice;
                    break;
            }
        }

        // the exchange rate of the first record applies to all amounts
        HistoryIncomeInfo historyIncomeInfo = items.get(0);
        double RMBRate = historyIncomeInfo.exchangeRate;

        // Each int total is multiplied by the rate through ArithmeticUtils.mul, with 2 as the last
        // argument. For example, a total of 150 at rate 0.07 gives the product 10.5.
        double todayGiveDollor = ArithmeticUtils.mul(todayGivePrice, RMBRate, 2);
        double realDollor = ArithmeticUtils.mul(realPrice, RMBRate, 2);
        double otherDollor = ArithmeticUtils.mul(otherPrice, RMBRate, 2);
        // The raw totals and converted values are passed as strings. String.valueOf on a double
        // prints 10.5 as "10.5", not "10.50".
        TodayIncomeInfo todayIncomeInfo = new TodayIncomeInfo(String.valueOf(todayGivePrice), String.valueOf(todayGiveDollor),
                String.valueOf(realPrice), String.valueOf(realDollor),
                String.valueOf(otherPrice), String.valueOf(otherDollor));

        // fillData swaps in the computed info, replacing the empty placeholder from initData.
        mTodayIncomeAdapter.fillData(todayIncomeInfo);


    }
}
