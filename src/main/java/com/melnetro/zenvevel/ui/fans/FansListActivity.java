/*
 * Shows a paged list of either the user's fans or the accounts the user follows, and the two tabs
 * switch between them. Pull-to-refresh, load-more and a scroll-triggered preload all ask the
 * presenter for a page. The presenter answers through fillListSucceed or fillListFailed, which
 * fill the adapter and end the swipe layout's loading state. mType is the shared state: it picks
 * which query runs, how the adapter draws rows and which row buttons exist. Row buttons follow,
 * unfollow or remove a fan through CircleModel. Tapping an avatar opens the profile screen, and
 * its result updates the follow flag of the tapped row.
 */
package com.melnetro.zenvevel.ui.fans;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.FansChangeEvent;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.circle.CircleModel;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.EmptyContentView;
import com.melnetro.zenvevel.widget.LineItemDecoration;
import com.melnetro.zenvevel.widget.dialog.DeleteFansDialog;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

public class FansListActivity extends MvpActivity<FansListContract.FansListView, FansListPresenter>
        implements FansListContract.FansListView, OnRefreshLoadListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * The two values of mType, sent as the "type" extra and passed to the adapter. Any other value
     * makes updateView show an error and finish the activity.
     */
    public static final int TYPE_FANS = 1;
    public static final int TYPE_FOLLOWS = 2;
    /**
     * Matched in onActivityResult to pick out the profile screen's result.
     */
    public static final int REQUEST_CODE_TO_PERSONALINFO_CODE = 1001;
    private FansListAdapter mAdapter;
    private RcvLoadManger mRcvLoadManger;
    /**
     * Set after a scroll-triggered load-more. While it is set, onLoadMore ignores further
     * requests, until fillListSucceed or fillListFailed clears it.
     */
    private boolean mInPreload;
    @BindView(R.id.rv_fans_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_fans_list)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.fyt_container)
    FrameLayout fytContainer;

    private int mType;
    private CircleModel mCircleModel;
    /**
     * Adapter position of the last avatar tapped. onActivityResult uses it to find the row whose
     * follow flag must change.
     */
    private int curClickPos;


    /**
     * The type goes under the "type" key that initView reads. A missing key falls back to
     * TYPE_FANS.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_toolbar_back, R.id.tv_fans, R.id.tv_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.tv_fans:
                mType = TYPE_FANS;
                updateView();
                break;
            case R.id.tv_follow:
                mType = TYPE_FOLLOWS;
                updateView();
                break;
        }
    }

    /**
     * First resets both tabs to unselected 14sp regular text without the underline drawable, then
     * styles the active tab at 18sp bold with the underline. Then it reloads the first page for
     * that type. Both initView and each tab click call it, so every tab switch refetches from the
     * start.
     */
    private void updateView() {
        ImmersionBar.with(this).titleBar(fytContainer).init();

        tvFollow.setSelected(false);
        tvFans.setSelected(false);
        tvFans.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvFans.getPaint().setFakeBoldText(false);
        tvFollow.getPaint().setFakeBoldText(false);
        tvFans.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The adapter's type is set before the query, so rows bound from the incoming data use the
        // mode of the new tab.
        mAdapter.setType(mType);
        if (mType == TYPE_FANS) {
            tvFans.setSelected(true);
            tvFans.getPaint().setFakeBoldText(true);
            tvFans.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvFans.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.fans_under_select_flag);
        } else if (mType == TYPE_FOLLOWS) {
            tvFollow.setSelected(true);
            tvFollow.getPaint().setFakeBoldText(true);
            tvFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.fans_under_select_flag);
        } else {
            ToastUtil.showShortMessage(R.string.error_data);
            finish();
        }
        // No query is sent for an unknown type, since the activity is already finishing.
        if (mType == TYPE_FANS) {
            presenter.queryFansList(true);
        } else if (mType == TYPE_FOLLOWS) {
            presenter.queryFollowList(true);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The type must be read before the adapter is built, because the adapter takes it in its
        // constructor.
        mType = getIntent().getIntExtra("type", TYPE_FANS);
        mCircleModel = new CircleModel();
        LineItemDecoration lineItemDecoration = new LineItemDecoration(this);
        lineItemDecoration.setDrawLastItemLine(true);
        mAdapter = new FansListAdapter(R.layout.item_fans_list, mType);
        mAdapter.setEmptyView(new EmptyContentView(this));
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        // The lambda handed to RcvLoadManger runs the same full refresh as a pull on the swipe
        // layout.
        mRcvLoadManger = new RcvLoadManger(mAdapter, this, v -> onRefresh(mSwipeLoadLayout));
        mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);
        mRcvLoadManger.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRcvLoadManger.setColorBG(R.color.colorPrimaryDark);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the most recent onScrolled moved the list downward. Preloading only
            // happens while scrolling toward the end.
            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollVertical && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                    // Preloads when the last visible position is within 6 of the item count. For
                    // example, with 20 items, last visible position 14 gives 14 + 6 = 20 and
                    // triggers a load; position 13 gives 19 and does not.
                    if (recyclerView.getAdapter().getItemCount() <= lastPosition + 6) {
                        //接近底部，预加载
                        onLoadMore(null);
                        // The flag is raised after the call, so this request still goes out. Later
                        // ones are dropped until a result arrives.
                        mInPreload = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollVertical = dy > 0;
            }


        });
        // Must run after mAdapter exists, because updateView calls setType on it. It also sends
        // the first query.
        updateView();
    }

    @Override
    protected void initEvent() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
    }

    @Override
    public FansListPresenter createPresenter() {
        return new FansListPresenter(this);
    }

    @Override
    public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
        // Skips any load-more while a preload is still pending, including one from the swipe
        // layout, so the same page is not requested twice.
        if (mInPreload) return;
        if (mType == TYPE_FANS) {
            presenter.queryFansList(false);
        } else if (mType == TYPE_FOLLOWS) {
            presenter.queryFollowList(false);
        }
    }

    @Override
    public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
        if (mType == TYPE_FANS) {
            // A fans refresh also asks the presenter to clear unread messages, with the same
            // argument onPause uses.
            presenter.clearUnreadMessage(21);
            presenter.queryFansList(true);
        } else if (mType == TYPE_FOLLOWS) {
            presenter.queryFollowList(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 去个人信息页
     *
     * @param fansInfo
     */
    private void goPersonalInfo(FansInfo fansInfo, View headView) {
        // Copies the row's display fields into a UserInfo. It is passed, with the avatar view, to
        // the profile screen.
        UserInfo userInfo = new UserInfo();
        userInfo.setHeadPortrait(fansInfo.getHeadPortrait());
        userInfo.setSex(fansInfo.getSex());
        userInfo.setName(fansInfo.getName());
        userInfo.setCountry(fansInfo.getCountry());
        userInfo.setBirthday(fansInfo.getBirthday());
        userInfo.setTalkId(fansInfo.getTalkId());
        int fromFlag = mType == TYPE_FANS ? 9 : 10; //粉丝页来源默认传（9），关注列表默认传（10）
        PersonalInfoActivity.startForResult(FansListActivity.this, fansInfo.getTalkId(),
                fromFlag, UserUtil.getHeadPortraitSmallDefault(fansInfo.getHeadPortrait()),
                headView, userInfo, REQUEST_CODE_TO_PERSONALINFO_CODE);
        // Zero resources turn off the default activity transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. On the follows tab, the tapped row's flag is set from the
        // "IsConcern" extra, and a missing extra counts as not followed.
        if (requestCode == REQUEST_CODE_TO_PERSONALINFO_CODE) {
            if (data != null) {
                boolean isFollow = data.getBooleanExtra("IsConcern", false);
                if (mType == TYPE_FOLLOWS) {//我的关注列表
                    FansInfo fansInfo = mAdapter.getItem(curClickPos);
                    if (isFollow) {
                        fansInfo.setIsConcern(1);//1为已关注，0为未关注
                    } else {
                        fansInfo.setIsConcern(0);//1为已关注，0为未关注
                    }
                    mAdapter.notifyItemChanged(curClickPos);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is fetched before the switch. Each branch returns early if the adapter has
        // nothing at that position.
        final FansInfo fansInfo = (FansInfo) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_item_simple_user_act://互动按钮
                if (fansInfo == null) return;
                // status is the flag the row will have after success. For example, isConcern 0
                // sends action 2 and becomes 1; any other value sends action 1 and becomes 0.
                final int status = (fansInfo.getIsConcern() == 0) ? 1 : 0;
                addSubscribe(mCircleModel.concern(fansInfo.getTalkId(), fansInfo.getIsConcern() == 0 ? 2 : 1,
                        new RespObserver<Void>() {
                            @Override
                            public void onSucceed(Void data) {
                                // The row and the OfficeConfig id set change only on success, so a
                                // failed request leaves the row as it was.
                                fansInfo.setIsConcern(status);
                                adapter.notifyItemChanged(position);
                                if ( status == 1) {
                                    ToastUtil.showShortMessage(R.string.personal_info_friend_focused);
                                    OfficeConfig.addConcernId(fansInfo.getTalkId());
                                } else {
                                    ToastUtil.showShortMessage(R.string.share_un_focus);
                                    OfficeConfig.deleteConcernId(fansInfo.getTalkId());
                                }
                            }
                        }));
                break;
            case R.id.iv_item_simple_user_head://粉丝/关注头像点击查看个人信息
                if (fansInfo == null) return;
                // Recorded before the profile screen opens, so onActivityResult can find the row
                // again.
                curClickPos = position;
                goPersonalInfo(fansInfo, view);
                break;
            case R.id.iv_delete_fans://删除该粉丝
                if (fansInfo == null) return;
                deleteFans(adapter, fansInfo, position);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Built lazily once and reused for later deletions.
     */
    private DeleteFansDialog deleteFansDialog = null;

    private void deleteFans(BaseQuickAdapter adapter, final FansInfo fansInfo, final int position) {
        if (deleteFansDialog == null) {
            deleteFansDialog = new DeleteFansDialog.Builder(FansListActivity.this)
                    .setCancelable(false)
                    .create();
        }
        // The listener is replaced on each call, so Sure acts on the fan tapped most recently.
        deleteFansDialog.setOnClickLisenter(new DeleteFansDialog.OnClickLisenter() {
            @Override
            public void onSureBtnClick() {
                addSubscribe(mCircleModel.deleteFans(fansInfo.getTalkId(), new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        // The row is looked up again, as the list may have changed since it was tapped.
                        int currentPos = adapter.getData().indexOf(fansInfo);
                        // If indexOf finds no match, for example after a refresh replaced the
                        // data, nothing is removed.
                        if (currentPos < 0) return;
                        // Removing from the backing list first keeps the adapter's count
                        // consistent with notifyItemRemoved.
                        adapter.getData().remove(currentPos);
                        adapter.notifyItemRemoved(currentPos);
                    }
                }));
            }
        });
        deleteFansDialog.setAwardDes(getString(R.string.remove_fans_dialog_title));
        deleteFansDialog.setHeadPortait(fansInfo.getHeadPortrait());
        deleteFansDialog.show();
    }

    @Override
    public void fillListSucceed(List<FansInfo> list, boolean isRefresh, int type) {
        // A refresh replaces the whole list and a load-more appends to it. Both clear mInPreload,
        // so scrolling can preload again.
        if (isRefresh) {
            mRcvLoadManger.showEmpty();
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        mInPreload = false;
        // Reads list.size(), so the presenter must pass a non-null list even when a page is empty.
        mSwipeLoadLayout.endSwipeLoadWithDataSize(isRefresh, list.size());
    }

    @Override
    public void fillListFailed(boolean isRefresh) {
        // Clearing the flag here keeps a failed preload from blocking every later load-more.
        mInPreload = false;
        mRcvLoadManger.showLoadError();
        mSwipeLoadLayout.endSwipeLoad(false, isRefresh);
    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo info) {

    }

    @Override
    public void fillUnreadMessage(int type, int number) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the fans tab clears unread through the presenter and marks every row as viewed
        // locally, so unread dots are gone on return.
        if (mType == TYPE_FANS) {
            presenter.clearUnreadMessage(21);
            mAdapter.clearUnRead();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts to the default EventBus so subscribers elsewhere learn that the fan or follow
        // lists may have changed.
        EventBus.getDefault().post(new FansChangeEvent());
    }
}
