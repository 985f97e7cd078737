/*
 * Runs a three-step anchor certification screen. On start it asks the presenter for the current
 * certification status and the rule text, and shows a six-entry guide list with three tabs that
 * jump to its sections. `queryAnchorIdentSucceed` turns the status into a progress bar value and
 * selected step markers, and the scroll listener keeps the highlighted tab in step with the list.
 * The activity subscribes to `BecomeChatterEvent` from `initView` until `onDestroy` and posts that
 * event itself after a deletion or a status update. The two confirmation dialogs only start
 * presenter calls, whose results come back through the view callbacks.
 */
package com.melnetro.zenvevel.ui.chatter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.BecomeChatterAdapter;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BecomeChatterBean;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.eventbus.BecomeChatterEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.floatlayout.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

/*
 * 实名认证，主播认证页面
 */
public class BecomeChatterActivity extends MvpActivity<BecomeChatterContract.BecomeChatterView, BecomeChatterPresenter> implements BecomeChatterContract.BecomeChatterView {
    /**
     * Passed to `SelectPayTypeActivity` in `fillRechargeSort`; `onActivityResult` does not compare
     * request codes, so any `RESULT_OK` result triggers a new status query.
     */
    public static final int REQUEST_CODE_RECHARGE = 1001;
    public static final int REQUEST_CODE_BECOME_CHATTER = 1002;
    public static final int REQUEST_CODE_AUTH = 1003;
    @BindView(R.id.toolbar1)
    ToolbarView mToolbar;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_become_chatter_circle1)
    View ivBecomeChatterCircle1;
    @BindView(R.id.iv_become_chatter_circle2)
    View ivBecomeChatterCircle2;
    @BindView(R.id.iv_become_chatter_circle3)
    View ivBecomeChatterCircle3;
    @BindView(R.id.tv_become_chatter_progress1)
    View tvBecomeChatterProgress1;
    @BindView(R.id.tv_become_chatter_progress2)
    View tvBecomeChatterProgress2;
    @BindView(R.id.tv_become_chatter_progress3)
    View tvBecomeChatterProgress3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout floatLayout;
    @BindView(R.id.view1)
    TextView view1;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.view3)
    TextView view3;
    @BindView(R.id.tv_becom_chatter_top_tips)
    TextView tvBecomChatterTopTips;
    private boolean isGOtoPay = false;
    private BecomeChatterAdapter becomeChatterAdapter;

    /**
     * Starts the screen with no extras, because everything it shows is loaded in `initView`.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BecomeChatterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_become_chatter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated `initView` call from crashing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The list starts at position 0, which belongs to the first tab, so that tab is
        // highlighted before any scrolling happens.
        view1.setSelected(true);
        mToolbar.init(this, R.string.me_item_chatter);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        // Both results arrive asynchronously through `queryAnchorIdentSucceed` and
        // `queryAnchorRuleSuccess`, which fill the step header and may replace the tips built
        // below.
        presenter.queryAnchorIdent();
        presenter.queryAnchorRule();
        // Default tips are four strings, each followed by " \n"; `queryAnchorRuleSuccess` replaces
        // them only for user type 2 when it gets a non-empty rule.
        String tips = MyApp.getInstance().getString(R.string.becom_chatter_top_tips1)
                + " \n" + MyApp.getInstance().getString(R.string.becom_chatter_top_tips2)
                + " \n" + MyApp.getInstance().getString(R.string.becom_chatter_top_tips3)
                + " \n" + MyApp.getInstance().getString(R.string.becom_chatter_top_tips4)
                + " \n";
        tvBecomChatterTopTips.setText(tips);
        initChatterSwitch();
        // Kept in a field because the scroll listener reads `findFirstVisibleItemPosition` from it
        // on every state change.
        linearLayoutManager = new LinearLayoutManager(this);
        becomeChatterAdapter = new BecomeChatterAdapter(getList());
        recyclerView.setAdapter(becomeChatterAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second stage of `smoothMoveToPosition`: a target below the visible window is
                // first only scrolled into view, and once the list settles the method runs again
                // so that the item's top lines up with the top of the list.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
                // Maps the first visible position to a tab: 0–1 to `view1`, 2–3 to `view2`, and 4
                // or more to `view3`, matching the three entry pairs in `getList`. For example,
                // first visible 3 selects `view2`.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                LogUtil.e("--------->>>" + firstVisibleItemPosition);
                if (firstVisibleItemPosition < 2) {
                    onTextSelect(view1);
                } else if (firstVisibleItemPosition < 4) {
                    onTextSelect(view2);
                } else {
                    onTextSelect(view3);
                }

            }
        });
    }
    /**
     * Pending target for the two-stage scroll; `mShouldScroll` stays true only until the next idle
     * state consumes it.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    private LinearLayoutManager linearLayoutManager;

    /**
     * 滑动到指定位置再定位
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // There are three cases. Above the window: a plain smooth scroll. Inside the window:
        // scroll by the child's top offset. For example, with first 1, last 3 and target 2,
        // `movePosition` is 1 and the list scrolls by child 1's top. Below the window: scroll into
        // view and finish later in the listener.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                //如果到达顶部的位置，将top设置为0，将首项滑动到最上面
                if (position == 0) {
                    top = 0;
                    mRecyclerView.scrollToPosition(0);
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lm.scrollToPositionWithOffset(0, top);
                } else {
                    // Moving by the child's current top puts that child's top edge at the list's
                    // top edge.
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Six entries in three pairs. Each pair starts with a text entry (first argument 0) built from
     * string resources, followed by an image entry (first argument 1) with an image address and a
     * caption. Indices 0, 2 and 4 start the sections the tabs scroll to.
     */
    private List<BecomeChatterBean> getList() {
        List<BecomeChatterBean> list = new ArrayList<>();
        list.add(new BecomeChatterBean(0, getString(R.string.wpen_zenveVel), getString(R.string.certification_process)));
        list.add(new BecomeChatterBean(1, "https://media-bucket.example/20220317195258.jpg", getString(R.string.real_name_auth)));
        list.add(new BecomeChatterBean(0, getString(R.string.earn_income_through), getString(R.string.income)));
        list.add(new BecomeChatterBean(1, "https://media-bucket.example/20220317195314.jpg", getString(R.string.data_check)));

        list.add(new BecomeChatterBean(0, getString(R.string.open_orldTalk_and), getString(R.string.cash_out)));
        list.add(new BecomeChatterBean(1, "https://media-bucket.example/20220317195306.jpg", getString(R.string.auth_success)));
        return list;
    }


    /**
     * User type 2 is treated as an active chatter throughout this class.
     */
    private void initChatterSwitch() {
        updateChatterSwitch(MyApp.getInstance().getUserInfo().getUserType() == 2);
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Confirming sends status 1,
     * and the outcome arrives in `updateAnchorStatusSuccess` or `updateAnchorStatusFailed`.
     */
    private void closeChatter() {
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.close_chatter))
                .setDes(R.string.close_chatter_tips)
                .setPositiveButton(R.string.ensure, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        presenter.updateAnchorStatus(1);
                    }
                })
                .setNegativeButton(R.string.cancel, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCancelAble(false)
                .show();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`, so no event is delivered to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }
    @OnClick({R.id.view1, R.id.view2, R.id.view3})
    public void onClick(View view) {
        // Collapses the app bar before scrolling, giving the list its full height so that the
        // computed child offsets hold. The tab is selected right away, and the scroll listener may
        // then reselect it from the final position.
        appBarLayout.setExpanded(false, true);
        switch (view.getId()) {
            case R.id.view1:
                recyclerView.scrollToPosition(0);
                onTextSelect(view1);
                break;
            case R.id.view2:
                smoothMoveToPosition(recyclerView, 2);
                onTextSelect(view2);
                break;
            case R.id.view3:
                smoothMoveToPosition(recyclerView, 4);
                onTextSelect(view3);
                break;
        }
    }

    /**
     * Confirming calls `deleteAnchorIdent`, and on success `deleteAnchorIdentSucceed` broadcasts
     * the change and closes the screen.
     */
    private void showDeleteChatterTips() {
        new CommonDialog.Builder(this)
                .setTitle(getString(R.string.delete_chatter))
                .setDes(R.string.delete_chatter_and_delete_data)
                .setPositiveButton(R.string.delete_chatter_sure, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        presenter.deleteAnchorIdent();
                    }
                })
                .setNegativeButton(R.string.cancel, new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setCancelAble(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored; an OK result from any request code refreshes the
        // status.
        if (resultCode != RESULT_OK) {
            return;
        }
        presenter.queryAnchorIdent();
    }

    /**
     * Clears all three tabs before selecting one, so exactly one stays highlighted.
     */
    private void onTextSelect(TextView textView) {
        view1.setSelected(false);
        view2.setSelected(false);
        view3.setSelected(false);
        textView.setSelected(true);
    }

    @Override
    public BecomeChatterPresenter createPresenter() {
        return new BecomeChatterPresenter(this);
    }

    @Override
    public void queryAnchorIdentSucceed(int status, int reason) {
        // User type 2, or a non-empty `brokerId`, overrides the reported status with 4, so the
        // header shows all steps done whatever the server returned.
        if (MyApp.getInstance().getUserInfo().getUserType() == 2 || !TextUtils.isEmpty(MyApp.getInstance().getUserInfo().brokerId)) {
            //主播
            status = 4;
        }
        // Everything is reset first so that a lower status arriving after a higher one leaves no
        // stale markers.
        progressbar.setProgress(0);
        ivBecomeChatterCircle1.setSelected(false);
        tvBecomeChatterProgress1.setSelected(false);
        ivBecomeChatterCircle2.setSelected(false);
        tvBecomeChatterProgress2.setSelected(false);
        ivBecomeChatterCircle3.setSelected(false);
        tvBecomeChatterProgress3.setSelected(false);
        // Status 1 or 3 gives progress 1 with two steps lit, and 4 gives progress 2 with all three
        // lit. Status 2 only sets `isGOtoPay`, and any other value leaves the header cleared.
        switch (status) {
            case 1:
            case 3:
                //审核中
                //审核失败
                progressbar.setProgress(1);
                ivBecomeChatterCircle1.setSelected(true);
                tvBecomeChatterProgress1.setSelected(true);
                ivBecomeChatterCircle2.setSelected(true);
                tvBecomeChatterProgress2.setSelected(true);
                break;
            case 4:
                //审核通过
                progressbar.setProgress(2);
                ivBecomeChatterCircle1.setSelected(true);
                tvBecomeChatterProgress1.setSelected(true);
                ivBecomeChatterCircle2.setSelected(true);
                tvBecomeChatterProgress2.setSelected(true);
                ivBecomeChatterCircle3.setSelected(true);
                tvBecomeChatterProgress3.setSelected(true);
                break;
            case 2:
                //去交费
                isGOtoPay = true;
                break;
        }
    }

    /**
     * Delivered on the main thread. Only `true` events trigger a new query, and since this
     * activity also gets the events it posts, a successful update to type 2 queries the status
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeChatterEvent(BecomeChatterEvent result) {
        if (result.isBecomeChatter) {
            presenter.queryAnchorIdent();
        }

    }

    @Override
    public void deleteAnchorIdentSucceed() {
        // The event is posted before `finish` so other subscribers learn of the removal; this
        // activity ignores `false` events itself.
        EventBus.getDefault().post(new BecomeChatterEvent(false));
        finish();

    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> collectHeroItemList) {
        // Only the first entry is used, and an empty list opens nothing.
        if (collectHeroItemList.size() > 0) {
            SelectPayTypeActivity.start(this, collectHeroItemList.get(0), REQUEST_CODE_RECHARGE);
        }
    }

    @Override
    public void queryAnchorRuleSuccess(String rule) {
        // The server rule replaces the default tips only when it is non-empty and the user is type
        // 2.
        if(!TextUtils.isEmpty(rule)&&MyApp.getInstance().getUserInfo().getUserType()==2){
            tvBecomChatterTopTips.setText(rule);
        }

    }

    @Override
    public void updateAnchorStatusSuccess(int userType) {
        // The user type is updated and saved before the event is posted, so subscribers that read
        // the user info see the new type.
        MyApp.getInstance().getUserInfo().setUserType(userType);
        Config.saveUserInfo(MyApp.getInstance().getUserInfo());
        EventBus.getDefault().post(new BecomeChatterEvent(userType == 2));
        updateChatterSwitch(userType == 2);
    }

    @Override
    public void updateAnchorStatusFailed() {
        // On failure the switch goes back to the stored user type.
        updateChatterSwitch(MyApp.getInstance().getUserInfo().getUserType() == 2);
    }

    private void updateChatterSwitch(boolean open) {
    }
}
