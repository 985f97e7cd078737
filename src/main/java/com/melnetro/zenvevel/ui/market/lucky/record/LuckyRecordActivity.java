/*
 * Lists the user's reward records in pages, with pull-to-refresh, load-more and a year-month
 * filter. initData sends the page-1 query and wires the swipe layout: load-more raises mPage and
 * refresh resets it to 1. Both pass mDateRange to the presenter. The presenter answers through
 * queryUserGiftTaskRewardListSuccess or showRecordError, which read mPage to replace the list,
 * append to it or roll the page back. Picking a month in the picker stores it in mDateRange and
 * starts a refresh.
 */
package com.melnetro.zenvevel.ui.market.lucky.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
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
import com.melnetro.zenvevel.data.UserGiftTaskRewardInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.Calendar;

/**
 * 福布礼包记录
 */

public class LuckyRecordActivity extends MvpActivity<LuckyRecordContract.LuckyRecordView, LuckyRecordPresenter>
        implements LuckyRecordContract.LuckyRecordView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;

    private LuckyRecordGroupAdapter mRechargeRecordGroupAdapter;

    private RcvLoadManger mRcvLoadManger;

    /**
     * One-based page counter shared by the request and reply paths; it must still name the page
     * whose reply arrives.
     */
    private int mPage = 1;

    private TimePickerView mPvTime;

    /**
     * Stays null until a month is picked, so the first query and any refresh before a pick send
     * null.
     */
    private String mDateRange;

    public static void start(Context context) {
        Intent intent = new Intent(context, LuckyRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.activity_rule_award);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.toggleRightIconVisible(true);
        mToolbar.setRightIcon(R.mipmap.wallet_income_date_choose);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        //去除wall bg
        getWindow().setBackgroundDrawable(null);
        initTimePicker();
    }

    @Override
    protected void initData() {
        mRechargeRecordGroupAdapter = new LuckyRecordGroupAdapter();
        mRcvLoadManger = new RcvLoadManger(mRechargeRecordGroupAdapter, this
                , v -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        mRcvLoadManger.showLoading();
        mRcv.setAdapter(mRechargeRecordGroupAdapter);
        presenter.queryRecord(mDateRange, mPage);
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                mPage++;
                presenter.queryRecord(mDateRange, mPage);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPage = 1;
                presenter.queryRecord(mDateRange, mPage);
            }
        });
    }

    @Override
    protected void initEvent() {
        // mPvTime is built in initView through initTimePicker; the listener reads it only when the
        // icon is clicked.
        mToolbar.setRightIconClickListener(v -> mPvTime.show());
    }

    @Override
    public LuckyRecordPresenter createPresenter() {
        return new LuckyRecordPresenter(this);
    }

    private void initTimePicker() {
        String date = DateUtil.getYYMM(System.currentTimeMillis());
        // Expects the first two "-"-separated parts of the formatted string to be year and month.
        String[] split = date.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based and day 0 rolls back one day, so month 3 passed here
        // means the last day of March; the picker opens on the current month.
        selectedDate.set(year, month, 0);
        Calendar startDate = Calendar.getInstance();
        // Month 0, day 0 rolls back to the last day of December of the year before, so the range
        // starts 21 calendar years back.
        startDate.set(year - 20, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, 0);
        //时间选择器
        mPvTime = new TimePickerBuilder(this, (date1, v) -> {
            mDateRange = DateUtil.getYYMM(date1);
            mSwipeLoadLayout.startRefresh();
        }).isDialog(true).setOutSideCancelable(true)
                .setRangDate(startDate, endDate).setLabel("", "", "", "", "", "")
                .setDate(selectedDate).setSubmitText(getString(R.string.confirm))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_dark))
                .setBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setTextColorOut(ContextCompat.getColor(this, R.color.text_dark1))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel)).build();
        // The dialog is null-checked before its window is styled.
        Dialog mDialog = mPvTime.getDialog();
        // 设置弹窗
        if (mDialog != null) {
            // Full-width layout params pinned to the bottom make the picker container span the
            // screen at its foot.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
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
    protected int getContentView() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void queryUserGiftTaskRewardListSuccess(UserGiftTaskRewardInfo userGiftTaskRewardInfo) {
        // Page 1 replaces both the summary counts and the list; later pages only append rows.
        if (mPage == 1) {
            mRechargeRecordGroupAdapter.setRechargeRecordMoneyCountInfos(userGiftTaskRewardInfo.getCounts());
            mRcvLoadManger.showEmpty();
            mRechargeRecordGroupAdapter.setNewData(userGiftTaskRewardInfo.getRewardList());
        } else {
            mRechargeRecordGroupAdapter.addData(userGiftTaskRewardInfo.getRewardList());
        }
        // The swipe layout is told how many rows are loaded, the server total and whether this
        // reply was a refresh.
        mSwipeLoadLayout.endSwipeLoad(mRechargeRecordGroupAdapter.getItemCount(), userGiftTaskRewardInfo.getTotal()
                , mPage == 1);
    }

    @Override
    public void showRecordError() {
        // Undoes the load-more increment so the next load-more asks for the same page again; page
        // 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        mRcvLoadManger.showLoadError();
    }



}
