/*
 * Shows the withdrawal record list screen. start opens it with a bare intent. The overridden hooks
 * give the layout id, set up the toolbar and a vertical list with dividers, attach an empty
 * adapter, hide the swipe layout, and register a refresh and load-more listener on it.
 * createPresenter ties a presenter to this view.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

/**
 * 提现记录页面
 */
public class WithdrawRecordActivity extends MvpActivity<WithdrawRecordContract.WithdrawRecordView, WithdrawRecordPresenter> implements WithdrawRecordContract.WithdrawRecordView {
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    private WithdrawRecordAdapterBak mWithdrawRecordAdapter;

    /**
     * Puts no extras on the intent, so the screen opens without arguments; the context must be
     * able to start activities.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,WithdrawRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.wallet_withdraw_record);
        // Hands the already initialised toolbar to the immersion bar library as the title bar,
        // which adjusts it for the status bar area.
        ImmersionBar.with(this).titleBar(mToolbar).init();
        // A vertical linear layout manager shows the records as one column.
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        // Draws the given drawable as the divider between list rows.
        mRcv.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_f5f5f9));
    }

    @Override
    protected void initData() {
        // The adapter is created with nothing passed in, so the list is empty when it is attached.
        mWithdrawRecordAdapter = new WithdrawRecordAdapterBak();
        mRcv.setAdapter(mWithdrawRecordAdapter);
        // The swipe layout is hidden as soon as the data hook runs, so refresh and load-more
        // gestures are not visible on this screen.
        mSwipeLoadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        // Registers the refresh and load-more callbacks, each of which receives the layout's
        // helper.
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(SwipeLoadHelper helper) {

            }

            @Override
            public void onLoadMore(SwipeLoadHelper helper) {

            }
        });
    }

    @Override
    public WithdrawRecordPresenter createPresenter() {
        // The presenter is built with this activity as its view.
        return new WithdrawRecordPresenter(this);
    }
}
