/*
 * Shows a paged list of users who liked the current user, with pull-to-refresh, load-more and
 * child-view clicks on each row. loadLikeMeList fetches 20 users per page and hands each result to
 * the adapter, the refresh layout and, on the first page, the empty or error view; mNextPage
 * carries the page number between loads. Row clicks are gated on the user's VIP level. A heart tap
 * on a row with status 1 goes through matchUser, which saves the like and marks the row with
 * status 3. Results from the profile screen can also trigger matchUser, and a VIP result redraws
 * the list.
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
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseFragment;
import com.melnetro.zenvevel.ui.match.MatchSucceedActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.EmptyContentView;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class LikeMeFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code for the profile screen opened from a row; onActivityResult checks it to decide
     * whether to send a like.
     */
    private static final int REQUEST_CODE_MATCH = 1001;

    /**
     * Request code for the VIP dialog; a RESULT_OK with this code redraws every row.
     */
    private static final int REQUEST_CODE_VIP = 1002;
    private SwipeLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LikeListAdapter mAdapter;

    /**
     * Page that the next load-more requests; set to page + 1 only after a successful load, so
     * loading page 2 sets it to 3 and a failed load-more retries the same page.
     */
    private int mNextPage;
    /**
     * User parsed from the profile screen's result, used to find that user's row and send the
     * like.
     */
    private UserInfo mUserInfoSuperLove;
    private RcvLoadManger mRcvLoadManger;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LikeMeFragment newInstance() {
        LikeMeFragment fragment = new LikeMeFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onCreateView(View v) {
        // Only looks up the views; adapter, listeners and the first load are set up in
        // onViewCreated.
        mRefreshLayout = v.findViewById(R.id.swipe_load_fragment_like_me);
        mRecyclerView = v.findViewById(R.id.rv_fragment_like_me);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new LikeListAdapter(mContext);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The listener handed to RcvLoadManger triggers the refresh layout's onRefresh, which
        // reloads page 1 through this fragment.
        mRcvLoadManger = new RcvLoadManger(mAdapter, mContext, v -> mRefreshLayout.onRefresh(mRefreshLayout));
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.addItemDecoration(new LineItemDecoration(mContext));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The loading state stays until the first response; a failed first page switches it to the
        // load error view.
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(mAdapter);
        loadLikeMeList(1);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_like_me;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click from a user with vip <= 0 opens the VIP dialog with request code 1002
        // and argument 3 instead of acting on the row.
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            if (view.getId() == R.id.iv_item_like_list_heart) {
                // Both counters rise on every heart tap, even when the row's status is not 1 and
                // no request is sent.
                AppCountInfoManage.addMatchSidesLikedPairingCount();
                AppCountInfoManage.addMatchLikedPairingCount();
                UserInfo userInfo = mAdapter.getData().get(position);
                // Only status 1 sends a like; after success the row becomes status 3, so tapping
                // the same heart again sends nothing.
                if (userInfo.getStatus() == 1)

                    matchUser(MyApp.getInstance().getTalkId(), userInfo.getTalkId(), position);
            } else if (view.getId() == R.id.ryt_container) {
                UserInfo userInfo = mAdapter.getData().get(position);
                // The profile screen gets the row's user and REQUEST_CODE_MATCH, and its result
                // comes back to onActivityResult.
                PersonalInfoActivity.startFormMatch(LikeMeFragment.this, userInfo.getTalkId(), REQUEST_CODE_MATCH, userInfo);
            }
        } else
            OpenVipDialogActivity.start(this, mContext, REQUEST_CODE_VIP, 3);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1.
        loadLikeMeList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadLikeMeList(mNextPage);
    }

    /**
     * 喜欢用户
     */
    private void matchUser(String talkId, String matchId, int position) {
        // Saves match status 1 for the pair (current user, liked user).
        RetrofitManager.getService().saveMatchStatus(talkId, matchId, 1)
                .compose(RxCommon.rxCommon(LikeMeFragment.this))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject j) {
                        // Updates the row at the position given when the request was made, redraws
                        // only that row, then shows the match screen for that user.
                        mAdapter.getData().get(position).setStatus(3);
                        mAdapter.notifyItemChanged(position);
                        MatchSucceedActivity.show(mContext, mAdapter.getData().get(position));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                });
    }

    private void loadLikeMeList(int page) {
        RetrofitManager.getService()
                .getLikeMeList(20, page, mTalkId)
                .compose(RxCommon.rxCommon(LikeMeFragment.this))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject j) {
                        // Parses the "users" array into UserInfo objects.
                        List<UserInfo> list = RespUtil.getList(j, "users", UserInfo.class);
                        mNextPage = page + 1;
                        int total = RespUtil.getTotal(j);
                        // preSize is the row count before this page is added; it goes to
                        // endSwipeLoad with the server total and whether this was page 1.
                        int preSize = mAdapter.getDataSize();
                        boolean isRefresh = page == 1;
                        // The empty view is set only when page 1 returns no users; an empty later
                        // page leaves the existing rows alone.
                        if (isRefresh && list.size() == 0) {
                            fillEmpty();
                        }
                        mAdapter.addData(list, isRefresh);
                        mRefreshLayout.endSwipeLoad(preSize, total, isRefresh);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Any failure ends the swipe animation, but only a page-1 failure shows
                        // the error view; a failed load-more keeps the loaded rows.
                        mRefreshLayout.endSwipeLoadFailed(page == 1);
                        if (page == 1) {
                            mRcvLoadManger.showLoadError();
                        }
                    }
                });
    }

    private void fillEmpty() {
        // The empty view's button opens the edit-profile screen through showComplete.
        EmptyContentView emptyContentView = new EmptyContentView(mContext);
        emptyContentView.setMessage(R.string.like_empty_msg_be_liked);
        emptyContentView.setButtonListener(R.string.like_empty_btn_be_liked, v -> showComplete());
        mAdapter.setEmptyView(emptyContentView);
    }


    private void showComplete() {
        // Request code 9527 is not one of the codes onActivityResult checks.
        EditPersonalInformationActivity.start(this, 9527);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MATCH) {
                // The user arrives as a JSON string extra, parsed with the app's Gson, and its row
                // is located with getItemUserPosition.
                mUserInfoSuperLove = MyApp.getInstance().getGson().fromJson(data.getStringExtra("bundle_match_result_user"), UserInfo.class);
                // The status extra defaults to 0, so a result without it sends no like.
                if (data.getIntExtra("bundle_match_result_status", 0) == 1)
                    matchUser(MyApp.getInstance().getTalkId(), mUserInfoSuperLove.getTalkId(), mAdapter.getItemUserPosition(mUserInfoSuperLove));
            } else if (requestCode == REQUEST_CODE_VIP) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
