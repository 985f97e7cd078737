/*
 * Shows one user's profile. The screen has an avatar pager and a moments list whose two header
 * views hold the counts, profile details, media strip, banner and footprint card. Its bottom
 * actions depend on how the screen was opened. The static start helpers put the talk ID, an
 * optional serialised UserInfo, the entry mode and the tapped thumbnail's screen bounds into the
 * Intent; initData reads them, initTranslation plays the entry animation, and queryData asks the
 * presenter for avatars and footprints. The answers come back through the view callbacks:
 * fillAvatar starts the combined user query, the first moments page and the first media page, and
 * fullUserInfoThreeToOne passes the user to fillUserInfo, which picks the say-hi, messaging, match
 * or own-profile layout. EventBus events keep the page in step with other screens and carry
 * next/previous navigation, which swaps mCurrentID and reruns queryData inside the same activity.
 */
package com.melnetro.zenvevel.ui.mine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.calsarix.openset.ADManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.FootPrintAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleCommentAdapter;
import com.melnetro.zenvevel.adapter.circle.CircleDetailAdapter;
import com.melnetro.zenvevel.adapter.circle.office.OfficeCheckUtils;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.ApolloManager;
import com.melnetro.zenvevel.apollo.FuncSwitchConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorRecomendInfo;
import com.melnetro.zenvevel.data.AvatarInfo;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.FootPrintInfo;
import com.melnetro.zenvevel.data.MediaInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.data.PersonalGetNextPeopleChatEvent;
import com.melnetro.zenvevel.data.PersonalGetNextPeopleEvent;
import com.melnetro.zenvevel.data.PersonalGetPeopleResultEvent;
import com.melnetro.zenvevel.data.PersonalGetPrePeopleChatEvent;
import com.melnetro.zenvevel.data.PersonalGetPrePeopleEvent;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserinfoThreeToOneWrapInfo;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.dialog.BiliBiliCommentPopWindow;
import com.melnetro.zenvevel.dialog.ChatTypeOptionDialog;
import com.melnetro.zenvevel.dialog.ExposureDialog;
import com.melnetro.zenvevel.dialog.PopupArrow;
import com.melnetro.zenvevel.eventbus.AvatarChangeEvent;
import com.melnetro.zenvevel.eventbus.BlockOneCircleListEvent;
import com.melnetro.zenvevel.eventbus.ChatExposureSelectEvent;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.eventbus.CircleRewardEvent;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.eventbus.CommitFinishedEvent;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.eventbus.DeleteCommentEvent;
import com.melnetro.zenvevel.eventbus.DeleteMediaEvent;
import com.melnetro.zenvevel.eventbus.DeleteMediaWithOutEvent;
import com.melnetro.zenvevel.eventbus.HadMomentsEvent;
import com.melnetro.zenvevel.eventbus.LoadMorePhotoEvent;
import com.melnetro.zenvevel.eventbus.MakeFootPrintImageEndEvent;
import com.melnetro.zenvevel.eventbus.MakeFootPrintImageStartEvent;
import com.melnetro.zenvevel.eventbus.MatchDataEvent;
import com.melnetro.zenvevel.eventbus.MyPhotoEvent;
import com.melnetro.zenvevel.eventbus.PersonalMessageEvent;
import com.melnetro.zenvevel.eventbus.ScanSelectPhotoEvent;
import com.melnetro.zenvevel.eventbus.SyncLightDataEvent;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.BlurTransformation;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.MatchTimesManager;
import com.melnetro.zenvevel.manager.SayHiListManager;
import com.melnetro.zenvevel.manager.UMShareManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.share.FootPrintSharedActivity;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.circle.CircleContract;
import com.melnetro.zenvevel.ui.circle.CircleDetailActivity;
import com.melnetro.zenvevel.ui.circle.CircleListFragment;
import com.melnetro.zenvevel.ui.circle.CirclePresenter;
import com.melnetro.zenvevel.ui.circle.option.CircleOptionActivity;
import com.melnetro.zenvevel.ui.image.scan.MyMediaScanActivity;
import com.melnetro.zenvevel.ui.main.RequestBackListener;
import com.melnetro.zenvevel.ui.main.SupportRequestBackListener;
import com.melnetro.zenvevel.ui.match.MatchSucceedActivity;
import com.melnetro.zenvevel.ui.mine.behavior.PersonalInfoHeadBehavior;
import com.melnetro.zenvevel.ui.mine.chatTypeOption.ChatTypeOptionActivity;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationActivity;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaActivity;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaPresenter;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaScanAdapter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.vip.OpenVipDialogActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MatchUtils;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.MomentsLikeUtils;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SayHiTool;
import com.melnetro.zenvevel.utils.ThumCountUtils;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;
import com.melnetro.zenvevel.widget.AutoPlayScrollListener;
import com.melnetro.zenvevel.widget.CircleRectView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.WaterWave.util.DisplayUtils;
import com.melnetro.zenvevel.widget.decoration.DividerItemDecoration;
import com.melnetro.zenvevel.widget.dialog.OpenVipOrSeeVideoDialog;
import com.melnetro.zenvevel.widget.dialog.SayHiTipstDialog;
import com.melnetro.zenvevel.widget.footprint.UserFootprintView;
import com.melnetro.zenvevel.widget.popup.CommentPopupWindow;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

public class NewPersonalInfoActivity extends MvpActivity<PersonalInfo2Contract.PersonInfo2View, PersonalInfo2Presenter> implements PersonalInfo2Contract.PersonInfo2View, CircleContract.View, PersonalInfoHeadBehavior.SupportGetChildHeightListener, BaseQuickAdapter.OnItemChildClickListener, CircleDetailAdapter.OnMediaClickListener, SupportRequestBackListener, KeyboardHeightObserver, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Intent key for the profile owner's talk ID; initData shows a toast and finishes the screen
     * when it is missing or empty, before anything else is read.
     */
    private static final String BUNDLE_ID = "bundle_id";

    /**
     * Holds a Gson-serialised UserInfo, or the empty string that getIntent writes when no user is
     * passed; initData parses a non-empty value into preUserInfo, which the option button and the
     * ban covers use before or instead of the loaded profile.
     */
    private static final String BUNDLE_USER_INFO_KEY = "bundle_user_info_key";
    /**
     * Preview-only JSON copies of the user and of the avatar list; queryData renders the user
     * straight from BUNDLE_PREVIEW_USER_INFO, and fillUserInfo builds the pager from
     * BUNDLE_PREVIEW_AVATAR after filtering it through getCanShowAvatarInfos.
     */
    private static final String BUNDLE_PREVIEW_USER_INFO = "bundle_preview_user_info";
    private static final String BUNDLE_PREVIEW_AVATAR = "bundle_preview_avatar";
    /**
     * Screen-space top, left, width and height of the tapped thumbnail; initTranslation treats a
     * width of -1, the default when the key is absent, as an entry without animation.
     */
    private static final String BUNDLE_TRANSLATION_TOP = "bundle_top";
    private static final String BUNDLE_TRANSLATION_LEFT = "bundle_left";
    private static final String BUNDLE_TRANSLATION_WIDTH = "bundle_width";
    private static final String BUNDLE_TRANSLATION_HEIGHT = "bundle_height";
    /**
     * URL of the tapped thumbnail, loaded into the animating avatar view by initTranslation.
     */
    private static final String BUNDLE_AVATAR = "bundle_avatar";
    private static final String BUNDLE_FROM = "bundle_from";

    /**
     * Keys that callers add themselves or read back: the home country for next/previous requests,
     * the full ID list for chat-exposure browsing, the match result pair written by editSuccess,
     * the first and last IDs that bound the arrows, and the match status read in fillUserInfo.
     */
    public static final String BUNDLE_HOME_COUNTRY_NAME = "bundle_home_country_name";
    public static final String BUNDLE_CHAT_EXPOSURE_ID = "bundle_chat_exposure_id";
    public static final String BUNDLE_MATCH_RESULT_USER = "bundle_match_result_user";
    public static final String BUNDLE_MATCH_RESULT_STATUS = "bundle_match_result_status";
    public static final String BUNDLE_FIRST_TALK_ID = "bundle_first_talk_id";
    public static final String BUNDLE_LAST_TALK_ID = "bundle_last_talk_id";
    public static final String BUNDLE_MATCH_STATUS = "bundle_match_status";


    /**
     * Entry modes stored under BUNDLE_FROM; initData and fillUserInfo branch on them to decide
     * visitor recording, the next/previous arrows and which bottom bar appears.
     */
    public static final int FROM_NORMAL = 0;
    public static final int FROM_MATCH = 1;
    public static final int FROM_PREVIEW = 2;
    public static final int FROM_HOME = 3;
    public static final int FROM_CHAT_EXPOSURE = 4;
    public static final int FROM_VISITOR = 5;
    public static final int FROM_LIKE = 6;
    public static final int FROM_FRIEND_REQUEST = 7;
    public static final int FROM_MOMENTS = 8;
    public static final int FROM_FANS = 9;
    public static final int FROM_FOLLOWS = 10;
    public static final int FROM_CIRCILE_RECOEEMND = 11;
    public static final int FROM_SAY_HI_LIST = 12;
    /**
     * Status codes that showBanOrLogoutCoverView maps to a flag image.
     */
    public static final int USER_STATUS_LOGOUT = 0;
    public static final int USER_STATUS_BAN = 1;
    public static final int USER_STATUS_FOREVER_BAN = 2;


    /**
     * Number of footprint country names shown before the show-all toggle appears.
     */
    private static final int TEN_COUNTRY = 10;

    private static final long ENTER_FINISH_DURATION = 500L;

    private static final int HEAD_COUNT = 1;

    /**
     * Opens the screen in preview mode with data the caller already has. The user is serialised
     * twice, under the normal user key and the preview key, and the avatar list goes in as JSON,
     * so the profile and pager come from this data rather than from the presenter's answers.
     */
    public static void start(Context context, UserInfo userInfo, List<AvatarInfo> AvatarInfos) {
        Intent starter = new Intent(context, NewPersonalInfoActivity.class);
        starter.putExtra(BUNDLE_ID, userInfo.getTalkId());
        starter.putExtra(BUNDLE_USER_INFO_KEY, MyApp.getInstance().getGson().toJson(userInfo));
        starter.putExtra(BUNDLE_FROM, FROM_PREVIEW);
        starter.putExtra(BUNDLE_PREVIEW_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        starter.putExtra(BUNDLE_PREVIEW_AVATAR, MyApp.getInstance().getGson().toJson(AvatarInfos));
        context.startActivity(starter);
    }

    /**
     * Plain start; a null translateView writes no bounds, so initTranslation takes its
     * no-animation branch.
     */
    public static void start(Context context, String userID, int from, String avatarUrl, View translateView, UserInfo user) {
        context.startActivity(getIntent(context, userID, from, avatarUrl, translateView, user));
    }


    /**
     * Same Intent as the plain start with an extra boolean stored under "isChat".
     */
    public static void start(Context context, String userID, int from, String avatarUrl, View translateView, UserInfo userInfo,boolean isChat) {
        Intent intent = getIntent(context, userID, from, avatarUrl, translateView, userInfo);
        intent.putExtra("isChat",isChat);

        context.startActivity(intent);
    }

    /**
     * Result variant for callers that read the match result extras or the follow flag that
     * onActivityResult sets with setResult.
     */
    public static void startForResult(Activity activity, String userID, int from, String avatarUrl, View translateView, UserInfo user, int requestCode) {
        activity.startActivityForResult(getIntent(activity, userID, from, avatarUrl, translateView, user), requestCode);
    }

    /**
     * Match entry: the mode is always FROM_MATCH and the match status (0 to 3) is added for
     * fillUserInfo. When a thumbnail is given, the hosting activity's default transition is turned
     * off so only the in-activity scale animation is seen.
     */
    public static void startFormMatch(Fragment activity, Context context, String userID,
                                      int requestCode, String avatarUrl,
                                      ImageView translateView, int status, UserInfo userInfo) {
        Intent intent = getIntent(context, userID, FROM_MATCH, avatarUrl, translateView, userInfo);
        intent.putExtra(BUNDLE_MATCH_STATUS, status);
        activity.startActivityForResult(intent, requestCode);
        if (translateView != null && activity.getActivity() != null) {
            activity.getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Match entry without animation: FROM_NORMAL, an empty avatar URL and no bounds, so
     * initTranslation takes its plain branch.
     */
    public static void startFormMatch(Fragment activity, String userID, int requestCode, UserInfo userInfo) {
        activity.startActivityForResult(getIntent(activity.getActivity(), userID, FROM_NORMAL, "", null, userInfo), requestCode);
    }

    /**
     * Builds the shared Intent. Bounds come from getLocationOnScreen at call time; a view that has
     * not been laid out gives width and height 0, which initTranslation still treats as an
     * animated entry because only -1 disables it.
     */
    public static Intent getIntent(Context context, String userID, int from, String avatarUrl, View translateView, UserInfo user) {
        Intent starter = new Intent(context, NewPersonalInfoActivity.class);
        if (user != null) {
            starter.putExtra(BUNDLE_USER_INFO_KEY, MyApp.getInstance().getGson().toJson(user));
        } else {
            starter.putExtra(BUNDLE_USER_INFO_KEY, "");
        }
        starter.putExtra(BUNDLE_ID, userID);
        starter.putExtra(BUNDLE_FROM, from);
        starter.putExtra(BUNDLE_AVATAR, avatarUrl);
        if (translateView != null) {
            int[] location = new int[2];
            translateView.getLocationOnScreen(location);
            starter.putExtra(BUNDLE_TRANSLATION_TOP, location[1]);
            starter.putExtra(BUNDLE_TRANSLATION_LEFT, location[0]);
            starter.putExtra(BUNDLE_TRANSLATION_WIDTH, translateView.getWidth());
            starter.putExtra(BUNDLE_TRANSLATION_HEIGHT, translateView.getHeight());
        }
        return starter;
    }

    /**
     * All footprint country names and the first TEN_COUNTRY of them; the footprint adapter shows
     * one list or the other, and resetFootPrint clears both before the next user's footprints are
     * added.
     */
    private ArrayList<String> countrys = new ArrayList<>();
    private ArrayList<String> tenCountrys = new ArrayList<>();

    @BindView(R.id.vl_contentView)
    CoordinatorLayout vlContentView;

    @BindView(R.id.view_light)
    View mViewLight;
    @BindView(R.id.view_pass)
    View mViewPass;
    @BindView(R.id.iv_ban_flag)
    ImageView ivBanFlag;
    @BindView(R.id.iv_ban_cover)
    ImageView ivBanCover;
    @BindView(R.id.rl_ban_cover_container)
    ConstraintLayout rlBanCoverontainer;
    @BindView(R.id.iv_bg_white_ban)
    ImageView ivBgWhiteBan;
    @BindView(R.id.iv_cover_head_poratait)
    ImageView ivCoverHeadPoratait;
    @BindView(R.id.real_person)
    ImageView realPerson;

    /**
     * Media paging pair: mNextPageMedia is the page last requested and mCurrentPageMedia the last
     * page that came back full. The scroll listener only requests another page while the two are
     * equal, so a short page leaves them apart and stops further requests.
     */
    private int mCurrentPageMedia = 1;
    private int mNextPageMedia = 1;
    /**
     * Optional hook that gets the first say on back presses; set through setRequestBackListener.
     */
    private RequestBackListener mRequestBackListener;

    private String mCurrentID;  // 当前
    /**
     * True only for FROM_PREVIEW; most click handlers return early on it so the preview cannot
     * navigate or act.
     */
    private boolean mFromPreview;
    /**
     * IDs at the two ends of the browsable list; when the shown user matches one, the arrow that
     * would run off that end is hidden. onGetPeopleResultEvent fills each one the first time the
     * list reports no earlier or no more users.
     */
    private String mFirstTalkID;
    private String mLastTalkID;


    /******************************************** 动画相关 ***************************************************/
    private float preTranslationY = 0;


    /**
     * Offsets and scale factors that map the full-size avatar onto the tapped thumbnail;
     * initTranslation sets them and the finish animations reuse them. mOriginTranslationY stays 0
     * when no bounds were passed, and back handling uses that to skip the reverse animation.
     */
    private float mOriginTranslationX;
    private float mOriginTranslationY;

    private float mOriginScaleX;
    private float mOriginScaleY;


    private View mViewTranslate;
    private RecyclerView mRcvFlagInteresting;
    private PersonalInfoFlagInterestingAdapter mInterestingAdapter;

    /**
     * Slides the content list in during a window transition: at start it fades the list in and
     * parks it one screen width lower, remembering its previous offset; at the end it animates
     * back to that offset in 100 ms.
     */
    private Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            mViewBG.setBackgroundColor(Color.TRANSPARENT);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0, 1);
            alpha.setDuration(300);
            alpha.start();
            // The offset is read in a posted runnable, after pending layout, so the saved value
            // belongs to the laid-out list.
            mImgAvatar.post(new Runnable() {
                @Override
                public void run() {
                    preTranslationY = mSwipeLoadLayout.getTranslationY();
                    mSwipeLoadLayout.setTranslationY(MyApp.getInstance().getResources().getDisplayMetrics().widthPixels);
                }
            });
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mSwipeLoadLayout,
                    View.TRANSLATION_Y, MyApp.getInstance().getResources().getDisplayMetrics().widthPixels, preTranslationY);
            alpha.setDuration(100);
            alpha.start();
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };


    /**
     * Runs 200 ms after the comment popup is shown so the popup is attached before the keyboard is
     * requested; it does nothing while no popup has been created.
     */
    private Runnable runnable = new Runnable() {

        @Override

        public void run() {
            if (null != videoPopWindow)
                videoPopWindow.showKeyboard();
        }
    };
    /**
     * Set whenever navigation switches to another user and queryData reruns.
     */
    boolean isFromNextOrPre = false;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Chooses the entry animation. With bounds, scale is thumbnail size divided by screen width
     * and each offset is the thumbnail corner minus the gap a centre-scaled, screen-wide square
     * leaves. Example: a 200 x 200 thumbnail at (40, 300) on a 1080 px screen gives scale 200 /
     * 1080 = 0.185 and offsets X = 40 - 440 = -400, Y = 300 - 440 = -140. Without bounds the
     * avatar shows for 100 ms before the pager replaces it.
     */
    private void initTranslation() {
        Intent intent = getIntent();
        int width = intent.getIntExtra(BUNDLE_TRANSLATION_WIDTH, -1);

        mAvatar = intent.getStringExtra(BUNDLE_AVATAR);
        if (width != -1) {
            int height = intent.getIntExtra(BUNDLE_TRANSLATION_HEIGHT, -1);
            int top = intent.getIntExtra(BUNDLE_TRANSLATION_TOP, -1);
            int left = intent.getIntExtra(BUNDLE_TRANSLATION_LEFT, -1);

            int measureSize = getResources().getDisplayMetrics().widthPixels;

            mOriginScaleX = width / 1f / measureSize;
            mOriginScaleY = height / 1f / measureSize;

            mOriginWidth = width;

            mOriginTranslationY = top - (measureSize - height) / 2f;
            mOriginTranslationX = left - (measureSize - width) / 2f;

            GlideApp.with(this).load(mAvatar).centerCrop().into(mImgAvatar);
            // Non-match entries clear mAvatar so fillUserInfo later builds the pager from the
            // profile. A match entry keeps it: the pager is seeded here with a single local
            // avatar, and fillUserInfo skips its own pager setup while mAvatar is not empty.
            if (mFrom != FROM_MATCH) {
                mAvatar = "";
                performHomeEnterAnimation();
            } else {
                mImgAvatar.setScaleX(mOriginScaleX);
                mImgAvatar.setScaleY(mOriginScaleY);
                AvatarInfo info = new AvatarInfo(mAvatar);
                info.isLocalNewObj = true;
                mPersonalAvatarAdapter = new PersonalAvatarAdapter(this, Collections.singletonList(info));
                mViewPager.setAdapter(mPersonalAvatarAdapter);
                performEnterAnimation();
            }
        } else {
            // This branch also clears mAvatar, so fillUserInfo will create the pager adapter once
            // the profile arrives.
            GlideApp.with(this).load(mAvatar).centerCrop().into(mImgAvatar);
            mAvatar = "";
            mImgAvatar.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mViewPager.setBackgroundColor(Color.WHITE);
            mViewBG.setBackgroundColor(Color.WHITE);
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImgAvatar.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }, 100);
            mSwipeLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grows the avatar from the thumbnail to full width over 300 ms while the list and bottom bar
     * fade in. The view starts at the thumbnail offset with a square layout of the thumbnail
     * width, and a width animator drives updateWidth from that width to the screen width alongside
     * the scale and translation animators.
     */
    private void performHomeEnterAnimation() {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, mOriginTranslationY, 0);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_X, mOriginTranslationX, 0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, mOriginScaleY, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, mOriginScaleX, 1);
        mImgAvatar.setTranslationY(mOriginTranslationY);
        mImgAvatar.setTranslationX(mOriginTranslationX);
        // The layout is sized to the thumbnail width so the first frame matches the tapped image
        // before the width animator takes over.
        ViewGroup.LayoutParams layoutParams = mImgAvatar.getLayoutParams();
        layoutParams.width = mOriginWidth;
        layoutParams.height = mOriginWidth;
        mImgAvatar.setLayoutParams(layoutParams);
        ObjectAnimator swipeAlphaAnim;
        ObjectAnimator swipeAlphaLightAnim;
        swipeAlphaAnim = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0, 0.1f, 0.2f, 1);
        swipeAlphaLightAnim = ObjectAnimator.ofFloat(mFytSayHIBottomAll, View.ALPHA, 0, 0.1f, 0.2f, 1);

        // 设置背景
        mViewBG.setBackgroundColor(Color.TRANSPARENT);
        mViewPager.setVisibility(View.GONE);
        // The avatar and pager start hidden. onAnimationStart hides the avatar again, and the 30
        // ms runnable below shows it, so it reappears only after the animators have applied their
        // starting values.
        mImgAvatar.setVisibility(View.GONE);
        mSwipeLoadLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // At the end both the avatar and the pager are visible, the say-hi bar appears for someone
        // else's profile, and the avatar indicator is refreshed.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImgAvatar.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                if (!mIsMySelf) {
                    mFytSayHIBottomAll.setVisibility(View.VISIBLE);
                }
                fillIndicatorView();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mImgAvatar.setVisibility(View.GONE);
            }
        });

        mImgAvatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgAvatar.setVisibility(View.VISIBLE);
            }
        }, 30);

        ValueAnimator vAnim = ValueAnimator.ofInt(mOriginWidth, MyApp.getInstance().getResources().getDisplayMetrics().widthPixels);

        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                mImgAvatar.updateWidth((int) val);
            }
        });

        List<Animator> animators = new ArrayList<>();
        animators.add(swipeAlphaAnim);
        animators.add(swipeAlphaLightAnim);
        animators.add(vAnim);
        animators.add(scaleYAnim);
        animators.add(scaleXAnim);
        animators.add(translationYAnim);
        animators.add(translationXAnim);

        set.playTogether(animators);
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private int mOriginWidth;

    /**
     * Reverse of the home entry: the list, options, toolbar, indicator, pager and bottom bar are
     * hidden at start, the avatar shrinks back to the thumbnail bounds over 300 ms, and the
     * activity finishes with no system transition.
     */
    private void performHomeFinishAnimation() {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, 0, mOriginTranslationY);
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_X, 0, mOriginTranslationX);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, 1, mOriginScaleY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, 1, mOriginScaleX);
        mImgAvatar.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewPager.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mSwipeLoadLayout.setVisibility(View.GONE);
                mLytOtherUserOptions.setVisibility(View.GONE);
                mFytToolbar.setVisibility(View.GONE);
                mVerticalIndicatorView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mFytSayHIBottomAll.setVisibility(View.GONE);
            }
        });

        ValueAnimator vAnim = ValueAnimator.ofInt(MyApp.getInstance().getResources().getDisplayMetrics().widthPixels, mOriginWidth);

        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                mImgAvatar.updateWidth((int) val);
            }
        });


        List<Animator> animators = new ArrayList<>();
        animators.add(vAnim);
        animators.add(scaleYAnim);
        animators.add(scaleXAnim);
        animators.add(translationYAnim);
        animators.add(translationXAnim);


        set.playTogether(animators);
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    /**
     * Match entry animation over 500 ms: the avatar scales from the thumbnail on both axes but
     * moves only vertically, while the background, avatar and list fade in. At the end the avatar
     * is hidden and the pager, seeded with the same image in initTranslation, takes its place.
     */
    private void performEnterAnimation() {
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, mOriginTranslationY, 0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, mOriginScaleY, 1);
        mImgAvatar.setScaleY(mOriginScaleY);
        mImgAvatar.setTranslationY(mOriginTranslationY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, mOriginScaleX, 1);
        ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(mViewBG, View.ALPHA, 0, 0.1f, 0.2f, 1);
        ObjectAnimator imgAlphaAnim = ObjectAnimator.ofFloat(mImgAvatar, View.ALPHA, 0.3f, 1);
        ObjectAnimator swipeAlphaAnim = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0, 0.1f, 0.2f, 1);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImgAvatar.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                fillIndicatorView();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mImgAvatar.setVisibility(View.VISIBLE);
                mSwipeLoadLayout.setVisibility(View.VISIBLE);

            }
        });

        List<Animator> animators = new ArrayList<>();
        animators.add(swipeAlphaAnim);
        animators.add(scaleYAnim);
        animators.add(scaleXAnim);
        animators.add(bgAlphaAnim);
        animators.add(imgAlphaAnim);
        animators.add(translationYAnim);


        set.playTogether(animators);
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    /**
     * Non-match modes use the home version. In match mode the pager itself shrinks and fades
     * toward the thumbnail, and finish runs only after the 500 ms set ends, so a result set just
     * before this call is still delivered.
     */
    private void performFinishAnimation() {
        if (mFrom != FROM_MATCH) {
            performHomeFinishAnimation();
            return;
        }
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(mViewPager, View.TRANSLATION_Y, 0, mOriginTranslationY);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mViewPager, View.SCALE_Y, 1, mOriginScaleY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mViewPager, View.SCALE_X, 1, mOriginScaleX);
        ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(mViewBG, View.ALPHA, 1, 0.6f, 0);
        ObjectAnimator pagerAlphaAnim = ObjectAnimator.ofFloat(mViewPager, View.ALPHA, 1, 0.6f, 0);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewPager.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mSwipeLoadLayout.setVisibility(View.GONE);
                mLytOtherUserOptions.setVisibility(View.GONE);
                mFytToolbar.setVisibility(View.GONE);
                mVerticalIndicatorView.setVisibility(View.GONE);
            }
        });

        List<Animator> animators = new ArrayList<>();
        animators.add(scaleYAnim);
        animators.add(scaleXAnim);
        animators.add(bgAlphaAnim);
        animators.add(pagerAlphaAnim);
        animators.add(translationYAnim);


        set.playTogether(animators);
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }


    /******************************************** 动画相关 ***************************************************/

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; every @Subscribe method below depends on
        // this registration.
        EventBus.getDefault().register(this);
        // Snapshot of the viewer's liked moment IDs, taken once when the view is created.
        mAllLikeIDs = MomentsLikeUtils.getAllLikeID();


        mLayoutManagerMoments = new LinearLayoutManager(this);
        mRcvMoments.setLayoutManager(mLayoutManagerMoments);
        // The adapter must exist before initHeadView, which adds both header views to it, and
        // before the header's recycler views are configured further down.
        mCircleAdapter = new CircleAdapter(this, 3);
        mCircleAdapter.setOnItemChildLongClickListener(this);
        mRcvMoments.addOnScrollListener(new AutoPlayScrollListener(mRcvMoments));
        mSwipeLoadLayout.setEnableRefresh(false);
        mSwipeLoadLayout.setEnableLoadMoreWhenContentNotFull(true);
        initHeadView();
        mRcvMoments.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only item type 0 opens the moment detail; taps on other item types do nothing.
                if (mCircleAdapter.getItem(position).getItemType() == 0) {
                    MomentInfo momentInfo = mCircleAdapter.getItem(position);
                    CircleDetailActivity.showDetail(NewPersonalInfoActivity.this, momentInfo.getId(), null);
                }
            }
        });
        mCircleAdapter.setOnCommentClickListener(new CircleCommentAdapter.OnCommentClickListener() {

            @Override
            public void onCommentClicked(CommentInfo parent, CommentInfo commentInfo, int adapterPosition, int translate) {
            }

            // Tapping a comment opens its moment, passing the loaded profile user along; preview
            // mode ignores the tap.
            @Override
            public void onCommentClicked(CommentInfo commentInfo) {
                if (mFromPreview) {
                    return;
                }
                CircleDetailActivity.showDetail(NewPersonalInfoActivity.this, commentInfo.getDynamicId(), mUserInfo);
            }


            @Override
            public void onUserClicked(String talkId, CommentInfo info){
                if (mFromPreview) {
                    return;
                }
                // Opens the commenter's profile in FROM_NORMAL mode with no animation bounds and
                // no user object.
                start(NewPersonalInfoActivity.this, talkId, 0, "", null, null);
            }

            @Override
            public void onCommentClicked(CommentInfo commentInfo, CommentInfo parentCommentInfo, int adapterPosition) {

            }

            @Override
            public void onLoadsecondary(int adapterPosition, CommentInfo item) {

            }
        });

        // These run after initHeadView because mRcvMedia and mRcvFlagInteresting are looked up
        // from the header there.
        RcvUtils.closeItemChangeAnimations(mRcvMedia);
        RcvUtils.closeItemChangeAnimations(mRcvFlagInteresting);
        RcvUtils.closeItemChangeAnimations(mRcvMoments);
        RcvUtils.controlGlideRequests(mRcvMoments); // 性能优化

        // Interest chips wrap at five per row and do not scroll on their own, so the outer list
        // handles scrolling.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setMaxViewsInRow(5)
                .setScrollingEnabled(false)
                .build();

        mRcvFlagInteresting.setLayoutManager(chipsLayoutManager);
        mRcvFlagInteresting.setNestedScrollingEnabled(false);
        mRcvFlagInteresting.setHasFixedSize(true);
        mRcvFlagInteresting.setHasFixedSize(true);

        // 状态栏透明
        fillStatusBar();
        // initMedia also needs the header's mRcvMedia, so it must follow initHeadView.
        initMedia();
        // Selected means the untranslated text is showing, so the next tap asks for a translation.
        mViewTranslate.setSelected(true);
        // The head behavior is read from the swipe layout's coordinator params. The first non-idle
        // scroll per user bumps a statistics counter once; fillUserInfo clears mHadAddScrollInfo
        // for the next user.
        PersonalInfoHeadBehavior behavior = (PersonalInfoHeadBehavior) ((CoordinatorLayout.LayoutParams) mSwipeLoadLayout.getLayoutParams()).getBehavior();
        mHeadBehavior = behavior;
        if (behavior != null) {
            behavior.setOnScrollListener(newState -> {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mHadAddScrollInfo) {
                        mHadAddScrollInfo = true;
                        BaiDuStatUtils.addPersonalScrollInfoCount();
                    }
                }
            });
        }
        // The keyboard height provider reports to onKeyboardHeightChanged; onDestroy detaches the
        // observer and closes it.
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);
        // SayHiTool shares this screen's presenter; it receives wallet data from the wallet
        // subject and showMineWalletInfo, and product data from fillProduct.
        mSayHiTool = new SayHiTool(presenter, this);


        // 都去掉嵌套滚动
        int childCount = mViewPager.getChildCount();
        // ViewPager2 keeps its pages in an internal RecyclerView child; turning off its nested
        // scrolling keeps the pager out of the coordinator's nested scroll chain.
        for (int i = 0; i < childCount; i++) {
            View child = mViewPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    protected void initEvent() {
        // Any scroll state change records the first media scroll once per user. The first idle
        // state reloads page 1; later idle states request the next page once the first fully
        // visible item is within 8 of the end and no request is pending. Example: with 20 items,
        // position 13 or beyond requests page 2.
        mRcvMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!mHadAddScrollMedia) {
                    mHadAddScrollMedia = true;
                    BaiDuStatUtils.addPersonalScrollMediaCount();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mFirstLoadImage) {
                        mFirstLoadImage = false;
                        mCurrentPageMedia = mNextPageMedia = 1;
                        presenter.queryPhotoList(mNextPageMedia, mCurrentID);
                    } else {
                        if (mLayoutManagerMedia.findFirstCompletelyVisibleItemPosition() > mAdapterMedia.getItemCount() - 8 && mCurrentPageMedia == mNextPageMedia) {
                            mNextPageMedia++;
                            presenter.queryPhotoList(mNextPageMedia, mCurrentID);
                        }
                    }
                }
            }
        });

        // Preloads the next moments page only on Wi-Fi, after a downward scroll settles, once at
        // least 10 moments exist and the last visible position reaches currentPage * 10 - 3, which
        // is position 17 on page 2. mInPreload blocks another preload until viewAddData or
        // viewAddDataError clears it.
        mRcvMoments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean mScrollVertical = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollVertical = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!NetUtil.isWifi(NewPersonalInfoActivity.this)) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mCirclePresenter.canPreLoad() && mScrollVertical) {
                        int lastItemPosition = mLayoutManagerMoments.findLastVisibleItemPosition();
                        if (mCircleAdapter.getItemCount() >= 10
                                && lastItemPosition >= mCirclePresenter.getCurrentPage() * 10 - 3
                                && !mInPreload) {
                            mInPreload = true;
                            loadData(false, true);
                        }
                    }
                }
            }
        });

        // While a load is running, a pull-up only sets mShouldEndLoading so viewAddData stops the
        // load-more spinner when that load returns. The first pull-up is sent as an initial query
        // and later ones as further pages.
        mSwipeLoadLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mInPreload) {
                mShouldEndLoading = true;
                return;
            }
            if (mFirstLoadMoments) {
                mFirstLoadMoments = false;
                loadData(true, false);
            } else {
                loadData(false, false);
            }
        });

        // Translation toggle: a selected button asks the presenter to translate the profile, an
        // unselected one asks it to revert; preview mode and a missing profile do nothing.
        mViewTranslate.setOnClickListener(view -> {
            if (mFromPreview) {
                return;
            }
            BaiDuStatUtils.addPersonalClickTranslateCount();
            if (mUserInfo == null) return;
            if (mViewTranslate.isSelected()) { // under -> translate
                presenter.translate(mUserInfo);
            } else {    // translate -> under
                presenter.revertTranslate(mUserInfo.getTalkId());
            }
        });

        mCircleAdapter.setOnItemChildClickListener(this);

        // Any page drag pauses video playback, and selecting a page shows its 1-based position
        // beside the indicator.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageSelected(int pageNum) {
                super.onPageSelected(pageNum);
                BaiDuStatUtils.addPersonalScrollAvatarCount();
                indexView.setText(String.valueOf(pageNum + 1));
            }
        });

        // Next and previous taps are throttled to one per second so a burst of taps posts a single
        // navigation request.
        addSubscribe(RxView.clicks(mViewNextPeople).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Unit v) -> {
            showNextPeople();
        }));
        addSubscribe(RxView.clicks(mViewPrePeople).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Unit v) -> {
            showPrePeople();
        }));

        // Wallet updates from the presenter refresh the balance that the call, exposure and say-hi
        // checks read.
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe(mineWalletInfoWrapInfo -> {
            mMineWalletInfo = mineWalletInfoWrapInfo.wallet;
            mSayHiTool.setMineWalletInfo(mMineWalletInfo);
        }));
    }

    /**
     * Every moments load, preload or not, sets mInPreload, so a pull-up during any pending load
     * goes through the mShouldEndLoading path.
     */
    private void loadData(boolean isInit, boolean isLoadMore) {
        mInPreload = true;
        mCirclePresenter.queryDynamicInfoListByUser(isInit, mCurrentID, isLoadMore);
    }

    /**
     * Tap on the backdrop or filler area: hides the real-person badge, records the visit if due,
     * then plays the reverse animation when a non-zero entry offset exists or falls back to a
     * normal back.
     */
    @OnClick({R.id.img_bg, R.id.personal_space_fill})
    public void cancel() {
        realPerson.setVisibility(View.GONE);
        checkAddVisitorRecord();
        if (mOriginTranslationY != 0) {
            performFinishAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A registered back listener that returns true consumes the press before any visitor record or
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (mRequestBackListener != null && mRequestBackListener.requestBack()) {
            return;
        }
        checkAddVisitorRecord();
        if (mOriginTranslationY != 0) {
            performFinishAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * mHasInteraction makes the visitor record a one-shot per viewed user: a hi or chat also sets
     * it, and fillUserInfo clears it. mShouldAddVisitorRecord is set only for home, chat-exposure
     * and moments entries.
     */
    private boolean mHasInteraction = false;
    private boolean mShouldAddVisitorRecord = false;

    /**
     * Called when leaving and before moving to the next or previous user.
     */
    private void checkAddVisitorRecord() {
        if (mShouldAddVisitorRecord && !mHasInteraction) {
            mHasInteraction = true;
            presenter.addVisitorRecord(mCurrentID);
        }
    }

    /**
     * Before the full profile arrives, a minimal UserInfo with ID, name and portrait is built from
     * preUserInfo; with neither available the tap does nothing. The own profile opens the editor,
     * another user's opens the option screen whose result is handled under REQUEST_CODE_OPTION.
     */
    @OnClick({R.id.img_option, R.id.lyt_option})
    public void onClickOption() {
        if (mFromPreview) {
            return;
        }
        if (mUserInfo == null) {
            if (preUserInfo == null) return;
            mUserInfo = new UserInfo();
            mUserInfo.setTalkId(preUserInfo.getTalkId());
            mUserInfo.setName(preUserInfo.getName());
            mUserInfo.setHeadPortrait(preUserInfo.getHeadPortrait());
        }
        if (mUserInfo != null) {
            if (mIsMySelf) {
                EditPersonalInformationActivity.start(this, REQUEST_EDIT_USER_INFO);
            } else {
                CircleOptionActivity.start(this, REQUEST_CODE_OPTION, mUserInfo, 0);
            }
        }

    }

    /**
     * Asks the head behavior to animate back from the list's current vertical offset.
     */
    @OnClick(R.id.shadow_go_top)
    public void goTop() {
        PersonalInfoHeadBehavior behavior = (PersonalInfoHeadBehavior) ((CoordinatorLayout.LayoutParams) mSwipeLoadLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.startAnimator(mSwipeLoadLayout.getTranslationY());
        }
    }

    @Override
    public PersonalInfo2Presenter createPresenter() {
        return new PersonalInfo2Presenter(this);
    }

    /**
     * Applies a media position chosen in the scanner, received as ScanSelectPhotoEvent, if the
     * adapter already holds that many items, then resets it to -1 so it is applied only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        MyApp.getInstance().setShowMoments(true);
        if (mShouldSelectedPosition != -1) {
            if (mAdapterMedia != null) {
                int itemCount = mAdapterMedia.getItemCount();
                if (itemCount > mShouldSelectedPosition) {
                    mLayoutManagerMedia.scrollToPositionWithOffset(mShouldSelectedPosition, 0);
                }
            }
            mShouldSelectedPosition = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        MyApp.getInstance().setShowMoments(false);
    }

    /**
     * Releases resources taken in initView and initData: video players, the EventBus registration,
     * the circle presenter and the keyboard provider.
     */
    @Override
    public void onDestroy() {
        BaiDuStatUtils.addPersonalCloseCount();
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        if (mCirclePresenter != null) {
            mCirclePresenter.detach();
        }
        // Removes the listener from the window's shared-element enter transition.
        if (transitionListener != null) {
            getWindow().getSharedElementEnterTransition().removeListener(transitionListener);
        }
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
            mKeyboardHeightProvider.close();
        }
    }

    /**
     * Request codes that onActivityResult uses to tell apart results from recharge, options, VIP
     * purchase, profile editing, gifts and call-type selection.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_OPTION = 1002;
    private static final int REQUEST_BUY_VIP = 1003;
    private static final int REQUEST_EDIT_USER_INFO = 1004;
    private static final int REQUEST_SEND_GIFT = 1005;
    private static final int REQUEST_CHAT_TYPE_SELECT = 1006;
    /**
     * True when mCurrentID equals the signed-in user's talk ID; set in fillUserInfo.
     */
    private boolean mIsMySelf;

    /**
     * The follow flag uses 0 for following and 1 for not following, the same convention
     * fillUserInfo applies from OfficeConfig.
     */
    @Override
    public void toggleConcernState(boolean isConcern) {
        mUserInfo.setIsConcern(isConcern ? 0 : 1);
    }

    /**
     * VIP users see the server's remaining count, and other screens get it through MatchDataEvent;
     * for everyone else one local light use is deducted and the badge is refreshed from
     * MatchTimesManager.
     */
    @Override
    public void fillLightCount(int count) {
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            mTxtLightCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mImgMatchLight.setImageResource(R.drawable.ic_personal_information_light);
            mTxtLightCount.setText(String.valueOf(count));
            EventBus.getDefault().post(new MatchDataEvent(count));
        } else {
            MatchTimesManager.getSharedInstance().decreaseOneTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
            updateMatchLightNum();
        }
    }

    /**
     * After the match screen opens, the match options hide, messaging shows, and editSuccess(3)
     * returns the light result and closes this screen.
     */
    @Override
    public void superLoveSuccess() {
        MatchSucceedActivity.show(NewPersonalInfoActivity.this, mUserInfo);
        mLytOtherUserOptions.setVisibility(View.GONE);
        showSendMessage();
        editSuccess(3);
    }

    /**
     * Position and total labels of the avatar indicator, found in the first header by
     * initHeadView.
     */
    TextView indexView;
    TextView contView;
    @BindView(R.id.img_type_hi)
    ImageView imgTypeHi;


    /**
     * Custom text arrives through PersonalMessageEvent; it is trimmed here, so sayHi gets non-null
     * text and counts a custom message.
     */
    public void sendCustomerHiMessage(String msgContent) {
        if (mUserInfo != null) {
            sayHi(msgContent.trim());
        }
    }

    /**
     * A null message means a plain hi and text means a custom message; the branch only picks
     * statistics counters, and both go to SayHiTool with the same profile fields.
     */
    public void sayHi(String msgContent) {
        if (msgContent != null) {
            // 判断是直接 sayHi 还是 发送 customer 消息
            BaiDuStatUtils.addPersonalAllCustomerHiCount();
            if (mFrom == FROM_VISITOR) {
                BaiDuStatUtils.addPersonalVisitorClickSendMessage();
            }
            BaiDuStatUtils.addPersonalSendCustomerHiCount();
        } else {
            BaiDuStatUtils.addPersonalAllHiCount();
            BaiDuStatUtils.addPersonalClickHiCount();
            if (mFrom == FROM_VISITOR) {
                BaiDuStatUtils.addPersonalVisitorClickHi();
            }
        }
        // Interaction is marked before the null check, so even an attempt made before the profile
        // loads suppresses the later visitor record.
        mHasInteraction = true;
        if (mUserInfo == null) {
            return;
        }
        mSayHiTool.sayHi(mUserInfo.getUserType(), mUserInfo.getTalkId(), mUserInfo.getName(), mUserInfo.getHeadPortrait(), mUserInfo.getSex(), mUserInfo.getLanguage(), msgContent, true, new SayHiTool.OnSayHiListener() {
            @Override
            public void onSayHiSucceed() {
                // On success the user is added to the say-hi list and the used button changes to
                // its sent state: a non-empty message greys the message button, an empty one plays
                // the hi animation.
                SayHiListManager.getSharedInstance().insertSayHiUserInfo(mUserInfo);
                hideProgressView();
                showGiveGift(!TextUtils.isEmpty(msgContent));
            }

            @Override
            public void onSayHiFailed(int errorCode) {
                hideProgressView();
                switch (errorCode) {
                    // Running out of free his for the day shows a tip dialog that is created once
                    // and reused; a balance shortfall opens recharge, and an OK recharge result
                    // reloads the wallet.
                    case SayHiTool.FREE_OUT_TODAY:
                        if (sayHiTipstDialog == null) {
                            sayHiTipstDialog = new SayHiTipstDialog.Builder(NewPersonalInfoActivity.this)
                                    .setCancelable(true)
                                    .create();
                        }
                        sayHiTipstDialog.show();
                        break;
                    case SayHiTool.ERROR_NO_PINK_DIAMOND:   // 余额不足
                        RechargeDialogActivity.startDialog(NewPersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                        break;
                }
            }
        });
    }

    @BindView(R.id.img_avatar)
    CircleRectView mImgAvatar;
    @BindView(R.id.swipe_load)
    SwipeLoadLayout mSwipeLoadLayout;

    @BindView(R.id.txt_light_count)
    TextView mTxtLightCount;
    @BindView(R.id.iv_match_exposure)
    ImageView mImgMatchLight;
    @BindView(R.id.iv_match_like)
    View mImgMatchLike;
    @BindView(R.id.img_match_pass)
    View mImgMatchPass;
    @BindView(R.id.space_light)
    View mSpaceLight;
    @BindView(R.id.space_pass)
    View mSpacePass;
    @BindView(R.id.view_bg)
    View mViewBG;
    @BindView(R.id.img_option)
    ImageView mImgOption;
    @BindView(R.id.lyt_option)
    View mLytOption;
    @BindView(R.id.lyt_cancel)
    View mLytCancel;

    private static final long ENTER_HOME_FINISH_DURATION = 300L;

    @BindView(R.id.personal_video_button)
    ImageView mHomeVideoButton;

    /**
     * Header container for the profile banner ad; resetBannerAd hides it whenever a new user is
     * loaded.
     */
    private FrameLayout mBannerAd;

    /**
     * Sets up the hi and message buttons for someone who is not yet a chat partner.
     * checkIsAnchor(true) runs last and resets icons, backgrounds and clickability, so its rules
     * decide the final visibility.
     */
    private void showSayHi() {
        isShowSayHi = true;
        mFytSayHiGiveGiftChat.setVisibility(View.VISIBLE);
        if (mUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR) {
            imgTypeHi.setVisibility(View.GONE);
            mImgSayHiGiftIcon.setVisibility(View.GONE);
            mHomeVideoButton.setVisibility(View.VISIBLE);
            mHomeVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChatTypeSelect();
                    if (mFrom == NewPersonalInfoActivity.FROM_CIRCILE_RECOEEMND) {
                        UMStatisticsManager.addRecommendCardToInitiateVideo();
                    }
                }
            });
        } else {
            mHomeVideoButton.setVisibility(View.GONE);
            imgTypeHi.setVisibility(View.VISIBLE);
            mImgSayHiGiftIcon.setVisibility(View.VISIBLE);
        }

        mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi);
        // A hi first checks whether the other user has blocked the viewer; only if not is
        // sayHi(null) called, otherwise a blocked toast shows.
        mImgSayHiGiftIcon.setOnClickListener(v -> {
            UMStatisticsManager.addClickTheButtonAtTheBottomOfTheProfilePage();
            BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                @Override
                public void inBlack(boolean b) {
                    if (!b) {
                        sayHi(null);
                    } else {
                        ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                    }
                }
            });
        });
        // The message button opens a comment popup over the whole content and requests the
        // keyboard 200 ms later through runnable.
        imgTypeHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPopWindow = new BiliBiliCommentPopWindow(NewPersonalInfoActivity.this);
                videoPopWindow.showAtLocation(vlContentView, Gravity.NO_GRAVITY, 0, 0);
                vlContentView.postDelayed(runnable, 200L);
            }
        });

        checkIsAnchor(true);
    }

    /**
     * User parsed from the Intent, used by the option button and ban covers before or instead of
     * the loaded profile.
     */
    private UserInfo preUserInfo;

    /**
     * Chat-exposure mode walks mChatExposureAllIDs locally: indexOf gives -1 for an unknown ID, so
     * +1 lands on the first entry, and nothing happens past the last one. Other modes post a
     * request event and wait for onGetPeopleResultEvent; home passes its country filter, the rest
     * pass the mode and whether the like list's end was reached.
     */
    public void showNextPeople() {
        mViewPager.setBackgroundColor(Color.WHITE);
        if (mUserInfo == null) {
            return;
        }
        BaiDuStatUtils.addPersonalClickNextCount();
        if (mFrom == FROM_VISITOR) {
            BaiDuStatUtils.addPersonalVisitorClickNext();
        } else if (mFrom == FROM_LIKE) {
            BaiDuStatUtils.addPersonalLikeMeClickNext();
        }
        checkAddVisitorRecord();
        if (mFrom == FROM_CHAT_EXPOSURE) {
            int currentPosition = mChatExposureAllIDs.indexOf(mCurrentID);
            currentPosition += 1;
            if (currentPosition < mChatExposureAllIDs.size()) {
                mCurrentID = mChatExposureAllIDs.get(currentPosition);
                // Tells the list screen which ID is now shown before this screen reloads for it.
                EventBus.getDefault().post(new ChatExposureSelectEvent(mCurrentID));
                goTop();
                isFromNextOrPre = true;
                queryData();
            }
        } else {
            if (filterEqualsID()) return;
            if (mFrom == FROM_HOME) {
                EventBus.getDefault().post(new PersonalGetNextPeopleEvent(mUserInfo.getTalkId(), mHomeCountryName));
            } else {
                EventBus.getDefault().post(new PersonalGetNextPeopleChatEvent(mUserInfo.getTalkId(), mFrom, checkLikeListNoMore()));
            }
        }
    }

    /**
     * Stores the current user's talk ID in mGetLastID and returns false, so both callers go on to
     * post their navigation event.
     */
    private boolean filterEqualsID() {
        if (TextUtils.isEmpty(mGetLastID)) {
            mGetLastID = mUserInfo.getTalkId();
        }
        mGetLastID = mUserInfo.getTalkId();
        return false;
    }

    /**
     * Mirror of showNextPeople; in chat-exposure mode an unknown ID gives -2 and the first entry
     * gives -1, so in both cases nothing moves.
     */
    public void showPrePeople() {
        mViewPager.setBackgroundColor(Color.WHITE);
        if (mUserInfo == null) {
            return;
        }
        BaiDuStatUtils.addPersonalClickPreCount();
        if (mFrom == FROM_VISITOR) {
            BaiDuStatUtils.addPersonalVisitorClickPre();
        } else if (mFrom == FROM_LIKE) {
            BaiDuStatUtils.addPersonalLikeMeClickPre();
        }
        checkAddVisitorRecord();
        if (mFrom == FROM_CHAT_EXPOSURE) {
            int currentPosition = mChatExposureAllIDs.indexOf(mCurrentID);
            currentPosition -= 1;
            if (currentPosition >= 0) {
                mCurrentID = mChatExposureAllIDs.get(currentPosition);
                EventBus.getDefault().post(new ChatExposureSelectEvent(mCurrentID));
                goTop();
                isFromNextOrPre = true;
                queryData();
            }
        } else {
            if (filterEqualsID()) return;
            if (mFrom == FROM_HOME) {
                EventBus.getDefault().post(new PersonalGetPrePeopleEvent(mUserInfo.getTalkId(), mHomeCountryName));
            } else {
                EventBus.getDefault().post(new PersonalGetPrePeopleChatEvent(mUserInfo.getTalkId(), mFrom, checkLikeListIsFirst()));
            }
        }
    }

    /**
     * Like-list only: when the current ID is the recorded last one, both arrows hide, the progress
     * view closes, and true travels in the request event.
     */
    private boolean checkLikeListNoMore() {
        if (mFrom == FROM_LIKE) {
            if (TextUtils.equals(mCurrentID, mLastTalkID)) {
                mViewNextPeople.setVisibility(View.INVISIBLE);
                mViewPrePeople.setVisibility(View.INVISIBLE);
                hideProgressView();
                return true;
            }
        }
        return false;
    }

    /**
     * Like-list counterpart for the first ID, used by showPrePeople.
     */
    private boolean checkLikeListIsFirst() {
        if (mFrom == FROM_LIKE) {
            if (TextUtils.equals(mCurrentID, mFirstTalkID)) {
                mViewNextPeople.setVisibility(View.INVISIBLE);
                mViewPrePeople.setVisibility(View.INVISIBLE);
                hideProgressView();
                return true;
            }
        }
        return false;
    }

    /**
     * Bottom bar: the outer container, the hi and message row, and the hi icon whose state
     * showGiveGift and checkIsAnchor change.
     */
    @BindView(R.id.fyt_sai_hi_gift)
    View mFytSayHIBottomAll;

    @BindView(R.id.fl_say_hi_give_gift)
    LinearLayout mFytSayHiGiveGiftChat;
    @BindView(R.id.fl_say_hi_give_view)
    ImageView mImgSayHiGiftIcon;


    /**
     * Does nothing while the video button is visible. A custom message greys the message button. A
     * plain hi greys the hi button and flies a copy of its icon upward from the button for one
     * second before removing it, while the real icon bounces back in.
     */
    private void showGiveGift(boolean isSayHi) {
        if (mHomeVideoButton.getVisibility() == View.VISIBLE) {
            return;
        }
        if (isSayHi) {
            imgTypeHi.setClickable(false);
            imgTypeHi.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cceaeaea);
            imgTypeHi.setImageResource(R.mipmap.personal_say_message_1);
        } else {
            mImgSayHiGiftIcon.setClickable(false);
            mImgSayHiGiftIcon.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cceaeaea);
            mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi_1);
            ImageView ivHi = new ImageView(this);
            ivHi.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ivHi.setImageResource(R.mipmap.personal_say_hi);
            int[] location = new int[2];
            mImgSayHiGiftIcon.getLocationOnScreen(location);
            FrameLayout flRoot = getWindow().getDecorView().findViewById(android.R.id.content);
            flRoot.addView(ivHi);
            // Under a right-to-left layout the X offset is negated before it is applied to the
            // copy.
            int transX = location[0];
            if (RTLUtils.isRight2Left()) {
                transX = -transX;
            }
            ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_X, 0, transX);
            ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_Y, 0, location[1]);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivHi, View.ALPHA, 1, 0);
            // Zero-duration animators jump straight to their end values: the copy sits at the
            // button position with alpha 0, and the real icon has alpha 0 at full scale, the start
            // state for the one-second animations.
            translationXAnim.setDuration(0).start();
            translationYAnim.setDuration(0).start();
            alphaAnim.setDuration(0).start();



            ObjectAnimator giftScaleXAnim = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_X, 0.5f, 1);
            ObjectAnimator giftScaleYAnim = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_Y, 0.5f, 1);
            ObjectAnimator giftAlphaAnim3 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.ALPHA, 1, 0);
            AnimatorSet giftSet = new AnimatorSet();
            giftSet.playTogether(giftAlphaAnim3,giftScaleXAnim,giftScaleYAnim);
            giftSet.setDuration(0).start();



            // The copy rises from its screen Y to 60% of it, for example from 1500 px to 900 px,
            // grows to 1.4 times its size and fades in then partly out; the end listener removes
            // it from the content frame.
            ObjectAnimator riseAnim = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_Y, location[1], location[1] * 0.6f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivHi, View.SCALE_X, 1, 1.4f,1.4f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivHi, View.SCALE_Y, 1, 1.4f,1.4f);
            ObjectAnimator alphaAnim7 = ObjectAnimator.ofFloat(ivHi, View.ALPHA, 0,0.6f,1f,1,0.6f);
            AnimatorSet set2 = new AnimatorSet();
            set2.setInterpolator(new AccelerateDecelerateInterpolator());
            set2.playTogether(riseAnim,alphaAnim7, scaleXAnim, scaleYAnim);
            set2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    flRoot.removeView(ivHi);

                }
            });
            set2.setDuration(1000).start();


            // The real icon fades back in and its scale bounces 0.5, 1, 0.6, 1 over the same
            // second.
            ObjectAnimator alphaAnim5 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.ALPHA, 0, 0f,1f);
            ObjectAnimator bounceAnimator3 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_X, 0.5f, 1,0.6f,1);
            ObjectAnimator bounceAnimator4 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_Y, 0.5f, 1,0.6f,1);


            AnimatorSet set3 = new AnimatorSet();
            set2.setInterpolator(new AccelerateDecelerateInterpolator());
            set3.playTogether(alphaAnim5,bounceAnimator3,bounceAnimator4);
            set3.setDuration(1000).start();
        }

    }

    private SayHiTipstDialog sayHiTipstDialog;

    /**
     * Switches the bottom bar to messaging: head behavior type 1, the hi icon and video button
     * hidden, and the message button opening the chat. checkIsAnchor(false) then resets the button
     * styles and, for non-normal user types with both switches on, shows the video button instead.
     */
    private void showSendMessage() {
        mHeadBehavior.setShowType(1);
        mFytSayHiGiveGiftChat.setVisibility(View.VISIBLE);
        mImgSayHiGiftIcon.setVisibility(View.GONE);
        mHomeVideoButton.setVisibility(View.GONE);
        imgTypeHi.setOnClickListener(v -> {
            goChat();

        });

        SayHiTool.updateCanSendMessage(mCurrentID);
        checkIsAnchor(false);
    }

    /**
     * Reads the count back from the badge text; Integer.valueOf throws NumberFormatException if
     * the badge does not hold a number yet.
     */
    @Override
    public int getLightCount() {
        return Integer.valueOf(mTxtLightCount.getText().toString());
    }

    /**
     * If a chat screen is already at stack index 1, this screen just finishes to reveal it; a chat
     * screen elsewhere in the stack is finished and a new one opened. Chat-exposure entries pass
     * source code 102, all others 0.
     */
    public void goChat() {
        BaiDuStatUtils.addPersonalClickSendMessageCount();
        BaiDuStatUtils.addPersonalAllChatCount();
        if (mFrom == FROM_LIKE) {
            BaiDuStatUtils.addPersonalLikeMeGoChat();
        } else if (mFrom == FROM_MATCH) {
            BaiDuStatUtils.addMatchPersonalSendMessage();
        }
        mHasInteraction = true;
        Activity activity = ActivityUtils.getActivity(ChatActivity.class);
        if (activity != null) {
            if (ActivityUtils.getActivityStackIndex(activity) == 1) {
                finish();
                return;
            } else {
                activity.finish();
            }
        }
        ChatActivity.navToChat(this, mUserInfo, mFrom == FROM_CHAT_EXPOSURE ? 102 : 0);
    }

    @Override
    public void saveSuccess(String talkID) {
        ToastUtil.showShortMessage(R.string.personal_info_add_friend_success_tip);
    }

    /**
     * Status is 1 for like, 2 for pass and 3 for light or super like, as sent by editState and
     * superLoveSuccess; the result also carries the user as JSON.
     */
    @Override
    public void editSuccess(int status) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_MATCH_RESULT_STATUS, status);
        intent.putExtra(BUNDLE_MATCH_RESULT_USER, MyApp.getInstance().getGson().toJson(mUserInfo));
        setResult(RESULT_OK, intent);
        performFinishAnimation();
    }


    /**
     * Full profile of the shown user, replaced by every fillUserInfo; null until the first profile
     * arrives, which most handlers check before use.
     */
    private UserInfo mUserInfo;
    private boolean isShowSayHi = false;

    /**
     * Renders one profile and chooses the bottom bar; null input is ignored. Per-user flags reset
     * first. Friends and official accounts get messaging, and so do fan, chat-exposure, like and
     * friend-request entries. Home gets say-hi and match follows the match status. Other modes
     * reuse an open chat with this user or ask SayHiTool for the status.
     */
    @Override
    public void fillUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        BaiDuStatUtils.addPersonalAllInfoCount();
        mHadAddScrollInfo = false;
        mHadAddScrollMedia = false;
        mHasInteraction = false;
        mIsMySelf = mCurrentID.equals(MyApp.getInstance().getUserInfo().getTalkId());
        mShouldShowLoading = true;

        // getIsFriend uses 0 for friends; a null value counts as not a friend.
        boolean isFriend = userInfo.getIsFriend() != null && userInfo.getIsFriend() == 0;
        mUserInfo = userInfo;
        // The follow state comes from OfficeConfig rather than from the server value, using 0 for
        // following.
        mUserInfo.setIsConcern(OfficeConfig.isConcern(mUserInfo.getTalkId()) ? 0 : 1);
        if (mCircleAdapter != null) {
            List<MomentInfo> data = mCircleAdapter.getData();
            if (data.size() > 0) {
                // Already loaded moments take the latest avatar and nickname so the list matches
                // the profile being shown.
                MomentUtil.syncMomentAvatarNickName(data, mUserInfo);
                mCircleAdapter.notifyDataSetChanged();
            }
        }
        mTxtFollowCount.setText(ThumCountUtils.getCount(userInfo.getAttentionCount()));
        mTxtFansCount.setText(ThumCountUtils.getCount(userInfo.getConcernCount()));
        mImgOption.setImageResource(mIsMySelf ? R.mipmap.personal_info_edit : R.mipmap.personal_toolbar_option2);
        mViewTranslate.setSelected(true);
        mViewTranslate.setVisibility(!mIsMySelf && !TextUtils.equals(MyApp.getInstance().getUserInfo().getLanguage(), userInfo.getLanguage()) ? View.VISIBLE : View.GONE);

        // Browsing modes show both arrows; outside the like list the recorded first and last IDs
        // hide whichever arrow would run off the end.
        if (mFrom == FROM_HOME || mFrom == FROM_VISITOR || mFrom == FROM_LIKE) {
            mViewPrePeople.setVisibility(View.VISIBLE);
            mViewNextPeople.setVisibility(View.VISIBLE);
            if (mFrom != FROM_LIKE) {
                if (TextUtils.equals(mFirstTalkID, mUserInfo.getTalkId())) {
                    mViewPrePeople.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.equals(mLastTalkID, mUserInfo.getTalkId())) {
                    mViewNextPeople.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (!mIsMySelf) {
            mFytSayHIBottomAll.setVisibility(View.VISIBLE);
            if (isFriend || ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId()) || ApolloConfig.officialIDList.contains(userInfo.getTalkId())) {
                showSendMessage();
            } else {
                if (mFrom == FROM_FANS
                        || mFrom == FROM_CHAT_EXPOSURE
                        || mFrom == FROM_LIKE
                        || mFrom == FROM_FRIEND_REQUEST
                ) {
                    showSendMessage();
                } else if (mFrom == FROM_HOME) {    // 首页模式
                    showSayHi();
                } else if (mFrom == FROM_MATCH) {
                    mHeadBehavior.setShowType(2);
                    int matchStatus = getIntent().getIntExtra(BUNDLE_MATCH_STATUS, 0);
                    // Match status 3 goes straight to messaging; 2 shows only like and pass,
                    // hiding light, then messaging; 1 hides like and pass and fetches the light
                    // count for VIP users; 0 shows the options as laid out, taking the light count
                    // from the server for VIP users or the local counter otherwise.
                    switch (matchStatus) {
                        case 3:
                            mLytOtherUserOptions.setVisibility(View.GONE);
                            showSendMessage();
                            break;
                        case 2:
                            mLytOtherUserOptions.setVisibility(View.VISIBLE);
                            mFytSayHIBottomAll.setVisibility(View.GONE);
                            mImgMatchLike.setVisibility(View.VISIBLE);
                            mImgMatchLight.setVisibility(View.GONE);
                            mImgMatchPass.setVisibility(View.VISIBLE);
                            mTxtLightCount.setVisibility(View.GONE);
                            mSpaceLight.setVisibility(View.GONE);
                            mSpacePass.setVisibility(View.GONE);
                            mViewPass.setVisibility(View.GONE);
                            mViewLight.setVisibility(View.GONE);

                            showSendMessage();

                            break;
                        case 1:
                            mLytOtherUserOptions.setVisibility(View.VISIBLE);
                            mFytSayHIBottomAll.setVisibility(View.GONE);
                            mImgMatchPass.setVisibility(View.GONE);
                            mImgMatchLike.setVisibility(View.GONE);
                            if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                                presenter.getLightCount();
                            }
                            break;
                        case 0:
                            mLytOtherUserOptions.setVisibility(View.VISIBLE);
                            mFytSayHIBottomAll.setVisibility(View.GONE);
                            if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                                presenter.getLightCount();
                            } else {
                                updateMatchLightNum();
                            }
                            break;
                    }
                } else {   // IM 模式
                    // Chat mode: if an open ChatActivity is already talking to this user,
                    // messaging shows without a query; otherwise SayHiTool status 2 means
                    // messaging and any other status the say-hi bar with the match options hidden.
                    boolean goChat = false;
                    Activity activity = ActivityUtils.getActivity(ChatActivity.class);
                    if (activity != null) {
                        ChatActivity chatActivity = (ChatActivity) activity;
                        if (TextUtils.equals(chatActivity.getIdentify(), mCurrentID)) {
                            goChat = true;

                            showSendMessage();
                        }
                    }

                    if (!goChat) {
                        mSayHiTool.checkStatus(mCurrentID, false, status -> {
                            if (status == 2) {
                                showSendMessage();
                                return;
                            }
                            showSayHi();
                            mLytOtherUserOptions.setVisibility(View.GONE);
                        });
                    }
                }
            }
        } else {
            // Own profile: browsing modes keep the bar's space but hide its buttons with
            // INVISIBLE, others remove the bar; a UserInfoChangeEvent is posted when UserUtil
            // reports that the avatar and portrait need syncing.
            if (mFrom == FROM_HOME || mFrom == FROM_CHAT_EXPOSURE
                    || mFrom == FROM_VISITOR || mFrom == FROM_LIKE) {
                mFytSayHIBottomAll.setVisibility(View.VISIBLE);
                mFytSayHiGiveGiftChat.setVisibility(View.INVISIBLE);

            } else {
                mFytSayHIBottomAll.setVisibility(View.GONE);
            }
            mHeadBehavior.setShowType(0);
            if (UserUtil.shouldSyncHeadAndAvatar(mUserInfo)) {
                EventBus.getDefault().post(new UserInfoChangeEvent(mUserInfo));
            }
        }

        // Pager setup runs only while mAvatar is empty, so every entry except the animated match
        // entry comes here. Preview avatars are filtered by getCanShowAvatarInfos; otherwise the
        // profile portrait alone seeds the pager until checkAvatarAndFill hands it the full list.
        if (TextUtils.isEmpty(mAvatar)) {
            String avatarData = getIntent().getStringExtra(BUNDLE_PREVIEW_AVATAR);
            List<AvatarInfo> avatars2 = new ArrayList<>();
            if (!TextUtils.isEmpty(avatarData)) {
                List<AvatarInfo> avatars = MyApp.getInstance().getGson().fromJson(avatarData, new TypeToken<List<AvatarInfo>>() {
                }.getType());
                avatars2.addAll(getCanShowAvatarInfos(userInfo, avatars));
            } else {
                AvatarInfo info = new AvatarInfo(mUserInfo.getHeadPortrait());
                info.isLocalNewObj = true;
                avatars2.add(info);
            }
            mPersonalAvatarAdapter = new PersonalAvatarAdapter(this, avatars2);
            mViewPager.setAdapter(mPersonalAvatarAdapter);
            fillIndicatorView();
        }
        // 渲染视图



        String country = "";
        String name = userInfo.getName();
        // When the viewer is an official account looking at someone else, the talk ID is appended
        // to the displayed name.
        if (OfficeCheckUtils.checkIsOfficial(MyApp.getInstance().getTalkId()) && !TextUtils.equals(MyApp.getInstance().getTalkId(), userInfo.getTalkId())) {
            name += ":" + userInfo.getTalkId();
        }

        mTxtNickname.setText(name);
        Region mRegion = RegionUtil.getRegion(this, userInfo.getCountry());
        int flag = 0;
        if (mRegion != null) {
            country = mRegion.getName();
            flag = mRegion.getFlag();
        }


        // A flag of 0 means no region was found, and whatever flag was set before stays.
        if (flag != 0) {
            mUserFlagLinearLayout.setIvFlag(ContextCompat.getDrawable(this, flag));
        }

        txtAddress.setText(getTextSpann(getString(R.string.nation), country));

        mUserFlagLinearLayout.setUserType(mUserInfo.getUserType());
        mUserFlagLinearLayout.fillInfo(mUserInfo.getSex(), mUserInfo.getVip(), mUserInfo.getTalkId(), mUserInfo.getIdentStatus(), false, 3, mUserInfo.getMedalCode());


        LogUtil.e("个人信息 1");
        // On the normal path fillAvatar has stored mAllAvatarInfos before starting the user query
        // that leads here; checkAvatarAndFill returns early while either input is missing.
        checkAvatarAndFill();
        String language = RegionUtil.getLanguageName(MyApp.getInstance(), userInfo.getLanguage());
        mTxtLanguage.setText(getTextSpann(getString(R.string.language_title), language));

        // 城市
        String city = userInfo.getAddress();
        mTxtCountry.setText(getTextSpann(getString(R.string.city), city));
        String star = userInfo.getConstellation();
        String age = DateUtil.getAgeFromMills(userInfo.getBirthday());
        String education = userInfo.getSchool();
        String degree = userInfo.getEducation();


        String introduction = userInfo.getProfession();
        // Sex 0 is shown as female and any other value as male.
        String sex = getString(userInfo.getSex() == 0 ? R.string.female : R.string.male);

        sexView.setText(getTextSpann(getString(R.string.complete_sex_and_age), sex + "/" + age));
        educationView.setText(getTextSpann(getString(R.string.personal_info_education1), degree));
        constellationView.setText(getTextSpann(getString(R.string.personal_info_constellation1), star));
        professionView.setText(getTextSpann(getString(R.string.personal_info_profession1), introduction));


        mBaseInfoAdapter = new PersonalInfoBaseInfoAdapter(sex, age, star, city, "", "", degree, education, introduction);

        PersonalInformationExtraFlagInfoWrapInfo mInfoWrapInfo = PersonalInformationExtraFlagInfoManager.getsData();

        // Interests are resolved against the cached extra-flag catalogue, or an empty one when
        // nothing is cached; with no interests both the chip list and its label are hidden.
        List<String> strings = new ArrayList<>(userInfo.flagGetInterests(false, mInfoWrapInfo == null ? new ArrayList<>() : mInfoWrapInfo.interests));


        if (strings.size() == 0) {
            mRcvFlagInteresting.setVisibility(View.GONE);
            textFlagView.setVisibility(View.GONE);
        } else {
            mRcvFlagInteresting.setVisibility(View.VISIBLE);
            textFlagView.setVisibility(View.VISIBLE);
            mInterestingAdapter = new PersonalInfoFlagInterestingAdapter(strings);
            mRcvFlagInteresting.setAdapter(mInterestingAdapter);
        }

        if (!TextUtils.isEmpty(mUserInfo.getIntroduce())) {
            // Introduce status "1" shows the placeholder hint in place of the signature and also
            // writes that hint into the user's interest field.
            if (!"1".equals(mUserInfo.getIntroduceStatus())) {
                mTxtSignature.setText(userInfo.getIntroduce());
            } else {
                userInfo.setInterest(getString(R.string.me_personal_signature_hint));
                mTxtSignature.setText(getString(R.string.me_personal_signature_hint));
            }
            mTxtSignature.setVisibility(View.VISIBLE);
            mTxtSignature.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 官方号可长按删除个性签名
                    if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())) {
                        PopupArrow window = new PopupArrow(NewPersonalInfoActivity.this);
                        window.setOnClickListener(new BanDialog.OnClickListener() {
                            @Override
                            public void onClick(int banType) {
                                presenter.deleteUserIntroduce(mUserInfo);
                            }
                        });
                        window.showOnMsgView(mTxtSignature);
                    }
                    return false;
                }
            });
        } else {
            mTxtSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both buttons to their default icons, backgrounds and clickability, hides the video
     * button, and shows the hi icon only when canSayHi. User types 0 and normal stop here; other
     * types switch to the video button only when both the recommend switch and the personal-info
     * anchor switch allow it.
     */
    private void checkIsAnchor(boolean canSayHi) {
        imgTypeHi.setImageResource(R.mipmap.personal_say_message);
        imgTypeHi.setClickable(true);
        mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi);
        imgTypeHi.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_33);
        mImgSayHiGiftIcon.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cc26ebd7);
        mHomeVideoButton.setVisibility(View.GONE);
        mImgSayHiGiftIcon.setClickable(true);
        imgTypeHi.setVisibility(View.VISIBLE);
        mImgSayHiGiftIcon.setVisibility(canSayHi ? View.VISIBLE : View.GONE);

        if (mUserInfo.getUserType() == 0
                || mUserInfo.getUserType() == UserInfo.USER_TYPE_NORMAL) {
            return;
        }

        if (!ApolloManager.shouldShowRecommend()) return;
        if (!FuncSwitchConfig.isPersonalInfoUIDisplayAnchor()) return;
        mImgSayHiGiftIcon.setVisibility(View.GONE);
        imgTypeHi.setVisibility(View.GONE);
        mHomeVideoButton.setVisibility(View.VISIBLE);
        if (mUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR) {
            // 如果是主播
            imgTypeHi.setVisibility(View.GONE);
            mImgSayHiGiftIcon.setVisibility(View.GONE);

        }
        mHomeVideoButton.setOnClickListener(v -> {
            showChatTypeSelect();
            if (mFrom == NewPersonalInfoActivity.FROM_CIRCILE_RECOEEMND) {
                UMStatisticsManager.addRecommendCardToInitiateVideo();
            }
        });

    }

    /**
     * Last call type chosen; showMineWalletInfo uses it to retry a video or audio call after a
     * recharge.
     */
    private int curSelect;

    /**
     * Dialog priced from the user's order price; video, audio and text choices are recorded in
     * curSelect and routed the same way as a REQUEST_CHAT_TYPE_SELECT result.
     */
    private void showChatTypeSelect() {
        new ChatTypeOptionDialog.Builder(this, String.valueOf(mUserInfo.getOrderPrice())).setListener(new ChatTypeOptionDialog.OnClickListener() {
            @Override
            public void onClick(int type) {
                if (type == ChatTypeOptionActivity.RESULT_CHAT_VIDEO_SELECT) {
                    curSelect = type;
                    UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterVidoe);
                    goVideoChat();
                } else if (type == ChatTypeOptionActivity.RESULT_CHAT_AUDIO_SELECT) {
                    curSelect = type;
                    UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterAudio);
                    goAudioChat();
                } else if (type == ChatTypeOptionActivity.RESULT_CHAT_WORLD_SELECT) {
                    curSelect = type;
                    UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterWorld);
                    goChat();
                }
            }
        }).create().show();
    }


    /**
     * Checks in order: not blocked by the user, not blocked by the viewer, call permissions
     * granted, user type 2, then a blue balance of at least the user's order price. A shortfall
     * opens recharge and sets mPreHasCallButNotEnough, so the wallet refresh after an OK recharge
     * runs this call again.
     */
    public void goVideoChat() {

        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean b) {
                if (!b) {
                    BlackJustUtil.justInMyBlcakList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                        @Override
                        public void inBlack(boolean b) {
                            if (!b) {

                                PermissionTool permissionTool = new PermissionTool(NewPersonalInfoActivity.this);
                                permissionTool.putPermissions(PermissionTool.videoChat());
                                permissionTool.check(granted -> {
                                    if (granted) {
                                        LogUtil.d("当前主页用户类型：" + mUserInfo.getUserType() + "; 昵称：" + mUserInfo.getName());
                                        if (mUserInfo.getUserType() == 2) {
                                            if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= mUserInfo.getOrderPrice()) {
                                                presenter.createVideoCallOrder(MyApp.getInstance().getUserInfo(), mUserInfo);
                                                mPreHasCallButNotEnough = false;
                                            } else {
                                                RechargeDialogActivity.startDialog(NewPersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                                                mPreHasCallButNotEnough = true;
                                            }
                                        }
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

    /**
     * Filtered avatar list last shown in the pager.
     */
    private List<AvatarInfo> mAvatars;

    /**
     * Drops avatars with audit status 3 unless the viewer owns them outside preview, falls back to
     * a sex-based default image when nothing is left, and puts that default first when every
     * remaining avatar has photo type 3. It then swaps a type-3 head with the first type-1 avatar.
     * Example: types [3, 1, 1] become [1, 3, 1]; with no type 1 the position stays 0 and the swap
     * changes nothing.
     */
    private List<AvatarInfo> getCanShowAvatarInfos(UserInfo userInfo, List<AvatarInfo> avatarInfos) {
        String defaultImg;
        // Sex 0 picks the female default image and any other value the male one.
        if (userInfo.getSex() != 0) { // MALE
            defaultImg = "http://images.example/my-image/default/male.png";
        } else {
            defaultImg = "http://images.example/my-image/default/female.png";
        }
        List<AvatarInfo> canShowAvatarInfos = new ArrayList<>();
        boolean isMySelf = TextUtils.equals(MyApp.getInstance().getTalkId(), userInfo.getTalkId());
        for (AvatarInfo info : avatarInfos) {
            if (info.auditStatus == 3 && (!isMySelf || mFromPreview)) {
                continue;
            }
            canShowAvatarInfos.add(info);
        }
        // The list handed to the pager is never empty; the default image is added as a local
        // object.
        if (canShowAvatarInfos.size() == 0) {
            AvatarInfo info = new AvatarInfo(defaultImg);
            info.isLocalNewObj = true;
            canShowAvatarInfos.add(info);
        }

        boolean hasPendingHead = true;
        for (AvatarInfo info : canShowAvatarInfos) {
            if (info.photoType != 3) {
                hasPendingHead = false;
                break;
            }
        }
        if (hasPendingHead) {  // 全是待审核
            AvatarInfo info = new AvatarInfo(defaultImg);
            info.isLocalNewObj = true;
            canShowAvatarInfos.add(0, info);
        }
        /**
         * 本地排序 首位是审核中图片时，与第一张已通过的图片交换
         */
        AvatarInfo avatarHead = canShowAvatarInfos.get(0);
        if (avatarHead.photoType == 3) {
            int position = 0;
            for (int i = 1; i < canShowAvatarInfos.size(); i++) {
                AvatarInfo info = canShowAvatarInfos.get(i);
                if (info.photoType == 1) {
                    position = i;
                    break;
                }
            }
            AvatarInfo info = canShowAvatarInfos.get(0);
            canShowAvatarInfos.set(0, canShowAvatarInfos.get(position));
            canShowAvatarInfos.set(position, info);
        }
        return canShowAvatarInfos;
    }

    /**
     * Total media count reported with the photo list and passed to the media viewers; the delete
     * events adjust it.
     */
    private int mMediaTotalCount;

    /**
     * The indicator appears only with more than one avatar and then shows the total; with no
     * adapter yet nothing changes.
     */
    private void fillIndicatorView() {
        if (mPersonalAvatarAdapter == null) return;
        if (mPersonalAvatarAdapter.getItemCount() > 1) {
            mVerticalIndicatorView.setVisibility(View.VISIBLE);
            contView.setText(String.valueOf(mPersonalAvatarAdapter.getItemCount()));
        } else {
            mVerticalIndicatorView.setVisibility(View.GONE);
        }
    }

    private PersonalAvatarAdapter mPersonalAvatarAdapter;

    /**
     * Needs both the avatar list and the profile, and does nothing in preview; without a pager
     * adapter it only stores mAvatars. A server avatar with audit status 1 locks pager swiping and
     * hides the real-person badge; with none the badge shows only for ident status 2. The adapter
     * is told whether a pending avatar exists.
     */
    private void checkAvatarAndFill() {
        LogUtil.e("个人信息 检测是否可以填充头像1");
        if (mAllAvatarInfos == null) {
            return;
        }
        if (mUserInfo == null) {
            return;
        }
        if (mFromPreview) {
            return;
        }
        List<AvatarInfo> avatarInfos = getCanShowAvatarInfos(mUserInfo, mAllAvatarInfos);
        mAvatars = avatarInfos;
        if (mPersonalAvatarAdapter == null) {
            return;
        }

        mViewPager.setUserInputEnabled(true);
        boolean noPendingHead = true;
        for (AvatarInfo info : avatarInfos) {
            if (info.auditStatus == 1 && !info.isLocalNewObj) {
                noPendingHead = false;
                mViewPager.setUserInputEnabled(false);
                break;
            }
        }

        if(noPendingHead) {
            // 审核已经通过之后
            if(mUserInfo != null && mUserInfo.getIdentStatus() == 2) {
                realPerson.setVisibility(View.VISIBLE);
            } else {
                realPerson.setVisibility(View.GONE);
                mUserFlagLinearLayout.setImgPersonAuth();
            }
        } else {
            realPerson.setVisibility(View.GONE);
            mUserFlagLinearLayout.setImgPersonAuth();
        }

        mPersonalAvatarAdapter.fillData(avatarInfos, !noPendingHead);
        fillIndicatorView();
    }

    private List<AvatarInfo> mAllAvatarInfos;

    /**
     * First answer after queryData: stores the avatars, then starts the combined user query, the
     * first moments page and the first media page, in that order.
     */
    @Override
    public void fillAvatar(List<AvatarInfo> avatarInfos) {
        mAllAvatarInfos = avatarInfos;
        LogUtil.e("个人信息 2");
        presenter.queryUserThreeToOne(mCurrentID);
        loadData(true, false);
        checkMediaEmpty();
    }

    /**
     * Blurs a remote ban backdrop at radius 40 into the cover image when an Intent user exists,
     * then shows the flag, white backdrop, portrait cover and container.
     */
    private void showBanCover() {
        int mRadiusPx = 40;
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(mRadiusPx, 1));
        RequestOptions options = new RequestOptions().centerCrop();
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(multi);
        if (preUserInfo != null) {
            GlideApp.with(NewPersonalInfoActivity.this).asBitmap()
                    .centerCrop()
                    .apply(bitmapTransform)
                    .load(ApolloConfig.httpImageUrl + "cover_ban_bottom.png")
                    .placeholder(R.drawable.bg_personal_info_ban)
                    .into(ivBanCover);
        }
        ivBanFlag.setVisibility(View.VISIBLE);
        ivBgWhiteBan.setVisibility(View.VISIBLE);
        ivCoverHeadPoratait.setVisibility(View.VISIBLE);
        rlBanCoverontainer.setVisibility(View.VISIBLE);
    }


    /**
     * Picks the flag image for the status, defaulting to the ban flag for unknown codes, blurs the
     * Intent user's portrait into the portrait cover, and lets showBanCover reveal the layers.
     */
    private void showBanOrLogoutCoverView(int code) {
        int resId = R.mipmap.ban_flag;
        switch (code) {
            case NewPersonalInfoActivity.USER_STATUS_BAN:
                resId = R.mipmap.ban_flag;
                break;
            case NewPersonalInfoActivity.USER_STATUS_LOGOUT:
                resId = R.mipmap.logout_flag;
                break;
            case NewPersonalInfoActivity.USER_STATUS_FOREVER_BAN:
                resId = R.mipmap.forever_ban_flag;
                break;
        }

        ivBanFlag.setImageResource(resId);
        ivBanFlag.setVisibility(View.GONE);
        rlBanCoverontainer.setVisibility(View.GONE);
        ivBgWhiteBan.setVisibility(View.GONE);
        ivCoverHeadPoratait.setVisibility(View.VISIBLE);
        int mRadiusPx = 40;
        MultiTransformation multi = new MultiTransformation<>(new BlurTransformation(mRadiusPx, 1));
        RequestOptions options = new RequestOptions().centerCrop();
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(multi);
        if (preUserInfo != null) {
            GlideApp.with(NewPersonalInfoActivity.this).asBitmap()
                    .centerCrop()
                    .apply(bitmapTransform)
                    .load(preUserInfo.getHeadPortrait())
                    .placeholder(R.drawable.bg_white)
                    .into(ivCoverHeadPoratait);
        }
        showBanCover();
    }


    @Override
    public void fillUserInfoError() {

    }

    @Override
    public void fillIMUserInfoError() {

    }

    public void clearClipboard() {
    }

    @Override
    public void fillExposurOrder() {
    }

    /**
     * Ban results clear mGetLastID; the logout result below does not.
     */
    @Override
    public void showBanResult(String banResultMsg) {
        showBanOrLogoutCoverView(USER_STATUS_BAN);
        mGetLastID = "";
    }

    @Override
    public void showForeverBanResult(String banResultMsg) {
        showBanOrLogoutCoverView(USER_STATUS_FOREVER_BAN);
        mGetLastID = "";
    }

    @Override
    public void showLogoutResult(String logoutMsg) {
        showBanOrLogoutCoverView(USER_STATUS_LOGOUT);
    }

    private void hideMedia() {
        mMediaTitle.setVisibility(View.GONE);
        mRcvMedia.setVisibility(View.GONE);
    }

    private boolean mHadAddScrollInfo;
    private boolean mHadAddScrollMedia;

    /**
     * mCurrentPageMedia catches up with the requested page only on a full page. An empty first
     * page hides the media section. The adapter and its click handlers are created with the first
     * data, and each page is passed to fillData with its page number.
     */
    @Override
    public void showPhotoList(List<MediaInfo> mediaInfos, int currentPager, int total) {
        mMediaTotalCount = total;
        if (mediaInfos.size() == MyMediaPresenter.getPageSize()) {
            mCurrentPageMedia = mNextPageMedia;
        }

        if (mediaInfos.size() == 0 && mNextPageMedia == 1) {
            hideMedia();
            return;
        }
        mMediaTitle.setVisibility(View.VISIBLE);
        mRcvMedia.setVisibility(View.VISIBLE);

        if (mAdapterMedia == null) {
            mAdapterMedia = new MyMediaScanAdapter(new ArrayList<>());
            mRcvMedia.setAdapter(mAdapterMedia);

            // A tap opens the scanner at that position with the total, current page, owner ID and
            // loaded items, so it can keep paging from there.
            addSubscribe(mAdapterMedia.getPublishSubject().subscribe((Integer position) -> {
                MyMediaScanActivity.start(this, position, mMediaTotalCount, mCurrentPageMedia, mCurrentID, mAdapterMedia.getData());
            }));

            mMediaFindMore.setOnClickListener((View v) -> {
                if (mFromPreview) {
                    return;
                }
                BaiDuStatUtils.addPersonalClickMediaMoreCount();
                MyMediaActivity.start(this, 0, mMediaTotalCount, mCurrentPageMedia, mCurrentID, mAdapterMedia.getData());
            });
        }

        mAdapterMedia.fillData(mediaInfos, mNextPageMedia);
    }

    /**
     * Home country filter for next/previous requests in FROM_HOME mode, read in initData.
     */
    private String mHomeCountryName;

    /**
     * Entry thumbnail URL; initTranslation clears it except for animated match entries, and
     * fillUserInfo builds the pager only while it is empty.
     */
    private String mAvatar;

    private int mFrom;

    /**
     * Media position to scroll to on resume; -1 means none is pending.
     */
    private int mShouldSelectedPosition = -1;

    /**
     * The gift and call-type request codes are checked outside the switch. A call type from the
     * chat-type screen arrives as the result code and is routed like a dialog choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 礼物
        if (requestCode == REQUEST_SEND_GIFT) {
            if (resultCode == RESULT_OK) {
                BaiDuStatUtils.addPersonalSendGiftCount();
            } else {
                BaiDuStatUtils.addPersonalCloseGiftDialogCount();
            }
        }
        if (requestCode == REQUEST_CHAT_TYPE_SELECT) {
            if (resultCode == ChatTypeOptionActivity.RESULT_CHAT_VIDEO_SELECT) {
                curSelect = resultCode;
                UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterVidoe);
                goVideoChat();
            } else if (resultCode == ChatTypeOptionActivity.RESULT_CHAT_AUDIO_SELECT) {
                curSelect = resultCode;
                UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterAudio);
                goAudioChat();
            } else if (resultCode == ChatTypeOptionActivity.RESULT_CHAT_WORLD_SELECT) {
                curSelect = resultCode;
                UMStatisticsManager.addButtonExpandOperationAtTheBottomOfPersonalInformationPage(UMStatisticsManager.AnchorPersonalInforEnterWorld);
                goChat();
            }
        }

        switch (requestCode) {
            case REQUEST_BUY_VIP:
                if (resultCode == RESULT_OK) {
                    presenter.getLightCount();
                }
                break;
            // On an OK option result with status 1 the follow state flips and the fan count
            // follows it: following (0) with 10 fans becomes not following (1) with 9, and the
            // reverse adds one. The result intent carries the new flag.
            case REQUEST_CODE_OPTION:
                if (resultCode == RESULT_OK) {
                    CircleDetailActivity.onCircleOptionResult(mCirclePresenter, this, data);
                    int status = data.getIntExtra("bundle_result_request", -1);
                    if (status == 1) {
                        if (mUserInfo != null) {
                            if (mUserInfo.getIsConcern() == 0) {
                                mUserInfo.setIsConcern(1);

                                mUserInfo.setConcernCount(mUserInfo.getConcernCount() - 1);
                            } else {
                                mUserInfo.setIsConcern(0);

                                mUserInfo.setConcernCount(mUserInfo.getConcernCount() + 1);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("IsConcern", mUserInfo.getIsConcern() == 1);
                            setResult(RESULT_OK, intent);
                            mTxtFansCount.setText(ThumCountUtils.getCount(mUserInfo.getConcernCount()));
                        }
                    }
                }
                break;
            // A successful recharge reloads the wallet, and showMineWalletInfo may then retry a
            // call that failed for lack of balance.
            case REQUEST_CODE_RECHARGE:
                if (resultCode == RESULT_OK) {
                    presenter.queryMineWalletInfo();
                }
                break;
        }
    }


    /**
     * Same checks as goVideoChat, except the balance must cover the configured voice price instead
     * of the user's order price.
     */
    private void goAudioChat() {
        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean b) {
                if (!b) {
                    BlackJustUtil.justInMyBlcakList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                        @Override
                        public void inBlack(boolean b) {
                            if (!b) {

                                PermissionTool permissionTool = new PermissionTool(NewPersonalInfoActivity.this);
                                permissionTool.putPermissions(PermissionTool.videoChat());
                                permissionTool.check(granted -> {
                                    if (granted) {
                                        LogUtil.d("当前主页用户类型：" + mUserInfo.getUserType() + "; 昵称：" + mUserInfo.getName());
                                        if (mUserInfo.getUserType() == 2) {
                                            if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= ApolloConfig.voicePrice) {
                                                presenter.createAudioCallOrder(MyApp.getInstance().getUserInfo(), mUserInfo);
                                                mPreHasCallButNotEnough = false;
                                            } else {
                                                RechargeDialogActivity.startDialog(NewPersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                                                mPreHasCallButNotEnough = true;
                                            }
                                        }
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

    /**
     * Rewarded video for light uses: when it ends, the local light counter is set through
     * MatchTimesManager and the badge refreshed; an ad error closes the progress view and shows a
     * maintenance toast.
     */
    private void lightSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLight(this, new ADManager.OnADVideoListener() {

            @Override
            public void onVideoEnd(String s) {
                MatchTimesManager.getSharedInstance().setTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
                updateMatchLightNum();
            }

            @Override
            public void close() {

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
        });
    }

    /**
     * The badge shows the local light count only when above zero, and SyncLightDataEvent lets
     * other screens refresh theirs.
     */
    private void updateMatchLightNum() {
        int num = MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
        if (num > 0) {
            mTxtLightCount.setVisibility(View.VISIBLE);
            mTxtLightCount.setText("" + num);
        } else {
            mTxtLightCount.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new SyncLightDataEvent());
    }

    /**
     * Pass returns status 2 at once. Light for VIP users spends an existing count, or offers an
     * exposure purchase when the blue balance exceeds 25 and recharge otherwise; others spend a
     * local light use or are offered a video or VIP. Like is allowed for VIP users, when
     * MatchUtils permits it, or while local like uses remain.
     */
    @OnClick({R.id.img_match_pass, R.id.iv_match_exposure, R.id.iv_match_like})
    public void editState(View view) {
        switch (view.getId()) {
            case R.id.img_match_pass:
                editSuccess(2);
                break;
            case R.id.iv_match_exposure:
                if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                    if (getLightCount() > 0) {
                        AppCountInfoManage.addMatchSlideCount();
                        editSuccess(3);
                    } else {
                        if (mMineWalletInfo != null && mMineWalletInfo.blueDia > 25) {
                            new ExposureDialog.Builder(this, 0).setListener(new BanDialog.OnClickListener() {
                                @Override
                                public void onClick(int banType) {
                                    presenter.createExposurOrder();
                                }
                            }).show();
                        } else {
                            new ExposureDialog.Builder(this, 1).setListener(new BanDialog.OnClickListener() {
                                @Override
                                public void onClick(int banType) {
                                    RechargeDialogActivity.startDialog(NewPersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                                }
                            }).show();
                        }
                    }

                } else {
                    int times = MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
                    if (times > 0) {
                        AppCountInfoManage.addMatchSlideCount();
                        editSuccess(3);
                    } else {
                        if (ApolloConfig.isMatchLightAdOpen) {
                            OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(this).setCancelable(false).create();
                            dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_light_times));
                            dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                                @Override
                                public void onSeeVideo() {
                                    lightSeeVideo();
                                }

                                @Override
                                public void onOpenVip() {
                                    OpenVipDialogActivity.start(NewPersonalInfoActivity.this, NewPersonalInfoActivity.this, REQUEST_BUY_VIP, 5);

                                }
                            });
                            dialog.show();
                        } else {
                            OpenVipDialogActivity.start(NewPersonalInfoActivity.this, NewPersonalInfoActivity.this, REQUEST_BUY_VIP, 5);
                        }
                    }
                }
                break;
            case R.id.iv_match_like:
                boolean likeAble = (MyApp.getInstance().getUserInfo().getVip() > 0)
                        || MatchUtils.checkCanLike()
                        || MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Like) > 0;
                if (likeAble) {
                    editSuccess(1);
                } else {
                    if (ApolloConfig.isMatchLikeAdOpen) {
                        OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(this).setCancelable(false).create();
                        dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_un_limit_like_times));
                        dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                            @Override
                            public void onSeeVideo() {
                                likeSeeVideo();
                            }

                            @Override
                            public void onOpenVip() {
                                OpenVipDialogActivity.start(NewPersonalInfoActivity.this, NewPersonalInfoActivity.this, REQUEST_BUY_VIP, 1);
                            }
                        });
                        dialog.show();
                    } else {
                        OpenVipDialogActivity.start(NewPersonalInfoActivity.this, NewPersonalInfoActivity.this, REQUEST_BUY_VIP, 1);
                    }
                }
                break;
        }
    }

    /**
     * Rewarded video for likes: when it ends, the local like counter is set; no badge is refreshed
     * here.
     */
    private void likeSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLike(this, new ADManager.OnADVideoListener() {

            @Override
            public void onVideoEnd(String s) {
                MatchTimesManager.getSharedInstance().setTimes(MatchTimesManager.MatchKeyEnum.Match_Like);
            }

            @Override
            public void close() {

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
        });
    }

    public void showNoMoreLightCount() {
        ToastUtil.showShortMessage(R.string.match_like_count_not_enough);
    }

    /******************************************** media *******************************************/
    private MyMediaScanAdapter mAdapterMedia;
    /**
     * Layout managers for the horizontal media strip and the vertical moments list; the scroll
     * listeners query them for visible positions.
     */
    private LinearLayoutManager mLayoutManagerMedia;
    private LinearLayoutManager mLayoutManagerMoments;


    /**
     * Header views looked up in initHeadView.
     */
    private RecyclerView mRcvMedia;
    private View mMediaTitle;
    private TextView mTxtMediaTitle;
    private TextView mMediaFindMore;
    private TextView mTxtMomentsTitle;
    private View mLytMomentsHead;

    /**
     * Marks the matching media item as paid and counts one more view, stopping at the first match;
     * onImageLockChanged also receives this event for the moments list.
     */
    @Subscribe
    public void onEvent(MyPhotoEvent photoEvent) {
        if (mAdapterMedia == null) {
            return;
        }
        List<MediaInfo> data = mAdapterMedia.getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (photoEvent.mPhotoID == data.get(i).id) {
                MediaInfo info = data.get(i);
                info.isPay = 1;
                info.browse++;
                mAdapterMedia.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Applies the same pending-avatar and badge rules as checkAvatarAndFill to the list carried by
     * the event; it relies on the pager adapter and profile already being set.
     */
    @Subscribe
    public void onAvatarListChangeEvent(AvatarChangeEvent avatarChangeEvent) {
        LogUtil.e("个人信息 检测是否可以填充头像2");
        mAvatars = getCanShowAvatarInfos(mUserInfo, avatarChangeEvent.mAvatarInfos);
        mViewPager.setUserInputEnabled(true);
        boolean noPendingHead = true;
        for (AvatarInfo info : mAvatars) {
            if (info.auditStatus == 1 && !info.isLocalNewObj) {
                noPendingHead = false;
                mViewPager.setUserInputEnabled(false);
                break;
            }
        }

        if(noPendingHead) {
            // 审核已经通过之后
            if(mUserInfo != null && mUserInfo.getIdentStatus() == 2) {
                realPerson.setVisibility(View.VISIBLE);
            } else {
                realPerson.setVisibility(View.GONE);
                mUserFlagLinearLayout.setImgPersonAuth();
            }
        } else {
            realPerson.setVisibility(View.GONE);
            mUserFlagLinearLayout.setImgPersonAuth();

        }

        mPersonalAvatarAdapter.fillData(mAvatars, !noPendingHead);

        fillIndicatorView();
    }

    /**
     * Page 1 replaces the media list and hides the section when empty; later pages are appended.
     * The event's page becomes the current page.
     */
    @Subscribe
    public void onLoadMorePhotoEvent(LoadMorePhotoEvent event) {
        mCurrentPageMedia = event.mPage;
        if (event.mPage == 1) {
            mAdapterMedia.setNewData(event.mImageInfos);
            if (event.mImageInfos.size() == 0) {
                hideMedia();
            }
        } else {
            mAdapterMedia.addData(event.mImageInfos);
        }
    }

    @Subscribe
    public void onScanSelectPositionEvent(ScanSelectPhotoEvent event) {
        mShouldSelectedPosition = event.position;
    }

    /**
     * Shows the moments heading when another screen reports that moments exist.
     */
    @Subscribe
    public void hasMomentsEvent(HadMomentsEvent hadMomentsEvent) {
        mLytMomentsHead.setVisibility(View.VISIBLE);
    }

    /**
     * Only follow-change events for this profile's owner update the follow flag.
     */
    @Subscribe
    public void onConcernChangeEvent(CircleChangeEvent circleChangeEvent) {
        if (!circleChangeEvent.concern) return;
        if (mUserInfo == null) return;
        if (circleChangeEvent.momentInfo.getTalkId().equals(mUserInfo.getTalkId())) {
            mUserInfo.setIsConcern(circleChangeEvent.momentInfo.getIsConcern());
        }
    }

    /**
     * Each delete event lowers the total by one and removes the listed IDs.
     */
    @Subscribe
    public void onDeleteMediaEvent(DeleteMediaEvent event) {
        mMediaTotalCount = mMediaTotalCount - 1;
        mAdapterMedia.remove(event.ids);
    }

    /**
     * The total becomes the size of the event's ID list, passed to removeWithOut.
     */
    @Subscribe
    public void onDeleteMediaEvent(DeleteMediaWithOutEvent event) {
        mMediaTotalCount = event.ids.size();
        mAdapterMedia.removeWithOut(event.ids);
    }

    /**
     * Resets both page counters and asks for page 1 of the media list.
     */
    private void checkMediaEmpty() {
        mCurrentPageMedia = mNextPageMedia = 1;
        presenter.queryPhotoList(mCurrentPageMedia, mCurrentID);
    }

    /**
     * Removes the deleted comment from its moment in the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMomentComment(DeleteCommentEvent event) {
        CircleDetailActivity.onCircleCommentRemove(mCircleAdapter, event.dynamicID, event.commentID);
    }

    /***************************************************
     * 翻译
     *******************************************/
    @Override
    public void fillTranslate(List<String> strings) {
        // Translation results arrive as one list: indices 1, 2, 3 and 5 feed constellation, city,
        // education and profession, the named presenter constants feed the other texts, and
        // entries from index 15 on replace the interest chips. Flipping the selected state first
        // makes the next tap revert.
        mViewTranslate.setSelected(!mViewTranslate.isSelected());

        SpannableStringBuilder constellationStr = getTextSpann(getString(R.string.personal_info_constellation), strings.get(1));
        constellationView.setText(constellationStr);

        SpannableStringBuilder educationStr = getTextSpann(getString(R.string.personal_info_education1), strings.get(3));

        educationView.setText(educationStr);

        SpannableStringBuilder professionStr = getTextSpann(getString(R.string.personal_info_profession), strings.get(5));

        professionView.setText(professionStr);

        mTxtSignature.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_INTRODUCE));
        mTxtMediaTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MEDIA));
        //动态
        mTxtMomentsTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MOMENTS));
        mTxtMomentsTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MOMENTS));
        mTxtCountry.setText(getTextSpann(getString(R.string.city), strings.get(2)));

        mTxtAboutMe.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_ABOUT_ME));
        mTxtLanguage.setText(getTextSpann(getString(R.string.language_title), strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_LANGUAGE)));

        mTxtFansTip.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_FANS));
        mTxtFollowTip.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_FOLLOWS));
        if (mInterestingAdapter == null) return;
        if (strings.size() <= 15) return;
        mInterestingAdapter.fillData(strings.subList(15, strings.size()));
    }

    /**
     * A successful free-chat purchase updates SayHiTool's paid count and shows a success toast.
     */
    @Override
    public void fillBuyFreeChatResult(boolean success) {
        if (success) {
            SayHiTool.updatePayLastCount();
            ToastUtil.showShortMessage(R.string.recharge_pay_success);
        }
    }


    /**
     * Combined user query result; in preview the profile from the Intent is kept.
     */
    @Override
    public void fullUserInfoThreeToOne(UserinfoThreeToOneWrapInfo wrapInfo) {
        if (!mFromPreview) {
            fillUserInfo(wrapInfo.user);
        }
    }

    /**
     * A failed user query clears mGetLastID.
     */
    @Override
    public void fullUserInfoThreeToOneError(int errorCode) {
        mGetLastID = "";
    }

    /**
     * 创建 Video 订单成功
     */
    @Override
    public void createVideoCallOrderSuccess(String orderID, String channelName) {
        VideoCallActivity4.callOut(NewPersonalInfoActivity.this, mCurrentID, orderID, channelName, mUserInfo.getOrderPrice(), mUserInfo.getName(), mUserInfo.getHeadPortrait());
    }

    /**
     * 创建 Audio 订单成功
     */
    @Override
    public void createAudioCallOrderSuccess(String orderID, String channelName) {
        AudioCallActivity.callOut(NewPersonalInfoActivity.this, mCurrentID, orderID, channelName, ApolloConfig.voicePrice, mUserInfo.getName(), mUserInfo.getHeadPortrait());
    }

    /**
     * True while a moments load is in flight; the preload check and the pull-up handler read it.
     */
    private boolean mInPreload = false;

    /**
     * Answer to a next/previous request. A non-empty ID becomes current, records each list end the
     * first time it is reported, scrolls to the top and reloads; an empty ID only clears
     * mGetLastID. Outside the like list the arrows follow the event's end flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPeopleResultEvent(PersonalGetPeopleResultEvent event) {
        hideProgressView();
        if (!TextUtils.isEmpty(event.talkID)) {
            if (event.noEarly && TextUtils.isEmpty(mFirstTalkID)) {
                mFirstTalkID = event.talkID;
            }
            if (event.noMore && TextUtils.isEmpty(mLastTalkID)) {
                mLastTalkID = event.talkID;
            }
            mCurrentID = event.talkID;
            goTop();
            isFromNextOrPre = true;
            queryData();
        } else {

            mGetLastID = "";

        }
        if (mFrom != FROM_LIKE) {
            mViewNextPeople.setVisibility(event.noMore ? View.INVISIBLE : View.VISIBLE);
            mViewPrePeople.setVisibility(event.noEarly ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * On refresh, an empty first page adds a 40 dp transparent footer and hides the moments
     * heading. Load-more ends with page size 2 for combined data and 10 otherwise. Moments with
     * isShow 2 are kept only when they belong to the viewer. A preload result leaves the spinner
     * alone unless a pull-up arrived meanwhile.
     */
    @Override
    public void viewAddData(List<MomentInfo> momentInfos, int page, boolean refresh, boolean preLoad, boolean isThreeToOneData) {
        MomentUtil.syncMomentAvatarNickName(momentInfos, mUserInfo);
        if (mInPreload) {
            mInPreload = false;
        }
        if (refresh) {
            mLytMomentsHead.setVisibility(View.GONE);
            if (momentInfos.size() == 0) {
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(1, DisplayUtils.dp2px(this, 40)));
                view.setBackgroundColor(Color.parseColor("#00ffffff"));
                mCircleAdapter.removeAllFooterView();
                mCircleAdapter.addFooterView(view);
                fillEmptyView();
            } else {
                mLytMomentsHead.setVisibility(View.VISIBLE);
            }
        }
        // The page size lets the layout judge from the returned count whether more pages remain.
        int pageSize = isThreeToOneData ? 2 : 10;
        mSwipeLoadLayout.endSwipeLoadWithPageSize(momentInfos.size(), pageSize, refresh);

        List<MomentInfo> momentInfos2 = new ArrayList<>();
        for (int i = 0; i < momentInfos.size(); i++) {
            MomentInfo momentInfo = momentInfos.get(i);
            if(momentInfo.getIsShow() == 2) {
                // 自己可见
                if(momentInfo.getTalkId().equals(MyApp.getInstance().getTalkId())) {
                    momentInfos2.add(momentInfo);
                }
            } else {
                momentInfos2.add(momentInfo);
            }
        }

        // The banner is set up on refresh only, with the flag telling whether any visible moment
        // came back.
        if (refresh) {
            // 判断是否需要展示广告
            setUpBannerAd(momentInfos2.size() > 0);
        }


        if (preLoad && !mShouldEndLoading) {
            mCircleAdapter.addData(momentInfos2, refresh);
        } else {
            mShouldEndLoading = false;
            mCircleAdapter.addData(momentInfos2, refresh);
            mSwipeLoadLayout.finishLoadMore();
        }
    }

    @Override
    public void viewAddData(List<MomentInfo> momentInfos, int page, boolean refresh, boolean preLoad, boolean isThreeToOneData, ArrayList<AnchorRecomendInfo> titles) {

    }

    /**
     * A failed load clears both load flags so the next scroll or pull-up can load again.
     */
    @Override
    public void viewAddDataError(boolean refresh) {
        mInPreload = false;
        mShouldEndLoading = false;
        mSwipeLoadLayout.endSwipeLoadFailed(refresh);
    }

    /**
     * Weight of the last loaded moment, or null when nothing is loaded.
     */
    @Override
    public Long getLastWidget() {
        if (mCircleAdapter == null || mCircleAdapter.getDataSize() <= 0) return null;
        return mCircleAdapter.getData().get(mCircleAdapter.getDataSize() - 1).statisticalWeight;
    }

    @Override
    public void viewCommentAdded(CommentInfo commentInfo) {

    }

    @Override
    public void viewCommentFailed() {

    }

    @Override
    public void uploadSuccess(String id, String key) {

    }

    @Override
    public void viewUploadFailed() {

    }

    @Override
    public void uploadVideoSuccess(String id, String key) {

    }

    @Override
    public void viewShowTranslation(CircleTransEvent transEvent) {
        CircleListFragment.viewShowTranslation(transEvent, mCircleAdapter, 1);
    }

    @Override
    public void viewLikeNumAdded(int currentPosition) {
        CircleListFragment.viewLikeNumAdded(currentPosition, mCircleAdapter, false);
    }

    /**
     * The position is shifted by one before the adapter is notified.
     */
    @Override
    public void viewUpdateAdapter(int currentPosition) {
        mCircleAdapter.notifyItemChanged(currentPosition + 1);
    }
    // 头部信息


    private PersonalInfoBaseInfoAdapter mBaseInfoAdapter;
    private View mHeadView;
    private PersonalInfoHeadBehavior mHeadBehavior;

    /**
     * Height of the detail header for the head behavior; 0 before initHeadView runs.
     */
    @Override
    public int getChildHeight() {
        return mHeadView == null ? 0 : mHeadView.getHeight();
    }


    @BindView(R.id.rcv_moments)
    RecyclerView mRcvMoments;
    private CirclePresenter mCirclePresenter;
    private CircleAdapter mCircleAdapter;

    private List<String> mAllLikeIDs;
    private boolean mShouldEndLoading = false;

    /**
     * Preview mode allows only the delete button; every other child click goes to the shared
     * circle list handler.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mFromPreview && view.getId() != R.id.iv_delete_moments) {
            return;
        }
        CircleListFragment.onItemChildClick(adapter, view, position, mCirclePresenter, this, null, this, mUserInfo, true, 1);
    }

    @Override
    public void onImageClick(int postion, int imgPosition) {
        if (mFromPreview) {
            return;
        }
        CircleListFragment.onImageClick(postion, imgPosition, this, mCircleAdapter, false, 1);
    }

    /**
     * Shared handler updates locked images in the moments list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent circleEvent) {
        CircleListFragment.onImageLockChanged(circleEvent, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent rewardEvent) {
        CircleListFragment.onRewardSuccess(rewardEvent, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleChange(CircleChangeEvent rewardEvent) {
        CircleListFragment.onCircleChange(rewardEvent, mCircleAdapter, 1);
    }

    /**
     * Deleting a moment of type 2 also reloads the first photo page before the shared removal
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        for (MomentInfo info : mCircleAdapter.getData()) {
            if (data.momentsID != info.getId()) continue;
            if (info.getType() == 2) {
                presenter.queryPhotoList(1, mCurrentID);
            }
            break;
        }
        CircleListFragment.onDeleteCircle(data, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserInfoChangeEvent event) {
        fillUserInfo(event.mUserInfo);
    }

    /**
     * Custom hi text from the popup: ignored without a profile or text, and sent only if the other
     * user has not blocked the viewer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(PersonalMessageEvent event) {
        if (mUserInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean b) {
                if (!b) {
                    sendCustomerHiMessage(event.getMessage());

                } else {
                    ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockOneCircleList(BlockOneCircleListEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitFinishedEvent(CommitFinishedEvent event) {
        finish();
    }

    /**
     * A long press on moment text offers copy only, and action 14 copies the content; position -1
     * is ignored.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == -1) {
            return false;
        }
        MomentInfo momentInfo = (MomentInfo) adapter.getData().get(position);
        if (view.getId() == R.id.expandable_text_view) {
            // 长按动态内容，只提供复制
            CommentPopupWindow window = new CommentPopupWindow(this, "", null);
            window.showOnlyCopyButton();
            window.setOnCommentActionListener(action -> {
                if (action == 14) {
                    ClipboardUtils.copyText(MyApp.getInstance(), momentInfo.getContent(), "talkId");
                    ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
                }
            });
            window.showOnMsgView(view);
            return true;
        }
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info;
    }

    private UserFlagLinearLayout mUserFlagLinearLayout;
    private TextView mTxtNickname, mTxtCountry, mTxtLanguage, mTxtSignature;
    private TextView txtAddress;
    private TextView mTxtAboutMe;

    private TextView mTxtFansCount;
    private TextView mTxtFansTip;
    private TextView mTxtFollowCount;
    private TextView mTxtFollowTip;
    private boolean mFirstLoadMoments = true;
    private boolean mFirstLoadImage = true;

    private boolean mPreHasCallButNotEnough = false;


    /**
     * Inflates two headers: the first holds the avatar indicator and the fan and follow counts,
     * the second the profile details, media strip, moments heading, banner and footprint card.
     * They are added to the moments adapter in that order, and fields are bound from each.
     */
    private void initHeadView() {
        View view = View.inflate(this, R.layout.personal_info_layout, null);

        mVerticalIndicatorView = view.findViewById(R.id.vertical_indicator);
        indexView = view.findViewById(R.id.indexView);
        contView = view.findViewById(R.id.contView);

        View headView = View.inflate(this, R.layout.widget_personal_info_head, null);
        mHeadView = headView;

        sexView = mHeadView.findViewById(R.id.sexView);
        educationView = mHeadView.findViewById(R.id.educationView);
        professionView = mHeadView.findViewById(R.id.professionView);
        constellationView = mHeadView.findViewById(R.id.constellationView);

        mCircleAdapter.addHeaderView(view);

        mCircleAdapter.addHeaderView(headView);

        mViewTranslate = headView.findViewById(R.id.img_translate);

        mRcvFlagInteresting = headView.findViewById(R.id.rcv_flag_interesting);
        textFlagView = headView.findViewById(R.id.text_flag_view);
        mTxtSignature = headView.findViewById(R.id.txt_signature);
        mTxtNickname = headView.findViewById(R.id.txt_nickname);
        mTxtCountry = headView.findViewById(R.id.txt_country);
        mTxtLanguage = headView.findViewById(R.id.txt_language);
        txtAddress = headView.findViewById(R.id.txt_address);




        // After layout the city label takes the profession label's width as its minimum width.
        professionView.post(new Runnable() {
            @Override
            public void run() {
                int width = professionView.getMeasuredWidth();
                mTxtCountry.setMinWidth(width);
            }
        });



        mUserFlagLinearLayout = headView.findViewById(R.id.user_flag_layout);
        mRcvMedia = headView.findViewById(R.id.rcv_media);
        mMediaTitle = headView.findViewById(R.id.fyt_media_title);
        mTxtMediaTitle = headView.findViewById(R.id.txt_media_title);
        mMediaFindMore = headView.findViewById(R.id.txt_media_find_more);
        mLytMomentsHead = headView.findViewById(R.id.lyt_moments_head);
        mTxtMomentsTitle = headView.findViewById(R.id.txt_media_moments_title);
        mTxtAboutMe = headView.findViewById(R.id.txt_about_me);
        mTxtFansCount = view.findViewById(R.id.txt_fans_count);
        mTxtFansTip = view.findViewById(R.id.txt_fans_tip);
        mTxtFollowCount = view.findViewById(R.id.txt_follow_count);
        mTxtFollowTip = view.findViewById(R.id.txt_follow_tip);
        // bannerAd
        mBannerAd = headView.findViewById(R.id.fl_banner_ad);





        // footPrint add view
        mUserFootprintView = headView.findViewById(R.id.iv_foot_print);
        rvFootPrint = headView.findViewById(R.id.rv_foot_print);
        tvShowAll = headView.findViewById(R.id.tv_show_all);
        llFootListContainer = headView.findViewById(R.id.ll_foot_list_container);
        llFootPrintContainer = headView.findViewById(R.id.ll_foot_print_container);
        ivShared = headView.findViewById(R.id.iv_shared);

        tvAppName = headView.findViewById(R.id.tv_app_name);
        tvAppDes = headView.findViewById(R.id.tv_app_des);
        ivLogo = headView.findViewById(R.id.iv_logo);
        tvFootPrintTitle = headView.findViewById(R.id.tv_foot_print_title);

        // The app logo for the footprint card is drawn with 6 px rounded corners at 300 x 300.
        RequestOptions requestOption = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(300, 300);
        Glide.with(this).load(R.mipmap.ic_launcher_ad).apply(requestOption).into(ivLogo);


        // The footprint list stays hidden until setUpFootPrint finds at least one country.
        llFootListContainer.setVisibility(View.GONE);
    }

    private void resetBannerAd() {
        mBannerAd.setVisibility(View.GONE);
    }

    /**
     * 显示广告图
     */
    private void setUpBannerAd(boolean showAd) {
        // The banner shows only when the remote switch is on and the profile is not the viewer's
        // own; the ad manager fills the container.
        if (!ApolloConfig.isPersonalBannerSwitchOpen) return;
        if (TextUtils.equals(MyApp.getInstance().getTalkId(), mCurrentID)) {
            return;
        }
        mBannerAd.setVisibility(View.VISIBLE);
        ADManager.getSharedInstance().showPersonalInfoBanner(this, mBannerAd, ApolloConfig.AndroidPersonalHomepageAds, ApolloConfig.ADS_DISPLAYMODE, new ADManager.OnADInfoListener() {
            @Override
            public void close(View view) {

            }

            @Override
            public void error(int i) {
            }

            @Override
            public void loadSuccess(View view) {

            }
        });
    }

    //Foot Print
    private FootPrintAdapter footPrintAdapter;

    private UserFootprintView mUserFootprintView;
    private RecyclerView rvFootPrint;
    private View llFootListContainer;
    private View llFootPrintContainer;
    private TextView tvShowAll;
    private View ivShared;
    private View tvAppName;
    private View tvAppDes;
    private ImageView ivLogo;
    private TextView tvFootPrintTitle;
    private TextView constellationView;
    private TextView educationView;
    private TextView professionView;
    private TextView textFlagView;

    private TextView sexView;

    @Override
    public void fillUserFootprintList(List<FootPrintInfo> userFootPrints) {
        // Footprint list answer from the query started in queryData.
        setUpFootPrint(userFootPrints);
    }

    @Override
    public void deleteUserIntroduceSuccess() {
        // Clears and hides the signature once the presenter confirms deletion.
        if (mTxtSignature != null) {
            mTxtSignature.setText("");
            mTxtSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size after laying it out at the
     * origin; a view measured at zero width or height makes createBitmap throw. The window's
     * FLAG_SECURE is cleared first.
     */
    public Bitmap loadBitmapFromView(View v) {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Clears the map view, both country lists and the list UI so the next user's footprints start
     * from empty.
     */
    private void resetFootPrint() {
        if (mUserFootprintView != null) {
            //分享按钮
            ivShared.setVisibility(View.GONE);
            mUserFootprintView.removeAllViews();
            countrys.clear();
            llFootListContainer.setVisibility(View.GONE);
            tvShowAll.setVisibility(View.GONE);
            tenCountrys.clear();
            if (footPrintAdapter != null) {
                footPrintAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each footprint is added to the map view and its country group split into names; null splits
     * are skipped. Up to TEN_COUNTRY names show first in a five-column grid, two rows of five,
     * with show-all toggling the rest. The lists only grow, so resetFootPrint must run before, as
     * queryData does.
     */
    private void setUpFootPrint(List<FootPrintInfo> userFootPrints) {

        if (UMShareManager.isGooglePlayMarket()) {
            ivShared.setVisibility(View.GONE);
        } else {
            ivShared.setVisibility(View.GONE);
        }

        showCover();
        mUserFootprintView.init();
        for (FootPrintInfo footPrint : userFootPrints) {
            mUserFootprintView.addFootPrint(footPrint);
            String[] curCountryName = FootPrintInfo.split(footPrint.getCountryGroup());
            if (curCountryName == null) continue;
            for (String countryName : curCountryName) {
                countrys.add(countryName);
            }
        }
        if (countrys.size() > 0) {
            llFootListContainer.setVisibility(View.VISIBLE);
            if (countrys.size() > TEN_COUNTRY) {
                tvShowAll.setVisibility(View.VISIBLE);
                tenCountrys.addAll(countrys.subList(0, TEN_COUNTRY));
            } else {
                tenCountrys.addAll(countrys);
                tvShowAll.setVisibility(View.GONE);
            }
        } else {
            llFootListContainer.setVisibility(View.GONE);
        }
        footPrintAdapter = new FootPrintAdapter(tenCountrys);
        rvFootPrint.setAdapter(footPrintAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        rvFootPrint.setLayoutManager(layoutManager);
        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewPersonalInfoActivity.this, FootPrintSharedActivity.class));
            }
        });
        // The button's current text decides the direction: while it reads show all, a tap expands,
        // otherwise it collapses.
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showAllStr = getResources().getString(R.string.show_all);
                String showAllText = tvShowAll.getText().toString();
                boolean isToShowAll = TextUtils.equals(showAllText, showAllStr);
                updateShowAllBtn(isToShowAll);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeFootPrintImageStartEvent(MakeFootPrintImageStartEvent event) {
        makeSharedImage();
    }

    /**
     * Prepares the footprint card for capture: expands the list, swaps the controls for app
     * branding and a titled heading, then after 600 ms writes the image and restores the title,
     * controls and the expand state the user had.
     */
    private void makeSharedImage() {

        String showAllStr = getResources().getString(R.string.show_all);
        String showAllText = tvShowAll.getText().toString();
        boolean isToShowAll = TextUtils.equals(showAllText, showAllStr);
        updateShowAllBtn(true);

        ivShared.setVisibility(View.GONE);
        tvShowAll.setVisibility(View.GONE);
        tvAppName.setVisibility(View.VISIBLE);
        tvAppDes.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);

        final String preTitle = tvFootPrintTitle.getText().toString();
        String shareTitle = MyApp.getInstance().getUserInfo().getName() + MyApp.getInstance().getString(R.string.of_foot_print);
        tvFootPrintTitle.setText(shareTitle);

        ivShared.postDelayed(new Runnable() {
            @Override
            public void run() {
                getFootPrintImageFile();

                ivShared.setVisibility(View.VISIBLE);
                tvAppName.setVisibility(View.GONE);
                tvAppDes.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
                tvFootPrintTitle.setText(preTitle);
                updateShowAllBtn(!isToShowAll);
            }
        }, 600);
    }

    private void getFootPrintImageFile() {

        // The bitmap is drawn from the whole footprint card container.
        Bitmap imgSrc = loadBitmapFromView(llFootPrintContainer);

        // The file is named foot_print.jpg in the cache but written as PNG, replacing any earlier
        // capture; the quality value 100 has no effect on PNG output.
        String shareImgPath = FileUtil.getCacheFilePath("foot_print.jpg");
        File saveImageFile = new File(shareImgPath);
        FileOutputStream os = null;
        try {
            if(!saveImageFile.exists()){
                saveImageFile.createNewFile();
            }
            os = new FileOutputStream(saveImageFile);
            imgSrc.compress(Bitmap.CompressFormat.PNG, 100, os);
            LogUtil.d("getFootPrintImageFile", "getFootPrintImageFile:" + shareImgPath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(os != null) {
                try {
                    os.flush();
                    os.close();
                    // The end event is posted only after the stream flushes and closes without
                    // error.
                    EventBus.getDefault().post(new MakeFootPrintImageEndEvent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Expanding shows all countries with an up arrow, collapsing shows the first ten with a down
     * arrow; the button is visible only when more than TEN_COUNTRY names exist.
     */
    private void updateShowAllBtn(boolean isToShowAll) {

        if (isToShowAll) { //全部显示
            tvShowAll.setText(R.string.compress_all);
            tvShowAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_gray, 0);
            footPrintAdapter.setNewData(countrys);
        } else {  //压缩
            tvShowAll.setText(R.string.show_all);
            footPrintAdapter.setNewData(tenCountrys);
            tvShowAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_gray, 0);
        }

        if(countrys.size() > TEN_COUNTRY) {
            tvShowAll.setVisibility(View.VISIBLE);
        } else {
            tvShowAll.setVisibility(View.GONE);
        }

    }

    /**
     * Talk ID stored by filterEqualsID and cleared on ban, error and empty navigation results.
     */
    private String mGetLastID;

    /**
     * Avatar indicator found in initHeadView; visible only with more than one avatar.
     */
    LinearLayout mVerticalIndicatorView;

    private KeyboardHeightProvider mKeyboardHeightProvider;
    private SayHiTool mSayHiTool;

    /**
     * Stays false until the first profile is filled, so earlier requests show no progress view.
     */
    private boolean mShouldShowLoading;

    @Override
    public synchronized void showProgressView() {
        if (mShouldShowLoading) {
            super.showProgressView();
        }
    }

    @Override
    public synchronized void hideProgressView() {
        super.hideProgressView();
    }

    @Override
    public void setRequestBackListener(RequestBackListener listener) {
        mRequestBackListener = listener;
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo wrapInfo) {
        mPayDrillProductInfo = wrapInfo;
        // Product info reaches SayHiTool for pricing the hi.
        mSayHiTool.setSayHiInfo(wrapInfo.getSayHiProduct());
    }

    private MineWalletInfo mMineWalletInfo;
    private PayDrillProductInfoWrapInfo mPayDrillProductInfo;

    /**
     * Stores the wallet for SayHiTool and the balance checks; if a call failed for lack of
     * balance, the last chosen video or audio call runs again.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
        mSayHiTool.setMineWalletInfo(mineWalletInfo);
        if (mPreHasCallButNotEnough) {
            if (curSelect == ChatTypeOptionActivity.RESULT_CHAT_VIDEO_SELECT) {
                goVideoChat();
            } else if (curSelect == ChatTypeOptionActivity.RESULT_CHAT_AUDIO_SELECT) {
                goAudioChat();
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch first goes to KeyboardUtils, which may hide the keyboard, then is dispatched
        // as usual.
        KeyboardUtils.processHideKeyboardDispatchEvent(event, this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a two-line label: the title with a trailing space and newline, tinted and sized 11
     * dip, followed by the value, with the unknown string standing in for an empty value.
     */
    private SpannableStringBuilder getTextSpann(String title, String content) {
        String text = TextUtils.isEmpty(content) ? getString(R.string.unknown) : content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 标题：灰色小字，换行后接内容
        SpannableString titleSpan = new SpannableString(title + " \n");
        titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA7ACAB")), 0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleSpan.setSpan(new AbsoluteSizeSpan(11, true), 0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(titleSpan);
        builder.append(new SpannableString(text));
        return builder;
    }

    private void fillEmptyView() {
    }

    private void showCover() {
    }

    @Override
    public void onVideoClick(int postion) {

    }

    @Override
    public void showDataError() {

    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    @Override
    public void prepareCommentReply(int position, CommentInfo parent, int type, CommentInfo commentInfo) {
    }

    @Override
    public void showLongClickPopupWindow(int position, View viewByPosition, CommentInfo info, int type) {
    }

    private BiliBiliCommentPopWindow videoPopWindow;

    @Override
    protected void initData() {
        // Reads the Intent in dependency order: talk ID first, finishing on empty; then the entry
        // mode with its extras, the list ends and the preview flag; and the circle presenter
        // before initTranslation and the first queries. In like mode the arrows switch to like and
        // unlike icons.
        Intent intent = getIntent();
        mCurrentID = intent.getStringExtra(BUNDLE_ID);

        String userInfoData = intent.getStringExtra(BUNDLE_USER_INFO_KEY);
        if (!TextUtils.isEmpty(userInfoData)) {
            preUserInfo = MyApp.getInstance().getGson().fromJson(userInfoData, UserInfo.class);
        }

        if(TextUtils.isEmpty(mCurrentID)) {
            ToastUtil.showShortMessage(R.string.user_id_not_right);
            finish();
            return;
        }

        mFrom = intent.getIntExtra(BUNDLE_FROM, FROM_NORMAL);
        if (mFrom == FROM_HOME) {
            mShouldAddVisitorRecord = true;
            mHomeCountryName = intent.getStringExtra(BUNDLE_HOME_COUNTRY_NAME);
        } else if (mFrom == FROM_CHAT_EXPOSURE) {
            mShouldAddVisitorRecord = true;
            mChatExposureAllIDs = intent.getStringArrayListExtra(BUNDLE_CHAT_EXPOSURE_ID);
        } else if (mFrom == FROM_LIKE) {
            mViewNextPeople.setImageResource(R.mipmap.ic_personal_match_like);
            mViewPrePeople.setImageResource(R.mipmap.ic_personal_match_unlike);
        } else if(mFrom == FROM_MOMENTS) {
            mShouldAddVisitorRecord = true;
        }
        mFirstTalkID = intent.getStringExtra(BUNDLE_FIRST_TALK_ID);
        mLastTalkID = intent.getStringExtra(BUNDLE_LAST_TALK_ID);

        mFromPreview = mFrom == FROM_PREVIEW;
        mCirclePresenter = new CirclePresenter(this);

        initTranslation();
        presenter.queryPayProduct();
        presenter.queryMineWalletInfo();
        queryData();
    }

    private List<String> mChatExposureAllIDs;

    /**
     * Reloads everything for mCurrentID. Preview mode hides the option button and fills the
     * profile from the Intent at once. Banner, footprints and ban covers are reset before the
     * avatar and footprint queries start the load chain.
     */
    private void queryData() {
        if (mFromPreview) {
            mLytOption.setVisibility(View.GONE);
            fillUserInfo(MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_PREVIEW_USER_INFO), UserInfo.class));
        }
        resetBannerAd();
        resetFootPrint();
        ivBanFlag.setVisibility(View.GONE);
        ivBgWhiteBan.setVisibility(View.GONE);
        ivCoverHeadPoratait.setVisibility(View.GONE);
        rlBanCoverontainer.setVisibility(View.GONE);

        presenter.queryAvatar(mCurrentID);
        presenter.queryUserFootprintList(mCurrentID);
    }

    /**
     * Draws under a transparent status bar, pads the toolbar by the status bar height, and makes
     * the top shadow the option button size plus that height.
     */
    private void fillStatusBar() {

        Window window = getWindow();

        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

        int statusBarBgHeight = MyApp.getStatusBarBgHeight();
        mFytToolbar.setPadding(0,statusBarBgHeight ,0 ,0);


        View shadowTop = mShadowTop;
        shadowTop.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.personal_info_2_option_cancel_size) + statusBarBgHeight;
    }

    private void initMedia() {
        // Media items scroll horizontally with a divider drawable between them.
        mLayoutManagerMedia = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRcvMedia.setLayoutManager(mLayoutManagerMedia);
        mRcvMedia.setNestedScrollingEnabled(false);
        mRcvMedia.setHasFixedSize(true);

        mRcvMedia.addItemDecoration(new DividerItemDecoration(this, 0,
                R.drawable.divider_personal_media));
    }

    @BindView(R.id.fyt_tool_bar)
    View mFytToolbar;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    /**
     * Match option row with like, light and pass, shown or trimmed by the match status in
     * fillUserInfo.
     */
    @BindView(R.id.lyt_personal_match_options)
    View mLytOtherUserOptions;
    /**
     * Next and previous arrows; initEvent throttles their clicks and their visibility follows the
     * list ends.
     */
    @BindView(R.id.img_next_people)
    ImageView mViewNextPeople;
    @BindView(R.id.img_pre_people)
    ImageView mViewPrePeople;
    @BindView(R.id.shadow_top)
    View mShadowTop;
    @BindView(R.id.shadow_go_top)
    View mShadowGoTop;
}
