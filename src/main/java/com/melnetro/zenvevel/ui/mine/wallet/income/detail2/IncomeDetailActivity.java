/*
 * Shows a paged list of diamond income records grouped by day, with totals, filters and row
 * deletion, as an MVP view backed by IncomeDetailPresenter. The launch extras set the mode.
 * showType 3 (the default) selects pink diamonds and any other value selects blue, and the float
 * extra fills the withdrawal label before any data arrives. Each filter change, pull-to-refresh
 * and load-more calls presenter.queryDiamondIncomeDetail with the current chat type, diamond type
 * and time range, and the presenter answers through fillIncomeDetailSucceed or
 * fillIncomeDetailFailed. Results join running lists that generateInitItemList interleaves into
 * day headers and detail rows; its cursors persist between pages, so a load-more appends only new
 * rows.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail2;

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
import com.melnetro.zenvevel.adapter.wallet.IncomeDetailsGroupAdapter;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.NewIncomeDay;
import com.melnetro.zenvevel.data.NewIncomeDetails;
import com.melnetro.zenvevel.data.NewIncomeTotals;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.SelectTimeDialog;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.popup.ChatTypePopupWindow;
import com.melnetro.zenvevel.widget.popup.DiamondTypePopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * 新版收益明细
 */

public class IncomeDetailActivity extends MvpActivity<IncomeDetailContract.IncomeDetailView, IncomeDetailPresenter>
        implements IncomeDetailContract.IncomeDetailView {

    /**
     * One day in milliseconds: 60*60*24*1000 = 86,400,000. It is added to the parsed end date so
     * the time filter covers the whole last day.
     */
    public static final long TIME_DAY_MILLS = 60 * 60 * 24 * 1000;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.ll_diamond_type)
    LinearLayout mLayoutDiamondType;
    @BindView(R.id.text_diamond_type)
    TextView mTextDiamondType;
    @BindView(R.id.ll_chat_type)
    LinearLayout mLayoutChatType;
    @BindView(R.id.text_chat_type)
    TextView mTextChatType;
    @BindView(R.id.ll_time_filter)
    LinearLayout mLayoutTimeFilter;
    @BindView(R.id.text_time_filter)
    TextView mTextTimeFilter;
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_total_pink_dia)
    LinearLayout mLayoutTotalPinkDia;
    @BindView(R.id.text_total_pink_dia)
    TextView mTextTotalPinkDia;
    @BindView(R.id.ll_total_video)
    LinearLayout mLayoutTotalVideo;
    @BindView(R.id.ll_total_blue_dia)
    LinearLayout mLayoutTotalBlueDia;
    @BindView(R.id.text_total_video)
    TextView mTextTotalVideo;
    @BindView(R.id.text_total_blue_dia)
    TextView mTextTotalBlueDia;
    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.tv_has_withdrawal)
    TextView tvHasWithdrawal;
    @BindView(R.id.tv_total_all_income)
    TextView tvTotalAllIncome;
    @BindView(R.id.tv_total_pink_dia_title)
    TextView tvTotalPinkDiaTitle;

    /**
     * Built on the first tap of the chat-type selector and then reused, so it keeps the selection
     * it was constructed with.
     */
    private ChatTypePopupWindow mChatTypePopupWindow;
    @BindView(R.id.total_video_title)
    TextView totalVideoTitle;
    @BindView(R.id.rl_type_select_contaier)
    View rlTypeSelectContaier;

    /**
     * Shared by the list, the delete handler and fillData. It stays null until late in initView,
     * which is why selectDiamondType checks it before use.
     */
    private IncomeDetailsGroupAdapter groupAdapter;
    /**
     * Chat-type selection from the popup, from 1 to 4. getChatType converts it to the request
     * value, and fillData copies the raw value into blue day headers.
     */
    private int mSelectChatType = 0;
    /**
     * 1 shows pink-diamond income and 2 shows blue. It is set from showType in initView and read
     * by fillData, fillIncomeDetailSucceed and the adapter.
     */
    private int mDiamondType;

    /**
     * Millisecond bounds sent with every query. The values 1 and 9999999999999 form the open range
     * used until a date filter is picked and again after one is cleared.
     */
    private long mBeginTime, mEndTime;
    private DiamondTypePopupWindow mDiamondTypePopupWindow;
    private RcvLoadManger mRcvLoadManger;
    /**
     * Launch mode from the intent: 1 shows the withdrawable title, and 3, the default, hides the
     * divider and selects pink diamonds.
     */
    private int showType;

    /**
     * 显示类型 1：可提现记录页
     */
    public static void start(Context context, int showType, float hasWithdrawal) {
        // initView reads both extras back under these same keys, so renaming a key on one side
        // breaks the other.
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("hasWithdrawalBlue", hasWithdrawal);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_income_details_new;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.me_details);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mToolbar.setRightIcon(R.mipmap.icon_contact_customer_service);
        mToolbar.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no configured contact the icon does nothing; otherwise it opens a chat with
                // request code 101.
                if (OfficeConfig.mOfficeContactPayInfo == null) return;
                ChatActivity.navToChat(IncomeDetailActivity.this, OfficeConfig.mOfficeContactPayInfo, 101);

            }
        });
        String allMsgCount = MyApp.getInstance().getResources().getString(R.string.all_msg_count);
        totalVideoTitle.setText(allMsgCount);
        final String totalAllIncome = MyApp.getInstance().getResources().getString(R.string.total_all_income);
        tvTotalAllIncome.setText(totalAllIncome);

        // Defaults to 3 when the extra is absent, which gives the pink layout without the divider.
        showType = getIntent().getIntExtra("showType", 3);
        mViewDivider.setVisibility(showType == 3 ? View.GONE : View.VISIBLE);

        // The diamond-type picker is not offered on this screen, so the diamond type comes only
        // from showType.
        mLayoutDiamondType.setVisibility(View.GONE);

        mRcv.setLayoutManager(new LinearLayoutManager(this));
        //去除重复背景
        getWindow().setBackgroundDrawable(null);

        // groupAdapter is still null at this point, so selectDiamondType only changes the header
        // views; fillData sets the adapter's type once data arrives.
        if (showType == 3) {
            mSelectChatType = 1;
            mDiamondType = 1;
            selectDiamondType(mDiamondType);
        } else {
            mSelectChatType = 1;
            mDiamondType = 2;
            selectDiamondType(mDiamondType);
        }

        // Seeds the withdrawal label from the launch extra, so 7.5 shows as 7.50$ until server
        // totals replace it.
        NewIncomeTotals incomeTotals = new NewIncomeTotals();
        incomeTotals.videoUsPrice = getIntent().getFloatExtra("hasWithdrawalBlue", 0f);
        showWithdrawal(incomeTotals);


        // Open range, so the first load is not filtered by date.
        mBeginTime = 1;
        mEndTime = 9999999999999L;

        groupAdapter = new IncomeDetailsGroupAdapter(null, this);
        // Handles avatar taps, which open the sender's profile, and the delete button on detail
        // rows.
        groupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.image_avatar:
                    // Day headers share the list, so only detail rows open a profile. A minimal
                    // UserInfo carries the avatar and name into the transition.
                    if (adapter.getData().get(position) instanceof NewIncomeDetails) {
                        NewIncomeDetails incomeDetail = (NewIncomeDetails) adapter.getData().get(position);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setHeadPortrait(incomeDetail.getHeadPortrait());
                        userInfo.setName(incomeDetail.getName());

                        PersonalInfoActivity.start(IncomeDetailActivity.this, incomeDetail.getTalkId(), 0, userInfo.getHeadPortrait(), view, userInfo);
                        // Turns off the default activity animation for the profile screen.
                        overridePendingTransition(0, 0);

                    }
                    break;
                case R.id.txt_delete://删除记录
                    // Amount to take off the totals; it stays 0 if the tapped item is not a detail
                    // row.
                    int giftTotal = 0;
                    MultiItemEntity item = groupAdapter.getItem(position);
                    if (item instanceof NewIncomeDetails) {
                        NewIncomeDetails incomeDetail = (NewIncomeDetails) item;
                        giftTotal = incomeDetail.giftTotal;
                    }
                    // 向上查找所属日期标题并扣减其合计
                    for (int i = position; i >= 0; i--) {
                        MultiItemEntity multiItemEntity = groupAdapter.getData().get(i);
                        // Only day headers with item type 3 or 4 stop the walk, and every other
                        // item is skipped. On type 4, headers with chatType 2 track videoTimeTotal
                        // and the rest track diaTotal; type 3 always uses diaTotal.
                        if (multiItemEntity instanceof NewIncomeDay) {
                            if (multiItemEntity.getItemType() == 4) {
                                NewIncomeDay newIncomeDay = (NewIncomeDay) multiItemEntity;
                                if (newIncomeDay.chatType == 2) {
                                    newIncomeDay.videoTimeTotal = newIncomeDay.videoTimeTotal - giftTotal;
                                } else {
                                    newIncomeDay.diaTotal = newIncomeDay.diaTotal - giftTotal;
                                }

                            } else if (multiItemEntity.getItemType() == 3) {
                                NewIncomeDay newIncomeDay = (NewIncomeDay) multiItemEntity;
                                newIncomeDay.diaTotal = newIncomeDay.diaTotal - giftTotal;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }


                        // The row is removed before the header is updated. When the header sits
                        // above the row, index i still points at it afterwards.
                        try {
                            groupAdapter.remove(position);
                            NewIncomeDay newIncomeDay = (NewIncomeDay) multiItemEntity;
                            // A header whose diaTotal is still positive is redrawn; at zero or
                            // below it is removed. For example, a day total of 30 minus a deleted
                            // 30 drops the header.
                            if (newIncomeDay.diaTotal > 0) {
                                groupAdapter.notifyItemChanged(i);
                            } else {
                                groupAdapter.remove(i);
                            }
                            // Lowers the total shown above the list by the same amount, reading
                            // the current text back as a whole number.
                            long totalPinkDIa = Long.parseLong(mTextTotalPinkDia.getText().toString());
                            mTextTotalPinkDia.setText(String.valueOf(totalPinkDIa - giftTotal));
                        } catch (Exception e) {
                        }
                        // Stops at the first matching header, so only the nearest day above the
                        // row is adjusted.
                        return;

                    }
                    // Reached only when no day header lies at or above the tapped row.
                    LogUtil.e("-----------删除");
                    break;
            }
        });
        // Wraps the adapter to show the empty and error states; its retry click asks the swipe
        // layout to refresh.
        mRcvLoadManger = new RcvLoadManger(groupAdapter, this, v -> mSwipeLoadLayout.onRefresh(mSwipeLoadLayout));
        mRcvLoadManger.setEmptyRes(R.mipmap.empty_state_no_data);
        mRcv.setAdapter(groupAdapter);

        presenter.queryMineWalletInfo();

    }

    /**
     * On the showType 1 page it uses the withdrawable title, otherwise the already-withdrawn
     * title. It appends videoUsPrice in dollars with two decimals, so 3.456 becomes 3.46$, and
     * null totals leave the label as it was.
     */
    private void showWithdrawal(NewIncomeTotals newIncomeTotals) {
        if (newIncomeTotals == null) {
            return;
        }
        String withdrawalTitle = getString(showType == 1 ? R.string.can_withdrawal_blue_title : R.string.has_withdrawal_blue_title);
        tvHasWithdrawal.setText(withdrawalTitle + ":" + String.format("%.02f$", newIncomeTotals.videoUsPrice));
    }

    @Override
    protected void initData() {
        // Requests the first page for the current filters, with refresh true so the list and
        // cursors start over.
        presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, 0, mBeginTime, mEndTime, true);
    }

    /**
     * Maps the popup selection to the request's chat type: 1 stays 1, 2 becomes 3, 3 becomes 4,
     * and 4 or any other value becomes 2.
     */
    private int getChatType() {
        return mSelectChatType == 1 ? 1 :
                mSelectChatType == 2 ? 3 :
                        mSelectChatType == 3 ? 4 : 2;
    }

    @Override
    protected void initEvent() {
        // Load-more asks for the next page with refresh false, so fillData appends.
        // Pull-to-refresh resends with refresh true and rebuilds the list.
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper swipeLoadHelper) {
                presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, false);
            }

            @Override
            public void onRefresh(SwipeLoadHelper swipeLoadHelper) {
                presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
            }
        });
    }

    @Override
    public IncomeDetailPresenter createPresenter() {
        return new IncomeDetailPresenter(this);
    }

    @Override
    public void fillIncomeDetailSucceed(NewIncomeTotals newIncomeTotals, boolean refresh) {
        // The withdrawal label changes on every page, but the header totals change only on
        // refresh.
        showWithdrawal(newIncomeTotals);
        if (refresh) {//刷新时，改变item数据
            // Blue with selection 3 shows a product count and a dollar total in the paired fields.
            // Other blue selections put the dollar total in the single field, and pink shows the
            // raw diamond count. These match the fields selectChatType makes visible.
            if (mDiamondType == 2) {//蓝钻
                if (mSelectChatType == 3) {
                    mTextTotalVideo.setText(String.valueOf(newIncomeTotals.productNum));
                    mTextTotalBlueDia.setText(String.format("%.2f$", newIncomeTotals.videoUsPrice));
                } else
                    mTextTotalPinkDia.setText(String.format("%.2f$", newIncomeTotals.videoUsPrice));//总收益
            } else
                mTextTotalPinkDia.setText(String.valueOf(newIncomeTotals.diaTotal));//粉钻总钻石
        }
        fillData(newIncomeTotals.incomeDetails, newIncomeTotals.incomeToDays, refresh);
    }


    /**
     * Every record fetched since the last refresh. generateInitItemList reads from these lists,
     * not from the current page alone.
     */
    List<NewIncomeDetails> incomeDetailsTotal;
    List<NewIncomeDay> incomeToDaysTotal;

    /**
     * Cursors marking how far the running lists have been turned into items. They persist between
     * pages, so each call yields only items not yet shown.
     */
    int dayIndex = 0;
    int detailIndex = 0;
    /**
     * False when the last page ended inside a day, so that day's header is already shown and must
     * not be added again.
     */
    boolean shouldAddOuter;

    private void fillData(List<NewIncomeDetails> incomeDetails, List<NewIncomeDay> incomeToDays, boolean refresh) {
        // A refresh drops the stored records and rewinds the cursors; a load-more keeps both.
        if (refresh) {
            incomeDetailsTotal = new ArrayList<>();
            incomeToDaysTotal = new ArrayList<>();

            dayIndex = 0;
            detailIndex = 0;
            shouldAddOuter = true;
        }
        for (NewIncomeDetails incomeDetail : incomeDetails) {
            // Sets each detail's chat type from the current mode. Pink rows always get 4; blue
            // rows map orderType 1 to 1, 3 to 2, 4 to 3 and any other value to 4.
            if (mDiamondType == 1) {
                //1.每日粉钻收益
                incomeDetail.setChatType(4);
            } else {
                //2.蓝钻明细
                switch (incomeDetail.orderType) {
                    case 1:
                        incomeDetail.setChatType(1);
                        break;
                    case 3:
                        incomeDetail.setChatType(2);
                        break;
                    case 4:
                        incomeDetail.setChatType(3);
                        break;
                    default:
                        incomeDetail.setChatType(4);
                        break;
                }
            }
        }

        // Day headers get 4 in pink mode and the raw popup selection in blue mode; the delete
        // handler later checks this value for 2.
        for (NewIncomeDay incomeToDay : incomeToDays) {
            if (mDiamondType == 1) {
                //1.每日粉钻收益
                incomeToDay.chatType = 4;
            } else {
                //2.蓝钻
                incomeToDay.chatType = mSelectChatType;
            }
        }

        incomeDetailsTotal.addAll(incomeDetails);
        incomeToDaysTotal.addAll(incomeToDays);

        // Holds only items not shown before. On refresh it replaces the adapter data; otherwise it
        // is appended.
        List<MultiItemEntity> items = generateInitItemList();
        if (refresh) {
            mRcvLoadManger.showEmpty();
            groupAdapter.setNewData(items);
            groupAdapter.setDiamondType(mDiamondType);
        } else {
            groupAdapter.addData(items);
        }
        // Ends the swipe, passing this page's detail count against a page size of 12.
        mSwipeLoadLayout.endSwipeLoadWithPageSize(incomeDetails.size(), 12, refresh);

    }

    /**
     * Walks the day headers in order, adding each one followed by the details whose createTime
     * formats to that day's everyday string. For example, days A and B with details a1, a2 and b1
     * give A, a1, a2, B, b1. Running out after b1 leaves dayIndex on B with shouldAddOuter false,
     * so a next page holding b2, plus day C with c1, adds b2, C, c1 without repeating B.
     */
    private List<MultiItemEntity> generateInitItemList() {
        List<MultiItemEntity> items = new ArrayList<>();
        while (dayIndex < incomeToDaysTotal.size()) {
            if (shouldAddOuter)
                items.add(incomeToDaysTotal.get(dayIndex));
            // Details must arrive in the same day order as the headers for each row to land under
            // the right header.
            while (detailIndex < incomeDetailsTotal.size() &&
                    incomeToDaysTotal.get(dayIndex).everyday.equals(
                            DateUtil.getYYMMDDHorizontalLineUS(incomeDetailsTotal.get(detailIndex).createTime))) {
                items.add(incomeDetailsTotal.get(detailIndex));
                detailIndex++;
                //明细已用完，下一页继续当前日期时不再重复添加日期标题
                if (detailIndex >= incomeDetailsTotal.size()) {
                    shouldAddOuter = false;
                    return items;
                }
            }
            // Also reached when a header has no matching details, so that header is shown with no
            // rows under it.
            dayIndex++;
            shouldAddOuter = true;
        }

        return items;
    }

    @Override
    public void fillIncomeDetailFailed(boolean refresh) {
        // A failed load-more keeps the rows already shown; only a failed refresh switches to the
        // error view.
        mSwipeLoadLayout.endSwipeLoad(false, refresh);
        if (refresh) {
            mRcvLoadManger.showLoadError();
        }
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @OnClick({R.id.ll_diamond_type, R.id.ll_chat_type, R.id.ll_time_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_diamond_type:
                // Built on first use and then kept. Each show re-registers the listener, and a
                // choice stores the new type, reloads from page one, closes the popup and updates
                // the headers.
                if (mDiamondTypePopupWindow == null) {
                    mDiamondTypePopupWindow = new DiamondTypePopupWindow(this, mDiamondType);
                }
                if (mDiamondTypePopupWindow.isShowing()) {
                    mDiamondTypePopupWindow.dismiss();
                } else {
                    mDiamondTypePopupWindow.setOnItemClickListener(new DiamondTypePopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            switch (type) {
                                case 1:
                                    mDiamondType = 1;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mDiamondTypePopupWindow.dismiss();
                                    selectDiamondType(mDiamondType);
                                    break;
                                case 2:
                                    mDiamondType = 2;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mDiamondTypePopupWindow.dismiss();
                                    selectDiamondType(mDiamondType);
                                    break;
                            }
                        }
                    });
                    mDiamondTypePopupWindow.showAsDropDown(mViewDivider);
                }
                break;
            case R.id.ll_chat_type:
                if (mChatTypePopupWindow == null) {
                    // Follows the same pattern as the diamond popup. The stored selection, 1 to 4,
                    // is converted by getChatType when the query is sent.
                    mChatTypePopupWindow = new ChatTypePopupWindow(this, mSelectChatType);
                }
                if (mChatTypePopupWindow.isShowing()) {
                    mChatTypePopupWindow.dismiss();
                } else {
                    mChatTypePopupWindow.setOnItemClickListener(new ChatTypePopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            switch (type) {
                                case 1:
                                    mSelectChatType = 1;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(mSelectChatType);
                                    break;
                                case 2:
                                    mSelectChatType = 2;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(mSelectChatType);
                                    break;
                                case 3:
                                    mSelectChatType = 3;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(mSelectChatType);
                                    break;
                                case 4:
                                    mSelectChatType = 4;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    mChatTypePopupWindow.dismiss();
                                    selectChatType(mSelectChatType);
                                    break;
                            }
                        }
                    });
                    mChatTypePopupWindow.showAsDropDown(mViewDivider);
                }
                break;
            case R.id.ll_time_filter:
                // The dialog opens with both dates set to now.
                new SelectTimeDialog.Builder(this, new Date(), new Date())
                        .setOnSelectTimeListener(new SelectTimeDialog.Builder.OnSelectTimeListener() {
                            @Override
                            public void onSelect(Date beginDate, Date endDate) {
                                // If either date is missing, the filter resets to the open range
                                // and the default label.
                                if (beginDate != null && endDate != null) {
                                    // A reversed pick is swapped so begin is never after end.
                                    if (beginDate.getTime() > endDate.getTime()) {
                                        Date date = beginDate;
                                        beginDate = endDate;
                                        endDate = date;
                                    }
                                    setDateStr(beginDate, endDate);
                                    // Formatting to yyyy/MM/dd and parsing back drops the time of
                                    // day, so begin becomes local midnight. End becomes the
                                    // following midnight: an end picked at 15:30 turns into its
                                    // own midnight plus 86,400,000 ms.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                                    String begin = format.format(beginDate);
                                    String end = format.format(endDate);
                                    try {
                                        Date begDate = format.parse(begin);
                                        Date enDate = format.parse(end);
                                        mBeginTime = begDate.getTime();
                                        mEndTime = enDate.getTime() + TIME_DAY_MILLS;
                                        presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mTextTimeFilter.setText(R.string.income_details_time_filter);
                                    mBeginTime = 1;
                                    mEndTime = 9999999999999L;
                                    presenter.queryDiamondIncomeDetail(getChatType(), mDiamondType, showType, mBeginTime, mEndTime, true);
                                }
                            }
                        })
                        .show();

                break;
        }
    }

    /**
     * Hides all three total blocks, then shows the single total for selections 1, 2 and 4 or the
     * count and blue pair for 3, and sets the selector label. Any other value leaves all three
     * hidden.
     */
    private void selectChatType(int selectChatType) {
        mLayoutTotalVideo.setVisibility(View.INVISIBLE);
        mLayoutTotalBlueDia.setVisibility(View.INVISIBLE);
        mLayoutTotalPinkDia.setVisibility(View.INVISIBLE);
        switch (selectChatType) {
            case 1:
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                mTextChatType.setText(R.string.income_details_video_chat);
                break;
            case 2:
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                mTextChatType.setText(R.string.chat_type_option_chat_audio);
                break;
            case 3:
                mLayoutTotalVideo.setVisibility(View.VISIBLE);
                mLayoutTotalBlueDia.setVisibility(View.VISIBLE);
                mTextChatType.setText(R.string.income_details_text_chat);
                break;
            case 4:
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                mTextChatType.setText(R.string.nomal_gift);
                break;
        }
    }

    /**
     * Pink (1) hides the chat-type selector and uses the pink total title. Blue (2) shows the
     * selector and uses the total income title, and both show only the single total field.
     */
    private void selectDiamondType(int diamondType) {
        switch (diamondType) {
            case 1:
                mLayoutTotalVideo.setVisibility(View.INVISIBLE);
                mLayoutTotalBlueDia.setVisibility(View.INVISIBLE);
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                mTextDiamondType.setText(R.string.income_detail_pink_diamond);
                mLayoutChatType.setVisibility(View.GONE);
                tvTotalPinkDiaTitle.setText(R.string.income_details_total_dia_pink_tips);
                if (groupAdapter != null) {
                    groupAdapter.setDiamondType(1);
                }
                break;
            case 2:
                mLayoutChatType.setVisibility(View.VISIBLE);
                mLayoutTotalVideo.setVisibility(View.INVISIBLE);
                mLayoutTotalBlueDia.setVisibility(View.INVISIBLE);
                mLayoutTotalPinkDia.setVisibility(View.VISIBLE);
                mTextDiamondType.setText(R.string.income_detail_blue_diamond);
                tvTotalPinkDiaTitle.setText(R.string.total_all_income);
                if (groupAdapter != null) {
                    groupAdapter.setDiamondType(2);
                }
                break;
        }
    }

    /**
     * Shows the chosen range as two lines in the time filter, begin above end.
     */
    private void setDateStr(Date startDate, Date endDate) {
        String beginStr = DateUtil.getYYMMDDHorizontalLine(startDate.getTime());
        String endStr = DateUtil.getYYMMDDHorizontalLine(endDate.getTime());
        mTextTimeFilter.setText(beginStr + "\n" + endStr);
    }
}
