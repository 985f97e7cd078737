/*
 * Shows a two-column video grid and a teenager_view label that opens AdolescentActivity. initData
 * asks the shared home presenter for getTeenagers, and the answer arrives in setTeenagersData,
 * which loads its teenagers list into the adapter. Tapping a cell opens VideoViewActivity with
 * that item's videoUrl. The other callbacks of the home contract have empty bodies here, so their
 * results leave this screen unchanged.
 */
package com.melnetro.zenvevel.ui.main.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.VideoAdapter;
import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.ui.BaseLazyFragment;
import com.melnetro.zenvevel.ui.adolescent.AdolescentActivity;
import com.melnetro.zenvevel.ui.chat.VideoViewActivity;
import com.melnetro.zenvevel.ui.main.home.HomeContentContract;
import com.melnetro.zenvevel.ui.main.home.HomeContentPresenter;
import com.melnetro.zenvevel.utils.QMUIDisplayHelper;

import java.util.List;

public class VideoFragment extends BaseLazyFragment<HomeContentContract.HomeContentView, HomeContentPresenter> implements HomeContentContract.HomeContentView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.teenager_view)
    TextView teenager;
    private VideoAdapter videoFragmentAdapter;

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_home_content3;
    }

    public static Fragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public void initView() {


        teenager.setOnClickListener(v -> startActivity(new Intent(getActivity(), AdolescentActivity.class)));
        videoFragmentAdapter = new VideoAdapter();
        mRvHome.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvHome.setAdapter(videoFragmentAdapter);
        // Spacing uses 2 to match the grid's span count, and 10dp is converted to pixels for the
        // current screen density.
        mRvHome.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(getActivity(), 10), false));

        videoFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped item by position in the adapter's current list and opens its
                // videoUrl.
                VideoViewActivity.start(getActivity(), videoFragmentAdapter.getItem(position).videoUrl,false);
            }
        });

    }


    @Override
    public void initData() {
        // The only request this fragment makes; its result comes back through setTeenagersData.
        presenter.getTeenagers();

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * Paging results from the shared home presenter are ignored here; the grid is filled only by
     * setTeenagersData.
     */
    @Override
    public void fillData(List<HomeUserInfo> datas, int nextPage, boolean preLoad, boolean noEndLoading, boolean isAnchor) {

    }

    @Override
    public HomeContentPresenter createPresenter() {
        return new HomeContentPresenter(this);
    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void fillHomeBanner(HomeBannerWrapInfo bannerGroupInfos) {

    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {

    }

    @Override
    public void setTeenagersData(VideoFragmentInfo teenagersInfo) {

        // A null result leaves the current list in place; otherwise setNewData replaces the whole
        // list rather than appending to it.
        if (teenagersInfo != null) {
            videoFragmentAdapter.setNewData(teenagersInfo.teenagers);

        }


    }

    @Override
    public void createVideoCallOrderSucceed(String orderNum, String roomId) {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }


}
