/*
 * Shows the user's paged recharge history, optionally filtered to one month. initData builds the
 * adapter and load-state manager, then requests page 1. The swipe layout's refresh and load-more
 * callbacks reset or advance mPage and query again with the current mDateRange. Results come back
 * through showRecord or showRecordError, which replace or append rows and keep mPage in step.
 * Picking a month in the bottom time picker stores it and starts a refresh, and tapping a row's
 * delete control removes it locally before asking the presenter to delete it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeRecordGroupInfo;
import com.melnetro.zenvevel.data.RechargeRecordOrderInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.Calendar;

public class RechargeRecordActivity extends MvpActivity<RechargeRecordContract.RechargeRecordView, RechargeRecordPresenter> implements RechargeRecordContract.RechargeRecordView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private RechargeRecordGroupAdapter mRechargeRecordGroupAdapter;
    private RcvLoadManger mRcvLoadManger;
    private TimePickerView mPvTime;

    /**
     * Month filter sent with every query; it stays null until the picker confirms a month, so the
     * first load is unfiltered by this class.
     */
    private String mDateRange;
    /**
     * One-based page index of the latest request: reset to 1 on refresh, incremented on load-more
     * and decremented again on a failed load-more, so it matches what the adapter holds.
     */
    private int mPage = 1;

    /**
     * 跳转充值记录页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.wallet_recharge_record);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.toggleRightIconVisible(true);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        getWindow().setBackgroundDrawable(null);

        initTimePicker();
    }

    @Override
    protected void initData() {
        mRechargeRecordGroupAdapter = new RechargeRecordGroupAdapter();
        // The retry view's click runs the swipe layout's own refresh handler, the same path as a
        // pull-to-refresh.
        mRcvLoadManger = new RcvLoadManger(mRechargeRecordGroupAdapter, this, v -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);
        // The loading state is shown before the first query, so the list does not show an empty
        // page while page 1 is pending.
        mRcvLoadManger.showLoading();
        mRcv.setAdapter(mRechargeRecordGroupAdapter);
        presenter.queryRecord(mDateRange, mPage);

        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPage = 1;
                presenter.queryRecord(mDateRange, mPage);
            }

            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // The page is advanced before the request; showRecordError undoes this if the
                // request fails, so the next load-more asks for the same page again.
                mPage++;
                presenter.queryRecord(mDateRange, mPage);
            }
        });

        mRechargeRecordGroupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.fyt_delete) {
                // The item is read before remove() because removal shifts later rows and the
                // position would then point at a different order.
                RechargeRecordOrderInfo item = mRechargeRecordGroupAdapter.getItem(position);
                mRechargeRecordGroupAdapter.remove(position);
                // The row is already gone locally when the delete request is sent; the presenter
                // receives both the order id and the position it occupied.
                presenter.deleteInfo(item.id, position);
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public RechargeRecordPresenter createPresenter() {
        return new RechargeRecordPresenter(this);
    }

    /**
     * Builds a year-and-month picker bounded from twenty years back up to the current month, shown
     * as a dialog anchored to the bottom of the screen.
     */
    private void initTimePicker() {
        String date = DateUtil.getYYMM(System.currentTimeMillis());
        String[] split = date.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based and lenient, so day 0 rolls back one day: for a parsed
        // month of 3, index 3 is April and day 0 becomes the last day of March.
        selectedDate.set(year, month, 0);
        Calendar startDate = Calendar.getInstance();
        // Month index 0 with day 0 rolls back to the last day of December of the year before year
        // - 20.
        startDate.set(year - 20, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, 0);
        //时间选择器
        mPvTime = new TimePickerBuilder(this, (date1, v) -> {
            mDateRange = DateUtil.getYYMM(date1);
            // Confirming a month triggers a refresh, which restarts paging at page 1 with the new
            // filter.
            mSwipeLoadLayout.startRefresh();
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "", "", "")
                .setDate(selectedDate)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_dark))
                .setBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setTextColorOut(ContextCompat.getColor(this, R.color.text_dark1))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .build();

        // The picker runs in dialog mode, so its container and window are moved to the bottom edge
        // with full width and a slide animation.
        Dialog mDialog = mPvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @Override
    public void showRecord(RechargeRecordGroupInfo datas) {
        // The first page replaces both the monthly totals and the rows; the totals are set before
        // the rows so month headers can read them while binding.
        if (mPage == 1) {
            mRechargeRecordGroupAdapter.setRechargeRecordMoneyCountInfos(datas.counts);
            // The empty state is armed before new data is set, so it can appear when page 1 has no
            // orders.
            mRcvLoadManger.showEmpty();
            mRechargeRecordGroupAdapter.setNewData(datas.orders);
        } else
            mRechargeRecordGroupAdapter.addData(datas.orders);
        // The layout receives how many rows are loaded, the total reported by the server and
        // whether this was a refresh.
        mSwipeLoadLayout.endSwipeLoad(mRechargeRecordGroupAdapter.getItemCount(), datas.total, mPage == 1);
    }

    @Override
    public void showRecordError() {
        // Page 1 is never decremented; a failed first load stays at page 1.
        if (mPage > 1) {
            mPage--;
        }
        mRcvLoadManger.showLoadError();
    }

    @Override
    public void updateUserStatusSucceed() {
    }
}
