/*
 * Shows a paged list of the users the current user likes, 20 per page, with pull-to-refresh and
 * load-more handled by SwipeLoadLayout. Pages come from getILikeList and go into LikeListAdapter.
 * Tapping a row opens PersonalInfoActivity for a result. When that result carries status 3, the
 * user is sent to presenter.superLove. On success, superLoveSuccess updates that row and opens
 * MatchSucceedActivity. Most of the PersonalInfoView callbacks have empty bodies here.
 */
package com.melnetro.zenvevel.ui.like;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.LikeListAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpFragment;
import com.melnetro.zenvevel.ui.match.MatchSucceedActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoContract;
import com.melnetro.zenvevel.ui.mine.PersonalInfoPresenter;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.EmptyContentView;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class ILikeFragment extends MvpFragment<PersonalInfoContract.PersonalInfoView, PersonalInfoPresenter>
        implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, PersonalInfoContract.PersonalInfoView {

    /**
     * Sent with the profile launch and checked in onActivityResult, so only results from that
     * screen are handled.
     */
    private static final int REQUEST_CODE_MATCH = 1001;

    private SwipeLoadLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private LikeListAdapter mAdapter;

    /**
     * Page to ask for on load-more. It is set to page + 1 only after a successful load, so a
     * failed load-more retries the same page. It stays 0 until the first load succeeds.
     */
    private int mNextPage;

    private RcvLoadManger mRcvLoadManger;
    /**
     * Set from the match result before presenter.superLove runs, so superLoveSuccess knows which
     * row to update and which user to show.
     */
    private UserInfo mUserInfoSuperLove;

    public static ILikeFragment newInstance() {
        ILikeFragment fragment = new ILikeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.swipe_load_fragment_i_like);
        mRecyclerView = rootView.findViewById(R.id.rv_fragment_i_like);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_ilike;
    }

    @Override
    public void initView() {
        mAdapter = new LikeListAdapter(mContext);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.addItemDecoration(new LineItemDecoration(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The retry action on the loading and error placeholder does not call loadILikeList
        // directly; it hands off to the refresh layout's own onRefresh.
        mRcvLoadManger = new RcvLoadManger(mAdapter, mContext, v -> mRefreshLayout.onRefresh(mRefreshLayout));

        mRcvLoadManger.showLoading();

        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The first page is requested here directly rather than through the refresh layout.
        loadILikeList(1);
    }

    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {

    }

    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    /**
     * Installed only when page 1 comes back empty. Its button calls showMatch, which finishes the
     * host activity.
     */
    private void fillEmptyView() {
        EmptyContentView emptyView = new EmptyContentView(mContext);
        emptyView.setMessage(R.string.like_empty_msg_i_like);
        emptyView.setButtonListener(R.string.like_empty_btn_i_like, view -> showMatch());
        mAdapter.setEmptyView(emptyView);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Only a tap on the row container acts: it opens the profile with REQUEST_CODE_MATCH, so the
     * outcome returns through onActivityResult.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.iv_item_like_list_heart) {
            UserInfo userInfo = (UserInfo) adapter.getData().get(position);
        } else if (view.getId() == R.id.ryt_container) {
            UserInfo userInfo = mAdapter.getData().get(position);
            PersonalInfoActivity.startFormMatch(this, userInfo.getTalkId(), REQUEST_CODE_MATCH, userInfo);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadILikeList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadILikeList(mNextPage);
    }


    /**
     * Page 1 means a refresh: added is true and addData gets true. Any other page is a load-more.
     * For example, a successful call for page 2 sets mNextPage to 3.
     */
    private void loadILikeList(final int page) {
        RetrofitManager.getService().getILikeList(20, page, mTalkId)
                .compose(RxCommon.rxCommon(ILikeFragment.this))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        List<UserInfo> data = RespUtil.getList(jsonObject, "users", UserInfo.class);
                        mNextPage = page + 1;
                        int total = RespUtil.getTotal(jsonObject);
                        // Read before addData so endSwipeLoad can compare the size before the load
                        // with the server's total.
                        int oldSize = mAdapter.getDataSize();
                        boolean added = (page == 1);
                        if (added && (data.size() == 0)) {
                            fillEmptyView();
                        }
                        mAdapter.addData(data, (page == 1));
                        mRefreshLayout.endSwipeLoad(oldSize, total, added);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        boolean added = page == 1;
                        // The error placeholder is shown whether the failed request was a refresh
                        // or a load-more.
                        mRcvLoadManger.showLoadError();
                        mRefreshLayout.endSwipeLoadFailed(added);
                    }
                });
    }

    private void showMatch() {
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the request code must match. Only status 3 goes on to parse the user
        // JSON with the app's Gson and call superLove.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MATCH) {
            if (data.getIntExtra("bundle_match_result_status", 0) == 3) {
                mUserInfoSuperLove = MyApp.getInstance().getGson().fromJson(data.getStringExtra("bundle_match_result_user"), UserInfo.class);
                presenter.superLove(mUserInfoSuperLove.getTalkId());
            }
        }
    }

    @Override
    public void saveSuccess(String friendTalkId) {

    }

    @Override
    public void toggleConcernState(boolean concern) {

    }

    @Override
    public void superLoveSuccess() {
        // Uses the same status value 3 that onActivityResult checked.
        mAdapter.refreshItem(mUserInfoSuperLove, 3);
        MatchSucceedActivity.show(mContext, mUserInfoSuperLove);
    }

    @Override
    public void fillUserInfoError() {

    }

    @Override
    public void fillUserInfo(UserInfo userInfo) {

    }

    @Override
    public void fillLightCount(int lightCount) {

    }

    @Override
    public void fillIMUserInfoError() {

    }

    @Override
    public void editSuccess(int status) {

    }

    @Override
    public void showBanResult(String description) {

    }

    @Override
    public void showForeverBanResult(String description) {

    }

    @Override
    public int getLightCount() {
        return 0;
    }

    @Override
    public void showLogoutResult(String description) {

    }
}
