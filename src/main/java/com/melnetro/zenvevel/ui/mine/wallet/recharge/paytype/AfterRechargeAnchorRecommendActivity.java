/*
 * Shows recommended anchors in a horizontal list after a recharge, and lets the user open an
 * anchor's profile or close the screen with the OK button. initView builds the adapter over
 * anchorInfos and asks the presenter for recommendations only when all of its conditions pass. The
 * presenter answers through getAnchorRecommendSuccess, which appends the results to anchorInfos
 * and refreshes the adapter. Nothing is returned to the screen that started it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class AfterRechargeAnchorRecommendActivity extends MvpActivity<AfterRechargeAnchorRecommendContract.View,
        AfterRechargeAnchorRecommendPresenter>
        implements AfterRechargeAnchorRecommendContract.View {


    private AfterRechargeAnchorRecommendAdapter afterRechargeAnchorRecommendAdapter;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    ToolbarView toolbarView;
    private ArrayList<AnchorInfo> anchorInfos = new ArrayList<>();

    /**
     * Launches from ActivityUtils.currentActivity() with no extras and no request code, so callers
     * need no context and get no result back.
     */
    public static void start() {
        Intent intent = new Intent(ActivityUtils.currentActivity(), AfterRechargeAnchorRecommendActivity.class);
        ActivityUtils.currentActivity().
                startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_after_recharge_anchor_recommend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        toolbarView.init(this, R.string.video_call_trans_dialog_charge);
        ImmersionBar.with(this).titleBar(toolbarView).init();

        // The adapter starts over the still-empty anchorInfos list; items arrive later through
        // getAnchorRecommendSuccess.
        afterRechargeAnchorRecommendAdapter = new AfterRechargeAnchorRecommendAdapter(anchorInfos);
        recyclerView.setAdapter(afterRechargeAnchorRecommendAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each tap reads the tapped AnchorInfo from the adapter's own data by position and passes
        // its talk id, plus the whole object, to the profile screen.
        afterRechargeAnchorRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonalInfoActivity.start(ActivityUtils.currentActivity(), ((AfterRechargeAnchorRecommendAdapter) adapter).getData().get(position).getTalkId(), 0, "", null,
                    ((AfterRechargeAnchorRecommendAdapter) adapter).getData().get(position));
        });
        // Recommendations are fetched only when the feature switch is open, ApolloManager allows
        // showing them and the current user is not an anchor; otherwise the list stays empty.
        if (FuncSwitchConfig.isRecommendAnchorSwitchOpen() && ApolloManager.shouldShowRecommend() && MyApp.getInstance().getUserInfo().getUserType() != UserInfo.USER_TYPE_ANCHOR) {
            presenter.getAnchorRecommend();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_ok)
    public void onClick(View view) {
        // Taps that ClickUtil rejects are dropped before the id check.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.btn_ok:
                finishSelf();
                break;
        }
    }

    private void finishSelf() {
        finish();
    }

    @Override
    public AfterRechargeAnchorRecommendPresenter createPresenter() {
        return new AfterRechargeAnchorRecommendPresenter(this);
    }

    @Override
    public void getAnchorRecommendSuccess(List<AnchorInfo> anchorInfoList) {
        // Results are appended, not swapped in, so a second success callback would show both
        // batches one after the other.
        anchorInfos.addAll(anchorInfoList);
        afterRechargeAnchorRecommendAdapter.notifyDataSetChanged();
    }
}
