/*
 * Runs a swipe-card matching screen. MatchPresenter supplies pages of user cards to a MatchAdapter
 * that a card layout manager shows in a RecyclerView. A left swipe passes, a right swipe likes and
 * an up swipe lights the top card, and the toolbar buttons trigger the same swipes by hand. For
 * non-VIP users, likes, lights and undos draw on counters in MatchUtils and MatchTimesManager;
 * when a counter runs out, the card is put back and a video-or-VIP dialog or the VIP screen opens.
 * The fragment also plays the exposure progress animation, keeps the light-count label in sync
 * through presenter callbacks and EventBus events, and does its one-time setup in
 * onFragmentFirstVisible.
 */
package com.melnetro.zenvevel.ui.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MatchUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.dialog.ExposureDialog;
import com.melnetro.zenvevel.eventbus.BalanceChangeEvent;
import com.melnetro.zenvevel.eventbus.BindAccountEvent;
import com.melnetro.zenvevel.eventbus.MatchDataEvent;
import com.melnetro.zenvevel.eventbus.NetReConnectionEvent;
import com.melnetro.zenvevel.eventbus.NewLikeEvent;
import com.melnetro.zenvevel.eventbus.SyncLightDataEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.greendao.gen.manage.NewAppCountInfoManage;
import com.melnetro.zenvevel.manager.MatchTimesManager;
import com.melnetro.zenvevel.manager.MatchTimesManager.MatchKeyEnum;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.BaseLazyMVPFragment;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.like.LikeListActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure.ExposureActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.MatchUtils;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.ExposureHeartAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;
import com.melnetro.zenvevel.widget.MatchScannerView;
import com.melnetro.zenvevel.widget.dialog.OpenVipOrSeeVideoDialog;
import com.melnetro.zenvevel.widget.swipecard.CardLayoutManager;
import com.melnetro.zenvevel.widget.swipecard.CardSetting;
import com.melnetro.zenvevel.widget.swipecard.CardTouchHelperCallback;
import com.melnetro.zenvevel.widget.swipecard.OnSwipeCardListener;
import com.melnetro.zenvevel.widget.swipecard.utils.ReItemTouchHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Acts as the presenter's MatchContract.View, so data and results come back through the overridden
 * view methods, and serves as the one click listener for all six toolbar icons.
 */
public class MatchFragment extends BaseLazyMVPFragment<MatchPresenter> implements MatchContract.View, View.OnClickListener {

    /**
     * 曝光购买成功
     */
    private static final int REQUEST_BUY_EXPOSURE_COUNT = 1001;
    /**
     * 修改个人资料的编辑状态成功，再吓一跳动画需要延迟
     */
    public static final int REQUEST_EDIT_USER_MATCH_STATE = 1002;
    /**
     * 购买VIP回调
     */
    private static final int REQUEST_BUY_VIP = 1003;

    /**
     * 充值成功的回调
     */
    private static final int REQUEST_CODE_RECHARGE = 1111;

    @BindView(R.id.ll_match_toolbar)
    LinearLayout llMatchToolbar;
    @BindView(R.id.exposure_progress_view)
    ExposureProgressView mExposureProgressView;
    /**
     * Card stack; it is made visible in appendUserInfoList once a batch of cards arrives.
     */
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * 暴光飞出的心心
     */
    @BindView(R.id.match_exposure_heart_anim)
    ExposureHeartAnimView mExposureHeartAnimView;
    @BindView(R.id.iv_match_like_list)
    ImageView ivLikeList;
    @BindView(R.id.iv_match_exposure)
    ImageView ivExposure;
    @BindView(R.id.iv_match_undo)
    ImageView ivUndo;
    @BindView(R.id.iv_match_pass)
    ImageView ivPass;
    @BindView(R.id.iv_match_like)
    ImageView ivLike;
    @BindView(R.id.iv_match_light)
    ImageView ivLight;
    /**
     * For VIP users this label's text is also the stored light count: getLightCount parses it
     * back, so it must hold an integer whenever that is called.
     */
    @BindView(R.id.txt_light_count)
    TextView mTxtLightCount;
    /**
     * Scanning animation started on first visibility and stopped when the first card batch
     * arrives.
     */
    @BindView(R.id.match_scanner_view)
    MatchScannerView mMatchScannerView;

    /**
     * Holds the card list; its data list is also handed to CardTouchHelperCallback, and its
     * minimum weight is the paging key for the next request.
     */
    private MatchAdapter mAdapter;
    /**
     * Lets removeCover trigger a swipe by code, so button presses take the same onSwipedOut path,
     * with the same quota checks, as finger swipes.
     */
    private ReItemTouchHelper mReItemTouchHelper;
    /**
     * Built once in initExposureAnimator and restarted for each exposure; it plays the icon
     * fade-out and the progress fade-in together over 500 ms.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Null until the presenter calls showMineWalletInfo; onClickLight treats null the same as a
     * low balance.
     */
    private MineWalletInfo mMineWalletInfo;

    //是否加载错误
    private boolean mLoadError = false;

    /**
     * Attaches an empty arguments bundle so the framework can rebuild the fragment through the
     * no-argument constructor.
     */
    public static MatchFragment newInstance() {
        Bundle args = new Bundle();
        MatchFragment fragment = new MatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_match;
    }

    /**
     * The isRegistered guard matters because the view can be created again for the same instance,
     * and EventBus throws if an already registered subscriber registers again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * One-time setup. initRcvCard must run before requestUserCardList because results are appended
     * to mAdapter, and initExposureAnimator must run before queryExposureState because
     * fillExposureLastTime starts mAnimatorSet.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        mPresenter.queryMineWalletInfo();
        ivLikeList.setOnClickListener(this);
        ivExposure.setOnClickListener(this);
        ivUndo.setOnClickListener(this);
        ivPass.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivLight.setOnClickListener(this);
        initRcvCard();
        initExposureAnimator();

        // Weight 0 requests the first page; later pages pass the adapter's smallest weight.
        mPresenter.requestUserCardList(0);
        mPresenter.queryExposureState(1, true);
        // A VIP's light count comes from the presenter's getLightCount, while a non-VIP's is read
        // from the local MatchTimesManager counter.
        if (MyApp.getInstance().getUserInfo() != null && MyApp.getInstance().getUserInfo().getVip() > 0) {
            mPresenter.getLightCount();
            mTxtLightCount.setVisibility(View.VISIBLE);
        } else {
            mTxtLightCount.setVisibility(View.GONE);
            updateMatchLightNum();
        }

        mMatchScannerView.start();

        EventBus.getDefault().post(new BindAccountEvent());
    }

    /**
     * Start of the current visible period, or 0 when no period is being timed; setUserVisibleHint
     * turns it into a duration statistic.
     */
    private long mStartShowTime;

    /**
     * Shared by both card click listeners, so a second tap within 500 ms of the first is dropped:
     * taps at 1000 and 1300 ms give one action, and taps at 1000 and 1600 ms give two.
     */
    private long mLastClick;

    /**
     * Connects the adapter, the swipe listener, the touch helper and the card layout manager; the
     * helper is passed into the layout manager so touch swipes and manual swipes share one path.
     */
    private void initRcvCard() {
        mRcv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MatchAdapter();
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                if (curTime - mLastClick < 500) {
                    return;
                }
                mLastClick = curTime;
                BaiDuStatUtils.addMatchClickUser();
                // Acts on the presenter's top user, not on the position of the tapped view.
                UserInfo userInfo = mPresenter.getTopUser();
                PersonalInfoActivity.startFormMatch(MatchFragment.this, mContext, userInfo.getTalkId(),
                        MatchFragment.REQUEST_EDIT_USER_MATCH_STATE, userInfo.getHeadPortrait(),
                        (ImageView) v, userInfo.getStatus(), userInfo);
            }
        });
        mAdapter.setOnAnchorChatClickListener(v -> {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastClick < 500) {
                return;
            }
            mLastClick = curTime;
            BaiDuStatUtils.addMatchClickUser();
            goVideoChat(mPresenter.getTopUser());
        });
        mRcv.setAdapter(mAdapter);

        CardSetting cardSetting = new CardSetting();
        // When five cards are left, more are loaded.
        cardSetting.setShouldLoadMoreCount(5);//剩余卡片多少时，加载更多卡片
        cardSetting.setSwipeListener(new OnSwipeCardListener<MatchUserInfo>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, float dY, float mainRatio, int activeCard) {
                MatchAdapter.ViewHolder holder = (MatchAdapter.ViewHolder) viewHolder;
                switch (activeCard) {
                    case ItemTouchHelper.LEFT:
                        holder.mIvItemMatchRight.setAlpha(0);
                        holder.mIvItemMatchUp.setAlpha(0);
                        holder.mIvItemMatchLeft.setAlpha(Math.abs(mainRatio));
                        break;
                    case ItemTouchHelper.RIGHT:
                        holder.mIvItemMatchLeft.setAlpha(0);
                        holder.mIvItemMatchUp.setAlpha(0);
                        holder.mIvItemMatchRight.setAlpha(Math.abs(mainRatio));
                        break;
                    case ItemTouchHelper.UP:
                        holder.mIvItemMatchLeft.setAlpha(0);
                        holder.mIvItemMatchRight.setAlpha(0);
                        holder.mIvItemMatchUp.setAlpha(Math.abs(mainRatio));
                        break;
                }
            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, MatchUserInfo o, int direction) {
                // Overlays and alpha are reset here because the same item may come straight back
                // through viewUndoPass when the swipe is refused.
                viewHolder.itemView.setAlpha(1);
                MatchAdapter.ViewHolder holder = (MatchAdapter.ViewHolder) viewHolder;
                holder.mIvItemMatchLeft.setAlpha(0);
                holder.mIvItemMatchRight.setAlpha(0);
                holder.mIvItemMatchUp.setAlpha(0);
                switch (direction) {
                    // Passing has no quota, so the presenter is always told.
                    case ItemTouchHelper.LEFT:
                        mPresenter.processDismissBegin(direction);
                        BaiDuStatUtils.addMatchLeftScroll();
                        NewAppCountInfoManage.addSearchEdgeLove();
                        break;
                    // Like quota for non-VIP users: the free count from MatchUtils.checkCanLike is
                    // used up first through addUseCount, then the earned Match_Like times. When
                    // both are empty, the card is reinserted on top and processDismissBegin is
                    // skipped.
                    case ItemTouchHelper.RIGHT:
                        NewAppCountInfoManage.addSearchEdgeDislike();
                        boolean goNext = true;
                        if (MyApp.getInstance().getUserInfo().getVip() <= 0) {
                            if (MatchUtils.checkCanLike()) {
                                MatchUtils.addUseCount();
                                goNext = true;
                            } else {

                                if (MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Like) > 0) {
                                    goNext = true;
                                    MatchTimesManager.getSharedInstance().decreaseOneTimes(MatchKeyEnum.Match_Like);
                                } else {
                                    viewUndoPass(o);
                                    goNext = false;
                                }
                            }
                        }
                        if (goNext) {
                            BaiDuStatUtils.addMatchRightScroll();
                            mPresenter.processDismissBegin(direction);
                        } else {
                            if (ApolloConfig.isMatchLikeAdOpen && !goNext && getActivity() != null) {
                                OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(getActivity())
                                        .setCancelable(false)
                                        .create();
                                dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_un_limit_like_times));
                                dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                                    @Override
                                    public void onSeeVideo() {
                                        likeSeeVideo();
                                    }

                                    @Override
                                    public void onOpenVip() {
                                        OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 1);
                                    }
                                });
                                dialog.show();
                            } else if (!goNext) {
                                OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 1);
                            }
                        }
                        break;
                    // Light quota: the local Match_Light counter is checked first for every user.
                    // Only when it is empty does VIP status decide: a non-VIP gets the VIP dialog,
                    // and a VIP is stopped only when ivLight is disabled. Either refusal puts the
                    // card back on top.
                    case ItemTouchHelper.UP:

                        if (MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Light) <= 0) {
                            if (MyApp.getInstance().getUserInfo().getVip() <= 0) {
                                viewShowVIPDialog();
                                viewUndoPass(o);
                                return;
                            } else {
                                if (!ivLight.isEnabled()) {
                                    showNoMoreLightCount();
                                    viewUndoPass(o);
                                    return;
                                }
                            }
                        }
                        mPresenter.processDismissBegin(direction);
                        break;

                }
            }

            @Override
            public void onSwipedClear() {
                mPresenter.requestUserCardList(mAdapter.getMinWeight());
            }
        });
        CardTouchHelperCallback cardTouchHelperCallback = new CardTouchHelperCallback(mRcv, mAdapter.getDatas(), cardSetting);
        mReItemTouchHelper = new ReItemTouchHelper(cardTouchHelperCallback);
        CardLayoutManager manager = new CardLayoutManager(mReItemTouchHelper, cardSetting);
        mRcv.setLayoutManager(manager);

    }

    /**
     * Runs two asynchronous blacklist checks in a chain: the first shows chat_blocked_by_other
     * when true, the second shows has_block_other when true. Only when both are false are the
     * video-chat permissions requested, and on success the presenter creates the order, whose
     * result arrives in createVideoCallOrderSuccess or createVideoCallOrderFailed.
     */
    public void goVideoChat(UserInfo userInfo) {
        BlackJustUtil.justBlackList(userInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {

            @Override
            public void inBlack(boolean inBlackList) {
                if (!inBlackList) {
                    BlackJustUtil.justInMyBlcakList(userInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                        @Override
                        public void inBlack(boolean inBlackList) {
                            if (!inBlackList) {
                                PermissionTool permissionTool = new PermissionTool(getActivity());
                                permissionTool.putPermissions(PermissionTool.videoChat());
                                permissionTool.check(isPassed -> {
                                    if (isPassed) {
                                        LogUtil.d("当前主页用户类型：" + userInfo.getUserType() + "; 昵称：" + userInfo.getName());
                                        mPresenter.createVideoCallOrder(MyApp.getInstance().getUserInfo(), userInfo);
                                    }
                                });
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

    @Override
    public void createVideoCallOrderSuccess(UserInfo userInfo, String orderNumber, String channelName) {
        VideoCallActivity4.callOut(getActivity(), userInfo.getTalkId(), orderNumber, channelName, userInfo.getOrderPrice(), userInfo.getName(), userInfo.getHeadPortrait());
    }

    @Override
    public void createVideoCallOrderFailed(int code) {
        if (code == 132) {
            RechargeDialogActivity.startDialog(getActivity(), REQUEST_CODE_RECHARGE, 10);
        }
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletWrapInfo) {
        mMineWalletInfo = mineWalletWrapInfo;
    }

    /**
     * Pre-check for the like button. Unlike the swipe path, it consumes no count; the count is
     * used up afterwards in onSwipedOut, when removeCover triggers the RIGHT swipe. It returns
     * false, and shows the dialog or VIP screen, only for a non-VIP with no free like and no
     * Match_Like times.
     */
    private boolean checkCanGoLike() {
        //判断是否还能喜欢
        boolean goNext = true;
        if (MyApp.getInstance().getUserInfo().getVip() <= 0 && !MatchUtils.checkCanLike()) {

            if (MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Like) > 0) {
                goNext = true;
            } else {
                goNext = false;
            }
        }
        // The ApolloConfig flag chooses between the dialog that offers a video or VIP and opening
        // the VIP screen directly.
        if (ApolloConfig.isMatchLikeAdOpen && !goNext && getActivity() != null) {
            OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(getActivity())
                    .setCancelable(false)
                    .create();
            dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_un_limit_like_times));
            dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                @Override
                public void onSeeVideo() {
                    likeSeeVideo();
                }

                @Override
                public void onOpenVip() {
                    OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 1);
                }
            });
            dialog.show();
        } else if (!goNext) {
            OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 1);
        }
        return goNext;

    }

    //弹出提示面板
    private PopupWindow mPopupWindowExposureEnd;

    //暴光动画
    private void initExposureAnimator() {
        ObjectAnimator exposureDismissAnimator = ObjectAnimator.ofFloat(ivExposure, View.ALPHA, 1f, 0f);
        exposureDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivExposure.setVisibility(View.GONE);
                //下次用之前恢复一下
                ivExposure.setAlpha(1f);
            }
        });
        ObjectAnimator exposureProgressAnimator = ObjectAnimator.ofFloat(mExposureProgressView, View.ALPHA, 0f, 1f);
        exposureProgressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mExposureProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mExposureHeartAnimView.showOn(ivExposure);
                mExposureProgressView.start();
            }
        });
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(exposureDismissAnimator, exposureProgressAnimator);
        mAnimatorSet.setDuration(500);
        mExposureProgressView.setOnAnimatorEndListener(() -> {
            // The progress view can finish after the fragment is detached, so the callback returns
            // early instead of touching views.
            if (isDetached() || mExposureProgressView == null) {
                return;
            }
            mExposureProgressView.setVisibility(View.GONE);
            ivExposure.setVisibility(View.VISIBLE);
            showExposureEndPop();
        });
    }

    /**
     * 显示一个曝光结束的飘窗，4秒后自动关闭
     */
    private void showExposureEndPop() {
        if (mPopupWindowExposureEnd == null) {
            View view = View.inflate(mContext, R.layout.pop_exposure_end, null);
            mPopupWindowExposureEnd = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        }
        // Returning while the popup is showing avoids starting a second dismiss timer.
        if (mPopupWindowExposureEnd.isShowing()) {
            return;
        }
        // After 4000 ms the popup is dismissed and any error is ignored; the dismiss listener
        // below disposes the timer, so an earlier dismissal, as in onDestroy, cancels the pending
        // one.
        Disposable popDis = Observable.timer(4000, TimeUnit.MILLISECONDS)
                .compose(RxCommon.rxCommon())
                .take(1)
                .subscribe(aLong -> mPopupWindowExposureEnd.dismiss(), throwable -> {
                });
        //防止内存泄漏
        mPopupWindowExposureEnd.setOnDismissListener(popDis::dispose);
        int xOff = getResources().getDimensionPixelOffset(R.dimen.match_succeed_end_tip_width);
        int yOff = getResources().getDimensionPixelOffset(R.dimen.match_succeed_end_tip_height) +
                getResources().getDimensionPixelOffset(R.dimen.match_succeed_end_tip_triangle_height);
        int[] location = new int[2];
        ivExposure.getLocationOnScreen(location);
        mPopupWindowExposureEnd.showAtLocation(ivExposure,
                Gravity.NO_GRAVITY,
                location[0] + ivExposure.getWidth() / 2 - xOff / 2,
                location[1] - yOff
        );
    }

    @Override
    protected MatchPresenter onCreatePresenter() {
        return new MatchPresenter(this);
    }

    @Override
    public void appendUserInfoList(List<MatchUserInfo> data) {
        // The data is appended at once, but while the scanner is running the stack is revealed
        // only after one second; the scanner is stopped only if the activity is still alive, and
        // the stack is made visible in either case.
        if (mMatchScannerView.isScanning()) {
            mMatchScannerView.postDelayed(() -> {
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    mMatchScannerView.stop();
                    mRcv.setVisibility(View.VISIBLE);
                } else {
                    mRcv.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } else {
            mRcv.setVisibility(View.VISIBLE);
        }
        mAdapter.appendItem(data);
    }

    @Override
    public void appendUserInfoListError(int pageNum) {
        // Only a failed first page is retried, again with weight 0, and only once: mLoadError is
        // set here and is only cleared by a reconnection event.
        if (pageNum == 1 && !mLoadError) {
            //第一页加载失败，重新请求
            mLoadError = true;
            mPresenter.requestUserCardList(0);
        }
    }

    @Override
    public void showNoMoreData() {
        if (mAdapter.getDatas().isEmpty()) {
            mPresenter.requestUserCardList(mAdapter.getMinWeight());
        }
    }

    @Override
    public void viewRemoveData() {

    }

    @Override
    public void viewShowVIPDialog() {
        if (ApolloConfig.isMatchLightAdOpen && getActivity() != null) {
            OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(getActivity())
                    .setCancelable(false)
                    .create();
            dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_light_times));
            dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                @Override
                public void onSeeVideo() {
                    lightSeeVideo();
                }

                @Override
                public void onOpenVip() {
                    OpenVipDialogActivity.start(getActivity(), mContext, REQUEST_BUY_VIP, 5);
                }
            });
            dialog.show();
        } else {
            OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 5);
        }
    }

    @Override
    public void viewUndoPass(MatchUserInfo userInfo) {
        mAdapter.insert(0, userInfo);
    }

    @Override
    public void viewMatched(MatchUserInfo userInfo) {
        AppCountInfoManage.addMatchSuccessCount();
        MatchSucceedActivity.show(mContext, userInfo);
    }

    @Override
    public void viewLightDelayed(MatchUserInfo userInfo) {

    }

    @Override
    public void fillExposureLastTime(int remain) {
        if (remain == 1000) {
            return;
        }
        mExposureProgressView.setDuration((long) (MatchPresenter.getExposureDuration() * (1000 - remain) / 1.0f / 1000.0f));
        mExposureProgressView.setStartProcess(remain);
        mAnimatorSet.start();
    }

    @Override
    public void fillLightCount(int lightCount) {
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            mTxtLightCount.setVisibility(lightCount > 0 ? View.VISIBLE : View.GONE);
            mTxtLightCount.setText(String.valueOf(lightCount));
        } else {
            MatchTimesManager.getSharedInstance().decreaseOneTimes(MatchKeyEnum.Match_Light);
            updateMatchLightNum();

        }
    }

    @Override
    public int getLightCount() {
        return Integer.valueOf(mTxtLightCount.getText().toString());
    }

    @Override
    public boolean hasLightCount() {
        return getLightCount() > 0;
    }

    @Override
    public void fillUnreadMessage(int number) {

    }

    @Override
    public void showNoMoreLightCount() {
        ToastUtil.showShortMessage(R.string.match_like_count_not_enough);
    }

    /**
     * 更新曝光次数
     */
    private void updateMatchLightNum() {
        int mLightNum = MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Light);
        if (mLightNum > 0) {
            mTxtLightCount.setVisibility(View.VISIBLE);
            mTxtLightCount.setText(mLightNum + "");
        } else {
            mTxtLightCount.setVisibility(View.GONE);
        }
    }

    /**
     * 免费看视频增加暴光
     */
    private void lightSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLight(getActivity(), new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String s) {
                MatchTimesManager.getSharedInstance().setTimes(MatchKeyEnum.Match_Light);
                updateMatchLightNum();
            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * Same flow as lightSeeVideo, but the reward goes to Match_Like, and no label is updated
     * because the like count is not displayed.
     */
    private void likeSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLike(getActivity(), new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String s) {
                //获得奖励, 增加次数
                MatchTimesManager.getSharedInstance().setTimes(MatchKeyEnum.Match_Like);
            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }

            @Override
            public void close() {

            }
        });
    }

    /**
     * 免费看视频获得退回一次次数的机会
     */
    private void undoSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchUndo(getActivity(), new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String s) {
                //获得奖励, 增加次数
                MatchTimesManager.getSharedInstance().setTimes(MatchTimesManager.MatchKeyEnum.Match_Undo);

            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }

            @Override
            public void close() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.cantClick()) {
            return;
        }
        if (v == ivExposure) {
            AppCountInfoManage.addMatchExposureCount();
            NewAppCountInfoManage.addSearchEdgeExposureClick();
            ExposureActivity.start(this, mContext, REQUEST_BUY_EXPOSURE_COUNT);
        } else if (v == ivUndo) {
            AppCountInfoManage.addMatchUndoCount();
            NewAppCountInfoManage.addSearchEdgeGobackClick();
            // VIP users can always undo; a non-VIP uses up one Match_Undo time before the
            // presenter undoes, and with none left gets the dialog or VIP screen with tag 2.
            if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                mPresenter.processUndoPass();
            } else if (MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Undo) > 0) {
                MatchTimesManager.getSharedInstance().decreaseOneTimes(MatchKeyEnum.Match_Undo);
                mPresenter.processUndoPass();
            } else {

                if (ApolloConfig.isMatchUnDoAdOpen && getActivity() != null) {
                    OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(getActivity())
                            .setCancelable(false)
                            .create();
                    dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_undo_times));
                    dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                        @Override
                        public void onSeeVideo() {
                            undoSeeVideo();
                        }

                        @Override
                        public void onOpenVip() {
                            OpenVipDialogActivity.start(getActivity(), mContext, REQUEST_BUY_VIP, 2);

                        }
                    });
                    dialog.show();
                } else {
                    OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 2);

                }
            }
        } else if (v == ivPass) {
            // Passing goes straight to a manual LEFT swipe, since onSwipedOut does no quota check
            // for that direction.
            AppCountInfoManage.addMatchDoNotLikeCount();
            removeCover(ItemTouchHelper.LEFT);
        } else if (v == ivLike) {
            // The like is refused here before the swipe animation starts, so the card does not fly
            // out and come back.
            if (!checkCanGoLike()) {
                return;
            }
            AppCountInfoManage.addMatchLikeCount();
            NewAppCountInfoManage.addLoveClick();
            removeCover(ItemTouchHelper.RIGHT);
        } else if (v == ivLight) {
            onClickLight();
        } else if (v == ivLikeList) {
            LikeListActivity.start(mContext, -1);
        }
    }

    /**
     * A VIP with a positive label count lights the card at once; at zero the wallet decides the
     * dialog: a blue-diamond balance above 25 offers buying through createExposurOrder, and 25 or
     * less, or an unknown wallet, offers a recharge. A non-VIP relies on the local Match_Light
     * counter.
     */
    private void onClickLight() {
        BaiDuStatUtils.addMatchClickLight();
        NewAppCountInfoManage.addExposureClick();
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            if (getLightCount() > 0) {
                AppCountInfoManage.addMatchSlideCount();
                removeCover(ItemTouchHelper.UP);
            } else {
                if (getActivity() == null) {
                    return;
                }
                if (mMineWalletInfo == null || mMineWalletInfo.blueDia <= 25) {
                    new ExposureDialog.Builder(getActivity(), 1)
                            .setListener(new BanDialog.OnClickListener() {
                                @Override
                                public void onClick(int type) {
                                    RechargeDialogActivity.startDialog(getActivity(), REQUEST_CODE_RECHARGE, 10);
                                }
                            }).show();
                } else {
                    new ExposureDialog.Builder(getActivity(), 0)
                            .setListener(new BanDialog.OnClickListener() {
                                @Override
                                public void onClick(int type) {
                                    mPresenter.createExposurOrder();
                                }
                            }).show();
                }
            }

        } else {
            if (MatchTimesManager.getSharedInstance().getTimes(MatchKeyEnum.Match_Light) > 0) {
                AppCountInfoManage.addMatchSlideCount();
                removeCover(ItemTouchHelper.UP);
            } else {

                if (ApolloConfig.isMatchLightAdOpen && getActivity() != null) {
                    OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(getActivity())
                            .setCancelable(false)
                            .create();
                    dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_light_times));
                    dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                        @Override
                        public void onSeeVideo() {
                            lightSeeVideo();
                        }

                        @Override
                        public void onOpenVip() {
                            OpenVipDialogActivity.start(getActivity(), mContext, REQUEST_BUY_VIP, 5);
                        }
                    });
                    dialog.show();
                } else {

                    OpenVipDialogActivity.start(MatchFragment.this, mContext, REQUEST_BUY_VIP, 5);
                }
            }
        }
    }

    //手动执行卡片移除动画
    private void removeCover(int direction) {
        mReItemTouchHelper.swipeManually(direction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BUY_EXPOSURE_COUNT: {
                    //购买曝光成功
                    BalanceChangeEvent.sendEvent();//更新余额信息
                    // With no data or no extra, the type defaults to 1; only 2 selects the second
                    // exposure query.
                    int exposureType = data != null ? data.getIntExtra("type", 1) : 1;
                    if (exposureType == 2) {
                        mPresenter.queryExposureState(2, false);
                    } else {
                        mPresenter.queryExposureState(1, false);
                    }

                    // A fresh purchase always runs the full duration starting from progress 0.
                    mExposureProgressView.setDuration(MatchPresenter.getExposureDuration());
                    mExposureProgressView.setStartProcess(0);
                    mAnimatorSet.start();
                    mExposureHeartAnimView.showOn(ivExposure);
                    break;
                }
                case REQUEST_EDIT_USER_MATCH_STATE: {
                    //对Ta喜欢或不喜欢
                    new Handler().postDelayed(() -> {
                        int status = data.getIntExtra("bundle_match_result_status", 2);
                        switch (status) {
                            case 1:
                                removeCover(ItemTouchHelper.RIGHT);
                                break;
                            case 2:
                                removeCover(ItemTouchHelper.LEFT);
                                break;
                            case 3:
                                removeCover(ItemTouchHelper.UP);
                                break;
                            default:
                                break;
                        }
                    }, 500);
                    break;
                }
                case REQUEST_CODE_RECHARGE:
                    mPresenter.queryMineWalletInfo();
                    break;
                case REQUEST_BUY_VIP:
                    // Shows 5 as the light count right after a VIP purchase without asking the
                    // presenter.
                    mTxtLightCount.setVisibility(View.VISIBLE);
                    mTxtLightCount.setText(String.valueOf(5));
                    break;
                default:
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetReconnectionEvent(NetReConnectionEvent netReConnectionEvent) {
        if (mLoadError) {
            mLoadError = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewLikeEvent(NewLikeEvent newLikeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchDataEvent(MatchDataEvent matchDataEvent) {
        fillLightCount(matchDataEvent.mTxtLightCount);
    }

    @Override
    public void onDestroy() {
        if (mPopupWindowExposureEnd != null) {
            mPopupWindowExposureEnd.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void onResume() {
        // Starts the page statistic and resets the visible-time start; onPause ends the same page
        // name.
        super.onResume();
        UMStatisticsManager.onPageStart("寻缘");
        mStartShowTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMStatisticsManager.onPageEnd("寻缘");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncLightDataEvent(SyncLightDataEvent syncLightDataEvent) {
        updateMatchLightNum();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can be called before the presenter and the view exist. Without a presenter the
            // local counter is shown, once the label is bound; before that onFragmentFirstVisible
            // fills it.
            if (mPresenter != null && MyApp.getInstance().getUserInfo().getVip() > 0) {
                mPresenter.getLightCount();
            } else if (mTxtLightCount != null) {
                updateMatchLightNum();

            }
            NewUserValuePackManager.getSharedInstance().checkTime();
            mStartShowTime = System.currentTimeMillis();
        } else if (mStartShowTime != 0) {
            AppCountInfoManage.addMatchActivityDuration((int) (System.currentTimeMillis() - mStartShowTime));
            mStartShowTime = 0;
        }
    }
}
