/*
 * Shows the paged list of past withdrawals and lets the user refresh, load more, retry or open a
 * customer-service chat. The field page is the shared cursor: the initial load, retry and
 * pull-to-refresh reset it to 1, and load-more increments it. Each case asks the presenter for
 * that page. The presenter answers through queryVideoWithdrawalSucceed or
 * queryVideoWithdrawalFailed and says whether the result belongs to a refresh. That flag decides
 * whether the rows replace or extend the adapter's data.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;

public class WithdrawRecordActivity extends MvpActivity<WithdrawRecordContract.WithdrawRecordView, WithdrawRecordPresenter> implements WithdrawRecordContract.WithdrawRecordView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    private RcvLoadManger mRcvLoadManger;
    private WithdrawRecordAdapter mWithdrawRecordAdapter;
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.Withdrawal_history);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.setRightIcon(R.mipmap.contact_customer_service);
        mToolbar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an office pay contact has loaded, the icon does nothing; after that it
                // opens that chat with request code 101.
                if (OfficeConfig.mOfficeContactPayInfo == null) {
                    return;
                }

                ChatActivity.navToChat(WithdrawRecordActivity.this, OfficeConfig.mOfficeContactPayInfo, 101);
            }
        });
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mWithdrawRecordAdapter = new WithdrawRecordAdapter();
        mRcv.setAdapter(mWithdrawRecordAdapter);
        // The retry callback restarts from page 1, the same as a pull-to-refresh.
        mRcvLoadManger = new RcvLoadManger(mWithdrawRecordAdapter, this, view -> {
            page = 1;
            presenter.queryVideoWithdraw(page);
        });
        mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);
        // The loading state is shown before the first request so the list is not blank while page
        // 1 is fetched.
        mRcvLoadManger.showLoading();
        page = 1;
        presenter.queryVideoWithdraw(page);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                page++;
                presenter.queryVideoWithdraw(page);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                page = 1;
                presenter.queryVideoWithdraw(page);
            }
        });
    }

    @Override
    public WithdrawRecordPresenter createPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    public void queryVideoWithdrawalSucceed(ArrayList<VideoWithdrawInfo> videoWithdrawInfos, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces all rows with the new page; the empty state is set first and the
            // data is set after it.
            mRcvLoadManger.showEmpty();
            mWithdrawRecordAdapter.setNewData(videoWithdrawInfos);
        } else {
            mWithdrawRecordAdapter.addData(videoWithdrawInfos);
        }
        // The batch size is passed so the swipe layout can end its refresh or load-more state
        // based on how many rows arrived.
        mSwipeLoadLayout.endSwipeLoadWithDataSize(isRefresh, videoWithdrawInfos.size());
    }

    @Override
    public void queryVideoWithdrawalFailed(boolean isRefresh) {
        mRcvLoadManger.showLoadError();
        // A failed load-more rolls page back so the same page is asked for again. For example, if
        // the request for page 3 fails, page returns to 2 and the next load-more asks for 3. A
        // failed refresh leaves page unchanged.
        if (!isRefresh && page > 1) {
            page--;
        }
        mSwipeLoadLayout.endSwipeLoad(false, isRefresh);
    }
}
