/*
 * Shows a scrollable, paged feed of moments (posts) for one of four sources chosen by a type
 * argument: friends, world, one user's own posts, or a popular list. Loading is delegated to a
 * CirclePresenter, which calls back into viewAddData or viewAddDataError; pull-to-refresh,
 * load-more and a scroll-triggered preload on Wi-Fi all go through loadData. Item taps are handled
 * in public static helpers that take the adapter, presenter and context as parameters, so other
 * screens can call them. EventBus subscribers patch the adapter's list in place when likes,
 * rewards, follow state, deletions, blocks or photo unlocks happen elsewhere.
 */
package com.melnetro.zenvevel.ui.circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleCommentAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorRecomendInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.PublishWithTypeEvent;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.BlockOneCircleListEvent;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.eventbus.CircleRewardEvent;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.eventbus.DeleteCommentEvent;
import com.melnetro.zenvevel.eventbus.HadMomentsEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.ActiveManager;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.ui.BaseMvpFragment;
import com.melnetro.zenvevel.ui.circle.comment.TypeCommentTextActivity;
import com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity;
import com.melnetro.zenvevel.ui.image.ImageScanActivity;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DeviceUtils;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.GifUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.RcvLoadManger;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.widget.AutoPlayScrollListener;
import com.melnetro.zenvevel.widget.ControlScrollLinearLayoutManager;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.popup.CommentPopupWindow;
import com.melnetro.zenvevel.widget.refresh.OnRefreshLoadListener;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadHelper;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class CircleListFragment extends BaseMvpFragment<CirclePresenter> implements CircleContract.View, BaseQuickAdapter.OnItemChildClickListener, CircleDetailAdapter.OnMediaClickListener,
        OnRefreshLoadListener, CircleCommentAdapter.OnCommentClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Log tag, also used by the static viewShowTranslation, which has no instance to log from.
     */
    private static final String TAG = CircleListFragment.class.getSimpleName();


    /**
     * Argument key for the feed type; onCreate defaults it to 0, which matches none of the TYPE_
     * constants, so loadData then issues no request.
     */
    private static final String ARG_TYPE = "type";
    /**
     * Argument key for the talk ID whose own posts are listed; only read for TYPE_ONE_SELF.
     */
    private static final String ARG_ONESELF_TALK_ID =  "one_sell_talk_id";


    /**
     * Request code for the option screen; onActivityResult only handles this code and only when
     * the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_OPTION = 1002;

    /**
     * Feed types; loadData picks one presenter query for each of these four values.
     */
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_WORLD = 2;
    public static final int TYPE_ONE_SELF = 3;
    public static final int TYPE_POPULAR = 4;
    /**
     * Passed as the last argument of onItemChildClick and only used to pick which like counter
     * BaiDuStatUtils records.
     */
    public static final int FROM_MOMENTS = 0;
    public static final int FROM_PERSONAL_INFO = 1;




    private int mType;
    private String mOneselfTalkID;



    private CircleAdapter mAdapter;
    /**
     * True while a scroll-triggered preload request is in flight; it blocks a second preload and
     * makes onLoadMore wait instead of sending its own request. Cleared by both result callbacks.
     */
    private boolean mInPreload = false;
    /**
     * Set when the user pulls for more while a preload is running, so the preload's result also
     * ends that load-more; both result callbacks leave it false.
     */
    private boolean mShouldEndLoading = false;
    /**
     * Starts true so the first visible show loads data; set again by onMomentPublished for a
     * matching type, and cleared by refresh once it acts.
     */
    private boolean shouldRefresh = true;


    @BindView(R.id.rv_fragment_circle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_fragment_circle)
    SwipeLoadLayout mRefreshLayout;
    @BindView(R.id.topView)
    View topView;

    private RcvLoadManger mRcvLoadManger;
    private ControlScrollLinearLayoutManager mLayoutManager;
    /**
     * Creates a feed for one of the TYPE_ values; TYPE_ONE_SELF should use getOneselfInstance
     * instead, because this factory sets no talk ID.
     */
    public static CircleListFragment newInstance(int type) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the own-posts feed for the given talk ID; onViewCreated loads it straight away with
     * pull-to-refresh turned off.
     */
    public static CircleListFragment getOneselfInstance(String talkId) {
        Bundle args = new Bundle();
        args.putString(ARG_ONESELF_TALK_ID, talkId);
        args.putInt(ARG_TYPE, TYPE_ONE_SELF);
        CircleListFragment fragment = new CircleListFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onPause() {
        super.onPause();

        onHide();

    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
        // Calls refresh with true whatever the visibility hint is, so a pending refresh runs when
        // the fragment resumes.
        refresh(true);
    }

    /**
     * Used when the fragment sits in a pager; besides refreshing when it becomes visible, it
     * records in MyApp whether the moments feed is currently shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            onShow();
        } else {
            onHide();
        }

        refresh(isVisibleToUser);
        MyApp.getInstance().setShowMoments(isVisibleToUser);
    }

    private void onHide() {

    }

    private void onShow() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE, 0);
            mOneselfTalkID = getArguments().getString(ARG_ONESELF_TALK_ID);
        }
        // Registered from onCreate to onDestroy, so the subscribers in this class receive events
        // for the fragment's whole lifetime and not only while the view exists.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // On start, a pending refresh only runs if the fragment is the visible page.
        refresh(getUserVisibleHint());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops and frees any video players started from feed items once the fragment is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_circle_list;
    }

    @Override
    protected CirclePresenter onCreatePresenter() {
        return new CirclePresenter(this);
    }

    @Override
    protected boolean needUploadLifeCircle() {
        return true;
    }



    private ObservableEmitter<Boolean> observableEmitter;
    /**
     * Screen height in pixels, read in onViewCreated; used as the unit for the back-to-top
     * threshold.
     */
    private int phoneHegit = 0;
    /**
     * Net vertical scroll distance since the view was created: the sum of every signed dy, so
     * scrolling back up lowers it.
     */
    private long moveDy = 0L;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneHegit = DeviceUtils.getDisplayMetrics(getActivity()).heightPixels;
        mAdapter = new CircleAdapter(this, mType);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnCommentClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Only items of type 0 open the detail screen on a whole-item tap; other item types
               // in the adapter ignore the tap.
               if(mAdapter.getItem(position).getItemType() == 0) {
                   MomentInfo info = mAdapter.getItem(position);
                   CircleDetailActivity.showDetail(mContext, info.getId(), null);
               }
            }
        });
        // The retry action of the loading or error view sends the user back through the refresh
        // layout's refresh path.
        mRcvLoadManger = new RcvLoadManger(mAdapter, mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.onRefresh(mRefreshLayout);
            }
        });
        mLayoutManager = new ControlScrollLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new AutoPlayScrollListener(mRecyclerView));
        // The loading state is shown before any data arrives; viewAddData or viewAddDataError
        // later replace it.
        mRcvLoadManger.showLoading();
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadListener(this);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);


        RcvUtils.closeItemChangeAnimations(mRecyclerView);

        // Handles preloading, the back-to-top button and pausing image loads while the list moves.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll step moved toward the end of the list (dy > 0), so
            // preloading only happens while scrolling down.
            boolean mScrollVertical = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Preload runs only on Wi-Fi, when scrolling stops after a downward move and the
                // presenter allows it.
                if (NetUtil.isWifi(mContext) && newState == RecyclerView.SCROLL_STATE_IDLE && mPresenter.canPreLoad() && mScrollVertical) {
                    // Assumes pages of 10 items: with getCurrentPage() returning 2 the threshold
                    // is 2 * 10 - 3 = 17, so the next page is fetched once item 17 or later is
                    // visible, before the user reaches the end.
                    if (mLayoutManager.findLastVisibleItemPosition() >= mPresenter.getCurrentPage() * 10 - 3) {
                        if (!mInPreload) {
                            mInPreload = true;
                            loadData(false, true);
                        }
                    }
                }

                Activity activity = getActivity();
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The back-to-top button appears after scrolling about 4.8 screens; on a 2000
                    // px tall screen moveDy must reach 9600 px.
                    if(moveDy >= phoneHegit * 4.8){
                        topView.setVisibility(View.VISIBLE);
                        onInObjectAnimator();
                    }
                    // Glide throws if a load is started for a destroyed activity, so image
                    // requests are only paused or resumed while the activity is alive.
                    if (activity != null && !activity.isDestroyed()) {
                        Glide.with(activity).resumeRequests();
                    }
                } else {
                    if (activity != null && !activity.isDestroyed()) {
                        Glide.with(activity).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll step hides the back-to-top button again; it only comes back when
                // scrolling stops past the threshold.
                onOutObjectAnimator();
                mScrollVertical = dy > 0;
                moveDy += dy;
            }
        });
        RcvUtils.controlGlideRequests(mRecyclerView);

        // The own-posts feed has no pull-to-refresh and loads its first page here, while the other
        // types wait for refresh.
        if (mType == CircleListFragment.TYPE_ONE_SELF) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableNestedScroll(false);
            loadData(true, false);
        }

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only scrolls; it does not reload the feed, unlike scrollToTop.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });


    }

    private void fillEmptyView() {
        mRcvLoadManger.showEmpty();
    }

    /**
     * If a preload is already in flight, no second request is made; the flag makes viewAddData
     * treat the preload's result as the answer to this load-more.
     */
    @Override
    public void onLoadMore(SwipeLoadHelper helper) {
        if (mInPreload) {
            mShouldEndLoading = true;
        } else {
            loadData(false, false);
        }
    }

    /**
     * Sends the request for the current feed type; isRefresh asks for the first page, preload
     * marks a scroll-triggered early fetch. Results come back through viewAddData or
     * viewAddDataError.
     */
    private void loadData(boolean isRefresh, boolean preload) {
        if (mType == TYPE_WORLD) {
            mPresenter.queryDynamicList(isRefresh, preload);
        } else if (mType == TYPE_FRIEND) {
            mPresenter.getFriendCircleList(isRefresh, preload);
        } else if (mType == TYPE_ONE_SELF) {
            mPresenter.queryDynamicInfoListByUser(isRefresh, mOneselfTalkID, preload);
        }else if (mType == TYPE_POPULAR){
            mPresenter.queryChoicenessDynamicStates(isRefresh, preload);
        }
    }



    /**
     * Slides the back-to-top view up from one view height below its place to its resting position
     * over 200 ms.
     */
    private void onInObjectAnimator(){
        ObjectAnimator ani = ObjectAnimator.ofFloat(topView, "translationY",
                topView.getHeight(),0);
        ani.setDuration(200);
        ani.start();
        // 对动画做监听
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

    }

    private void onOutObjectAnimator(){
        topView.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh(SwipeLoadHelper helper) {
        loadData(true, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Forwards to the shared static handler with this fragment as the host, no activity and no
        // user info.
        onItemChildClick(adapter, view, position, mPresenter, mContext, CircleListFragment.this, null, null, FROM_MOMENTS);
    }

    /**
     * Shared entry point for screens that are not a personal info page; forwards with
     * isPersonalInfo set to false.
     */
    public static void onItemChildClick(BaseQuickAdapter adapter, View view, int position, CirclePresenter mPresenter, Context mContext, Fragment mFragment, Activity mActivity, UserInfo userInfo, int from) {
        onItemChildClick(adapter, view, position, mPresenter, mContext, mFragment, mActivity, userInfo, false, from);
    }

    /**
     * 长按复制功能
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // -1 is RecyclerView.NO_POSITION, passed when the item is no longer bound to the list.
        if (position == -1) {
            return false;
        }

        // Assumes every item in the adapter's data is a MomentInfo; the cast throws otherwise.
        MomentInfo MomentInfo = (MomentInfo) adapter.getData().get(position);

        switch (view.getId()) {
            // Only the post text offers a long-press action, a copy-only popup; returning true
            // consumes the long press so no other handler also runs.
            case R.id.expandable_text_view:
                CommentPopupWindow commentPopupWindow = new CommentPopupWindow(getContext(), "", null);
                commentPopupWindow.showOnlyCopyButton();
                commentPopupWindow.setOnCommentActionListener((type) -> {
                    // 14: copy action
                    if (type == 14) {
                        ClipboardUtils.copyText(MyApp.getInstance(), MomentInfo.getContent(), "talkId");
                        ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
                    }

                });
                commentPopupWindow.showOnMsgView(view);
                return true;
            default:
                return false;

        }


    }


    /**
     * Routes a tap on a child view of a moment to its action by view ID. The host is given either
     * as mFragment or as mActivity, so the option screen result goes to whichever one started it;
     * userInfo is passed to the detail screen as is.
     */
    public static void onItemChildClick(BaseQuickAdapter adapter, View view, int position, CirclePresenter mPresenter, Context mContext, Fragment mFragment, Activity mActivity, UserInfo userInfo, boolean isPersonalInfo, int from) {
        if (position == -1) {
            return;
        }
        // Thumbnail URL of the moment, passed to the presenter with a like.
        MomentInfo momentInfo = (MomentInfo) adapter.getData().get(position);
        String url = MomentUtil.getMomentThumbnailUrl(momentInfo);
        switch (view.getId()) {
            case R.id.circle_root:
                CircleDetailActivity.showDetail(mContext, momentInfo.getId(), userInfo);
                break;

            case R.id.iv_item_circle_head:
                BaiDuStatUtils.addMomentsClickUserInfo();
                // The click is only counted for the personal info entry statistic when the tap
                // happens from MainActivity.
                if (ActivityUtils.currentActivity() instanceof MainActivity) {
                    UMStatisticsManager.addClickToEnterThePersonalInformationPage(UMStatisticsManager.PersonalInforEnterCirlce);
                }

                // On a personal info page, tapping the author's avatar does nothing.
                if (isPersonalInfo) {

                } else {
                    // Fills a UserInfo from the fields the moment already carries, so the profile
                    // screen has name, avatar, sex and country to show before its own data loads.
                    UserInfo otherUserInfo = new UserInfo();
                    otherUserInfo.setHeadPortrait(momentInfo.getHeadPortrait());
                    otherUserInfo.setSex(momentInfo.getSex());
                    otherUserInfo.setName(momentInfo.getName());
                    otherUserInfo.setCountry(momentInfo.getCountry());
                    otherUserInfo.setTalkId(momentInfo.getTalkId());
                    int headerSize = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.circle_item_head_size);
                    PersonalInfoActivity.start(mContext, momentInfo.getTalkId(), 8, ImageUtils.getSmallSizeAvatar(otherUserInfo.getHeadPortrait(), headerSize), view, otherUserInfo);
                    // Turns off the activity transition so the animation started with the avatar
                    // view is not mixed with the default one.
                    ActivityUtils.currentActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.fl_item_circle_like:
                // 0: already liked
                if (momentInfo.getIsLaud() != 0) {
                    // ClickUtil.cantClick guards against rapid repeated taps on the like button.
                    if (!ClickUtil.cantClick()) {
                        GifUtils.showLikeGif(view.findViewById(R.id.iv_item_circle_like));
                        if (from == FROM_MOMENTS) {
                            BaiDuStatUtils.addMomentsClickLikeCount();
                        } else {
                            BaiDuStatUtils.addPersonalClickLikeCount();
                        }
                        // A like on one's own post raises laudRealNum; a like on someone else's
                        // post raises laudNum.
                        if (momentInfo.getTalkId().equals(MyApp.getInstance().getTalkId())) {
                            momentInfo.setLaudRealNum(momentInfo.getLaudRealNum() + 1);
                        } else {
                            momentInfo.setLaudNum(momentInfo.getLaudNum() + 1);
                        }
                        // The avatar strip keeps at most three entries: with three present the
                        // third is dropped before the liker's avatar is appended, so the count
                        // stays at 3.
                        if (momentInfo.getLaudHeadPortrait() != null) {
                            if (momentInfo.getLaudHeadPortrait().size() == 3) {
                                momentInfo.getLaudHeadPortrait().remove(2);
                            }
                            momentInfo.getLaudHeadPortrait().add(ImageUtils.getLoadUrl(MyApp.getInstance().getUserInfo().getHeadPortraitThumb()));
                        } else {
                            momentInfo.setLaudHeadPortrait(new ArrayList<String>());
                            momentInfo.getLaudHeadPortrait().add(ImageUtils.getLoadUrl(MyApp.getInstance().getUserInfo().getHeadPortraitThumb()));
                        }
                        // The like is shown at once: the moment is marked as liked and a change
                        // event is posted, which this fragment's onCircleChange also receives to
                        // redraw the row, before the presenter sends the like to the server.
                        momentInfo.setIsLaud(0);
                        EventBus.getDefault().post(new CircleChangeEvent(momentInfo));
                        mPresenter.addLikeNum(momentInfo.getId(), momentInfo.getTalkId(), url, position);
                        // Activity and daily task counters only count likes on other users' posts.
                        if(!TextUtils.equals(MyApp.getInstance().getTalkId(), momentInfo.getTalkId())) {
                            ActiveManager.getSharedInstance().addConsernTimes();
                            DayTaskManager.getSharedInstance().addLuckTaskTimes(DayTaskManager.LuckTaskTypeEnum.Zan);
                        }
                    }
                }

                break;
            case R.id.fl_item_circle_comment: {
                // Commenting is only allowed when BanUtils.isChat() is true or the moment ID is in
                // the official list; otherwise a toast is shown and the method returns.
                if (BanUtils.isChat() || ApolloConfig.officialIDList.contains(momentInfo.getId())) {
                    // With no comments yet the text entry screen opens directly; a moment that
                    // already has comments opens its detail screen instead.
                    if (momentInfo.getCommentNum() <= 0) {

                        // Entry is allowed when the user status is 2 or the comment switch is off;
                        // otherwise a dialog with the account status message is shown and can only
                        // be closed with its positive button.
                        if (MyApp.getInstance().getUserInfo().getUserStatus() == 2 || !ApolloConfig.COMMENT_SWITCH) {
                            TypeCommentTextActivity.start(mContext, momentInfo);
                        } else {
                            CommonDialog dialog = new CommonDialog.Builder(mContext)
                                    .setTitle(mContext.getString(R.string.your_account_isunder))
                                    .setNegativeButton("", (dialog1) -> {
                                    })
                                    .setPositiveClickListener((dialog1) -> {
                                        dialog1.dismiss();
                                    })
                                    .setCancelAble(false)
                                    .create();
                            dialog.show();
                        }
                    } else {
                        CircleDetailActivity.showDetail(mContext, momentInfo.getId(), userInfo);
                    }
                }else {
                    ToastUtil.showShortMessage(MyApp.getInstance().getString(R.string.this_function_can));
                    return;
                }
            }
            break;
            case R.id.iv_delete_moments:
                // The presenter delete runs only after the user confirms in the dialog.
                DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.circle_item_delete_confirm), (b) -> {
                    mPresenter.deleteMoments(momentInfo.getId());
                    b.dismiss();
                });
                break;
            case R.id.fl_item_circle_follow:
                mPresenter.toggleConcern(momentInfo);
                break;
            case R.id.ll_option:
                // Without a fragment host the option screen is started from the activity, so
                // onActivityResult of that activity receives REQUEST_CODE_OPTION.
                if (mFragment == null) {
                    CircleOptionActivity.start(mActivity, REQUEST_CODE_OPTION, momentInfo);
                } else {
                    CircleOptionActivity.start(mFragment, mContext, REQUEST_CODE_OPTION, momentInfo);
                }
                break;
            case R.id.tv_item_circle_see_content_trans:
                // The event keeps the list position so viewShowTranslation can find the row when
                // the translation comes back.
                mPresenter.translate(momentInfo, new CircleTransEvent(position));
                break;
            case R.id.tv_item_circle_address:
                CircleTransEvent data = new CircleTransEvent(position);
                // 3: address translation
                data.setType(3);
                mPresenter.translate(momentInfo, data);
                break;
        }
    }

    @Override
    public void onImageClick(int iamgePosition, int momentPosition) {
        // Image viewing on the world feed is flagged as isWorld; the offset is 0 because this
        // fragment's adapter positions match its data indexes.
        onImageClick(iamgePosition, momentPosition, mContext, mAdapter, mType == TYPE_WORLD, 0);
    }

    /**
     * iamgePosition, minus offset, picks the moment from the adapter data, and momentPosition is
     * passed to the image viewer as its starting position; -1 in either means the tap no longer
     * maps to an item.
     */
    public static void onImageClick(int iamgePosition, int momentPosition, Context mContext, CircleAdapter mAdapter, boolean isWorld, int offset) {
        if (iamgePosition == -1 || momentPosition == -1) {
            return;
        }

        MomentInfo momentInfo = mAdapter.getData().get(iamgePosition - offset);

        ImageScanActivity.show(mContext, momentInfo.getImages(), momentInfo.getId(), momentPosition, isWorld);
    }

    @Override
    public void onVideoClick(int iamgePosition) {

    }

    /**
     * 看过私照后，置灰私照 并计算查看次数
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent event) {
        onImageLockChanged(event, mAdapter, 0);
    }

    /**
     * Finds the moment with the event's ID, marks the viewed photo as paid, raises its view count
     * by one and redraws that row at index + offset; it stops after the first matching photo.
     */
    public static void onImageLockChanged(MyPhotoEvent event, CircleAdapter mAdapter, int offset) {
        List<MomentInfo> list = mAdapter.getData();

        for (int index = 0; index < list.size(); index++) {
            MomentInfo momentInfo = list.get(index);
            if (momentInfo.getId() == event.mMomentsID) {
                List<ImageInfo> images = momentInfo.getImages();

                if (images != null) {
                    for (ImageInfo imageInfo : images) {
                        if (imageInfo.getId() == event.mPhotoID) {
                            imageInfo.setIsPay(1);
                            imageInfo.setBrowse(imageInfo.getBrowse() + 1);
                            mAdapter.notifyItemChanged(index + offset);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void prepareCommentReply(int position, CommentInfo sub, int level, CommentInfo root) {

    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo) {
        // Opens the detail screen of the moment the tapped comment belongs to.
        CircleDetailActivity.showDetail(mContext, commentInfo.getDynamicId());
    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo comment1Info, int position) {

    }

    @Override
    public void onCommentClicked(CommentInfo commentInfo, CommentInfo comment1Info, int position, int translate) {

    }

    /**
     * Opens a commenter's profile, pre-filling name, avatar and country from the comment; no
     * avatar URL or shared view is passed, so there is no shared transition.
     */
    @Override
    public void onUserClicked(String talkId, CommentInfo commentInfo) {
        BaiDuStatUtils.addMomentsClickUserInfo();


        UserInfo otherUserInfo = new UserInfo();
        otherUserInfo.setHeadPortrait(commentInfo.getHeadPortrait());
        otherUserInfo.setName(commentInfo.getName());
        otherUserInfo.setCountry(commentInfo.getCountry());
        otherUserInfo.setTalkId(talkId);
        PersonalInfoActivity.start(mContext, talkId, 8, "", null, otherUserInfo);
    }

    @Override
    public void onLoadsecondary(int position, CommentInfo root) {

    }

    @Override
    public void showLongClickPopupWindow(int position, View anchor, CommentInfo root, int level) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentPublished(PublishWithTypeEvent publishEvent) {
        // A new post of the same feed type only marks the feed as stale; the reload happens in
        // refresh the next time the fragment is shown or resumed.
        if (mType == publishEvent.type) {
            shouldRefresh = true;
        }
    }


    /**
     * 打赏成功后，更新打赏数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent rewardEvent) {
        onRewardSuccess(rewardEvent, mAdapter, 0);
    }

    /**
     * Marks the first moment with the event's ID as rewarded by the current user and raises its
     * reward count by one, then redraws that row at i + offset.
     */
    public static void onRewardSuccess(CircleRewardEvent rewardEvent, CircleAdapter mAdapter, int offset) {
        List<MomentInfo> list = mAdapter.getData();

        for (int i = 0; i < list.size(); i++) {
            MomentInfo momentInfo = list.get(i);
            if (rewardEvent.momentsID == list.get(i).getId()) {
                momentInfo.setRewardNum(momentInfo.getRewardNum() + 1);
                momentInfo.setIsReward(1);
                mAdapter.notifyItemChanged(i + offset);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleChange(CircleChangeEvent rewardEvent) {
        onCircleChange(rewardEvent, mAdapter, 0);
        LogUtil.d("onCircleChange_11");
    }

    /**
     * Two modes: for a follow change every moment by the same author gets the new follow state,
     * since one author can have several rows; otherwise the first moment with the same ID is
     * replaced by the event's object and the loop stops.
     */
    public static void onCircleChange(CircleChangeEvent rewardEvent, CircleAdapter mAdapter, int offset) {
        List<MomentInfo> list = mAdapter.getData();

        for (int i = 0; i < list.size(); i++) {

            if (rewardEvent.concern) {
                if (rewardEvent.momentInfo.getTalkId().equals(list.get(i).getTalkId())) {
                    MomentInfo momentInfo = list.get(i);
                    momentInfo.setIsConcern(rewardEvent.momentInfo.getIsConcern());
                    mAdapter.notifyItemChanged(i + offset);
                }
            } else {
                if (rewardEvent.momentInfo.getId() == list.get(i).getId()) {
                    // The event's MomentInfo object itself takes the list slot, so later edits to
                    // that object show up in this list too.
                    list.set(i, rewardEvent.momentInfo);
                    mAdapter.notifyItemChanged(i + offset);
                    LogUtil.d("--1", i + " 条动态更新");
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockOneCircleList(BlockOneCircleListEvent rewardEvent) {
        onBlockOneCircleList(rewardEvent, mAdapter);
    }

    /**
     * Removes every moment posted by the blocked talk ID; being static and synchronized, the lock
     * is on the class, so calls from different screens do not run at the same time.
     */
    public synchronized static void onBlockOneCircleList(BlockOneCircleListEvent rewardEvent, CircleAdapter circleAdapter) {

        try {
            // Removing through the iterator lets items be deleted while walking the list; items
            // that are null are skipped.
            Iterator<MomentInfo> iterator = circleAdapter.getData().iterator();
            while (iterator.hasNext()) {
                MomentInfo temp = iterator.next();
                if (temp != null) {
                    if (TextUtils.equals(temp.getTalkId(), rewardEvent.blockTalkID)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A full redraw is used because any number of rows may have been removed.
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMomentComment(DeleteCommentEvent deleteCommentEvent) {
        CircleDetailActivity.onCircleCommentRemove(mAdapter, deleteCommentEvent.dynamicID, deleteCommentEvent.commentID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        onDeleteCircle(data, mAdapter, 0);
    }

    /**
     * Removes only the first moment whose ID matches, using its data index.
     */
    public static void onDeleteCircle(DeleteCircleEvent data, CircleAdapter mAdapter, int offset) {
        List<MomentInfo> list = mAdapter.getData();

        for (int i = 0; i < list.size(); i++) {
            if (data.momentsID == list.get(i).getId()) {
                mAdapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void viewAddData(List<MomentInfo> list, int nextPage, boolean isRefresh, boolean isPreLoad, boolean isLocal) {
        viewAddData(list, nextPage, isRefresh, isPreLoad, isLocal, null);
    }

    @Override
    public void viewAddData(List<MomentInfo> list, int nextPage, boolean isRefresh, boolean isPreLoad, boolean isLocal, ArrayList<AnchorRecomendInfo> anchorRecomendInfos) {
        // Any result ends the preload state, so the next scroll stop can preload again.
        mInPreload = false;

        if (isRefresh) {
            // An empty first page shows the empty view; for the own-posts feed a non-empty first
            // page posts HadMomentsEvent instead.
            if (list.size() == 0) {
                fillEmptyView();
            } else {
                if (mType == CircleListFragment.TYPE_ONE_SELF) {//有数据，隐藏没有更新的动态
                    EventBus.getDefault().post(new HadMomentsEvent());
                }
            }
        }
        // The page size handed to the refresh layout to decide whether more pages exist: 2 for
        // local results, 10 for server results, so a server page of 7 items ends loading while one
        // of 10 keeps it on.
        int anInt = isLocal ? 2 : 10;
        mRefreshLayout.endSwipeLoadWithPageSize(list.size(), anInt, isRefresh);
        //过滤重复动态，除了个人动态
        if (mType != CircleListFragment.TYPE_ONE_SELF && !isRefresh) {
            // On a load-more, new items whose IDs match any of the last 10 items already shown are
            // dropped; with 25 items shown, items 15 to 24 are compared. The caller's list is
            // rewritten in place with the survivors.
            List<MomentInfo> data = mAdapter.getData();
            if (data.size() >= 10) {
                List<MomentInfo> oldData = data.subList(data.size() - 10, data.size());
                List<MomentInfo> momentInfos = new ArrayList<>();
                for (MomentInfo newData : list) {
                    boolean isExit = false;
                    for (MomentInfo oldMomentInfo : oldData) {
                        if (newData.getId() == oldMomentInfo.getId()) {
                            isExit = true;
                            break;
                        }
                    }
                    if (!isExit) {
                        momentInfos.add(newData);
                    }
                }
                list.clear();
                list.addAll(momentInfos);
            }
        }
        //个人动态，非自己不可见
        List<MomentInfo> momentInfoList = new ArrayList<>();
        // Moments with isShow equal to 2 are only kept when they were posted by the current user;
        // all other moments are kept.
        for (int i = 0; i < list.size(); i++) {
            MomentInfo momentInfo = list.get(i);
            if (momentInfo.getIsShow() == 2) {
                if (momentInfo.getTalkId().equals(MyApp.getInstance().getTalkId())) {
                    momentInfoList.add(momentInfo);
                }
            } else {
                momentInfoList.add(momentInfo);
            }
        }

        // After this step mShouldEndLoading is false on either path, and the same addData call
        // runs in both.
        if (isPreLoad && !mShouldEndLoading) {
            mAdapter.addData(momentInfoList, isRefresh, mType, anchorRecomendInfos);
        } else {
            mShouldEndLoading = false;
            mAdapter.addData(momentInfoList, isRefresh, mType, anchorRecomendInfos);
        }

    }

    /**
     * 加载数据失败
     */
    @Override
    public void viewAddDataError(boolean isRefresh) {
        // Only a failed first page replaces the list with the error view; a failed load-more keeps
        // the items already shown.
        if (isRefresh) {
            mRcvLoadManger.showLoadError();
        }
        mInPreload = false;
        mShouldEndLoading = false;
        mRefreshLayout.endSwipeLoadFailed(isRefresh);
    }

    @Override
    public void viewCommentAdded(CommentInfo commentInfo) {

    }

    @Override
    public void viewShowTranslation(CircleTransEvent circleTransEvent) {
        viewShowTranslation(circleTransEvent, mAdapter, 0);
    }

    /**
     * Puts a returned translation into the moment at the event's position, then redraws the row at
     * position + offset. A position past the end, for example after items were removed while the
     * request ran, is logged and ignored.
     */
    public static void viewShowTranslation(CircleTransEvent circleTransEvent, CircleAdapter mAdapter, int offset) {
        int positon = circleTransEvent.getMomentPosition();
        if (positon >= mAdapter.getData().size()) {
            LogUtil.e(TAG, "viewShowTranslation position is lager than mAdapter.getData().size()");
            return;
        }
        MomentInfo momentInfo = mAdapter.getData().get(positon);
        int type = circleTransEvent.getType();
        // 1: content, 2: comment, 3: address
        if (type == 1) {
            momentInfo.setTransContent(circleTransEvent.getTranslation());
            momentInfo.setShowTransContent(true);
        } else if (type == 2) {
            // For comment translations the event's comment position indexes the moment's dynamic
            // comment list.
            CommentInfo commentInfo = momentInfo.getDynamicComments().get(circleTransEvent.getCommentPosition());
            commentInfo.setTransContent(circleTransEvent.getTranslation());
            commentInfo.setShowTrans(true);
        } else if (type == 3) {
            momentInfo.setTransAddress(circleTransEvent.getTransAddress());
            momentInfo.setShowTransContent(true);
        }

        mAdapter.notifyItemChanged(positon + offset);
    }

    @Override
    public void viewLikeNumAdded(int momentPosition) {
        viewLikeNumAdded(momentPosition, mAdapter, mType == TYPE_WORLD);
    }

    /**
     * The like itself was already applied to the moment when tapped, so here only the app's like
     * count is recorded, split by whether the feed is the world feed.
     */
    public static void viewLikeNumAdded(int momentPosition, CircleAdapter mAdapter, boolean isWorld) {
        AppCountInfoManage.addCircleLikeCount(isWorld);
    }

    @Override
    public void viewCommentFailed() {

    }

    @Override
    public void viewUpdateAdapter(int position) {
        // Called with an adapter position as given by the presenter; no offset is added.
        mAdapter.notifyItemChanged(position);
    }


    /**
     * Returns the statisticalWeight of the last loaded moment, or null when the adapter is not yet
     * created or has no data.
     */
    @Override
    public Long getLastWidget() {
        if (mAdapter != null && mAdapter.getDataSize() > 0) {
            return mAdapter.getData().get(mAdapter.getDataSize() - 1).statisticalWeight;
        }
        return null;
    }

    /**
     * Runs only when a refresh is pending, the fragment is visible and the view is bound; the flag
     * is cleared first so repeated lifecycle calls trigger a single reload.
     */
    private void refresh(boolean isUserVisibleHint) {
        if (shouldRefresh && isUserVisibleHint && mRefreshLayout != null) {
            shouldRefresh = false;
            // With items already in the list it jumps to the top and starts the refresh layout's
            // refresh; otherwise it asks loadData for the first page directly.
            if (mAdapter.getItemCount() > 1) {
                mRecyclerView.scrollToPosition(0);
                mRefreshLayout.startRefresh();
            } else {
                loadData(true, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_OPTION: {
                onCircleOptionResult(data);
                break;
            }
        }
    }

    /**
     * Passes the option screen's result to the shared handler in CircleDetailActivity; the cast
     * requires the presenter to be a BaseCirclePresenter.
     */
    public void onCircleOptionResult(Intent data) {
        CircleDetailActivity.onCircleOptionResult((BaseCirclePresenter) mPresenter, mContext, data);
    }

    /**
     * Jumps to the top and starts a refresh; it does nothing once the fragment is detached or
     * before the views are bound.
     */
    void scrollToTop() {
        if(isDetached() ||mRecyclerView == null ||  mRefreshLayout == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.startRefresh();

    }

}
