/*
 * Shows a paged list of past income records, optionally narrowed to one year and month chosen in a
 * bottom-sheet date picker. initData sends the request for page 1, and the swipe layout's listener
 * either resets mPage to 1 (refresh) or increments it (load more) before asking the presenter
 * again with the same talk id and the current mDateRange. The presenter answers through fillRecord
 * or fillRecordError. Both read mPage, either to choose between replacing and appending rows or to
 * roll the page back. Confirming a month in the picker stores it in mDateRange and starts a
 * refresh on the swipe layout.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.history;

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
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.Calendar;
import java.util.List;

public class HistoryIncomeActivity extends MvpActivity<HistoryIncomeContract.HistoryIncomeView, HistoryIncomePresenter>
        implements HistoryIncomeContract.HistoryIncomeView {
    
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    
    private HistoryIncomeGroupAdapter mHistoryIncomeGroupAdapter;
    /**
     * 1-based page index shared by the listener callbacks and the result callbacks; fillRecord
     * treats 1 as a fresh list.
     */
    private int mPage = 1;
    
    private RcvLoadManger mRcvLoadManger;
    /**
     * Year-month filter from DateUtil.getYYMM on the picked date; it stays null until the user
     * confirms a month, so the first query sends null.
     */
    private String mDateRange;
    private TimePickerView pvTime;
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryIncomeActivity.class));
    }
    
    @Override
    protected void initView() {
        mToolbar.init(this, R.string.wallet_income_detail);
    
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        
        mToolbar.toggleRightIconVisible(true);
        mToolbar.setRightIcon(R.mipmap.wallet_income_date_choose);
        
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        getWindow().setBackgroundDrawable(null);
        initTimePicker();
    }
    
    @Override
    protected void initData() {
        // Read once here and captured by both listener callbacks, so later changes to the stored
        // talk id do not reach refreshes or page loads.
        String talkID = MyApp.getInstance().getTalkId();
        presenter.queryRecord(mPage, talkID, mDateRange);
        
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // Advanced before the request so fillRecord sees the page being loaded;
                // fillRecordError steps it back if the request fails.
                mPage++;
                presenter.queryRecord(mPage, talkID, mDateRange);
            }
    
            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                mPage = 1;
                presenter.queryRecord(mPage, talkID, mDateRange);
            }
        });
        
        mHistoryIncomeGroupAdapter = new HistoryIncomeGroupAdapter();
        mRcvLoadManger = new RcvLoadManger(mHistoryIncomeGroupAdapter, this,
                v -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        mRcvLoadManger.showLoading();
        
        mRcv.setAdapter(mHistoryIncomeGroupAdapter);
    }
    
    @Override
    protected void initEvent() {
        mToolbar.setRightIconClickListener(v -> pvTime.show());
    }
    
    @Override
    public HistoryIncomePresenter createPresenter() {
        return new HistoryIncomePresenter(this);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_income_detail;
    }
    
    /**
     * Builds a year-and-month picker limited to roughly the last twenty years up to the current
     * month, then restyles its dialog as a full-width sheet at the bottom edge.
     */
    private void initTimePicker() {
        String yymm = DateUtil.getYYMM(System.currentTimeMillis());
        // The split expects getYYMM to return the year and a 1-based month joined by a hyphen.
        String[] split = yymm.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        
        Calendar yearCal = Calendar.getInstance();
        // Calendar months are 0-based and day 0 rolls back one day, so the 1-based month lands on
        // the last day of the current month; for month 3 the field means April, and day 0 gives
        // the last day of March.
        yearCal.set(year, month, 0);
        
        Calendar startCal = Calendar.getInstance();
        // Day 0 of January rolls back to the last day of December, so the earliest selectable
        // month is December of year minus 21.
        startCal.set(year - 20, 0, 0);
        
        Calendar endCal = Calendar.getInstance();
        endCal.set(year, month, 0);
        
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // Only year and month of the picked date are kept; every query issued after this uses
            // the new filter.
            mDateRange = DateUtil.getYYMM(date);
            mSwipeLoadLayout.startRefresh();
        })
                .setType(new boolean[]{true, true, false, false, false, false}) //显示年月
                .isDialog(true) //是否显示为对话框样式
                .setOutSideCancelable(true) //点击外部dismiss default true
                .setRangDate(startCal, endCal)
                .setDate(yearCal)
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.text_dark))
                .setBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setTextColorOut(ContextCompat.getColor(this, R.color.text_dark1))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .build();
        Dialog mDialog = pvTime.getDialog();
        // Restyling happens only when the picker actually has a dialog; otherwise its default
        // placement and animation remain.
        if (null != mDialog) {
    
            // Full width, zero side margins and bottom gravity make the picker container span the
            // screen along the dialog's bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
    
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
    
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }
    
    @Override
    public void fillRecord(List<HistoryIncomeInfo> data,int pageSize) {
        // Page 1 covers both the first load and every refresh, so it replaces the adapter
        // contents; later pages append.
        if (mPage == 1) {
            mRcvLoadManger.showEmpty();
            mHistoryIncomeGroupAdapter.setNewData(data);
        } else {
            mHistoryIncomeGroupAdapter.addData(data);
        }
    
        // Passes how many rows arrived, the page size and whether this was the first page, so the
        // layout can close the running refresh or load-more.
        mSwipeLoadLayout.endSwipeLoadWithPageSize(data.size(),pageSize, mPage == 1);
    }
    
    @Override
    public void fillRecordError() {
        // Page 1 is never decremented, so mPage stays at least 1; a failed load-more returns to
        // the last loaded page, and the next attempt asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        mRcvLoadManger.showLoadError();
    }
}
