/*
 * Shows one diamond type's paged income records in a list inside a swipe refresh/load-more layout.
 * newInstance stores the type in the arguments. initView reads it back and picks the header
 * visibility and the row layout. initEvent registers the fragment as the swipe listener and starts
 * the first refresh. The swipe callbacks ask the presenter for data with forRefresh true or false,
 * and the presenter answers through fillIncomeDetailSucceed or fillIncomeDetailFailed, which
 * replace or append rows and end the swipe.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.DiamondEarning;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class IncomeDetailFragment extends MvpFragment<IncomeDetailContract.IncomeDetailView,IncomeDetailPresenter>
        implements IncomeDetailContract.IncomeDetailView, OnRefreshLoadListener {
    public static final String BUNDLE_DIAMOND_TYPE = "diamond_type";
    @BindView(R.id.ll_top_title)
    RelativeLayout mTopTitleLayout;
    @BindView(R.id.swipe_load_income_detail)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    private IncomeDetailAdapter mAdapter;
    private RcvLoadManger mRcvLoadManger;
    private int mDiamondType;

    /**
     * The type goes into the arguments Bundle rather than a field, so the system keeps it when it
     * recreates the fragment.
     */
    public static IncomeDetailFragment newInstance(int diamondType){
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_DIAMOND_TYPE,diamondType);
        IncomeDetailFragment fragment = new IncomeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_income_detail;
    }

    @Override
    public void initView() {
        // 1 = pink diamond, 2 = blue diamond
        mDiamondType = getArguments().getInt(BUNDLE_DIAMOND_TYPE,1);
        // Only type 1 hides the top title row; every other value shows it.
        if (mDiamondType == 1){
            mTopTitleLayout.setVisibility(View.GONE);
        }else {
            mTopTitleLayout.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LineItemDecoration lineItemDecoration = new LineItemDecoration(getContext());
        lineItemDecoration.setDrawLastItemLine(true);
        mRecyclerView.addItemDecoration(lineItemDecoration);
        // Only 2 selects the blue layout; any other value, including a type missing from the
        // arguments, falls back to the pink layout with type 1.
        if (mDiamondType == 2){
            mAdapter = new IncomeDetailAdapter(R.layout.layout_income_detail_blue_dia,2);
        }else {
            mAdapter = new IncomeDetailAdapter(R.layout.layout_income_detail_pink_dia,1);
        }
        // The callback given to RcvLoadManger starts a refresh the same way initEvent does.
        mRcvLoadManger = new RcvLoadManger(mAdapter, getContext(), v -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        // The listener is registered first so this refresh has the fragment to call back.
        mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
    }

    @Override
    public IncomeDetailPresenter createPresenter() {
        return new IncomeDetailPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void fillIncomeDetailSucceed(List<DiamondEarning> diamondEarningList, boolean forRefresh) {
        // A refresh replaces the whole list; a load-more appends the page to the rows already
        // shown.
        if (forRefresh){
            mRcvLoadManger.showEmpty();
            mAdapter.setNewData(diamondEarningList);
        }else {
            mAdapter.addData(diamondEarningList);
        }
        // The size of the returned page is passed on so the layout can end the swipe based on how
        // many records came back.
        mSwipeLoadLayout.endSwipeLoadWithDataSize(forRefresh,diamondEarningList.size());
    }

    @Override
    public void fillIncomeDetailFailed(boolean forRefresh) {
        // A failed load always ends the swipe as unsuccessful, but only a failed refresh switches
        // the list to its error state; a failed load-more keeps the rows already shown.
        mSwipeLoadLayout.endSwipeLoad(false, forRefresh);
        if (forRefresh){
            mRcvLoadManger.showLoadError();
        }
    }

    @Override
    public void onLoadMore(SwipeLoadHelper loadHelper) {

        // Page counting is left to the presenter; the fragment only says whether this is a refresh
        // and which diamond type it wants.
        presenter.queryDiamondIncomeDetail(false,mDiamondType);
    }

    @Override
    public void onRefresh(SwipeLoadHelper loadHelper) {
        presenter.queryDiamondIncomeDetail(true,mDiamondType);
    }
}
