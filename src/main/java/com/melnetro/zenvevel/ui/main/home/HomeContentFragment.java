/*
 * Shows one home tab as a paged, two-column staggered list of user cards, filtered by sex and an
 * age range, with banner and ad entries mixed in. The list is built when the tab is first visible.
 * From then on loadData sends page requests to the presenter, and the results come back through
 * fillData or loadFailed. Pull-to-load, a scroll-triggered preload and an automatic preload of
 * page 2 all share mPage, mPreLoadPage, mInPreload and mShouldEndLoading, so one page is never
 * requested twice. EventBus events change the filter, scroll back to the top, update the wallet,
 * and let the profile screen step to the previous or next person through getPeople.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.HomeAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannerConfigInfo;
import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeDataLoadFinishEvent;
import com.melnetro.zenvevel.data.HomeTabInfo;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PersonalGetNextPeopleEvent;
import com.melnetro.zenvevel.data.PersonalGetPeopleResultEvent;
import com.melnetro.zenvevel.data.PersonalGetPrePeopleEvent;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.RequestHomeGoTopEvent;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.eventbus.HomeSexChangeEvent;
import com.melnetro.zenvevel.eventbus.VideoPaySucceedEvent;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.ui.BaseLazyFragment;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BannerUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.HomeTabUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.dialog.BuyBlueDiamondDialog;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * Description: 首頁推薦Fragment
 */

public class HomeContentFragment extends
        BaseLazyFragment<HomeContentContract.HomeContentView, HomeContentPresenter>
        implements HomeContentContract.HomeContentView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Key under which newInstance stores the tab as JSON; initView reads it back from the
     * arguments.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;


    @BindView(R.id.swipe_load_fragment_home)
    SwipeLoadLayout mSwipeLoadFragmentHome;
    private HomeAdapter mHomeAdapter;
    private RcvLoadManger mRcvLoadManger;

    /**
     * 1-based page being requested. Refresh resets it to 1, load-more and preload raise it, and
     * loadFailed lowers it again for pages above 1.
     */
    private int mPage = 1;
    private StaggeredGridLayoutManager mGridLayoutManager;

    private HomeTabInfo mHomeTabInfo;

    /**
     * The "New" values come from HomeSexChangeEvent, and the "Last" values are the ones actually
     * sent with requests. checkNewSexAndLoadData reloads only when a pair differs.
     */
    private int mNewSex = 2;
    private int mLastSex = 2;

    /**
     * Age bounds in years; loadData turns them into birth-date milliseconds through DateUtil
     * before each request.
     */
    private int mNewBeginBirthday = 18;
    private int mLastBeginBirthday = 18;

    private int mNewEndBirthday = 72;
    private int mLastEndBirthday = 72;

    /**
     * Set on every child click; goVideoChat and createVideoCallOrderSucceed read the user from the
     * last click.
     */
    private HomeUserInfo mClickUserInfo;
    /**
     * Set by fillData to mPage + 1. The scroll listener preloads only while mPage == mPreLoadPage
     * - 1, so each delivered page arms at most one preload.
     */
    private int mPreLoadPage;
    /**
     * True from the moment a preload request goes out until fillData or loadFailed runs. While it
     * is true, onLoadMore sends no duplicate request.
     */
    private boolean mInPreload = false;
    /**
     * Set when a page was fetched to answer the profile screen's "next person" request; onResume
     * then rebinds the whole adapter once.
     */
    private boolean mOnEventLoadMore = false;
    /**
     * Set when the user pulled load-more during a preload, so the preload's result ends the
     * swipe-loading indicator instead of being appended silently.
     */
    private boolean mShouldEndLoading = false;
    /**
     * Banner payload cached after the first getHomeBannerInfo call and reused for later pages.
     */
    private HomeBannerWrapInfo mHomeBannerWrapInfo;
    /**
     * Built in initView as 1 followed by each configured banner index plus 2; for example, indexes
     * {4, 10} give [1, 6, 12].
     */
    private List<Integer> mAllCenterIconTopMarginIndex;//广告ICON向上的偏移
    /**
     * Banner positions not yet placed. fillHomeBanner removes a position once it is placed, and
     * the first page restores the full list.
     */
    private List<Integer> mAllIndex;//广告列表
    /**
     * Weight cursor sent with each page request. getMinWeight recomputes it from every delivered
     * page, and refresh resets it to 0.
     */
    private long mCurrentMinWeight = 0L;
    /**
     * Banner and ad entries handed to the adapter. Once the list is non-empty, fillHomeBanner no
     * longer rebuilds it; refresh clears it.
     */
    private ArrayList<HomeUserInfo> allBanners = new ArrayList<>();

    /**
     * The tab travels as a Gson string in the arguments, so the fragment can rebuild mHomeTabInfo
     * from its arguments alone.
     */
    public static HomeContentFragment newInstance(HomeTabInfo homeTabInfo) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(homeTabInfo));
        HomeContentFragment fragment = new HomeContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroyView; the @Subscribe methods
        // below depend on it.
        EventBus.getDefault().register(this);
        mHomeTabInfo = MyApp.getInstance().getGson().
                fromJson(getArguments().getString(BUNDLE_ALL, ""), HomeTabInfo.class);


        mAllIndex = getAllBannerIndex();
        // Later entries are offset by 2 from their banner index, while the first entry is a fixed
        // 1.
        mAllCenterIconTopMarginIndex = new ArrayList<>();
        mAllCenterIconTopMarginIndex.add(1);
        for (int i : mAllIndex) {
            mAllCenterIconTopMarginIndex.add(i + 2);
        }
    }

    @Override
    public void initEvent() {
        mSwipeLoadFragmentHome.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onLoadMore(SwipeLoadHelper helper) {
                // A preload is already fetching the next page, so instead of raising mPage again,
                // mark that the preload's result must end this load-more.
                if (mInPreload) {
                    mShouldEndLoading = true;
                    return;
                }
                mPage++;
                loadData(false);
            }

            @Override
            public void onRefresh(SwipeLoadHelper helper) {
                // Refresh restarts without a weight cursor and drops the placed banners, so page 1
                // is requested fresh and fillHomeBanner rebuilds the banners.
                mPage = 1;
                allBanners.clear();
                mCurrentMinWeight = 0;
                loadData(false);
            }
        });

        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Records whether the last scroll moved down (dy > 0); the preload fires only when
            // scrolling stops after a downward move.
            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mPage == mPreLoadPage - 1 && mScrollVertical) {
                    // preload the next page once the second column nears the end of the loaded items
                    int[] ints = new int[2];
                    mGridLayoutManager.findLastVisibleItemPositions(ints);
                    // For example, with mPage 2 the threshold is 2 * 15 - 13 = 17, so nothing is
                    // preloaded until the last visible position in column index 1 reaches 17.
                    if (ints[1] < mPage * 15 - 13) {
                        return;
                    }
                    // The flag is set before the request so that a load-more gesture during the
                    // preload is deferred rather than duplicated.
                    mInPreload = true;
                    mPage++;
                    loadData(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollVertical = dy > 0;
            }
        });


        // The wallet from the presenter's subject is kept so goVideoChat can compare the
        // blue-diamond balance with the callee's price.
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe((mineWalletInfo) -> {
            mMineWalletInfo = mineWalletInfo.wallet;
        }));

    }


    /**
     * Sends the request for mPage with the current cursor, filter and tab. preLoad is passed
     * through so fillData knows whether to close the loading indicator.
     */
    private void loadData(boolean preLoad) {
        // When HomeFragment.PARAM_MAP is set, its values overwrite the Last filter fields, which
        // checkNewSexAndLoadData later compares against event values.
        if (HomeFragment.PARAM_MAP != null) {
            mLastSex = HomeFragment.PARAM_MAP.sex;
            mLastBeginBirthday = HomeFragment.PARAM_MAP.beginBirthday;
            mLastEndBirthday = HomeFragment.PARAM_MAP.endBirthday;
        }

        // The lower age bound goes through getMillsFromAgeEnd and the upper through
        // getMillsFromAgeStart before being sent.
        long beginBirth = DateUtil.getMillsFromAgeEnd(mLastBeginBirthday);
        long endBirth = DateUtil.getMillsFromAgeStart(mLastEndBirthday);

        presenter.getHomeCardDatas(mCurrentMinWeight, mPage,
                mLastSex, beginBirth, endBirth,
                mHomeTabInfo.getCountry(),
                mHomeTabInfo.getAlliance(),
                MyApp.getInstance().getUserInfo().getUserType(), preLoad

        );
    }


    @Override
    public void initData() {
        // The wallet is queried up front only on the recommend tab.
        if (mHomeTabInfo.getNameStrId() == R.string.recommend_home_tab) {
            presenter.queryMineWalletInfo();
        }
    }

    @Override
    public HomeContentPresenter createPresenter() {
        return new HomeContentPresenter(this);
    }


    /**
     * The layout manager, adapter and first request are created here rather than in initView, so a
     * tab loads nothing until it is first shown. Until then mHomeAdapter and mGridLayoutManager
     * are null.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtils.e("--------------onFragmentFirstVisible");
        mGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mHomeAdapter = new HomeAdapter(mContext, mGridLayoutManager);

        mHomeAdapter.setOnItemChildClickListener(this);
        // The callback given to RcvLoadManger runs a full refresh through the swipe layout's
        // onRefresh.
        mRcvLoadManger = new RcvLoadManger(mHomeAdapter, mContext, view -> {
            mSwipeLoadFragmentHome.onRefresh(mSwipeLoadFragmentHome);
        });

        mRvHome.setAdapter(mHomeAdapter);
        mRvHome.setLayoutManager(mGridLayoutManager);
        // A second scroll listener tells the adapter whether the list is moving up (dy < 0).
        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mHomeAdapter.setScrollingUp(dy < 0);
            }
        });


        // The loading state and its animation are shown before the first request goes out.
        mRcvLoadManger.showLoading();
        mRcvLoadManger.setAnimationDrawable(R.drawable.loading_data_fly_version_two);
        LogUtils.e("--------------loadData");
        loadData(false);
    }

    /**
     * Shows a full-screen overlay once per user, keyed by talkId in SPUtil. It consumes every
     * touch until the avatar or the cross removes it, and the flag is saved as soon as the overlay
     * is added.
     */
    private void showCover() {

        Boolean mainRv = (Boolean) SPUtil.get("Key_MainRecommend" + MyApp.getInstance().getTalkId(), false);
        if (mainRv) {
            return;
        }
        View coverView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cover_main_recommend, null);
        FrameLayout frameLayout = getActivity().findViewById(android.R.id.content);
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        coverView.findViewById(R.id.image_avatar).setOnClickListener(view -> {
            frameLayout.removeView(coverView);
        });

        coverView.findViewById(R.id.cross).setOnClickListener(view -> {
            frameLayout.removeView(coverView);
        });
        frameLayout.addView(coverView);
        SPUtil.put("Key_MainRecommend" + MyApp.getInstance().getTalkId(), true);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        // Applies any filter change that arrived while the tab was hidden.
        super.onFragmentResume();
        checkNewSexAndLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSexChangeEvent(HomeSexChangeEvent sex) {
        mNewSex = sex.mSex;
        mNewBeginBirthday = sex.beginBirthday;
        mNewEndBirthday = sex.endBirthday;
        // Only the visible tab reloads at once; hidden tabs pick up the new values in
        // onFragmentResume.
        if (mCurrentVisible) {
            checkNewSexAndLoadData();
        }
    }

    /**
     * When any filter value changed, it adopts the new values, jumps to the top and starts the
     * swipe refresh.
     */
    private void checkNewSexAndLoadData() {
        if (mNewSex != mLastSex || mNewBeginBirthday != mLastBeginBirthday || mNewEndBirthday != mLastEndBirthday) {
            mLastSex = mNewSex;
            mLastBeginBirthday = mNewBeginBirthday;
            mLastEndBirthday = mNewEndBirthday;
            //load
            mRvHome.scrollToPosition(0);
            mSwipeLoadFragmentHome.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters in onDestroyView to match the registration in initView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives one page. It answers a pending profile "next" request first, then copies and types
     * the items, clears old data on page 1, appends the items, and ends or keeps the load
     * indicator depending on preload state. After that it moves the weight cursor, places banners,
     * and after page 1 starts the preload of page 2.
     */
    @Override
    public void fillData(List<HomeUserInfo> datas, int nextPage, boolean preLoad, boolean noEndLoading, boolean isAnchor) {
        boolean clear = false;
        // Set by getPeople when the profile screen asked for the person after the last loaded
        // item; the first item of this page answers it.
        if (mNeedNextPageID) {
            mNeedNextPageID = false;
            mRvHome.scrollToPosition(mHomeAdapter.getItemCount() - 1);

            // An empty page posts a result with an empty talkId, and the check below then marks it
            // noMore.
            PersonalGetPeopleResultEvent event = new PersonalGetPeopleResultEvent(datas.size() > 0 ? datas.get(0).getTalkId() : "");
            if (nextPage == 1 || datas.size() <= 0) {
                event.noMore = true;
            }
            EventBus.getDefault().post(event);
            mOnEventLoadMore = true;

        }


        List<HomeUserInfo> tempDatas = new ArrayList<>();
        boolean firstPage = mPage == 1;

        // An empty or null page shows the empty state, but processing continues so the indicator
        // and page counters are still updated.
        if (datas == null || datas.size() == 0) {
            mRcvLoadManger.showEmpty();
        }


        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                // A Gson round trip gives the adapter its own instance whose item type this method
                // sets.
                HomeUserInfo homeUserInfo = MyApp.getInstance().getGson().fromJson(MyApp.getInstance().getGson().toJson(
                        datas.get(i)), HomeUserInfo.class);
                if (mHomeTabInfo.getNameStrId() == R.string.recommend_home_tab) {
                    homeUserInfo.setItemType(5);
                } else {
                    // Outside the recommend tab, types cycle by position within the page; for
                    // example i = 4 gives 4 % 3 = 1, so type 1.
                    if (i % 3 == 0) {
                        homeUserInfo.setItemType(0);
                    } else if (i % 3 == 1) {
                        homeUserInfo.setItemType(1);
                    } else if (i % 3 == 2) {
                        homeUserInfo.setItemType(2);
                    }
                }
                tempDatas.add(homeUserInfo);
            }
        }

        if (mInPreload) {
            mInPreload = false;
        }

        // Re-arms the scroll preload for the page just delivered.
        mPreLoadPage = mPage + 1;


        // Page 1 replaces existing data, as after a refresh, instead of appending to it.
        if (firstPage && mHomeAdapter.getData().size() != 0) {
            clear = true;
        }
        if (clear) {
            mHomeAdapter.getData().clear();
            mHomeAdapter.notifyDataSetChanged();
        }
        // A plain preload is appended without touching the indicator. A normal load, or a preload
        // the user pulled load-more for, also ends the swipe state with nextPage unless
        // noEndLoading is set.
        if (preLoad && !mShouldEndLoading) {
            mHomeAdapter.addData(tempDatas);
        } else {
            mShouldEndLoading = false;
            mHomeAdapter.addData(tempDatas);
            if (!noEndLoading) {
                mSwipeLoadFragmentHome.endSwipeLoadWithNextPage(firstPage, nextPage);

            }

        }

        // After page 1, only on the tab whose label matches the "all" tab, HomeDataLoadFinishEvent
        // is posted once the main looper is next idle; returning false removes the idle handler
        // after one run.
        if (mPage == 1) {
            mRvHome.post(() -> {
                // getString throws when the fragment is not attached to its context, so the check
                // is wrapped.
                try {
                    if (!isDetached() && TextUtils.equals(getString(mHomeTabInfo.getNameStrId()), getString(HomeTabUtil.getHomeTabAllID()))) {
                        Looper.myQueue().addIdleHandler(() -> {
                            EventBus.getDefault().post(new HomeDataLoadFinishEvent());
                            return false;
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
        // The next request continues from the smallest eligible weight on this page.
        mCurrentMinWeight = getMinWeight(datas, isAnchor);
        // Page 1 restores every configured banner position before banners are placed again.
        if (mPage == 1) {
            mAllIndex = getAllBannerIndex();
        }
        // Banners are fetched the first time they are needed and taken from the cache afterwards.
        if (mHomeBannerWrapInfo == null) {
            presenter.getHomeBannerInfo();
        } else {
            fillHomeBanner(mHomeBannerWrapInfo);
        }

        // True only right after page 1 (mPreLoadPage 2), so page 2 is preloaded at once without
        // waiting for a scroll.
        if (1 == mPreLoadPage - 1) {
            mInPreload = true;
            mPage++;
            loadData(true);
        }


    }

    private long getMinWeight(List<HomeUserInfo> data, boolean isAnchor) {
        long currentMinWeight = 0;
        for (HomeUserInfo homeUserInfo : data) {
            String email = homeUserInfo.getEmail();
            if ((!TextUtils.isEmpty(email) && email.contains("@example")) || homeUserInfo.type == 3) {
                continue;
            }
            if (!isAnchor && (homeUserInfo.getUserType() == 2 || homeUserInfo.getVip() >= 1)) {
                continue;
            }
            if (currentMinWeight != 0 && currentMinWeight <= homeUserInfo.statisticalWeight) {
                continue;
            }
            currentMinWeight = homeUserInfo.statisticalWeight;
        }
        return currentMinWeight;
    }


    /**
     * Filters the three banner lists through BannerUtils on every call, but builds entries only
     * while allBanners is empty. Each position still in mAllIndex is placed once enough items are
     * loaded; positions not placed stay in the list.
     */
    @Override
    public void fillHomeBanner(HomeBannerWrapInfo homeBannerWrapInfo) {
        mHomeBannerWrapInfo = homeBannerWrapInfo;
        mHomeBannerWrapInfo.banners1 = BannerUtils.getCanShowList(mHomeBannerWrapInfo.banners1);
        mHomeBannerWrapInfo.banners2 = BannerUtils.getCanShowList(mHomeBannerWrapInfo.banners2);
        mHomeBannerWrapInfo.banners3 = BannerUtils.getCanShowList(mHomeBannerWrapInfo.banners3);
        if (allBanners.size() > 0) {
            return;
        }


        int dataCount = mHomeAdapter.getData().size();
        int preBannerCount = mHomeAdapter.getPreBannerCount();
        Iterator<Integer> iterator = mAllIndex.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next();

            if (mHomeBannerWrapInfo == null) {
                continue;
            }
            List<BannerInfo> banners;
            // The group depends on how many positions remain, and that count shrinks as
            // iterator.remove() runs. With three positions, the first placed uses banners1
            // (bannerIndex 0), the next banners2 (1), then banners3 (2).
            if (mAllIndex.size() == 3) {
                banners = mHomeBannerWrapInfo.banners1;
                Iterator<BannerInfo> iterator1 = banners.iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().bannerIndex = 0;
                }
            } else if (mAllIndex.size() == 2) {
                banners = mHomeBannerWrapInfo.banners2;
                Iterator<BannerInfo> iterator1 = banners.iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().bannerIndex = 1;
                }
            } else {
                banners = mHomeBannerWrapInfo.banners3;
                Iterator<BannerInfo> iterator1 = banners.iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().bannerIndex = 2;
                }
            }
            // For example, with 20 items, 0 pre-banner items and index 8, the banner is placed (20
            // - 0 ≥ 8); an index of 24 would wait.
            if (banners.size() > 0 && dataCount - preBannerCount >= index) {
                allBanners.add(new HomeUserInfo(banners, index));
                iterator.remove();
            }
        }
        // When the remote switch is on, one ad entry is added for each position in
        // ApolloConfig.advHomePoss.
        if (ApolloConfig.isHomeBannerSwitchOpen) {
            Iterator<Integer> iterator1 = ApolloConfig.advHomePoss.iterator();
            while (iterator1.hasNext()) {
                int next = iterator1.next();
                allBanners.add(new HomeUserInfo(true, next));
            }
        }
        // Sorted ascending by getNomalBannerIndex, so the adapter receives the entries in position
        // order.
        Collections.sort(allBanners, new Comparator<HomeUserInfo>() {
            @Override
            public int compare(HomeUserInfo homeUserInfo, HomeUserInfo t1) {
                return homeUserInfo.getNomalBannerIndex() - t1.getNomalBannerIndex();
            }
        });
        mHomeAdapter.setBanners(allBanners);
    }

    /**
     * Copies the configured array into a new mutable list; fillHomeBanner removes from the copy,
     * and the config stays intact.
     */
    public static List<Integer> getAllBannerIndex() {
        List<Integer> index = new ArrayList<>();
        for (int i : BannerConfigInfo.homeBannerIndex) {
            index.add(i);
        }
        return index;
    }

    /**
     * Shows the error view only for page 1 and clears both preload flags so loading can resume. It
     * also undoes the page increment, so the next attempt asks for the same page; page 1 is never
     * lowered.
     */
    @Override
    public void loadFailed() {
        if (mPage == 1) {
            mRcvLoadManger.showLoadError();
        }
        mInPreload = false;
        mShouldEndLoading = false;
        mSwipeLoadFragmentHome.endSwipeLoadFailed(mPage == 1);
        if (mPage > 1) {
            mPage--;
        }
    }


    @Override
    public void createVideoCallOrderSucceed(String orderNum, String channelname) {
        // The callee is the user from the most recent item click.
        VideoCallActivity4.callOut(getActivity(), mClickUserInfo.getTalkId(),
                orderNum,
                channelname,
                mClickUserInfo.getOrderPrice(),
                mClickUserInfo.getName(),
                mClickUserInfo.getHeadPortraitWithSize());
    }


    /**
     * Only the cyt view is handled, and ClickUtil throttles repeated taps. The profile screen
     * receives this tab's label and the first item's talkId, which it later sends back in its
     * previous/next events.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mClickUserInfo = mHomeAdapter.getItem(position);

        if (mClickUserInfo == null) return;

        switch (view.getId()) {
            case R.id.cyt:
                if (ClickUtil.cantClick())
                    return;
                //查看大头照
                BaiDuStatUtils.addHomeClickAvatarCount();
                View ivAvatar = view.findViewById(R.id.iv_item_home_head);
                UMStatisticsManager.addClickToEnterThePersonalInformationPage(UMStatisticsManager.PersonalInforEnterMain);
                Intent intent = PersonalInfoActivity.getIntent(mContext,
                        mClickUserInfo.getTalkId(), 3,
                        ImageUtils.getLoadUrl(mClickUserInfo.getHeadPortraitThumb()), ivAvatar, mClickUserInfo);
                intent.putExtra("bundle_home_country_name", mContext.getString(mHomeTabInfo.getNameStrId()));

                intent.putExtra("bundle_first_talk_id", mHomeAdapter.getItem(0).getTalkId());
                mContext.startActivity(intent);

                // Passing 0, 0 turns off the default window transition for the profile screen.
                ActivityUtils.currentActivity().overridePendingTransition(0, 0);
        }

    }

    /**
     * Once permissions are granted and the callee has userType 2, it checks the callee's
     * blacklist, then the user's own. It then compares the balance with the price. With too little
     * balance it opens recharge and sets mPreHasCallButNotEnough, so showMineWalletInfo calls this
     * again when a new wallet arrives.
     */
    public void goVideoChat() {
        PermissionTool permissionTool = new PermissionTool(getActivity());
        permissionTool.putPermissions(PermissionTool.videoChat());
        permissionTool.check(res -> {//一次性请求权限，res==true代表用户允许了权限申请，否则，用户拒绝了申请。
                    if (res && mClickUserInfo.getUserType() == 2) {
                        BlackJustUtil.justBlackList(mClickUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                            @Override
                            public void inBlack(boolean isInBlack) {
                                if (!isInBlack) {
                                    BlackJustUtil.justInMyBlcakList(mClickUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                                        @Override
                                        public void inBlack(boolean isInBlack) {
                                            if (!isInBlack) {
                                                if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= mClickUserInfo.getOrderPrice()) {
                                                    presenter.createVideoCallOrder(MyApp.getInstance().getUserInfo(), mClickUserInfo);
                                                    ImUtils.getUserInfoFromCache(mClickUserInfo.getTalkId());
                                                    mPreHasCallButNotEnough = false;
                                                } else {
                                                    RechargeDialogActivity.startDialog(getActivity(), 1001, 10);
                                                    mPreHasCallButNotEnough = true;
                                                }
                                            } else {
                                                ToastUtil.showShortMessage(R.string.has_block_other);
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                                }
                            }
                        });
                    }

                });
    }

    /**
     * Asks for the person after talkID; getPeople answers with a PersonalGetPeopleResultEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNextPeopleEvent(PersonalGetNextPeopleEvent peopleEvent) {
        getPeople(false, peopleEvent.talkID, peopleEvent.countryName);
    }

    /**
     * Tells fillData that the next loaded page must answer a pending "next person" request.
     */
    private boolean mNeedNextPageID = false;

    /**
     * Only the tab whose label equals countryName responds. Items of type 3 and 6 are skipped both
     * when finding talkID and when stepping. If talkID is not loaded, it posts an empty result
     * flagged noEarly or noMore.
     */
    private void getPeople(boolean pre, String talkID, String countryName) {
        if (TextUtils.equals(getString(mHomeTabInfo.getNameStrId()), countryName)) {
            List<HomeUserInfo> data = mHomeAdapter.getData();
            int length = data.size();
            for (int i = 0; i < length; i++) {
                HomeUserInfo item = data.get(i);
                if (item.getItemType() == 3 || item.getItemType() == 6) {
                    continue;
                }
                if (TextUtils.equals(item.getTalkId(), talkID)) {
                    if (pre) {
                        for (int c = i - 1; c >= 0; c--) {
                            if (data.get(c).getItemType() == 3 || data.get(c).getItemType() == 6) {
                                continue;
                            }
                            mRvHome.scrollToPosition(c);
                            PersonalGetPeopleResultEvent event = new PersonalGetPeopleResultEvent(data.get(c).getTalkId());
                            // Reaching position 0 means there is no earlier person, so the result
                            // carries noEarly.
                            if (c == 0) {
                                event.noEarly = true;
                            }
                            EventBus.getDefault().post(event);
                            break;
                        }
                    } else {
                        for (int c = i + 1; c < length; c++) {
                            if (data.get(c).getItemType() == 3 || data.get(c).getItemType() == 6) {
                                continue;
                            }
                            mRvHome.scrollToPosition(c);
                            EventBus.getDefault().post(new PersonalGetPeopleResultEvent(data.get(c).getTalkId()));
                            return;
                        }
                        // No later person is loaded, so it triggers load-more and lets fillData
                        // send the answer.
                        mNeedNextPageID = true;
                        mSwipeLoadFragmentHome.onLoadMore(mSwipeLoadFragmentHome);
                    }
                    return;
                }
            }

            PersonalGetPeopleResultEvent event = new PersonalGetPeopleResultEvent("");
            if (pre) {
                event.noEarly = true;
            } else {
                event.noMore = true;
            }
            EventBus.getDefault().post(event);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPrePeopleEvent(PersonalGetPrePeopleEvent peopleEvent) {
        getPeople(true, peopleEvent.talkID, peopleEvent.countryName);
    }


    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_home_content;
    }

    /**
     * Only the tab with the same label resource as the event scrolls to the top and refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestGoTopEvent(RequestHomeGoTopEvent goTopEvent) {
        if (mHomeTabInfo.getNameStrId() == goTopEvent.mHomeTabInfo.getNameStrId()) {
            mRvHome.scrollToPosition(0);
            mSwipeLoadFragmentHome.startRefresh();
        }
    }


    /**
     * Set when a call stopped for lack of balance; showMineWalletInfo retries the call while it is
     * set.
     */
    private boolean mPreHasCallButNotEnough;
    private MineWalletInfo mMineWalletInfo;

    /**
     * After a payment the wallet is fetched again, which may in turn retry a call that was
     * stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPaySucceedEvent(VideoPaySucceedEvent videoPaySucceedEvent) {
        presenter.queryMineWalletInfo();
    }

    /**
     * Rebinds the whole list once after pages were loaded for profile navigation. The null check
     * covers a tab that was never shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mOnEventLoadMore) {
            mOnEventLoadMore = false;
            if (mHomeAdapter != null) {
                mHomeAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void setTeenagersData(VideoFragmentInfo teenagersInfo) {

    }

    /**
     * Stores the fresh wallet and, if a call was stopped for lack of balance, runs goVideoChat
     * again.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        this.mMineWalletInfo = mineWalletInfo;
        if (mPreHasCallButNotEnough) {
            goVideoChat();
        }
    }

    /**
     * Builds the blue-diamond purchase dialog. Its positive click tags the chosen item with
     * channelLocal 9 and orderType 10, then opens pay-type selection with request code 1001.
     */
    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {
        new BuyBlueDiamondDialog.Builder(getActivity())
                .setCancelable(true)
                .setRechargeSortInfo(datas)
                .setMineWalletInfo(mMineWalletInfo)
                .setPositiveClick((dialog, info) -> {
                    info.channelLocal = 9;
                    info.orderType = 10;
                    SelectPayTypeActivity.start(getActivity(), info,
                            1001);
                })
                .create();
    }
}
