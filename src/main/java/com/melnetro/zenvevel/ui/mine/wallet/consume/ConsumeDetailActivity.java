/*
 * Shows a paged list of consumption records grouped under day headers, filtered by a diamond type
 * and a chat type picked from drop-down popups. The first load, pull-to-refresh, the retry action
 * and every filter change ask the presenter for a fresh first page, while load-more asks for the
 * next page with the same filters. The presenter answers through fillIncomeDetailSucceed or
 * fillIncomeDetailFailed. fillData accumulates detail rows and day rows across pages, and
 * generateInitItemList interleaves them using cursor fields that survive between pages and are
 * reset on refresh. Deleting a row removes it from the adapter, subtracts its amount from the
 * owning day header, and drops the header once its total is no longer positive.
 */
package com.melnetro.zenvevel.ui.mine.wallet.consume;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.wallet.ConsumeDetailsGroupAdapter;
import com.melnetro.zenvevel.data.IncomeDay;
import com.melnetro.zenvevel.data.IncomeDetails;
import com.melnetro.zenvevel.data.IncomeTotals;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.popup.ConsumeChatTypePopupWindow;
import com.melnetro.zenvevel.widget.popup.DiamondTypePopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * Implements the view contract so the presenter created in createPresenter can deliver query
 * results back to this screen.
 */
public class ConsumeDetailActivity extends MvpActivity<ConsumeDetailContract.ConsumeDetailView, ConsumeDetailPresenter> implements ConsumeDetailContract.ConsumeDetailView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.ll_diamond_type)
    LinearLayout mLayoutDiamondType;
    @BindView(R.id.ll_chat_type)
    LinearLayout mLayoutChatType;
    @BindView(R.id.text_diamond_type)
    TextView mTextDiamondType;
    @BindView(R.id.text_chat_type)
    TextView mTextChatType;
    @BindView(R.id.ll_total_video)
    LinearLayout mLayoutTotalVideo;
    @BindView(R.id.ll_total_blue_dia)
    LinearLayout mLayoutTotalBlueDia;
    @BindView(R.id.ll_total_pink_dia)
    LinearLayout mLayoutTotalPinkDia;
    @BindView(R.id.text_total_video)
    TextView mTextTotalVideo;
    @BindView(R.id.text_total_blue_dia)
    TextView mTextTotalBlueDia;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.content_view)
    View mContentView;

    /**
     * Both popups are created lazily on the first tap and then reused; their item listeners are
     * reassigned each time they are shown.
     */
    private DiamondTypePopupWindow mDiamondTypePopupWindow;
    private ConsumeChatTypePopupWindow mChatTypePopupWindow;

    /**
     * Read from the "userType" extra in initView, defaulting to 1 when the extra is absent.
     */
    private int mUserType;

    /**
     * 1 or 2, set from the diamond popup; it picks the label in selectDiamondType, is passed to
     * every query and to the adapter, and with mSelectChatType decides the chatType stamped on
     * detail rows.
     */
    private int mDiamondType;
    private int mSelectChatType = 1;    // 用户聊天类型

    /**
     * Set once in initView and passed unchanged to every query, so paging and refreshing always
     * cover the same time span.
     */
    private long mBeginTime;
    private long mEndTime;

    private RcvLoadManger mRcvLoadManger;
    private ConsumeDetailsGroupAdapter groupAdapter;

    /**
     * The "userType" key here must match the key read back in initView.
     */
    public static void start(Context context, int userType) {
        Intent intent = new Intent(context, ConsumeDetailActivity.class);
        intent.putExtra("userType", userType);

        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.me_consumer_details);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();

        // Hidden at start; selectChatType later re-hides them and shows only the pink-diamond
        // total.
        mLayoutTotalVideo.setVisibility(View.INVISIBLE);
        mLayoutTotalBlueDia.setVisibility(View.INVISIBLE);

        mRcv.setLayoutManager(new LinearLayoutManager(this));

        getWindow().setBackgroundDrawable(null);

        mUserType = getIntent().getIntExtra("userType", 1);

        // Defaults the filter to type 2, so the label shows income_detail_blue_diamond until the
        // user picks otherwise.
        mDiamondType = 2;
        selectDiamondType(mDiamondType);

        mBeginTime = 1;
        mEndTime = 9999999999999L;

        // Starts with no data; fillData fills it with setNewData on refresh and addData on
        // load-more.
        groupAdapter = new ConsumeDetailsGroupAdapter(null, this);

        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.image_avatar:
                    // Only detail rows open a profile; taps on header rows are ignored.
                    if (adapter.getData().get(position) instanceof IncomeDetails) {

                        IncomeDetails item = (IncomeDetails) adapter.getData().get(position);

                        UserInfo userInfo = new UserInfo();
                        userInfo.setHeadPortrait(item.getHeadPortrait());
                        userInfo.setName(item.getName());

                        // The profile screen gets a UserInfo that carries only the portrait and
                        // the name, and overridePendingTransition(0, 0) turns off the default
                        // activity animation.
                        PersonalInfoActivity.start(this, item.getTalkId(), 0, item.getHeadPortrait(), view, userInfo);
                        overridePendingTransition(0, 0);
                    }
                    break;
                case R.id.txt_delete:
                    Object object = groupAdapter.getItem(position);
                    // diamonds stays 0 when the row is not an IncomeDetails, so the header total
                    // is left unchanged while the row is still removed.
                    int diamonds = 0;

                    if (object instanceof IncomeDetails) {
                        diamonds = ((IncomeDetails) object).giftTotal;
                    }
                    // walk back to the day header that owns the deleted entry
                    for (int i = position; i >= 0; i--) {
                        Object itemObj = groupAdapter.getData().get(i);
                        if (itemObj instanceof IncomeDay) {
                            // For type-4 headers, chatType 2 subtracts from videoTimeTotal and any
                            // other value subtracts from diaTotal; fillData stamps chatType 4 on
                            // every day it loads, so those headers take the diaTotal branch.
                            if (((MultiItemEntity) itemObj).getItemType() == 4) {
                                try {
                                    if (((IncomeDay) itemObj).chatType == 2) {
                                        ((IncomeDay) itemObj).videoTimeTotal -= diamonds;
                                    } else {
                                        ((IncomeDay) itemObj).diaTotal -= diamonds;
                                    }

                                    // The entry is removed before the header is checked; because
                                    // the header index i is at most position, removing position
                                    // leaves i valid. Example: header at 3 with diaTotal 10 and an
                                    // entry at 5 worth 10: remove(5), 10 - 10 = 0, so remove(3).
                                    groupAdapter.remove(position);
                                    if (((IncomeDay) itemObj).diaTotal > 0) {
                                        groupAdapter.notifyItemChanged(i);
                                    } else {
                                        groupAdapter.remove(i);
                                    }
                                } catch (Exception ignored) {
                                }
                                // Returns after the first header found, even if the try block
                                // threw.
                                return;
                            } else if (((MultiItemEntity) itemObj).getItemType() == 3) {
                                try {
                                    ((IncomeDay) itemObj).diaTotal -= diamonds;
                                    groupAdapter.remove(position);
                                    if (((IncomeDay) itemObj).diaTotal > 0) {
                                        groupAdapter.notifyItemChanged(i);
                                    } else {
                                        groupAdapter.remove(i);
                                    }
                                } catch (Exception ignored) {
                                }

                                return;
                            }
                        }
                    }

                    // Reached only when no type-3 or type-4 header exists at or above position; in
                    // that case nothing is removed.
                    LogUtil.e("-----------删除");
                    break;
            }
        });

        // The retry action triggers the swipe layout's refresh, which reaches onRefresh below and
        // asks again for page one.
        mRcvLoadManger = new RcvLoadManger(groupAdapter, this, v -> {
            mSwipeLoadLayout.onRefresh(mSwipeLoadLayout);
        });
        mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);

        mRcv.setAdapter(groupAdapter);

        selectChatType(mSelectChatType);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh (true), so fillData creates the accumulators and
        // resets the cursors.
        presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
    }

    @Override
    protected void initEvent() {
        // Both callbacks query with the current filters; the boolean tells fillData whether to
        // reset and replace the rows or to append to them.
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                // 加载
                presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, false);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                // 刷新
                presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
            }
        });
    }

    @Override
    public ConsumeDetailPresenter createPresenter() {
        return new ConsumeDetailPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_income_details;
    }

    @Override
    public void fillIncomeDetailSucceed(IncomeTotals incomeTotals, boolean pullToRefresh) {
        // Splits the presenter's result into the detail list and the day list that fillData
        // merges.
        fillData(incomeTotals.incomeDetails, incomeTotals.incomeToDays, pullToRefresh);
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which is below the int limit, so the int product does not
     * overflow before it widens to long.
     */
    public static final long TIME_DAY_MILLS = 24 * 60 * 60 * 1000;

    /**
     * Created on each refresh in fillData and appended to on load-more, so a refresh has to arrive
     * before any load-more page.
     */
    List<IncomeDetails> incomeDetailsTotal;
    List<IncomeDay> incomeToDaysTotal;

    private void fillData(List<IncomeDetails> incomeDetails, List<IncomeDay> incomeToDays, boolean pullToRefresh) {

        // Resetting the cursors makes interleaving restart from the first day over the freshly
        // created lists.
        if (pullToRefresh) {
            incomeDetailsTotal = new ArrayList<>();
            incomeToDaysTotal = new ArrayList<>();
            dayIndex = 0;
            detailIndex = 0;
            shouldAddOuter = true;
        }

        // Detail rows get chatType 1 only when diamond type 2 is combined with chat type 1; every
        // other combination gets 4.
        for (IncomeDetails details : incomeDetails) {
            if (mDiamondType == 2 && mSelectChatType == 1) {
                details.setChatType(1);
            } else {
                details.setChatType(4);
            }
        }

        for (IncomeDay day : incomeToDays) {
            day.chatType = getmDiamondType();
        }

        incomeDetailsTotal.addAll(incomeDetails);
        incomeToDaysTotal.addAll(incomeToDays);
        // Returns only the rows not yet emitted, so the result can be appended on load-more
        // without repeating earlier rows.
        List<MultiItemEntity> res = generateInitItemList();
        if (pullToRefresh) {
            mRcvLoadManger.showEmpty();
            groupAdapter.setNewData(res);
            groupAdapter.setDiamondType(mDiamondType);
        } else {
            groupAdapter.addData(res);
        }

        groupAdapter.setDiamondType(mDiamondType);
        // Reports this page's detail count against a page size of 12 to the swipe layout.
        mSwipeLoadLayout.endSwipeLoadWithPageSize(incomeDetails.size(), 12, pullToRefresh);

    }

    /**
     * Interleaving cursors: dayIndex is the next day to process, detailIndex is the next detail,
     * and shouldAddOuter is false when the previous page ended partway through the day at
     * dayIndex, so that header is not emitted twice.
     */
    int dayIndex = 0;
    int detailIndex = 0;
    boolean shouldAddOuter;

    // Interleaves day headers with their detail entries, continuing from where the last page stopped
    private List<MultiItemEntity> generateInitItemList() {
        List<MultiItemEntity> res = new ArrayList<>();
        while (dayIndex < incomeToDaysTotal.size()) {
            if (shouldAddOuter) {
                res.add(incomeToDaysTotal.get(dayIndex));
            }
            // A detail belongs to the current day when the date formatted from its createTime
            // equals the day's everyday string. Example: days [D1, D2] with details [a(D1), b(D1),
            // c(D2)] emit D1, a, b, D2, c. After c, detailIndex reaches 3, shouldAddOuter becomes
            // false, and dayIndex stays at 1, so the next page's D2 details continue under the
            // same header.
            while (detailIndex < incomeDetailsTotal.size() && incomeToDaysTotal.get(dayIndex).everyday.equals(DateUtil.getYYMMDDHorizontalLineUS(incomeDetailsTotal.get(detailIndex).createTime))) {
                res.add(incomeDetailsTotal.get(detailIndex));
                detailIndex++;
                if (detailIndex >= incomeDetailsTotal.size()) {
                    shouldAddOuter = false;
                    return res;
                }
            }
            // A non-matching detail moves processing to the next day, so details are emitted only
            // under a day whose date matches them, in list order.
            dayIndex += 1;
            shouldAddOuter = true;
        }
        // Reached when the days run out; dayIndex then equals the list size, so a later page
        // resumes at the first newly appended day.
        return res;
    }

    @Override
    public void fillIncomeDetailFailed(boolean pullToRefresh) {
        // A failed load-more keeps the rows already shown; the error view replaces the list only
        // on refresh.
        mSwipeLoadLayout.endSwipeLoad(false, pullToRefresh);

        if (pullToRefresh) {
            mRcvLoadManger.showLoadError();
        }
    }

    /**
     * A tap on either filter row toggles its popup, showing it below mViewDivider or dismissing
     * it.
     */
    @OnClick({R.id.ll_diamond_type, R.id.ll_chat_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_diamond_type:
                if (mDiamondTypePopupWindow == null) {
                    // The popup is built with the type selected at its first creation; later taps
                    // reuse that instance.
                    mDiamondTypePopupWindow = new DiamondTypePopupWindow(this, mDiamondType);
                }

                if (mDiamondTypePopupWindow.isShowing()) {
                    mDiamondTypePopupWindow.dismiss();
                } else {
                    // Picking a type stores it, requests a fresh first page, closes the popup and
                    // updates the label.
                    mDiamondTypePopupWindow.setOnItemClickListener(new DiamondTypePopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            switch (type) {
                                case 1:
                                    mDiamondType = 1;
                                    presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
                                    mDiamondTypePopupWindow.dismiss();
                                    selectDiamondType(1);
                                    break;
                                case 2:
                                    mDiamondType = 2;
                                    presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
                                    mDiamondTypePopupWindow.dismiss();
                                    selectDiamondType(2);
                                    break;
                            }
                        }
                    });

                    mDiamondTypePopupWindow.showAsDropDown(mViewDivider);
                }
                break;
            case R.id.ll_chat_type:
                if (mChatTypePopupWindow == null) {
                    mChatTypePopupWindow = new ConsumeChatTypePopupWindow(this, mSelectChatType);
                }

                if (mChatTypePopupWindow.isShowing()) {
                    mChatTypePopupWindow.dismiss();
                } else {
                    // Same sequence as the diamond popup, but it changes mSelectChatType and the
                    // chat-type label.
                    mChatTypePopupWindow.setOnItemClickListener(new ConsumeChatTypePopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            switch (type) {
                                case 1:
                                    mSelectChatType = 1;
                                    presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(1);
                                    break;
                                case 2:
                                    mSelectChatType = 2;
                                    presenter.queryDiamondConsumeDetails(mDiamondType, mSelectChatType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(2);
                                    break;
                            }
                        }
                    });

                    mChatTypePopupWindow.showAsDropDown(mViewDivider);
                }
                break;
        }
    }

    /**
     * All three totals are hidden first, and both known types then show only the pink-diamond
     * total; any other type leaves all three hidden and the label unchanged.
     */
    private void selectChatType(int type) {
        mLayoutTotalVideo.setVisibility(View.INVISIBLE);
        mLayoutTotalBlueDia.setVisibility(View.INVISIBLE);
        mLayoutTotalPinkDia.setVisibility(View.INVISIBLE);

        switch (type) {
            case 1:
                mTextChatType.setText(R.string.tab_main_chat);
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTextChatType.setText(R.string.me_gift);
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A type other than 1 or 2 leaves the label unchanged.
     */
    private void selectDiamondType(int type) {
        switch (type) {
            case 1:
                mTextDiamondType.setText(R.string.income_detail_pink_diamond);
                break;
            case 2:
                mTextDiamondType.setText(R.string.income_detail_blue_diamond);
                break;
        }

    }

    /**
     * Always returns 4; fillData stamps this value on every loaded day header.
     */
    private int getmDiamondType() {
        return 4;
    }
}
