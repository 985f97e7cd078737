/*
 * Hosts a three-page ViewPager of CircleListFragment feeds under a MagicIndicator tab strip, with
 * a publish button, a sending/failed banner and promotional dialogs and floating buttons.
 * Visibility reaches it through both setUserVisibleHint and onResume/onPause, which feed
 * fillShowDuration for visible-time counting; becoming visible also triggers the throttled
 * unread-count query and the one-time lottery activity query whose result picks which promotion to
 * show. PublishStateEvent updates curPublishStateEnum, which gates the publish button and the
 * resend action. Child fragments are cached in mFragmentMap, shared with MyPagerAdapter and read
 * by onScrollToTop, and EventBus registration runs from initView until onDestroy.
 */
package com.melnetro.zenvevel.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.utils.SpUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.publish.PublishItem;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.PanInfo;
import com.melnetro.zenvevel.data.PublishInfo;
import com.melnetro.zenvevel.data.PublishWithTypeEvent;
import com.melnetro.zenvevel.data.VideoInfo;
import com.melnetro.zenvevel.dialog.ConventionDialog;
import com.melnetro.zenvevel.eventbus.BindAccountEvent;
import com.melnetro.zenvevel.eventbus.NewCircleEvent;
import com.melnetro.zenvevel.eventbus.PublishEvent;
import com.melnetro.zenvevel.eventbus.PublishStateEvent;
import com.melnetro.zenvevel.eventbus.ScrollToTopEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.magicindicator.MagicIndicator;
import com.melnetro.zenvevel.magicindicator.ViewPagerHelper;
import com.melnetro.zenvevel.magicindicator.buildins.UIUtil;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melnetro.zenvevel.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.manager.PublishManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.BaseLazyFragment;
import com.melnetro.zenvevel.ui.main.home.ActivityModel;
import com.melnetro.zenvevel.ui.main.home.CommonPagerIndicator;
import com.melnetro.zenvevel.ui.main.home.ScaleTransitionPagerTitleView;
import com.melnetro.zenvevel.ui.market.turntableLottery.TurntableLotteryActivity;
import com.melnetro.zenvevel.ui.publish.PublishActivity;
import com.melnetro.zenvevel.ui.publish.PublishPresenter;
import com.melnetro.zenvevel.ui.unread.UnreadMessageContract;
import com.melnetro.zenvevel.ui.unread.UnreadMessagePresenter;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.dialog.CircleShuangjiDialog;
import com.melnetro.zenvevel.widget.dialog.SpringFestivalDialog;
import com.melnetro.zenvevel.widget.luckpan.FloatDragView;
import com.melnetro.zenvevel.widget.luckpan.SpringFestivalDragView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class CircleFragment extends BaseLazyFragment<UnreadMessageContract.UnreadMessageView, UnreadMessagePresenter> implements View.OnClickListener, UnreadMessageContract.UnreadMessageView {


    /**
     * Page selected when the pager is first shown; its value equals TabType.WORLD's index.
     */
    private static final int DEFAULT_TAB = 1;
    /**
     * Page count returned by MyPagerAdapter.getCount; it must stay equal to the three titles added
     * to stringList and the three TabType entries, or getPageTitle and getItem would be asked for
     * positions they cannot map.
     */
    private static final int TITLE_LEN = 3;

    @BindView(R.id.magic_indicator11)
    MagicIndicator magicIndicator;

    @BindView(R.id.content_container)
    RelativeLayout contentContainer;

    @BindView(R.id.fyt_toolbar)
    View fytToolbar;
    @BindView(R.id.iv_circle_publish)
    ImageView ivPublish;

    @BindView(R.id.vp_fragment_circle)
    ViewPager mViewPager;
    @BindView(R.id.fl_send_failed_container)
    View flSendFailedContainer;
    @BindView(R.id.fl_sending_container)
    View flSendingContainer;
    @BindView(R.id.iv_sending_icon)
    ImageView ivSendingIcon;


    private PublishPresenter publishPresenter;
    /**
     * Child fragments keyed by TabType name, filled by MyPagerAdapter's instantiateItem and
     * getFragmentFromMap and read by onScrollToTop.
     */
    private Map<String, Fragment> mFragmentMap = new HashMap<>();
    /**
     * Updated by onPageSelected and read by onMomentPublished to choose the type sent with
     * PublishWithTypeEvent.
     */
    private int mCurTabIndex = DEFAULT_TAB;
    /**
     * Created with the fragment and used only to delay adding the drag button after the festival
     * dialog closes.
     */
    private Handler handler = new Handler();

    /**
     * Start of the current visible span; 0 means no span is open, so fillShowDuration records
     * nothing on a hide.
     */
    private long mStartShowTime;
    /**
     * Time of the last unread-count result; starting at 0 makes the first visible moment always
     * query.
     */
    private long mLastQueryMills = 0;
    /**
     * Throttle for the unread-count query in milliseconds: 60 * 1000 = 60000, so a result at time
     * t blocks new queries until just after t + 60000.
     */
    public static int QUERY_DURATION = 60 * 1000;//1min查询一次配置
    /**
     * Local copy of the publish state; seeded from PublishManager in onCreate and replaced on each
     * PublishStateEvent.
     */
    private PublishManager.PublishStateEnum curPublishStateEnum = PublishManager.PublishStateEnum.DEFAULT;

    public static CircleFragment newInstance() {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the saved page under "curTabIndex", falling back to DEFAULT_TAB when the key
            // is absent.
            mCurTabIndex = savedInstanceState.getInt("curTabIndex", DEFAULT_TAB);
        }
        // Built with no view; only reSend uses it, to call rePublish.
        publishPresenter = new PublishPresenter(null);
        // Seeds the state from the shared manager so a publish that was already sending or failed
        // shows its banner once the pager is first set up.
        curPublishStateEnum = PublishManager.getSharedInstance().getPublishStateEnum();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_circle;
    }


    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        // ImmersionBar pads the toolbar so its content sits below the status bar.
        ImmersionBar.with(this)
                .titleBar(view.findViewById(R.id.fyt_toolbar))
                .init();

    }


    /**
     * Last value passed to setUserVisibleHint; the asynchronous activity query reads it to decide
     * whether to show its dialog at once or leave that to the next visible call.
     */
    private boolean isVisableToUser = false; //记录circlefragment是否可见

    /**
     * Maps each pager position to the tag name used as the key in mFragmentMap; each index must
     * equal the ViewPager position of its page.
     */
    public enum TabType {
        FRIEND("FRIEND", 0),
        WORLD("WORLD", 1),
        POPULAR("POPULAR", 2);
        private String name;
        private int index;

        TabType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }
    }

    @Override
    public void initView() {
        // Checking first avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Built once when the fragment is created, from today's date and the talk id, so the shown
     * flag is per user and per day as of creation time.
     */
    private String isShowActivityDialogKey = DateUtil.getYYMMDDTodayFromCalendar() + MyApp.getInstance().getTalkId() + "isShowPanDialog";

    /**
     * 显示双11弹窗
     */
    private boolean showShuangjiDialog() {
        // Once the flag is set for this key, nothing is shown and false is returned.
        if ((boolean) SPUtil.get(isShowActivityDialogKey, false)) {
            return false;
        }
        // The dialog is built at most once per fragment, and the flag is written before showing,
        // so later calls return false at the flag check even if the dialog was never clicked.
        if (null == circleShuangjiDialog && null != getActivity()) {
            //第二次不弹
            SPUtil.put(isShowActivityDialogKey, true);
            circleShuangjiDialog = new CircleShuangjiDialog.Builder(getActivity())
                    .setCancelable(false)
                    .create();
            circleShuangjiDialog.setOnClickLisenter(new CircleShuangjiDialog.OnClickLisenter() {
                @Override
                public void onClick() {
                    if (ClickUtil.cantClick()) {
                        return;
                    }
                    TurntableLotteryActivity.start(mContext, curPanInfo);
                }
            });
        }

        // Refreshes the popup image from the latest activity data each time before showing.
        if (null != curPanInfo && null != circleShuangjiDialog) {
            circleShuangjiDialog.setUrl(curPanInfo.getPopupImage());
        }
        if (null != circleShuangjiDialog) {
            circleShuangjiDialog.show();
        }
        return true;
    }


    private void skipSpringFestival() {
        // Opens a bundled asset page without navigation, passing the talk id as a query parameter.
        WebActivity.startNoNaviagion(getActivity(), "file:///android_asset/springfestival/index.html?talkId=" + MyApp.getInstance().getTalkId(), "");
    }

    private boolean showSpringFestivalDialog() {
        // When already shown today only the drag button is added, with marginTop 0, so it goes at
        // the default position.
        if (Config.isSpringFestivalTodayShowed()) {
            showSpringFestivalDrag(0);
            return false;
        }
        if (curPanInfo == null) {
            return false;
        }
        // Marked as shown before the dialog appears, so a second visible call today goes straight
        // to the drag button.
        Config.setSpringFestivalTodayShowed();
        SpringFestivalDialog springFestivalDialog = new SpringFestivalDialog.Builder(getActivity())
                .setCancelable(false)
                .setImgUrl(curPanInfo.getPopupImage())
                .create();
        springFestivalDialog.setOnClickLisenter(new SpringFestivalDialog.OnClickLisenter() {
            @Override
            public void onClick() {
                if(ClickUtil.cantClick()){
                    return;
                }
                skipSpringFestival();
                // Adds the drag button too, so the entry stays reachable after leaving the page.
                showSpringFestivalDrag(0);
            }

            @Override
            public void onClose(int contentHeight) {
                // Waits 300 ms after close and passes the dialog's content height, which
                // showSpringFestivalDrag uses to place the button.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSpringFestivalDrag(contentHeight);
                    }
                }, 300);
            }
        });
        springFestivalDialog.show();
        return true;
    }

    @Override
    public void initEvent() {
        ivPublish.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }


    private ActivityModel activityModel;
    private PanInfo curPanInfo;

    /**
     * Runs the lottery query at most once per fragment instance: activityModel stays set
     * afterwards. With no user info it returns before creating the model, so a later visible call
     * can retry.
     */
    private void initActivityData() {
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        if (null == activityModel) {
            activityModel = new ActivityModel();
            activityModel.queryLotteryActivity(new RespObserver<JSONObject>() {
                @Override
                public void onSucceed(JSONObject jsonObject) {
                    super.onSucceed(jsonObject);
                    JSONArray activitys = jsonObject.getJSONArray("activitys");

                    if (null != activitys && activitys.size() > 0) {
                        // Only the first activity in the array is used.
                        curPanInfo = activitys.toJavaList(PanInfo.class).get(0);
                        if (curPanInfo.getType() == 1) {
                            // Posted so contentContainer has been laid out before the floating
                            // view is added to it.
                            contentContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    showFloatBtn();
                                }
                            });
                            // When hidden, the dialog waits for setUserVisibleHint(true), which
                            // shows it from curPanInfo.
                            if (isVisableToUser) {
                                showShuangjiDialog();
                            }
                        }
                        else if(curPanInfo.getType() == 2){
                            if (isVisableToUser) {
                                showSpringFestivalDialog();
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Tab titles shared with the navigator adapter and MyPagerAdapter; cleared before filling so
     * repeat calls don't add duplicates.
     */
    private List<String> stringList = new ArrayList<>();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // A limit of 2 keeps all three pages alive from any selected page, so mFragmentMap entries
        // stay attached when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        stringList.clear();
        stringList.add(getString(R.string.circle_tab_friend));
        stringList.add(getString(R.string.tab_main_circle));
        stringList.add(getString(R.string.circle_tab_popular));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return stringList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(stringList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects its page; ViewPagerHelper then keeps the
                        // indicator in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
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
        // Binds indicator and pager so swipes move the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Passes the shared map so fragments the adapter creates become visible to onScrollToTop.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), mFragmentMap, stringList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page for onMomentPublished.
                mCurTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (mViewPager != null) {
            // Always starts on DEFAULT_TAB here, regardless of the index read in onCreate.
            mViewPager.setCurrentItem(DEFAULT_TAB);
        }
        // Empty data makes a stored SUCCESS state a no-op: processSuccess returns early, so no
        // toast or count repeats.
        resetPubblishStateView(curPublishStateEnum, "");
        Glide.with(ivSendingIcon)
                .load(R.mipmap.sending_gif)
                .into(ivSendingIcon);
        EventBus.getDefault().post(new BindAccountEvent());
        // ConventionDialog is shown only when an activity is attached, PayUtils reports isGoogle
        // false and the "push" preference is false or missing.
        if (null != getActivity() && !PayUtils.getInstance(getActivity()).isGoogle() && !SpUtils.getBoolean(MyApp.getInstance(), "push", false)) {
            new ConventionDialog.Builder(getActivity()).setDialogType(0).show();
        }
    }

    private void resetPubblishStateView(PublishManager.PublishStateEnum stateEnum, String publishData) {
        // Both banners are hidden first so at most one is visible for the new state; SUCCESS and
        // DEFAULT leave both hidden.
        flSendFailedContainer.setVisibility(View.GONE);
        flSendingContainer.setVisibility(View.GONE);
        switch (stateEnum) {

            case FAILED:
                flSendFailedContainer.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                processSuccess(publishData);
                break;
            case SENDING:
                // The animated icon is reloaded on each SENDING state before the banner is shown.
                Glide.with(ivSendingIcon)
                        .load(R.mipmap.sending_gif)
                        .into(ivSendingIcon);
                flSendingContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Only a non-empty result is counted and reported. A status of 143 shows the in-review message
     * and posts no PublishEvent; any other status, or no status key, shows the success message and
     * posts PublishEvent, which onMomentPublished turns into a PublishWithTypeEvent.
     */
    private void processSuccess(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        AppCountInfoManage.addPublicCircleResultSuccessCount();
        JSONObject jsonObject = JSONObject.parseObject(dataJson);
        if (jsonObject.containsKey("status")) {
            int status = jsonObject.getInteger("status");
            if (status == 143) {
                ToastUtil.showShortMessage(R.string.publish_success_will_in_review);
            } else {
                ToastUtil.showShortMessage(R.string.publish_success);
                EventBus.getDefault().post(new PublishEvent());
            }
        } else {
            ToastUtil.showShortMessage(R.string.publish_success);
            EventBus.getDefault().post(new PublishEvent());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishStateEvent(PublishStateEvent publishStateEvent) {
        curPublishStateEnum = publishStateEvent.publishStateEnum;
        // Writes the new state back to the shared manager before redrawing, so a fragment created
        // later seeds the same state in onCreate.
        PublishManager.getSharedInstance().setPublishState(publishStateEvent.publishStateEnum);
        resetPubblishStateView(curPublishStateEnum, publishStateEvent.data);
    }


    /**
     * Bound to the failed banner's button; acts only while the state is FAILED, rebuilding the
     * moment from what PublishManager kept from the failed attempt.
     */
    @OnClick(R.id.tv_send_failed_delete)
    public void reSend() {
        if (ClickUtil.cantClick()) {
            return;
        }
        if (curPublishStateEnum == PublishManager.PublishStateEnum.FAILED) {
            PublishInfo publishInfo = PublishManager.getSharedInstance().getPublishInfo();
            MomentInfo momentInfo = new MomentInfo();
            // With no saved PublishInfo the moment is sent with default permission, content and
            // address.
            if (null != publishInfo) {
                momentInfo.setPermission(publishInfo.getPermission());
                momentInfo.setContent(publishInfo.getContent());
                momentInfo.setAddress(publishInfo.getAddress());
            }
            ArrayList<PublishItem> imageAndVideoList = new ArrayList<>();
            List<ImageInfo> imageInfos = PublishManager.getSharedInstance().getImageInfos();
            VideoInfo videoInfo = PublishManager.getSharedInstance().getVideoInfo();
            // When the image list is non-null its items are used and the video is not added; the
            // video is used only when there is no image list.
            if (null != imageInfos) {
                for (ImageInfo info : imageInfos) {
                    imageAndVideoList.add(new PublishItem(info));
                }
            } else if (null != videoInfo) {
                imageAndVideoList.add(new PublishItem(videoInfo));
            }
            publishPresenter.rePublish(momentInfo, imageAndVideoList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMomentsEvent(NewCircleEvent newMomentsEvent) {
    }

    @Override
    public void fillUnreadMessage(int talkId, int unReadNum) {
    }

    @Override
    public UnreadMessagePresenter createPresenter() {
        return new UnreadMessagePresenter(this);
    }

    /**
     * Opening the publish page is blocked while a publish is sending, so only one publish runs at
     * a time.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.cantClick()) {
            return;
        }
        if (v == ivPublish) {
            if (curPublishStateEnum == PublishManager.PublishStateEnum.SENDING) {
                ToastUtil.showShortMessage(R.string.publishing_please_wait);
                return;
            }
            // Counts entries into publishing from this screen before launching.
            AppCountInfoManage.addPublicCircleEnterFromCircleFragment();
            Intent intent = new Intent(mContext, PublishActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Creates each page's fragment through getFragmentFromMap and records the fragment actually
     * used in the shared map.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> myFragmentList = new ArrayList<>();
        private FragmentManager mFragmentManager;
        private Map<String, Fragment> mFragmentMap;
        private List<String> stringList;

        public MyPagerAdapter(FragmentManager fm, Map<String, Fragment> fragmentMap, List<String> stringList) {
            super(fm);
            mFragmentManager = fm;
            mFragmentMap = fragmentMap;
            this.stringList = stringList;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the TabType indexes fall back to the FRIEND tag.
            String tag = TabType.FRIEND.getName();
            if (TabType.FRIEND.getIndex() == position) {
                tag = TabType.FRIEND.getName();
            } else if (TabType.WORLD.getIndex() == position) {
                tag = TabType.WORLD.getName();
            } else if (TabType.POPULAR.getIndex() == position) {
                tag = TabType.POPULAR.getName();
            }
            return getFragmentFromMap(tag);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment under the TabType name of its position, without replacing an
            // existing entry for that name.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a restore, the base class may return a fragment the FragmentManager already
            // holds without calling getItem, so this is the path that fills the map in that case.
            String tag = TabType.FRIEND.getName();
            if (TabType.WORLD.getIndex() == position) {
                tag = TabType.WORLD.getName();
            } else if (TabType.POPULAR.getIndex() == position) {
                tag = TabType.POPULAR.getName();
            }
            if (mFragmentMap.get(tag) == null) {
                mFragmentMap.put(tag, fragment);
            }
            return fragment;
        }

        /**
         * Looks in the map first, then in the FragmentManager under the tag name, and only then
         * creates a new CircleListFragment for that tag; whichever is found is stored in the map.
         * An unknown tag leaves fragment null and stores null.
         */
        private Fragment getFragmentFromMap(String tag) {
            if (mFragmentMap.get(tag) != null) {
                return mFragmentMap.get(tag);
            } else {
                Fragment fragment = mFragmentManager.findFragmentByTag(tag);
                if (null == fragment) {
                    if (TabType.FRIEND.getName().equals(tag)) {
                        // Each tab builds its list with its own argument: 1, 2 or 4.
                        fragment = CircleListFragment.newInstance(1);
                    } else if (TabType.WORLD.getName().equals(tag)) {
                        fragment = CircleListFragment.newInstance(2);
                    } else if (TabType.POPULAR.getName().equals(tag)) {
                        fragment = CircleListFragment.newInstance(4);
                    }
                }
                mFragmentMap.put(tag, fragment);
                return mFragmentMap.get(tag);
            }
        }

        @Override
        public int getCount() {
            return TITLE_LEN;
        }
    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo circleMsgNumInfo) {
        // The counts are read but not displayed.
        circleMsgNumInfo.getCommentNum();
        circleMsgNumInfo.getLaudNum();
        circleMsgNumInfo.getRewardNum();
        // Stamps the time of the response, so the 60-second throttle in setUserVisibleHint counts
        // from the last result, not the last request.
        mLastQueryMills = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the current visible hint so resuming while this page is hidden does not start a
        // visible span.
        fillShowDuration(getUserVisibleHint());
        UMStatisticsManager.onPageStart("广场");
    }

    private CircleShuangjiDialog circleShuangjiDialog = null;

    /**
     * Set before the view is added so the float button is added once per fragment, whether the
     * activity result or a visible call comes first.
     */
    private boolean isFloatBtnShow = false;
    private boolean isShowedSpringFestival = false;

    private void showFloatBtn() {
        if (isFloatBtnShow) {
            return;
        }
        isFloatBtnShow = true;
        FloatDragView.addFloatDragView(getActivity(), contentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.cantClick()){
                    return;
                }
                TurntableLotteryActivity.start(mContext, curPanInfo);
            }
        });
    }

    private void showSpringFestivalDrag(int marginTop) {
        if (isShowedSpringFestival) {
            return;
        }
        isShowedSpringFestival = true;
        // Example: a container height of 1600 and a marginTop of 400 give (1600 - 400) / 2 = 600;
        // a marginTop of 0 passes 0 unchanged.
        int containerHeight = contentContainer.getMeasuredHeight();
        int showHeight = marginTop;
        if (marginTop != 0) {
            showHeight = (containerHeight - marginTop) / 2;
        }

        SpringFestivalDragView.addFloatDragView(getActivity(), curPanInfo.getButtonImage(), showHeight, contentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.cantClick()){
                    return;
                }
                skipSpringFestival();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the open visible span and records its length.
        fillShowDuration(false);
        UMStatisticsManager.onPageEnd("广场");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Order matters: timing starts first, then the throttled unread query and the one-time
        // activity query run, and only then is isVisableToUser stored and a promotion shown from
        // any curPanInfo already loaded.
        super.setUserVisibleHint(isVisibleToUser);
        fillShowDuration(isVisibleToUser);
        if (isVisibleToUser) {//用户可见时，冷却时间过了查询未读消息
            // Example: a result at time t followed by a visible call at t + 30000 skips the query;
            // one at t + 61000 runs it.
            if (System.currentTimeMillis() - mLastQueryMills > QUERY_DURATION) {
                if (null != presenter) {
                    presenter.queryCircleMsgNum();
                }
            }
            initActivityData();
        }
        isVisableToUser = isVisibleToUser;
        // Replays the promotion for data that arrived while hidden; the once-only guards in each
        // show method keep repeats from stacking.
        if (isVisibleToUser && null != curPanInfo) {
            if (curPanInfo.getType() == 1) {
                showShuangjiDialog();
                showFloatBtn();
            } else if (curPanInfo.getType() == 2) {
                showSpringFestivalDialog();
            }
        }
        if (isVisibleToUser) {
            // Runs on each visible transition, whatever the query results.
            NewUserValuePackManager.getSharedInstance().checkTime();
        }
    }

    private void fillShowDuration(boolean isVisibleToUser) {
        // Visibility can come from both onResume/onPause and setUserVisibleHint, so both routes
        // feed this. A start time of 0 means the fragment is not being shown, so nothing is recorded.
        if (isVisibleToUser) {
            // A second visible call without a hide in between restarts the span, so the earlier
            // part is not recorded.
            mStartShowTime = System.currentTimeMillis();
        } else {
            if (mStartShowTime != 0) {
                AppCountInfoManage.addCircleTabShowDuration(System.currentTimeMillis() - mStartShowTime);
                mStartShowTime = 0;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(ScrollToTopEvent scrollToTopEvent) {
        // Picks the cached fragment for the current page, defaulting to FRIEND's entry for any
        // other index.
        int currentItemIndex = mViewPager.getCurrentItem();
        Fragment curFragment = mFragmentMap.get(TabType.FRIEND.getName());
        if (TabType.FRIEND.getIndex() == currentItemIndex) {
            curFragment = mFragmentMap.get(TabType.FRIEND.getName());
        } else if (TabType.WORLD.getIndex() == currentItemIndex) {
            curFragment = mFragmentMap.get(TabType.WORLD.getName());
        } else if (TabType.POPULAR.getIndex() == currentItemIndex) {
            curFragment = mFragmentMap.get(TabType.POPULAR.getName());
        }
        // The cast holds only when the map entry is a CircleListFragment, which getFragmentFromMap
        // creates for every known tag.
        CircleListFragment listFragment = (CircleListFragment) curFragment;
        listFragment.scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentPublished(PublishEvent publishEvent) {
        // Page 0 maps to 1 and any other page to 2; for example mCurTabIndex 2 sends 2.
        EventBus.getDefault().post(new PublishWithTypeEvent(mCurTabIndex == 0 ? 1 : 2));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("CircleFragment", "CircleFragment onStop:" + curPublishStateEnum);
        // Only the shared manager's state becomes FAILED; curPublishStateEnum keeps SENDING until
        // the next PublishStateEvent arrives.
        if (curPublishStateEnum == PublishManager.PublishStateEnum.SENDING) {
            PublishManager.getSharedInstance().setPublishState(PublishManager.PublishStateEnum.FAILED);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
