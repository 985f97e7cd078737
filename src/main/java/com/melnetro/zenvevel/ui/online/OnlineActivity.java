/*
 * Shows the current user's online reminders as a list fetched 20 items per page. Pull-to-refresh
 * reloads page 1, and the adapter's load-more fetches later pages. pageNumber is the shared paging
 * state: refresh resets it to 1, load-more increments it before requesting, and a failed load-more
 * decrements it. Tapping a row opens that person's profile. Tapping a child view deletes the
 * reminder on the server and then removes the row locally.
 */
package com.melnetro.zenvevel.ui.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.OnlineAdapter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.data.BlackListInfoWrapInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.HashMap;

public class OnlineActivity extends BaseActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, OnlineActivity.class);
    context.startActivity(intent);
  }


  @BindView(R.id.toolbar)
  ToolbarView toolbarView;
  @BindView(R.id.swipe_load_fragment_home)
  SwipeLoadLayout swipeLoadLayout;
  @BindView(R.id.online_recycler)
  RecyclerView onlineRecycler;

  private OnlineAdapter onlineAdapter;
  /**
   * The 1-based page number sent with the next list request.
   */
  public int pageNumber = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_online);
    ButterKnife.bind(this);
    //设置状态栏
    toolbarView.init(this, R.string.Online_reminder);
    ImmersionBar.with(this)
        .titleBar(toolbarView)
        .init();
    onlineRecycler.setLayoutManager(new LinearLayoutManager(this));
    swipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
      @Override public void onRefresh(SwipeLoadHelper helper) {
        // The page is reset before the request so that a refresh always fetches the first page.
        pageNumber = 1;
        initData(true);
      }

      @Override public void onLoadMore(SwipeLoadHelper helper) {

      }
    });
    // The swipe layout's own load-more is disabled; paging is driven only by the adapter's
    // load-more listener.
    swipeLoadLayout.setEnableLoadMore(false);
    // The first load runs as a refresh, so its result replaces the adapter data and ends the
    // refresh indicator.
    initData(true);
    onlineAdapter = new OnlineAdapter();
    onlineRecycler.setAdapter(onlineAdapter);
    onlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the personal info screen for the tapped row's remindTalkId, starting from the
        // activity currently in front.
        PersonalInfoActivity.start(ActivityUtils.currentActivity(), onlineAdapter.getData().get(position).getRemindTalkId(), 11, "",
            null,null);
      }
    });
    onlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // getItem yields null for a position outside the data, and the guard then ignores the
        // click.
        final BlackListInfo item = onlineAdapter.getItem(position);
        if (item == null) return;
        HashMap<String, String> params = new HashMap<>();
        // The delete request names the reminder by remindTalkId and the owner by the current
        // user's talk id.
        params.put("remindTalkId", item.getRemindTalkId());
        params.put("talkId", MyApp.getInstance().getTalkId());
        RetrofitManager.getService()
            .deleteStartRemind(params)
            .compose(RxCommon.rxCommonWithLifeCycle(OnlineActivity.this))
            .subscribe(new RespObserver<JSONObject>() {
              @Override public void onSucceed(JSONObject s) {
                super.onSucceed(s);
                // On success the clicked row is removed locally at its current position, and the list
                // is not reloaded.
                int index = onlineAdapter.getData().indexOf(item);
                if (index >= 0) onlineAdapter.remove(index);
              }

              // On failure only the base handling runs, and the row stays in the list.
              @Override public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
              }
            });

      }
    });
    onlineAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {

        // The page number is incremented before the request; onFailed decrements it, so a retry
        // asks for the same page. For example, if page 2 fails, the counter returns to 1 and the
        // next load-more requests 2 again.
        pageNumber ++;
        initData(false);
      }
    }, onlineRecycler);
  }


  private void initData(final boolean isRef) {
    RetrofitManager.getService()
        .queryStartRemindList(MyApp.getInstance().getTalkId(), pageNumber, 20)
        .compose(RxCommon.rxCommonWithLifeCycle(this))
        .subscribe(new RespObserver<BlackListInfoWrapInfo>() {
          @Override public void onSucceed(BlackListInfoWrapInfo blackListInfoWrapInfo) {
            super.onSucceed(blackListInfoWrapInfo);
            // A refresh replaces the whole data set and ends the refresh as successful; a
            // load-more appends the rows (skipping a null list) and closes the loading footer.
            if (isRef) {
              swipeLoadLayout.endRefresh(true);
              onlineAdapter.setNewData(blackListInfoWrapInfo.reminds);
            }else {
              if(blackListInfoWrapInfo.reminds != null){
                onlineAdapter.addData(blackListInfoWrapInfo.reminds);
              }
              onlineAdapter.loadMoreComplete();
            }
            // A full page of 20 or more rows keeps load-more enabled because more may follow; 13
            // rows or a null list disables it.
            onlineAdapter.setEnableLoadMore(blackListInfoWrapInfo.reminds != null && blackListInfoWrapInfo.reminds.size() >=20);
          }

          @Override public void onFailed(int errorCode, String errorMsg) {
            super.onFailed(errorCode, errorMsg);
            // A failed refresh ends the indicator as unsuccessful and leaves the rows already
            // shown.
            if (isRef) {
              swipeLoadLayout.endRefresh(false);
            } else {
              pageNumber--;
              onlineAdapter.loadMoreFail();
            }
          }
        });


  }
}
