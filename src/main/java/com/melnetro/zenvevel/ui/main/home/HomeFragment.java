/*
 * Builds the home screen: a paged set of region tabs under a MagicIndicator strip, a filter dialog
 * for sex and an age range, and a promotional pay-activity popup with a draggable float button.
 * initData fetches the activity list when the view is created. Its callback, setUserVisibleHint
 * and the float button all lead to showActivityBag. Automatic display is skipped once a per-user
 * preferences key already holds today's date. Visible time is summed through fillShowDuration
 * across resume, pause and visibility changes. EventBus registration starts on first visibility
 * and ends in onDestroyView, and the subscribers refresh the version title, toggle the float
 * button and forward scroll-to-top requests.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.HomeTabInfo;
import com.melnetro.zenvevel.data.PayactivitysInfo;
import com.melnetro.zenvevel.data.ReSelectHomeTabEvent;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RequestHomeGoTopEvent;
import com.melnetro.zenvevel.dialog.BaseDialog;
import com.melnetro.zenvevel.dialog.HomeSelectDialog;
import com.melnetro.zenvevel.eventbus.BecomeChatterEvent;
import com.melnetro.zenvevel.eventbus.HomeSexChangeEvent;
import com.melnetro.zenvevel.eventbus.UpdateEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.magicindicator.MagicIndicator;
import com.melnetro.zenvevel.magicindicator.ViewPagerHelper;
import com.melnetro.zenvevel.magicindicator.buildins.UIUtil;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseLazyMVPFragment;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.HomeTabUtil;
import com.melnetro.zenvevel.utils.MarketConditionUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.version.UpdateManager;
import com.melnetro.zenvevel.widget.UpdateTitle;
import com.melnetro.zenvevel.widget.dialog.ActivityBagDialog;
import com.melnetro.zenvevel.widget.luckpan.ActivityFloatDragView;
import com.melnetro.zenvevel.widget.popup.HomePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;

public class HomeFragment extends BaseLazyMVPFragment<BasePresenter> implements View.OnClickListener, HomePopupWindow.OnHomeSexSelectListener {

    /**
     * Passed to SelectPayTypeActivity.start from the popup and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    private UpdateTitle mUpdateTitle;
    private ImageView ivMore;
    /**
     * These three defaults match MainSearchParam's. They seed HomeSelectDialog and are replaced on
     * each confirmed selection.
     */
    private int sexSelect = 2;
    private int beginBirthday = 18;
    private int endBirthday = 72;
    /**
     * Static, so its values outlive this fragment and are shared by every instance;
     * showSexSelection writes it before posting HomeSexChangeEvent.
     */
    public static MainSearchParam PARAM_MAP = new MainSearchParam();
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;


    public static int CUR_PAGE_INDEX = 0;

    @Override
    protected boolean needUploadLifeCircle() {
        return true;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_home;
    }


    /**
     * Attaches an empty Bundle as arguments; no state is passed in.
     */
    public static HomeFragment newInstance() {
        HomeFragment frangmet = new HomeFragment();
        Bundle bundle = new Bundle();
        frangmet.setArguments(bundle);
        return frangmet;
    }

    /**
     * Start timestamp in milliseconds of the currently open visible span; 0 means no span is open.
     */
    private long mStartShowTime;

    @Override
    protected void onCreateView(View root) {
        ButterKnife.bind(root);
        ivMore = root.findViewById(R.id.iv_home_more_selection);
        magicIndicator = root.findViewById(R.id.magic_indicator11);
        mViewPager = root.findViewById(R.id.view_pager);
        mUpdateTitle = root.findViewById(R.id.update_title_home);
        // ImmersionBar's titleBar pads the tab row so it sits below the status bar.
        ImmersionBar.with(this).titleBar(root.findViewById(R.id.lyt_tab)).init();
        // Must run after ivMore is found, because the success callback posts through ivMore.
        initData();
    }

    private List<PayactivitysInfo> payactivitysInfoList;
    private ActivityModel activityModel;

    private void initData() {
        // User type 2 never fetches, so payactivitysInfoList stays null and neither the popup nor
        // the float button appears.
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            return;
        }
        activityModel = new ActivityModel();
        activityModel.queryPayActivity(1, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject bean) {
                super.onSucceed(bean);
                JSONArray jsonArray = bean.getJSONArray("activitys");
                // A missing or empty array leaves the list null, which every later show path
                // treats as nothing to display.
                if (jsonArray != null && jsonArray.size() > 0) {
                    payactivitysInfoList = jsonArray.toJavaList(PayactivitysInfo.class);
                    // View.post queues showFloatBtn on the main thread's message queue, so the
                    // view is added from the UI thread.
                    ivMore.post(new Runnable() {
                        @Override
                        public void run() {
                            showFloatBtn();
                        }
                    });

                    // The stored value is the date the popup was last built; a match with today
                    // suppresses the automatic show.
                    if (!TextUtils.equals((String) SPUtil.get(isShowActivityDialogKey, ""), DateUtil.getYYMMDDTodayFromCalendar())) {
                        // When hidden, the popup waits until setUserVisibleHint(true) finds the
                        // list and shows it.
                        if (isVisableToUser) {
                            showActivityBag();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Tabs and pages are built lazily, only on first visibility, not in onCreateView.
        setupTab();
        ivMore.setOnClickListener(this);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        checkUpdate();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the cached dialog makes the next showActivityBag build a fresh one against the
        // current activity.
        activityBagDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ClickUtil.cantClick reports true, so repeated taps are ignored.
        if (ClickUtil.cantClick()) {
            return;
        }
        if (v == ivMore) {
            showSexSelection();
        }
    }

    @Override
    public void onHomeSexSelected(int sexIndex) {

    }

    private BaseDialog activityBagDialog;

    private void showSexSelection() {
        // The dialog opens with the last confirmed sex and age bounds.
        HomeSelectDialog.Builder builder = new HomeSelectDialog.Builder(getActivity(), sexSelect, beginBirthday, endBirthday);
        builder.setHomeSelectClickListener(new HomeSelectDialog.HomeSelectClickListener() {
            @Override
            public void onClick(int sex, int start, int end) {
                // The choice is written both to the static PARAM_MAP and to this instance's
                // fields, then broadcast so listeners can reload.
                PARAM_MAP.sex = sex;
                PARAM_MAP.beginBirthday = start;
                PARAM_MAP.endBirthday = end;
                sexSelect = sex;
                beginBirthday = start;
                endBirthday = end;
                EventBus.getDefault().post(new HomeSexChangeEvent(sexSelect, beginBirthday, endBirthday));
            }
        });
        builder.create().show();
    }

    private void setDeuaultSearchUI() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeChatterEvent(BecomeChatterEvent event) {
        // A true flag sets anchor type 2 and persists the user info; either way the float button
        // is hidden for chatters and shown otherwise.
        if (event.isBecomeChatter) {
            MyApp.getInstance().getUserInfo().setAnchorType(2);
            Config.saveUserInfo(MyApp.getInstance().getUserInfo());
        }
        if (mFloatView != null) {
            mFloatView.setVisibility(event.isBecomeChatter ? View.GONE : View.VISIBLE);
        }
    }

    private void setupTab() {
        // The mainland and abroad lists hold the same tabs in a different order.
        List<HomeTabInfo> homeTabInfoList = MarketConditionUtils.isMainLand() ? getChinaInfos() : getAbroadInfos();
        HomeContentViewPagerAdapter adapter = new HomeContentViewPagerAdapter(getChildFragmentManager(), homeTabInfoList);
        mViewPager.setAdapter(adapter);
        final int colnum = mViewPager.getAdapter().getCount();
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The navigator reads the same list as the pager adapter, so title i always maps to page
        // i.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return homeTabInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(homeTabInfoList.get(index).getTitle());
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager, and ViewPagerHelper then moves the
                        // indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Sizes are in dp converted to pixels: a 15 by 5 dp drawable lifted 2 dp.
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setDrawableHeight(UIUtil.dip2px(context, 5));
                indicator.setDrawableWidth(UIUtil.dip2px(context, 15));
                indicator.setIndicatorDrawable(ContextCompat.getDrawable(MyApp.getInstance(), R.mipmap.home_test_image));
                indicator.setMode(2);
                indicator.setYOffset(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Opens on index 1. When the gated recommend tab is present that is the IDENT tab;
        // otherwise it is the second list entry, the recommend tab.
        mViewPager.setCurrentItem(1);
        // The limit exceeds the page count, for example 9 with 8 tabs, so every page stays alive
        // once created.
        mViewPager.setOffscreenPageLimit(colnum + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume opens a timing span and onPause closes it, alongside the visibility hints.
        fillShowDuration(true);
        UMStatisticsManager.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        fillShowDuration(false);
        UMStatisticsManager.onPageEnd("首页");
    }

    private boolean isVisableToUser = false;
    /**
     * Prefixed with the talk id read when the fragment is constructed, so each account keeps its
     * own last-shown date.
     */
    private String isShowActivityDialogKey = MyApp.getInstance().getTalkId() + "isShowMainActivityDialog";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility also opens or closes a timing span. Opening twice just moves the start time
        // forward.
        fillShowDuration(isVisibleToUser);
        isVisableToUser = isVisibleToUser;
        boolean isShowActivityDialog = TextUtils.equals((String) SPUtil.get(isShowActivityDialogKey, ""), DateUtil.getYYMMDDTodayFromCalendar());
        if (isVisibleToUser) {
            // Null until a fetch returns a non-empty array; a later fetch is handled in initData's
            // callback instead.
            if (payactivitysInfoList != null) {
                if (!isShowActivityDialog) {
                    showActivityBag();
                }
                showFloatBtn();
            }
        }
    }

    private View mFloatView = null;
    /**
     * Once true, later calls return at once, so the float view is added at most once per fragment
     * instance.
     */
    private boolean hasShow = false;

    private void showFloatBtn() {
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (hasShow) {
            return;
        }
        hasShow = true;
        // The returned view is kept so onBecomeChatterEvent can change its visibility.
        mFloatView = ActivityFloatDragView.addFloatDragView(getActivity(), contentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.cantClick()) {
                    return;
                }
                showActivityBag();
            }
        });
    }

    private void showActivityBag() {
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        if (MyApp.getInstance().getUserInfo().getUserType() == 2) {
            return;
        }
        // The dialog is built only once and cached; later calls just show it again.
        if (getActivity() != null && activityBagDialog == null) {
            if (payactivitysInfoList != null && payactivitysInfoList.size() > 0) {
                // The date is stored when the dialog is built, not on every show, and that date is
                // what blocks automatic shows for the rest of the day.
                SPUtil.put(isShowActivityDialogKey, DateUtil.getYYMMDDTodayFromCalendar());

                // Only the first activity's popup and close images are used; the boolean is true
                // when the user's sex is 1.
                activityBagDialog = new ActivityBagDialog.Builder(getActivity(), MyApp.getInstance().getUserInfo().getSex() == 1, payactivitysInfoList.get(0).getPopupImage(), payactivitysInfoList.get(0).getCloseImage())
                        .setCancelable(true).setOnClickLisenter(new ActivityBagDialog.OnClickLisenter() {
                            @Override
                            public void onClick() {
                                if (ClickUtil.cantClick()) {
                                    return;
                                }
                                if (payactivitysInfoList != null && payactivitysInfoList.size() > 0) {

                                    // The first activity's price, US price and product code feed a
                                    // RechargeSortInfo with fixed order type, type and local
                                    // channel values.
                                    PayactivitysInfo payactivitysInfo = payactivitysInfoList.get(0);
                                    RechargeSortInfo recommendInfo = new RechargeSortInfo();
                                    recommendInfo.price = payactivitysInfo.getPrice();
                                    recommendInfo.usPrice = payactivitysInfo.getUsPrice();
                                    recommendInfo.code = payactivitysInfo.getProductCode();

                                    recommendInfo.orderType = 6;
                                    recommendInfo.type = 6;
                                    recommendInfo.channelLocal = 26;
                                    SelectPayTypeActivity.start(getActivity(), recommendInfo, REQUEST_CODE_RECHARGE);
                                }

                            }
                        }).create();
            }

        }

        // Shows the cached or newly built dialog. With an empty list and no cache, nothing
        // happens.
        if (activityBagDialog != null) {
            activityBagDialog.show();
        }
    }


    /**
     * 记录活动时长
     */
    private void fillShowDuration(boolean isVisibleToUser) {
        // Visible at t=1000 and hidden at t=4500 adds 3500 ms, and the start then resets to 0.
        if (isVisibleToUser) {
            mStartShowTime = System.currentTimeMillis();
        } else {
            // Zero means no span is open, so nothing is added.
            if (mStartShowTime != 0) {
                AppCountInfoManage.addHomeFragmentShowTime((int) (System.currentTimeMillis() - mStartShowTime));
                mStartShowTime = 0;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the recharge request code reaches the log.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_RECHARGE) {
                LogUtil.d("onActivityResult", "onActivityResult");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTitle(UpdateEvent event) {
        // Re-reads the stored version info whenever an UpdateEvent arrives.
        mUpdateTitle.setVersionInfo(Config.getVersionInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReSelectHomeTabEvent(ReSelectHomeTabEvent reSelectHomeTabEvent) {
        // The pager's current index selects the entry at that position in
        // HomeTabUtil.getHomeTabInfos(), which is posted as the tab to scroll to the top.
        int current = mViewPager.getCurrentItem();
        EventBus.getDefault().post(new RequestHomeGoTopEvent(HomeTabUtil.getHomeTabInfos().get(current)));
    }

    private void checkUpdate() {
        // 检测更新
        UpdateManager updateManager = new UpdateManager(mContext);
        // The version title is filled only when UpdateManager.checkShowTitle returns true.
        if (updateManager.checkShowTitle()) {
            mUpdateTitle.setVersionInfo(Config.getVersionInfo());
        }
    }

    /**
     * Plain holder for the current filter: sex plus age bounds, with the same defaults as the
     * fragment's fields.
     */
    public static class MainSearchParam {
        public int sex = 2;
        public int beginBirthday = 18;
        public int endBirthday = 72;

        @Override
        public String toString() {
            return "MainSearchParam{" +
                    "sex=" + sex +
                    ", beginBirthday=" + beginBirthday +
                    ", endBirthday=" + endBirthday +
                    '}';
        }
    }

    /**
     * Abroad ordering. The leading recommend tab is added only when the anchor switch is on,
     * recommendations are enabled and the user type is not 2.
     */
    private List<HomeTabInfo> getAbroadInfos() {
        List<HomeTabInfo> list = new ArrayList<>();
        if (FuncSwitchConfig.getSwitchAnchor() && ApolloManager.shouldShowRecommend()
                && MyApp.getInstance().getUserInfo().getUserType() != 2) {
            list.add(new HomeTabInfo(R.string.recommend_home_tab, null, null));
        }
        list.add(new HomeTabInfo(R.string.name12, null, "IDENT", getString(R.string.name12)));
        list.add(new HomeTabInfo(R.string.recommend_home_tab, null, null, getString(R.string.recommend_home_tab)));
        list.add(new HomeTabInfo(R.string.home_tab_cls, null, "CLS", getString(R.string.home_tab_cls)));
        list.add(new HomeTabInfo(R.string.home_tab_kkc, null, "KKC", getString(R.string.home_tab_kkc)));
        list.add(new HomeTabInfo(R.string.home_tab_eu, null, "EU", getString(R.string.home_tab_eu)));
        list.add(new HomeTabInfo(R.string.East_Europe, null, "CCCP", getString(R.string.East_Europe)));
        list.add(new HomeTabInfo(R.string.home_tab_sa, null, "SA", getString(R.string.home_tab_sa)));
        list.add(new HomeTabInfo(R.string.home_tab_rests, null, "RESTS", getString(R.string.home_tab_rests)));
        return list;
    }

    /**
     * Mainland ordering under the same three-part gate for the leading recommend tab.
     */
    private List<HomeTabInfo> getChinaInfos() {
        List<HomeTabInfo> list = new ArrayList<>();
        LogUtil.d("FuncSwitchConfig.switch_anchor:" + FuncSwitchConfig.switch_anchor);
        if (FuncSwitchConfig.getSwitchAnchor() && ApolloManager.shouldShowRecommend()
                && MyApp.getInstance().getUserInfo().getUserType() != 2) {
            list.add(new HomeTabInfo(R.string.recommend_home_tab, null, null, getString(R.string.recommend_home_tab)));
        }
        list.add(new HomeTabInfo(R.string.name12, null, "IDENT", getString(R.string.name12)));
        list.add(new HomeTabInfo(R.string.recommend_home_tab, null, null, getString(R.string.recommend_home_tab)));
        list.add(new HomeTabInfo(R.string.East_Europe, null, "CCCP", getString(R.string.East_Europe)));
        list.add(new HomeTabInfo(R.string.home_tab_eu, null, "EU", getString(R.string.home_tab_eu)));
        list.add(new HomeTabInfo(R.string.home_tab_kkc, null, "KKC", getString(R.string.home_tab_kkc)));
        list.add(new HomeTabInfo(R.string.home_tab_sa, null, "SA", getString(R.string.home_tab_sa)));
        list.add(new HomeTabInfo(R.string.home_tab_cls, null, "CLS", getString(R.string.home_tab_cls)));
        list.add(new HomeTabInfo(R.string.home_tab_rests, null, "RESTS", getString(R.string.home_tab_rests)));
        return list;
    }

}
