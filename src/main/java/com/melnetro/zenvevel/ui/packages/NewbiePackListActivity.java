/*
 * Lists the rewards the user has received from the new-user pack, page by page. initData loads
 * page 1 into NewbiePackListAdapter, and the adapter's load-more callback asks for the following
 * pages of 20 items. pageNumber is shared by both paths: it is raised before each load-more
 * request and lowered again if that request fails.
 */
package com.melnetro.zenvevel.ui.packages;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.NewBiePackInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipContract;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipPresenter;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

public class NewbiePackListActivity extends MvpActivity<OpenVipContract.OpenVipView, OpenVipPresenter> implements OpenVipContract.OpenVipView {
    private ToolbarView toolbarView;
    private View root_bg;
    private NewbiePackListAdapter newbiePackListAdapter;
    RecyclerView recyclerView;
    /**
     * 1-based page index of the last page requested.
     */
    private int pageNumber = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_newbie_pack1;
    }

    @Override
    protected void initView() {
        root_bg = findViewById(R.id.root_bg);
        // Clears the root background and paints the list with colorPrimaryDark.
        root_bg.setBackground(null);
        toolbarView = findViewById(R.id.toolbar);
        toolbarView.init(this, "奖品", true, true);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newbiePackListAdapter = new NewbiePackListAdapter();
        // Load-more fires when the list scrolls to its end. It requests the next page and appends
        // the result.
        newbiePackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so the call asks for the next
                // page. For example, after page 1 this call asks for page 2.
                pageNumber++;
                RetrofitManager.getService().queryTaskReward(MyApp.getInstance().getTalkId(), 20, pageNumber)
                        .compose(RxCommon.rxCommon())
                        .subscribeWith(new RespObserver<NewBiePackInfo>() {
                            @Override
                            public void onSucceed(NewBiePackInfo jsonObject) {
                                if (jsonObject.rewards != null) {
                                    newbiePackListAdapter.addData(jsonObject.rewards);
                                }
                                // A full page of 20 or more items keeps paging enabled. A shorter
                                // page or a null list turns it off; for example, 13 items on page
                                // 2 are appended and no page 3 is requested.
                                if (jsonObject.rewards != null && jsonObject.rewards.size() >= 20) {
                                    newbiePackListAdapter.setEnableLoadMore(true);
                                    newbiePackListAdapter.loadMoreComplete();
                                } else {
                                    newbiePackListAdapter.setEnableLoadMore(false);
                                }
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                super.onFailed(code, message);
                                // Rolls the page number back so that a retry after loadMoreFail
                                // asks for the same page again.
                                pageNumber--;
                                newbiePackListAdapter.loadMoreFail();
                            }
                        });
            }
        }, recyclerView);
        recyclerView.setAdapter(newbiePackListAdapter);
    }

    @Override
    protected void initData() {
        // First load uses pageNumber 1 with a page size of 20, and its result replaces any
        // existing data.
        RetrofitManager.getService().queryTaskReward(MyApp.getInstance().getTalkId(), 20, pageNumber)
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<NewBiePackInfo>() {
                    @Override
                    public void onSucceed(NewBiePackInfo jsonObject) {
                        newbiePackListAdapter.setNewData(jsonObject.rewards);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public OpenVipPresenter createPresenter() {
        return new OpenVipPresenter(this);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {

    }


    public static class NewbiePackListAdapter extends BaseQuickAdapter<NewBiePackInfo.RewardDTO, BaseViewHolder> {

        public NewbiePackListAdapter() {
            // Starts with a null data list and no items until initData fills it.
            super(R.layout.new_bie_pack_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBiePackInfo.RewardDTO item) {
            // Each row shows the reward's day and displayed count, and loads rewardImg into
            // end_image through Glide.
            helper.setText(R.id.time_view, item.day)
                    .setText(R.id.number_view, item.showNum);
            GlideApp.with(mContext).load(item.rewardImg).into((ImageView) helper.getView(R.id.end_image));
        }
    }
}
