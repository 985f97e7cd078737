/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and hands queries
 * and removals to BlackListPresenter. Refresh and load-more both call queryBlackList. The
 * presenter answers through fillBlackListSucceed or fillBlackListFailed and passes back the same
 * refresh flag. Tapping a row's action icon asks the presenter to remove that entry, and
 * removeSuccess then drops the matching rows. Tapping an avatar opens that user's profile.
 */
package com.melnetro.zenvevel.ui.set.blacklist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class BlackListActivity extends MvpActivity<BlackListContract.BlackListView, BlackListPresenter> implements
        BlackListContract.BlackListView, OnRefreshLoadListener, BaseQuickAdapter.OnItemChildClickListener {

  @BindView(R.id.toolbar)
  ToolbarView mToolbarView;
  @BindView(R.id.swipe_load_black_list)
  SwipeLoadLayout mSwipeLoadLayout;
  @BindView(R.id.rv_black_list)
  RecyclerView mRecyclerView;

  private BlackListAdapter mAdapter;
  private RcvLoadManger mRcvLoadManger;

  public static void start(Context context) {
    Intent intent = new Intent(context, BlackListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_black_list;
  }

  @Override
  protected void initView() {
    mToolbarView.init(this, R.string.black_list);
    ImmersionBar.with(this)
            .titleBar(mToolbarView)
            .init();

    LineItemDecoration itemDecoration = new LineItemDecoration(this);
    itemDecoration.setDrawLastItemLine(true);
    mRecyclerView.addItemDecoration(itemDecoration);
    mAdapter = new BlackListAdapter(R.layout.item_simple_user);
    // The lambda is the retry action: it starts the same refresh as a pull-down.
    mRcvLoadManger = new RcvLoadManger(mAdapter, this, view -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
    mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);
    // The list starts in the loading state; the first refresh answer switches it to the empty or
    // the error state.
    mRcvLoadManger.showLoading();
    mAdapter.setOnItemChildClickListener(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initEvent() {
    mSwipeLoadLayout.setOnRefreshLoadListener(this);
    // Starts the first query; this needs the adapter and the load manager that initView creates.
    mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
  }


  @Override
  public BlackListPresenter createPresenter() {
    return new BlackListPresenter(this);
  }

  @Override
  public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
    presenter.queryBlackList(false);
  }

  @Override
  public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
    presenter.queryBlackList(true);

  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    BlackListInfo item = (BlackListInfo) adapter.getItem(position);
    switch (view.getId()) {
      case R.id.iv_item_simple_user_head:
        if (item != null) {
          UserInfo user = new UserInfo();
          user.setHeadPortrait(item.getHeadPortrait());
          user.setName(item.getName());
          user.setTalkId(item.getBlackTalkId());
          // The profile screen gets a UserInfo built from the row, plus the tapped avatar view;
          // the default window transition is then turned off.
          PersonalInfoActivity.start(view.getContext(), item.getBlackTalkId(), 0
              , UserUtil.getHeadPortraitSmallDefault(item.getHeadPortrait()), view, user);
          overridePendingTransition(0, 0);
        }
        break;
      case R.id.iv_item_simple_user_act:
        removeFromList(position);
        break;

    }
  }

  @Override
  public void fillBlackListSucceed(List<BlackListInfo> list, int page, boolean refresh) {
    // A refresh replaces all rows and finishes the refresh indicator; a load-more only appends.
    if (refresh) {
      mRcvLoadManger.showEmpty();
      mAdapter.setNewData(list);
      mSwipeLoadLayout.finishRefresh();
    } else {
      mAdapter.addData(list);
    }
    // Fewer than 20 rows counts as the last page, so the end call gets false and 1. A full page
    // moves on to page + 1: for example, page 2 with 20 rows gives 3. An empty answer also takes
    // the first branch.
    if (list.size() < 20) {
      mSwipeLoadLayout.endSwipeLoadWithNextPage(false, 1);
    } else {
      mSwipeLoadLayout.endSwipeLoadWithNextPage(refresh, page + 1);
    }
  }

  @Override
  public void fillBlackListFailed(boolean refresh) {
    mSwipeLoadLayout.endSwipeLoad(false, refresh);
    // Only a failed refresh shows the error state, whose retry refreshes again. A failed load-more
    // keeps the rows already shown.
    if (refresh) {
      mRcvLoadManger.showLoadError();
    }
  }

  @Override
  public void removeSuccess(String blackTalkId) {
    // Rows are matched by blackTalkId rather than by position, so the result still applies if
    // positions changed while the request was pending.
    List<BlackListInfo> list = mAdapter.getData();
    for (int i = 0; i < list.size(); i++) {
      if (blackTalkId.equals(list.get(i).getBlackTalkId())) {
        mAdapter.remove(i);
      }
    }
  }

  private void removeFromList(int position) {
    BaiDuStatUtils.addSettingBlackListRemove(); //百度统计
    List<BlackListInfo> list = mAdapter.getData();
    // Guards against a position beyond the current data, which list.get would reject.
    if (position < list.size()) {
      presenter.removeFromList(list.get(position).getBlackTalkId());
    }
  }
}
