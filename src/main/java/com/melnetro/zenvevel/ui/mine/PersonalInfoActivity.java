/*
 * Shows the profile page of one user, which may be the signed-in user's own. The page has an
 * avatar pager, header blocks with base info, interests, footprint countries and media, and a
 * moments list below them, with bottom actions to say hi, chat, call, or answer a match card.
 * initData reads the intent extras, derives the entry-animation geometry and calls queryData. The
 * avatar result arrives in fillAvatar, which requests the full user info, the first moments page
 * and media page 1. fillUserInfo then fills the views and picks the bottom bar from mFrom and the
 * friend state. Moving to the next or previous person posts EventBus events; the answering
 * PersonalGetPeopleResultEvent replaces mCurrentID and runs queryData again, so every per-user
 * field is reset and refilled for each person shown.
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
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.luck.picture.lib.utils.SpUtils;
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
import com.melnetro.zenvevel.data.BannerInfo;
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
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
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
import com.melnetro.zenvevel.utils.BanUtils;
import com.melnetro.zenvevel.utils.BlackJustUtil;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.MarketUtils;
import com.melnetro.zenvevel.utils.MatchUtils;
import com.melnetro.zenvevel.utils.MomentUtil;
import com.melnetro.zenvevel.utils.MomentsLikeUtils;
import com.melnetro.zenvevel.utils.NetUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RTLUtils;
import com.melnetro.zenvevel.utils.RcvUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.SayHiTool;
import com.melnetro.zenvevel.utils.SplashUtil;
import com.melnetro.zenvevel.utils.ThumCountUtils;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightObserver;
import com.melnetro.zenvevel.utils.keyboard.KeyboardHeightProvider;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Acts as the view for two presenters: PersonalInfo2Presenter handles profile, wallet, avatar,
 * media and call-order requests, and CirclePresenter loads the user's moments. It also supplies
 * the header height to PersonalInfoHeadBehavior, receives moment-list clicks and long clicks, and
 * receives the typed hi message through BanDialog.OnClickListener1.onClick(String).
 */
public class PersonalInfoActivity extends MvpActivity<PersonalInfo2Contract.PersonInfo2View, PersonalInfo2Presenter> implements PersonalInfo2Contract.PersonInfo2View,
        CircleContract.View, PersonalInfoHeadBehavior.SupportGetChildHeightListener, BaseQuickAdapter.OnItemChildClickListener,
        CircleDetailAdapter.OnMediaClickListener, SupportRequestBackListener, KeyboardHeightObserver,
        BaseQuickAdapter.OnItemChildLongClickListener, BanDialog.OnClickListener1 {

    /**
     * Set through setRequestBackListener; onBackPressed asks it first, and a true result from
     * requestBack consumes the back press before any visitor record or exit animation.
     */
    private RequestBackListener mRequestBackListener;

    /**
     * Holds one of the FROM_* values; initData falls back to FROM_NORMAL when the extra is absent.
     */
    private final static String BUNDLE_FROM = "bundle_from";

    /**
     * Holds a UserInfo serialized with the app's Gson, or an empty string when the caller had
     * none; initData parses a non-empty value into preUserInfo.
     */
    private final static String BUNDLE_USER_INFO_KEY = "bundle_user_info_key";

    /**
     * 直接从匹配卡片进入个人信息页，匹配卡片信息作为预览
     */
    private final static String BUNDLE_PREVIEW_USER_INFO = "bundle_preview_user_info";

    /**
     * Gson JSON list of AvatarInfo, written only by the preview start method; fillUserInfo reads
     * it when building the avatar pager without an entry avatar.
     */
    private final static String BUNDLE_PREVIEW_AVATAR = "bundle_preview_avatar";
    /**
     * 首页换人使用的国家
     */
    public final static String BUNDLE_HOME_COUNTRY_NAME = "bundle_home_country_name";

    /**
     * Entry sources stored in mFrom; they decide which navigation arrows show, whether a visitor
     * record is sent, which statistics are counted and which bottom bar fillUserInfo builds.
     */
    public final static int FROM_NORMAL = 0;

    public final static int FROM_MATCH = 1;//匹配等待界面进来

    public final static int FROM_PREVIEW = 2;//匹配等待界面预览

    public final static int FROM_HOME = 3;//是从首页进来

    public final static int FROM_CHAT_EXPOSURE = 4;//从曝光界面进来
    public final static int FROM_VISITOR = 5;//从访客列表进来
    public final static int FROM_LIKE = 6;//喜欢的用户
    public final static int FROM_FRIEND_REQUEST = 7;//好友请求
    public final static int FROM_MOMENTS = 8;//从动态来
    public final static int FROM_FANS = 9;//粉丝页
    public final static int FROM_FOLLOWS = 10;//关注页
    public static final int FROM_CIRCILE_RECOEEMND = 11;//发现页- 推荐
    public static final int FROM_SAY_HI_LIST = 12;//Say Hi列表进来

    /**
     * Passed to showBanOrLogoutCoverView, which maps each value to its flag image; any other value
     * keeps the plain ban flag.
     */
    public static final int USER_STATUS_LOGOUT = 0;

    public static final int USER_STATUS_BAN = 1;

    public static final int USER_STATUS_FOREVER_BAN = 2;

    /**
     * Talk id of the user to show; initData finishes the page with a toast when it is missing or
     * empty.
     */
    private final static String BUNDLE_ID = "bundle_id";

    /**
     * Image URL that initTranslation loads into mImgAvatar for the entry animation before the real
     * avatars arrive.
     */
    private final static String BUNDLE_AVATAR = "bundle_avatar";

    /**
     * Number of footprint countries shown before the list needs the show-all toggle; with 5 grid
     * columns that is two full rows.
     */
    private static final int TEN_COUNTRY = 10;

    /**
     * Together with the next three keys, these carry the tapped view's on-screen position and
     * size; a missing width (read as -1) makes initTranslation skip the zoom entry.
     */
    private final static String BUNDLE_TRANSLATION_WIDTH = "bundle_width";

    private final static String BUNDLE_TRANSLATION_HEIGHT = "bundle_height";

    private final static String BUNDLE_TRANSLATION_TOP = "bundle_top";

    private final static String BUNDLE_TRANSLATION_LEFT = "bundle_left";

    /**
     * Request codes for onActivityResult; only the recharge, option and VIP results are acted on
     * under RESULT_OK, while the gift and chat-type codes are checked apart from it.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;

    private static final int REQUEST_CODE_OPTION = 1002;

    private static final int REQUEST_BUY_VIP = 1003;

    private static final int REQUEST_EDIT_USER_INFO = 1004;

    private static final int REQUEST_CHAT_TYPE_SELECT = 1006;

    private RecyclerView rvFootPrint;

    private TextView tvShowAll;

    /**
     * Length of the match-source zoom in and out; the home-source variants use
     * ENTER_HOME_FINISH_DURATION.
     */
    private static final long ENTER_FINISH_DURATION = 500L;

    private static final long ENTER_HOME_FINISH_DURATION = 300L;

    private static final int REQUEST_SEND_GIFT = 1005;

    private View ivShared;

    private TextView tvFootPrintTitle;

    private View tvAppName;

    private View tvAppDes;

    private ImageView ivLogo;

    public static final String BUNDLE_LAST_TALK_ID = "bundle_last_talk_id";

    public static final String BUNDLE_FIRST_TALK_ID = "bundle_first_talk_id";

    public static final String BUNDLE_CHAT_EXPOSURE_ID = "bundle_chat_exposure_id";

    /**
     * Added to a moment's data position in viewUpdateAdapter to get the adapter position passed to
     * notifyItemChanged.
     */
    private static final int HEAD_COUNT = 1;

    /**
     * Talk id of the profile now on screen; it changes when next or previous navigation succeeds,
     * and every presenter query and most id checks use it.
     */
    private String mCurrentID;

    @BindView(R.id.iv_cover_head_poratait)
    ImageView ivCoverHeadPoratait;

    @BindView(R.id.iv_ban_flag)
    ImageView ivBanFlag;

    @BindView(R.id.iv_bg_white_ban)
    ImageView ivBgWhiteBan;

    @BindView(R.id.rl_ban_cover_container)
    ConstraintLayout rlBanCoverontainer;

    @BindView(R.id.iv_ban_cover)
    ImageView ivBanCover;

    /**
     * User info parsed from the launching intent, or null; onClickOption falls back to it before
     * the server data arrives, and showBanOrLogoutCoverView blurs its portrait.
     */
    private UserInfo preUserInfo;

    @BindView(R.id.real_person)
    ImageView realPerson;

    @BindView(R.id.fyt_tool_bar)
    View mFytToolbar;

    @BindView(R.id.shadow_top)
    View mShadowTop;

    @BindView(R.id.swipe_load)
    SwipeLoadLayout mSwipeLoadLayout;

    @BindView(R.id.img_next_people)
    ImageView mViewNextPeople;

    @BindView(R.id.personal_video_button)
    ImageView mHomeVideoButton;

    @BindView(R.id.view_light)
    View mViewLight;

    @BindView(R.id.img_pre_people)
    ImageView mViewPrePeople;

    @BindView(R.id.space_light)
    View mSpaceLight;

    @BindView(R.id.view_pass)
    View mViewPass;

    @BindView(R.id.space_pass)
    View mSpacePass;

    @BindView(R.id.iv_match_exposure)
    ImageView mImgMatchLight;

    @BindView(R.id.txt_light_count)
    TextView mTxtLightCount;

    @BindView(R.id.img_match_pass)
    View mImgMatchPass;

    @BindView(R.id.iv_match_like)
    View mImgMatchLike;

    @BindView(R.id.lyt_personal_match_options)
    View mLytOtherUserOptions;

    @BindView(R.id.fyt_sai_hi_gift)
    View mFytSayHIBottomAll;

    /**
     * Latest wallet from showMineWalletInfo or the presenter's wallet subject; its blueDia balance
     * is compared with the call or exposure price, and null counts as not enough.
     */
    private MineWalletInfo mMineWalletInfo;

    /**
     * 头像
     */
    @BindView(R.id.img_avatar)
    CircleRectView mImgAvatar;
    /**
     * 打招呼界面
     */
    @BindView(R.id.img_type_hi)
    ImageView imgTypeHi;
    /**
     * 送礼物/视频通话 / 头像
     */
    @BindView(R.id.fl_say_hi_give_gift)
    LinearLayout mFytSayHiGiveGiftChat;

    @BindView(R.id.fl_say_hi_give_view)
    ImageView mImgSayHiGiftIcon;

    @BindView(R.id.shadow_go_top)
    View mShadowGoTop;

    @BindView(R.id.view_bg)
    View mViewBG;

    @BindView(R.id.lyt_cancel)
    View mLytCancel;

    @BindView(R.id.rcv_moments)
    RecyclerView mRcvMoments;

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;

    /**
     * Adapter for the avatar pager; it is created in initTranslation for match entries or in
     * fillUserInfo otherwise, and stays null until one of those runs.
     */
    private PersonalAvatarAdapter mPersonalAvatarAdapter;

    /**
     * Page indicator from the first header view; fillIndicatorView shows it only when the avatar
     * adapter holds more than one item.
     */
    LinearLayout mVerticalIndicatorView;

    TextView indexView;

    /**
     * Read from the "isSayNumber" intent extra, defaulting to true, and passed through to
     * SayHiTool.sayHi unchanged.
     */
    private boolean isSayNumber;

    TextView contView;

    @BindView(R.id.lyt_option)
    View mLytOption;

    @BindView(R.id.img_option)
    ImageView mImgOption;

    private View mViewTranslate;

    private View mLytMomentsHead;

    private TextView mTxtMediaTitle;

    private TextView mTxtMomentsTitle;

    private TextView mTxtNickname;

    private TextView mTxtCountry;

    private TextView mTxtAboutMe;

    private TextView mTxtLanguage;

    private TextView mTxtFollowCount;

    private TextView mTxtFansCount;

    private TextView mTxtFollowTip;

    private TextView mTxtFansTip;

    private UserFlagLinearLayout mUserFlagLinearLayout;

    private TextView mTxtSignature;

    private View mHeadView;

    private SayHiTool mSayHiTool;

    private KeyboardHeightProvider mKeyboardHeightProvider;

    private boolean isShowSayHi = false;

    private PayDrillProductInfoWrapInfo mPayDrillProductInfo;

    /**
     * Kept so the preload check can read the last visible moment position.
     */
    private LinearLayoutManager mLayoutManagerMoments;

    private PersonalInfoBaseInfoAdapter mBaseInfoAdapter;

    /**
     * Holds the content's Y offset saved when the transition starts, so onTransitionEnd can slide
     * back to the same place.
     */
    private float preTranslationY = 0f;

    /**
     * On transition start the background is cleared and the content fades in over 300 ms; once
     * posted, the content is pushed down by one screen width. At the end it slides back up over
     * 100 ms.
     */
    private Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            mViewBG.setBackgroundColor(Color.TRANSPARENT);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0f, 1f);
            alpha.setDuration(300);
            alpha.start();
            // Posted so the saved offset and the push-down happen on a later main-thread pass,
            // after the view has been laid out.
            mImgAvatar.post(new Runnable() {
                @Override
                public void run() {
                    preTranslationY = mSwipeLoadLayout.getTranslationY();
                    // Screen width is used as the push distance because the avatar block is
                    // treated as a square of screen width elsewhere in this class.
                    mSwipeLoadLayout.setTranslationY(MyApp.getInstance().getResources().getDisplayMetrics().widthPixels);
                }
            });
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            // Slides from the screen-width offset back to the offset saved in onTransitionStart.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.TRANSLATION_Y,
                    MyApp.getInstance().getResources().getDisplayMetrics().widthPixels, preTranslationY);
            translateY.setDuration(100);
            translateY.start();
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
     * Builds a preview entry: mFrom becomes FROM_PREVIEW and no geometry extras are written, so
     * initTranslation takes its no-zoom branch. The same user JSON is stored twice, once for
     * preUserInfo and once for queryData to fill the page at once.
     */
    public static void start(Context context, UserInfo userInfo, List<AvatarInfo> avatarInfos) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(BUNDLE_ID, userInfo.getTalkId());
        // Unlike getIntent, userInfo is serialized without a null check here, so this method needs
        // a non-null user.
        intent.putExtra(BUNDLE_USER_INFO_KEY, MyApp.getInstance().getGson().toJson(userInfo));
        intent.putExtra(BUNDLE_FROM, FROM_PREVIEW);
        intent.putExtra(BUNDLE_PREVIEW_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
        intent.putExtra(BUNDLE_PREVIEW_AVATAR, MyApp.getInstance().getGson().toJson(avatarInfos));
        context.startActivity(intent);
    }

    /**
     * Plain start; every option comes from getIntent.
     */
    public static void start(Context context, String userID, int from, String avatar, View transitionView, UserInfo userInfo) {
        context.startActivity(getIntent(context, userID, from, avatar, transitionView, userInfo));
    }

    /**
     * Same as the plain start, with an extra boolean stored under "isChat".
     */
    public static void start(Context context, String userID, int from, String avatar, View transitionView, UserInfo userInfo, boolean isChat) {
        Intent intent = getIntent(context, userID, from, avatar, transitionView, userInfo);
        intent.putExtra("isChat", isChat);
        context.startActivity(intent);
    }

    /**
     * Result variant; the caller receives the RESULT_OK intent set by editSuccess or by the follow
     * toggle in onActivityResult.
     */
    public static void startForResult(Activity context, String userID, int from, String avatar, View transitionView, UserInfo userInfo, int requestTag) {
        context.startActivityForResult(getIntent(context, userID, from, avatar, transitionView, userInfo), requestTag);
    }

    /**
     * Match-card entry. The match status extra chooses which of the pass, like and exposure
     * buttons fillUserInfo shows.
     */
    public static void startFormMatch(Fragment activity, Context context, String userID, int requestTag, String avatar, ImageView transitionView, int matchStatus, UserInfo userInfo) {
        Intent intent = getIntent(context, userID, FROM_MATCH, avatar, transitionView, userInfo);
        intent.putExtra(BUNDLE_MATCH_STATUS, matchStatus);
        activity.startActivityForResult(intent, requestTag);
        // With a transition view the host's window animation is turned off, so only the avatar
        // zoom in performEnterAnimation is seen.
        if (transitionView != null && activity.getActivity() != null) {
            activity.getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Opens for a result with FROM_NORMAL, no avatar and no transition view, so the page opens
     * without the zoom.
     */
    public static void startFormMatch(Fragment activity, String userID, int requestTag, UserInfo userInfo) {
        activity.startActivityForResult(getIntent(activity.getActivity(), userID, FROM_NORMAL, "", null, userInfo), requestTag);
    }

    /**
     * Fills the common extras. When a transition view is given, its top-left corner in screen
     * pixels and its size are recorded; for example, a 200x200 view at (40, 600) stores left 40,
     * top 600, width 200 and height 200.
     */
    public static Intent getIntent(Context activity, String userID, int from, String avatar, View transitionView, UserInfo userInfo) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        // An empty string rather than a missing extra, so initData's isEmpty check skips parsing.
        if (userInfo != null) {
            intent.putExtra(BUNDLE_USER_INFO_KEY, MyApp.getInstance().getGson().toJson(userInfo));
        } else {
            intent.putExtra(BUNDLE_USER_INFO_KEY, "");
        }
        intent.putExtra(BUNDLE_ID, userID);
        intent.putExtra(BUNDLE_FROM, from);
        intent.putExtra(BUNDLE_AVATAR, avatar);
        // Without a view no geometry is written, and initTranslation later sees width -1.
        if (transitionView != null) {
            int[] location = new int[2];
            transitionView.getLocationOnScreen(location);
            intent.putExtra(BUNDLE_TRANSLATION_TOP, location[1]);
            intent.putExtra(BUNDLE_TRANSLATION_LEFT, location[0]);
            intent.putExtra(BUNDLE_TRANSLATION_WIDTH, transitionView.getWidth());
            intent.putExtra(BUNDLE_TRANSLATION_HEIGHT, transitionView.getHeight());
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info;
    }

    /**
     * Order matters here: mCircleAdapter must exist before initHeadView adds the two header views
     * to it. initHeadView also assigns mRcvMedia, mRcvFlagInteresting and mViewTranslate, which
     * the later steps use.
     */
    @Override
    protected void initView() {
        // Registers for the @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mAllLikeIDs = MomentsLikeUtils.getAllLikeID();
        mLayoutManagerMoments = new LinearLayoutManager(this);
        mRcvMoments.setLayoutManager(mLayoutManagerMoments);
        mCircleAdapter = new CircleAdapter(this, 3);
        mCircleAdapter.setOnItemChildLongClickListener(this);
        mRcvMoments.addOnScrollListener(new AutoPlayScrollListener(mRcvMoments));
        // Pull-to-refresh is off; moments come only through load-more and the first refresh
        // started from fillAvatar.
        mSwipeLoadLayout.setEnableRefresh(false);
        mSwipeLoadLayout.setEnableLoadMoreWhenContentNotFull(true);

        initHeadView();

        mRcvMoments.setAdapter(mCircleAdapter);
        // Read here rather than in initData because sayHi is the only reader and runs after the
        // view is set up.
        isSayNumber = getIntent().getBooleanExtra("isSayNumber", true);
        mCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items of type 0 open the moment detail; taps on other item types are
                // ignored.
                if (mCircleAdapter.getItem(position).getItemType() == 0) {
                    MomentInfo momentInfo = mCircleAdapter.getItem(position);
                    CircleDetailActivity.showDetail(PersonalInfoActivity.this, momentInfo.getId(), null);
                }

            }
        });

        mCircleAdapter.setOnCommentClickListener(new CircleCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClicked(CommentInfo data) {
                // Preview pages are built from card data, so comment taps do not navigate away.
                if (mFromPreview) {
                    return;
                }
                CircleDetailActivity.showDetail(PersonalInfoActivity.this, data.getDynamicId(), mUserInfo);
            }

            @Override
            public void onCommentClicked(CommentInfo data, CommentInfo data2, int position) {
            }

            @Override
            public void onCommentClicked(CommentInfo data, CommentInfo data2, int position, int translate) {

            }

            @Override
            public void onUserClicked(String userID, CommentInfo data) {
                if (mFromPreview) {
                    return;
                }
                // Another user's profile opens as a new page with no avatar, transition or user
                // info.
                PersonalInfoActivity.start(PersonalInfoActivity.this, userID, PersonalInfoActivity.FROM_NORMAL, "", null, null);
            }

            @Override
            public void onLoadsecondary(int parentPostion, CommentInfo data) {

            }
        });


        // Turns off change animations on the three lists so in-place updates such as like counts
        // do not flash.
        RcvUtils.closeItemChangeAnimations(mRcvMedia);
        RcvUtils.closeItemChangeAnimations(mRcvFlagInteresting);
        RcvUtils.closeItemChangeAnimations(mRcvMoments);
        RcvUtils.controlGlideRequests(mRcvMoments);


        // Interest chips wrap at 5 per row and do not scroll on their own, since they sit inside a
        // moments header.
        mRcvFlagInteresting.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).setScrollingEnabled(false).build());
        mRcvFlagInteresting.setNestedScrollingEnabled(false);
        mRcvFlagInteresting.setHasFixedSize(true);
        // setHasFixedSize is set twice; the second call has no further effect.
        mRcvFlagInteresting.setHasFixedSize(true);

        fillStatusBar();
        initMedia();
        // Selected means the next tap on the translate button requests a translation;
        // fillTranslate flips it so the tap after that reverts.
        mViewTranslate.setSelected(true);

        // The behavior comes from the swipe layout's CoordinatorLayout params and may be null; its
        // scroll callback counts the first non-idle scroll once per user, since fillUserInfo
        // resets mHadAddScrollInfo.
        mHeadBehavior = (PersonalInfoHeadBehavior) ((CoordinatorLayout.LayoutParams) mSwipeLoadLayout.getLayoutParams()).getBehavior();
        if (mHeadBehavior != null) {
            mHeadBehavior.setOnScrollListener((newState) -> {
                if (newState != RecyclerView.SCROLL_STATE_IDLE && !mHadAddScrollInfo) {
                    mHadAddScrollInfo = true;
                    BaiDuStatUtils.addPersonalScrollInfoCount();
                }
            });
        }
        // The observer callback onKeyboardHeightChanged is empty here; onDestroy detaches the
        // observer and closes the provider.
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);
        //聊天的发送工具类
        mSayHiTool = new SayHiTool(presenter, this);

        // ViewPager2 keeps its pages in an inner RecyclerView; turning off its nested scrolling
        // keeps that inner list out of the coordinator layout's nested scrolling.
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mViewPager.getChildAt(i);
            if (view instanceof RecyclerView) {
                view.setNestedScrollingEnabled(false);
            }
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Match status written by startFormMatch; fillUserInfo handles 1, 2 and 3, and 0 (the default)
     * shows all match buttons.
     */
    public final static String BUNDLE_MATCH_STATUS = "bundle_match_status";

    public final static String BUNDLE_MATCH_RESULT_STATUS = "bundle_match_result_status";

    public final static String BUNDLE_MATCH_RESULT_USER = "bundle_match_result_user";

    /**
     * Turns the recorded view geometry into the avatar's start scale and offset. The avatar is
     * taken as a square of screen width, so screen_height equals screen_width. Example with width
     * 1080 and a 270x270 view at left 40, top 600: scale 0.25, translationY = 600 - (1080 - 270) /
     * 2 = 195, translationX = 40 - 405 = -365.
     */
    private void initTranslation() {
        Intent intent = getIntent();
        int origin_width = intent.getIntExtra(BUNDLE_TRANSLATION_WIDTH, -1);
        mAvatar = intent.getStringExtra(BUNDLE_AVATAR);
        // Width -1 means the caller passed no transition view.
        if (origin_width != -1) {
            int origin_height = intent.getIntExtra(BUNDLE_TRANSLATION_HEIGHT, -1);
            int origin_top = intent.getIntExtra(BUNDLE_TRANSLATION_TOP, -1);
            int origin_left = intent.getIntExtra(BUNDLE_TRANSLATION_LEFT, -1);

            int screen_width = getResources().getDisplayMetrics().widthPixels;

            mOriginScaleX = (origin_width / 1f) / screen_width;
            mOriginScaleY = (origin_height / 1f) / screen_width;
            mOriginWidth = origin_width;
            // Scale and offset act about the view centre, which is why half of the size difference
            // is subtracted from each origin.
            int screen_height = screen_width;
            mOriginTranslationY = origin_top - (screen_height - origin_height) / 2f;
            mOriginTranslationX = origin_left - (screen_width - origin_width) / 2f;

            GlideApp.with(this).load(mAvatar).centerCrop().into(mImgAvatar);

            // For non-match entries mAvatar is cleared so fillUserInfo builds the pager adapter
            // itself. Match entries keep mAvatar, so the single-avatar adapter made here stays
            // until checkAvatarAndFill refills it.
            if (mFrom != FROM_MATCH) {
                mAvatar = "";
                performHomeEnterAnimation();
            } else {
                // Scale is set before the animation starts so the first frame already matches the
                // tapped card.
                mImgAvatar.setScaleX(mOriginScaleX);
                mImgAvatar.setScaleY(mOriginScaleY);
                AvatarInfo info = new AvatarInfo(mAvatar);
                info.isLocalNewObj = true;
                mPersonalAvatarAdapter = new PersonalAvatarAdapter(this, Collections.singletonList(info));
                mViewPager.setAdapter(mPersonalAvatarAdapter);
                performEnterAnimation();
            }
        } else {
            // No geometry: the entry avatar shows at once, and after 100 ms it is swapped for the
            // pager. mAvatar is cleared so fillUserInfo creates the pager adapter.
            GlideApp.with(this).load(mAvatar).centerCrop().into(mImgAvatar);
            mAvatar = "";
            mImgAvatar.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mViewPager.setBackgroundColor(0xffffffff);
            mViewBG.setBackgroundColor(0xffffffff);
            // The pager stays hidden for 100 ms while the plain avatar is shown, then the two
            // swap.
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
     * Zooms mImgAvatar from the tapped view's place to full size over ENTER_HOME_FINISH_DURATION
     * while fading in the content and the bottom bar. At the end the pager and indicator appear,
     * and the bottom bar does for other users' profiles.
     */
    private void performHomeEnterAnimation() {
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, mOriginTranslationY, 0f);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_X, mOriginTranslationX, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, mOriginScaleY, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, mOriginScaleX, 1f);
        // Offsets are applied before start so the avatar is already at the origin when the 30 ms
        // delayed reveal makes it visible.
        mImgAvatar.setTranslationY(mOriginTranslationY);
        mImgAvatar.setTranslationX(mOriginTranslationX);
        // The layout size starts at the original width and is widened frame by frame by the value
        // animator through updateWidth.
        ViewGroup.LayoutParams layoutParams = mImgAvatar.getLayoutParams();
        layoutParams.width = mOriginWidth;
        layoutParams.height = mOriginWidth;
        mImgAvatar.setLayoutParams(layoutParams);
        // The alpha keyframes 0, 0.1, 0.2, 1 keep the content faint for most of the animation and
        // bring it to full at the end.
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0f, 0.1f, 0.2f, 1f);
        ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(mFytSayHIBottomAll, View.ALPHA, 0f, 0.1f, 0.2f, 1f);

        // Transparent background and hidden pager let the screen behind show around the zooming
        // avatar.
        mViewBG.setBackgroundColor(0);
        mViewPager.setVisibility(View.GONE);
        mImgAvatar.setVisibility(View.GONE);
        mSwipeLoadLayout.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // onAnimationStart hides the avatar and the runnable posted below shows it again 30 ms
        // later, so its first shown frame comes after the offsets are in effect.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImgAvatar.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                // The bottom action bar is only for other users' profiles; fillUserInfo decides
                // what it holds.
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
        // Widens the avatar from the original width to the screen width in step with the scale
        // animation.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mOriginWidth, MyApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mWidth = (int) animation.getAnimatedValue();
                mImgAvatar.updateWidth(mWidth);
            }
        });
        List<Animator> animators = new ArrayList<>();
        animators.add(bgAlpha);
        animators.add(bottomAlpha);
        animators.add(valueAnimator);
        animators.add(scaleY);
        animators.add(scaleX);
        animators.add(translateY);
        animators.add(translateX);
        animatorSet.playTogether(animators);
        // All seven animators play together for 300 ms with an accelerate-decelerate curve.
        animatorSet.setDuration(ENTER_HOME_FINISH_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Reverse of the home entry: the avatar shrinks back to the recorded position and size, the
     * content is hidden when it starts, and the activity finishes with no window animation once it
     * ends.
     */
    private void performHomeFinishAnimation() {
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, 0f, mOriginTranslationY);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_X, 0f, mOriginTranslationX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, 1f, mOriginScaleY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, 1f, mOriginScaleX);
        // The avatar must be visible because the pager is hidden when the animation starts and the
        // avatar is what animates.
        mImgAvatar.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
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
        // Narrows the avatar from screen width back to the original width.
        ValueAnimator animator = ValueAnimator.ofInt(MyApp.getInstance().getResources().getDisplayMetrics().widthPixels, mOriginWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mWidth = (int) animation.getAnimatedValue();
                mImgAvatar.updateWidth(mWidth);
            }
        });
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        animators.add(scaleY);
        animators.add(scaleX);
        animators.add(translateY);
        animators.add(translateX);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(ENTER_HOME_FINISH_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Match-card entry: only Y offset and scale animate, with no X offset, while the background,
     * avatar and content fade in. At the end the static avatar is replaced by the pager, which
     * initTranslation already filled with the same image.
     */
    private void performEnterAnimation() {
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mImgAvatar, View.TRANSLATION_Y, mOriginTranslationY, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_Y, mOriginScaleY, 1f);
        // Initial values are applied before start so no frame shows the avatar at full size.
        mImgAvatar.setScaleY(mOriginScaleY);
        mImgAvatar.setTranslationY(mOriginTranslationY);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImgAvatar, View.SCALE_X, mOriginScaleX, 1f);
        // The background goes from transparent to opaque on the same faint-then-full keyframes as
        // the content.
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mViewBG, View.ALPHA, 0f, 0.1f, 0.2f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImgAvatar, View.ALPHA, 0.3f, 1f);
        ObjectAnimator bgAlphaA = ObjectAnimator.ofFloat(mSwipeLoadLayout, View.ALPHA, 0f, 0.1f, 0.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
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
        // Six animators run together for ENTER_FINISH_DURATION.
        List<Animator> animators = new ArrayList<>();
        animators.add(bgAlphaA);
        animators.add(scaleY);
        animators.add(scaleX);
        animators.add(bgAlpha);
        animators.add(alpha);
        animators.add(translateY);
        animatorSet.playTogether(animators);

        animatorSet.setDuration(ENTER_FINISH_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Non-match entries use the home exit; match entries shrink and fade the pager itself back to
     * the card position and then finish.
     */
    private void performFinishAnimation() {
        if (mFrom != FROM_MATCH) {
            performHomeFinishAnimation();
            return;
        }
        // Animates mViewPager rather than mImgAvatar, because in match mode the avatar view is
        // gone once the entry ends.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(mViewPager, View.TRANSLATION_Y, 0f, mOriginTranslationY);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mViewPager, View.SCALE_Y, 1f, mOriginScaleY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mViewPager, View.SCALE_X, 1f, mOriginScaleX);
        // Background and pager fade through 0.6 to 0 while shrinking.
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mViewBG, View.ALPHA, 1f, 0.6f, 0f);
        ObjectAnimator pagerAlpha = ObjectAnimator.ofFloat(mViewPager, View.ALPHA, 1f, 0.6f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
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
        animators.add(scaleY);
        animators.add(scaleX);
        animators.add(bgAlpha);
        animators.add(pagerAlpha);
        animators.add(translateY);
        animatorSet.playTogether(animators);
        animatorSet.setDuration(ENTER_FINISH_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Inflates two header views for the moments adapter: the first holds the avatar indicator and
     * the follow and fan counts, the second the base info, interests, footprint, media strip and
     * banner slot. Every header widget reference is looked up here, so the view setup that follows
     * relies on this call.
     */
    private void initHeadView() {
        View indexPersonalInfoView = View.inflate(this, R.layout.personal_info_layout, null);
        mVerticalIndicatorView = indexPersonalInfoView.findViewById(R.id.vertical_indicator);
        indexView = indexPersonalInfoView.findViewById(R.id.indexView);
        contView = indexPersonalInfoView.findViewById(R.id.contView);
        // The second header is also the height source for getChildHeight.
        mHeadView = View.inflate(this, R.layout.widget_personal_info_head, null);

        sexView = mHeadView.findViewById(R.id.sexView);
        educationView = mHeadView.findViewById(R.id.educationView);
        professionView = mHeadView.findViewById(R.id.professionView);
        constellationView = mHeadView.findViewById(R.id.constellationView);

        // Header order in the adapter follows these calls: indicator and counts first, details
        // second.
        mCircleAdapter.addHeaderView(indexPersonalInfoView);
        mCircleAdapter.addHeaderView(mHeadView);

        mViewTranslate = mHeadView.findViewById(R.id.img_translate);
        mRcvFlagInteresting = mHeadView.findViewById(R.id.rcv_flag_interesting);
        textFlagView = mHeadView.findViewById(R.id.text_flag_view);
        mTxtSignature = mHeadView.findViewById(R.id.txt_signature);
        mTxtNickname = mHeadView.findViewById(R.id.txt_nickname);
        mTxtCountry = mHeadView.findViewById(R.id.txt_country);
        mTxtLanguage = mHeadView.findViewById(R.id.txt_language);
        txtAddress = mHeadView.findViewById(R.id.txt_address);

        // Posted so the profession view has been measured; the country view then gets at least the
        // same width so the two columns line up.
        professionView.post(new Runnable() {
            @Override
            public void run() {
                int width = professionView.getMeasuredWidth();
                mTxtCountry.setMinWidth(width);
            }
        });
        mUserFlagLinearLayout = mHeadView.findViewById(R.id.user_flag_layout);
        mRcvMedia = mHeadView.findViewById(R.id.rcv_media);
        mMediaTitle = mHeadView.findViewById(R.id.fyt_media_title);
        mTxtMediaTitle = mHeadView.findViewById(R.id.txt_media_title);
        mMediaFindMore = mHeadView.findViewById(R.id.txt_media_find_more);
        mLytMomentsHead = mHeadView.findViewById(R.id.lyt_moments_head);
        mTxtMomentsTitle = mHeadView.findViewById(R.id.txt_media_moments_title);
        mTxtAboutMe = mHeadView.findViewById(R.id.txt_about_me);
        mTxtFansCount = indexPersonalInfoView.findViewById(R.id.txt_fans_count);
        mTxtFansTip = indexPersonalInfoView.findViewById(R.id.txt_fans_tip);
        mTxtFollowCount = indexPersonalInfoView.findViewById(R.id.txt_follow_count);
        mTxtFollowTip = indexPersonalInfoView.findViewById(R.id.txt_follow_tip);
        mBannerAd = mHeadView.findViewById(R.id.fl_banner_ad);

        mUserFootprintView = mHeadView.findViewById(R.id.iv_foot_print);

        rvFootPrint = mHeadView.findViewById(R.id.rv_foot_print);
        tvShowAll = mHeadView.findViewById(R.id.tv_show_all);
        llFootListContainer = mHeadView.findViewById(R.id.ll_foot_list_container);
        llFootPrintContainer = mHeadView.findViewById(R.id.ll_foot_print_container);
        ivShared = mHeadView.findViewById(R.id.iv_shared);
        tvAppName = mHeadView.findViewById(R.id.tv_app_name);
        tvAppDes = mHeadView.findViewById(R.id.tv_app_des);
        ivLogo = mHeadView.findViewById(R.id.iv_logo);
        tvFootPrintTitle = mHeadView.findViewById(R.id.tv_foot_print_title);

        // The logo is cropped to 6 px rounded corners and loaded at 300x300; it is shown only in
        // the footprint share image.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6)).override(300, 300);
        Glide.with(this).load(R.mipmap.ic_launcher_ad).apply(requestOptions).into(ivLogo);

        // The footprint country list stays hidden until setUpFootPrint finds at least one country.
        llFootListContainer.setVisibility(View.GONE);
    }

    /*--------------------下面是关于用户个人足迹的---------------*/

    private FrameLayout mBannerAd;

    /**
     * Map of the user's footprints; resetFootPrint clears it and setUpFootPrint refills it for
     * each user.
     */
    private UserFootprintView mUserFootprintView;//地图上面的足迹

    private View llFootPrintContainer;

    private View llFootListContainer;

    private TextView txtAddress;

    private TextView sexView;

    private TextView professionView;

    private TextView constellationView;

    private TextView educationView;

    private TextView textFlagView;

    /**
     * Called from queryData so the previous person's banner does not stay during navigation;
     * viewAddData sets it up again after the first moments page.
     */
    private void resetBannerAd() {
        mBannerAd.setVisibility(View.GONE);
    }

    /**
     * 设置个人信息横幅广告
     */
    private void setUpBannerAd(boolean shouldShow) {
        // No banner without a signed-in user, for a VIP viewer (getVip not 0), or on one's own
        // profile.
        if (MyApp.getInstance().getUserInfo() == null ||
                MyApp.getInstance().getUserInfo().getVip() != 0 || TextUtils.equals(MyApp.getInstance().getTalkId(), mCurrentID)) {
            mBannerAd.setVisibility(View.GONE);
        } else {
            // A persistent counter raised on every call that gets past the checks above; it picks
            // which banner source is used.
            int ad_number = SpUtils.getInt(this, "banner_ad_number");
            ad_number++;
            SpUtils.putInt(this, "banner_ad_number", ad_number);
            final BannerInfo bannerInfo = SplashUtil.getBannerInfo();
            // The app's own banner is used when one exists and either the ad list is empty,
            // ADS_TIMES is positive and the counter is a multiple of it, or the PayUtils check is
            // true. Example: ADS_TIMES 3, a non-empty list and a false PayUtils check give the ad
            // manager banner on counts 1 and 2 and the app banner on count 3.
            if (bannerInfo == null || !(ApolloConfig.AndroidPersonalHomepageAds.size() == 0 || ApolloConfig.ADS_TIMES > 0 && ad_number % ApolloConfig.ADS_TIMES == 0 || PayUtils.getInstance(this).isGoogle())) {
                // Ads from the ad manager need a non-empty list; otherwise the slot is hidden.
                if (ApolloConfig.AndroidPersonalHomepageAds != null && ApolloConfig.AndroidPersonalHomepageAds.size() > 0) {
                    mBannerAd.removeAllViews();
                    mBannerAd.setVisibility(View.VISIBLE);
                    ADManager.getSharedInstance().showPersonalInfoBanner(this,
                            mBannerAd,
                            ApolloConfig.AndroidPersonalHomepageAds,
                            ApolloConfig.ADS_DISPLAYMODE,
                            new ADManager.OnADInfoListener() {
                                @Override
                                public void loadSuccess(View view) {

                                }

                                @Override
                                public void error(int error) {

                                }

                                @Override
                                public void close(View view) {

                                }
                            });
                } else {
                    mBannerAd.setVisibility(View.GONE);
                }
            } else {
                // Replaces any earlier banner view before adding the new one.
                mBannerAd.removeAllViews();
                mBannerAd.addView(getAdView(bannerInfo));
                mBannerAd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the app's own banner: a tap goes to the market through MarketUtils with this banner,
     * and the close button hides the whole slot for this user.
     */
    private View getAdView(BannerInfo bannerInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.circle_ad_view, null);
        ImageView imageView = view.findViewById(R.id.ad_image);
        GlideApp.with(imageView).load(bannerInfo.cnImage).into(imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getTools().startMarket(PersonalInfoActivity.this, bannerInfo);
            }
        });

        // Closing only hides the slot; the next setUpBannerAd call can show it again.
        view.findViewById(R.id.ad_image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBannerAd.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * 填充个人的足迹信息
     *
     * @param footPrintInfos
     */
    @Override
    public void fillUserFootprintList(List<FootPrintInfo> footPrintInfos) {
        setUpFootPrint(footPrintInfos);
    }

    @Override
    public void deleteUserIntroduceSuccess() {
        if (mTxtSignature != null) {
            mTxtSignature.setText("");
            mTxtSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a measured view into a new ARGB_8888 bitmap of its measured size. The view must
     * already be measured: a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap loadBitmapFromView(View view) {
        // The window's FLAG_SECURE is cleared here and is not set again in this method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int vWidth = view.getMeasuredWidth();
        int vHeight = view.getMeasuredHeight();
        //给这个位图创建一个画布
        Bitmap bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out at its measured size with its top-left at 0,0 before drawing, so draw
        // fills the whole bitmap.
        view.layout(0, 0, vWidth, vHeight);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Clears the previous person's footprint map and country lists before the next query; the
     * adapter is notified so the grid empties too.
     */
    private void resetFootPrint() {
        if (mUserFootprintView != null) {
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
     * Every country entry from all footprints of the current user, in order, with duplicates kept.
     */
    private ArrayList<String> countrys = new ArrayList<>();

    /**
     * The first TEN_COUNTRY entries of countrys, or all of them when there are fewer; this is what
     * the collapsed grid shows.
     */
    private ArrayList<String> tenCountrys = new ArrayList<>();

    /**
     * Fills the map and builds the country lists. Example: footprints whose country groups split
     * into 13 entries put all 13 in countrys and the first 10 in tenCountrys, and show the
     * show-all button.
     */
    private void setUpFootPrint(List<FootPrintInfo> footPrintInfos) {
        // When UMShareManager.isGooglePlayMarket() is true the share button stays hidden.
        if (UMShareManager.isGooglePlayMarket()) {
            ivShared.setVisibility(View.GONE);// 谷歌市场不显示分享按钮
        }
        // Shows the one-time guide overlay, only on one's own profile.
        showCover();
        mUserFootprintView.init();

        for (FootPrintInfo f : footPrintInfos) {
            mUserFootprintView.addFootPrint(f);
            // Footprints whose country group does not split (null) still go on the map but add no
            // country entries.
            String[] split = FootPrintInfo.split(f.getCountryGroup());
            if (split == null) continue;
            for (String c : split) {
                countrys.add(c);
            }
        }
        if (countrys.size() > 0) {
            llFootListContainer.setVisibility(View.VISIBLE);

            // More than 10 entries need the expand button.
            if (countrys.size() > TEN_COUNTRY) {
                tvShowAll.setVisibility(View.VISIBLE);//超过 10 个需要显示展开按钮
                tenCountrys.addAll(countrys.subList(0, TEN_COUNTRY));
            } else {
                tenCountrys.addAll(countrys);
                tvShowAll.setVisibility(View.GONE);

            }

        } else {
            llFootListContainer.setVisibility(View.GONE);
        }
        // A fresh adapter is built on the collapsed list for each user.
        footPrintAdapter = new FootPrintAdapter(tenCountrys);
        // The adapter is attached when the main queue next goes idle; returning false removes the
        // idle handler so this runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                rvFootPrint.setAdapter(footPrintAdapter);
                return false;
            }
        });
        // Five columns, so the 10 collapsed entries take two rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvFootPrint.setLayoutManager(gridLayoutManager);

        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonalInfoActivity.this, FootPrintSharedActivity.class));
            }
        });

        // The label reads show_all while the grid is collapsed, so a match means expand and
        // anything else means collapse.
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showAll = getResources().getString(R.string.show_all);
                String text = tvShowAll.getText().toString();
                boolean isShowAll = TextUtils.equals(text, showAll);
                updateShowAllBtn(isShowAll);

            }
        });
    }

    /**
     * Starts the share-image capture when the share screen asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeFootPrintImageStartEvent(MakeFootPrintImageStartEvent event) {
        makeSharedImage();
    }

    /**
     * Makes the footprint block fit for a share image: expands the list, hides the buttons, shows
     * the app name, description and logo, and puts the signed-in user's name in the title. After
     * 600 ms it captures the block and restores the earlier title, branding and list state.
     */
    private void makeSharedImage() {
        String showAll = getResources().getString(R.string.show_all);
        String text = tvShowAll.getText().toString();
        // Records whether the grid was collapsed before it is forced open, so the delayed restore
        // can return to it.
        final boolean isShowAll = TextUtils.equals(text, showAll);
        // Forces the full country list so the captured image holds every country.
        updateShowAllBtn(true);

        ivShared.setVisibility(View.GONE);
        tvShowAll.setVisibility(View.GONE);
        tvAppName.setVisibility(View.VISIBLE);
        tvAppDes.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);
        final String preTitle = tvFootPrintTitle.getText().toString();

        // Uses the signed-in user's name from MyApp, not the name of the profile shown.
        tvFootPrintTitle.setText(MyApp.getInstance().getUserInfo().getName() + MyApp.getInstance().getString(R.string.of_foot_print));
        // Waits 600 ms for the expanded grid and branding to be laid out before capturing.
        ivShared.postDelayed(new Runnable() {
            @Override
            public void run() {
                getFootPrintImageFile();
                tvAppName.setVisibility(View.GONE);
                tvAppDes.setVisibility(View.GONE);
                ivLogo.setVisibility(View.GONE);
                tvFootPrintTitle.setText(preTitle);
                updateShowAllBtn(!isShowAll);

            }
        }, 600);

    }

    /**
     * Renders the footprint container and writes it to the cache path for "foot_print.jpg". The
     * end event is posted only after the stream is flushed and closed without error; if the file
     * cannot be created or opened, no end event is sent.
     */
    private void getFootPrintImageFile() {
        final Bitmap bitmap = loadBitmapFromView(llFootPrintContainer);
        final String path = FileUtil.getCacheFilePath("foot_print.jpg");

        File file = new File(path);
        FileOutputStream fOut = null;
        try {
            // The file is overwritten in place when it already exists.
            if (!file.exists()) {
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            // Compressed as PNG; the quality argument of 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            LogUtil.d("getFootPrintImageFile", "getFootPrintImageFile:" + path);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The end event is posted here, so a waiting share screen hears of the file only when
            // the stream was opened.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                    EventBus.getDefault().post(new MakeFootPrintImageEndEvent());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private FootPrintAdapter footPrintAdapter;

    /**
     * true shows the full list with the collapse label and up arrow; false shows the first ten
     * with the show_all label and down arrow. Button visibility is then recomputed from the full
     * count.
     */
    private void updateShowAllBtn(boolean isShowAll) {
        if (isShowAll) {
            tvShowAll.setText(R.string.compress_all);
            tvShowAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up_gray, 0);
            footPrintAdapter.setNewData(countrys);
        } else {
            tvShowAll.setText(R.string.show_all);
            footPrintAdapter.setNewData(tenCountrys);
            tvShowAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_gray, 0);
        }
        // With 10 or fewer countries there is nothing to expand, so the button is hidden in either
        // state.
        if (countrys.size() > TEN_COUNTRY) {
            tvShowAll.setVisibility(View.VISIBLE);
        } else {
            tvShowAll.setVisibility(View.GONE);
        }
    }

    private RecyclerView mRcvMedia;

    @BindView(R.id.vl_contentView)
    CoordinatorLayout vlContentView;

    private RecyclerView mRcvFlagInteresting;

    private View mMediaTitle;

    private TextView mMediaFindMore;

    /**
     * Created lazily in showPhotoList on the first non-empty page; the delete and load-more
     * handlers expect it to exist.
     */
    private MyMediaScanAdapter mAdapterMedia;

    /**
     * Total media count reported by the server; passed to the media screens, decremented per
     * deletion, and set to the kept count by DeleteMediaWithOutEvent.
     */
    private int mMediaTotalCount;

    private LinearLayoutManager mLayoutManagerMedia;

    /**
     * Last page confirmed as full (or set by LoadMorePhotoEvent); a new page is requested only
     * while it equals mNextPageMedia, so at most one page request is pending.
     */
    private int mCurrentPageMedia = 1;

    /**
     * Page most recently requested.
     */
    private int mNextPageMedia = 1;

    /**
     * Horizontal media strip inside the header; nested scrolling is off so it does not drive the
     * coordinator layout.
     */
    private void initMedia() {//初始化个人分享图片
        mLayoutManagerMedia = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRcvMedia.setLayoutManager(mLayoutManagerMedia);
        mRcvMedia.setNestedScrollingEnabled(false);
        mRcvMedia.setHasFixedSize(true);
        mRcvMedia.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_personal_media));
    }

    /**
     * Lets content draw under a transparent status bar, then pads the toolbar by the status bar
     * height and extends the top shadow by the same amount.
     */
    private void fillStatusBar() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE places content behind the status bar without hiding
        // it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int statusBarBgHeight = MyApp.getStatusBarBgHeight();
        mFytToolbar.setPadding(0, statusBarBgHeight, 0, 0);
        // The shadow height is the option button size plus the status bar height, so it still
        // covers the toolbar after the padding.
        mShadowTop.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.personal_info_2_option_cancel_size) + statusBarBgHeight;
    }

    /**
     * Reads the launch extras and sets the per-entry flags, then runs initTranslation, requests
     * the pay products and the wallet, and starts the first queryData.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mCurrentID = intent.getStringExtra(BUNDLE_ID);
        String userInfoStr = intent.getStringExtra(BUNDLE_USER_INFO_KEY);
        // preUserInfo stays null when the caller passed no user JSON.
        if (!TextUtils.isEmpty(userInfoStr)) {
            preUserInfo = MyApp.getInstance().getGson().fromJson(userInfoStr, UserInfo.class);
        }
        // Without an id nothing can be queried, so the page closes at once.
        if (TextUtils.isEmpty(mCurrentID)) {
            ToastUtil.showShortMessage(R.string.user_id_not_right);
            finish();
            return;
        }
        // Home, chat-exposure and moments entries send a visitor record on the first next,
        // previous, back or cancel.
        mFrom = intent.getIntExtra(BUNDLE_FROM, FROM_NORMAL);
        if (mFrom == FROM_HOME) {
            mShouldAddVisitorRecord = true;
            mHomeCountryName = intent.getStringExtra(BUNDLE_HOME_COUNTRY_NAME);
        } else if (mFrom == FROM_CHAT_EXPOSURE) {
            mShouldAddVisitorRecord = true;
            mChatExposureAllIDs = intent.getStringArrayListExtra(BUNDLE_CHAT_EXPOSURE_ID);
        } else if (mFrom == FROM_LIKE) {
            // Entries from the like list reuse the arrows as like and unlike buttons.
            mViewNextPeople.setImageResource(R.mipmap.ic_personal_match_like);
            mViewPrePeople.setImageResource(R.mipmap.ic_personal_match_unlike);

        } else if (mFrom == FROM_MOMENTS) {
            mShouldAddVisitorRecord = true;
        }
        mFirstTalkID = intent.getStringExtra(BUNDLE_FIRST_TALK_ID);
        mLastTalkID = intent.getStringExtra(BUNDLE_LAST_TALK_ID);
        // Preview mode blocks navigation, comments, translation and options, and ignores server
        // user info.
        mFromPreview = mFrom == FROM_PREVIEW;

        // Created before initTranslation and queryData, because the avatar callback starts moments
        // loading through it.
        mCirclePresenter = new CirclePresenter(this);
        initTranslation();

        // The product and wallet answers feed SayHiTool and the call price checks; they are
        // requested once, not per navigated user.
        presenter.queryPayProduct();
        presenter.queryMineWalletInfo();
        queryData();
    }

    /**
     * Loads one person into the page; runs at start and after each next or previous step. Preview
     * data fills the page at once, the banner, footprint and ban cover are cleared, and avatars
     * and footprints are requested; the avatar answer in fillAvatar starts the rest.
     */
    private void queryData() {
        // Preview mode hides the option button and fills from the card JSON without waiting for
        // the server.
        if (mFromPreview) {
            mLytOption.setVisibility(View.GONE);
            String previewJson = getIntent().getStringExtra(BUNDLE_PREVIEW_USER_INFO);
            UserInfo userInfo = MyApp.getInstance().getGson().fromJson(previewJson, UserInfo.class);
            fillUserInfo(userInfo);
        }
        // Resets are done before the new requests so leftovers from the previous person are not
        // mixed in.
        resetBannerAd();
        resetFootPrint();
        rlBanCoverontainer.setVisibility(View.GONE);

        // Answered in fillAvatar, which then requests full user info, moments and media.
        presenter.queryAvatar(mCurrentID);

        presenter.queryUserFootprintList(mCurrentID);//下载用户的足迹，然后填充数据
    }

    /**
     * Full user info of the shown profile, set by fillUserInfo; null until the first fill, which
     * is why many handlers check it.
     */
    private UserInfo mUserInfo;

    /**
     * Fetched in initView; its show type is 0 for one's own profile, 1 after showSendMessage and 2
     * for a match card with no fixed status.
     */
    private PersonalInfoHeadBehavior mHeadBehavior;

    /**
     * Set by say hi, chat and the visitor record; it keeps checkAddVisitorRecord from sending
     * twice for one user, and fillUserInfo resets it.
     */
    private boolean mHasInteraction = false;

    private CirclePresenter mCirclePresenter;

    private CircleAdapter mCircleAdapter;

    /**
     * Wires scroll paging for the media strip and the moments list, load-more, the translate
     * toggle, the avatar pager callbacks, the throttled next and previous arrows, and the wallet
     * stream.
     */
    @Override
    protected void initEvent() {
        mRcvMedia.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts the first media-strip scroll once per user; fillUserInfo resets the flag.
                if (!mHadAddScrollMedia) {
                    mHadAddScrollMedia = true;
                    BaiDuStatUtils.addPersonalScrollMediaCount();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The first time the strip goes idle, paging restarts at page 1.
                    if (mFirstLoadImage) {//首次加載
                        mFirstLoadImage = false;
                        mCurrentPageMedia = 1;
                        mNextPageMedia = mCurrentPageMedia;
                        presenter.queryPhotoList(mNextPageMedia, mCurrentID);
                    } else if (mLayoutManagerMedia.findFirstCompletelyVisibleItemPosition() > mAdapterMedia.getItemCount() - 8 && mCurrentPageMedia == mNextPageMedia) {
                        mNextPageMedia++;
                        presenter.queryPhotoList(mNextPageMedia, mCurrentID);
                    }
                }
            }
        });

        mRcvMoments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll step went down, so preloading starts only on downward
            // scrolls.
            boolean mScrollVertical = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Preloading runs only on Wi-Fi, when the list settles after a downward scroll and
                // the presenter allows it.
                if (NetUtil.isWifi(PersonalInfoActivity.this) && newState == RecyclerView.SCROLL_STATE_IDLE && mCirclePresenter.canPreLoad() && mScrollVertical) {
                    int currentVisiblePosition = mLayoutManagerMoments.findLastVisibleItemPosition();
                    int itemCount = mCircleAdapter.getItemCount();
                    // Preloads when the last visible position reaches 3 short of the pages loaded
                    // so far. Example: page 2 gives 2 * 10 - 3 = 17. The count includes header
                    // views, so the list needs at least 10 adapter items.
                    if (itemCount >= 10 && currentVisiblePosition >= mCirclePresenter.getCurrentPage() * 10 - 3 && !mInPreload) {
                        mInPreload = true;
                        loadData(false, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step; an upward step makes the next idle skip
                // preloading.
                mScrollVertical = dy > 0;
            }
        });

        // Load-more while another load is pending is not started again; mShouldEndLoading makes
        // viewAddData finish the load-more when that answer arrives.
        mSwipeLoadLayout.setOnLoadMoreListener(layout -> {
            // loadData sets mInPreload for every load, so this also defers load-more while the
            // first refresh is pending.
            if (mInPreload) {
                mShouldEndLoading = true;
                return;
            }
            // The first load-more is sent as a refresh.
            if (mFirstLoadMoments) {
                mFirstLoadMoments = false;
                loadData(true, false);
            } else {
                loadData(false, false);
            }
        });

        // Toggles between translating the profile text and restoring it; nothing is sent before
        // the user info has arrived.
        mViewTranslate.setOnClickListener(view -> {
            if (mFromPreview) {
                return;
            }
            BaiDuStatUtils.addPersonalClickTranslateCount();
            if (mUserInfo != null) {
                // The selected state is flipped in fillTranslate, so the next tap sends the other
                // request.
                if (mViewTranslate.isSelected()) {
                    presenter.translate(mUserInfo);
                } else {
                    presenter.revertTranslate(mUserInfo.getTalkId());
                }
            }
        });

        mCircleAdapter.setOnItemChildClickListener(this);

        // Any pager scroll pauses video playback, and the 1-based index of the selected avatar is
        // shown.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                GSYVideoManager.onPause();
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                BaiDuStatUtils.addPersonalScrollAvatarCount();
                // Shows a 1-based index, so position 0 reads "1".
                indexView.setText(String.valueOf(position + 1));

            }
        });

        // Only the first tap in each 1000 ms window is acted on, so fast repeats cannot send
        // several navigation events.
        addSubscribe(RxView.clicks(mViewNextPeople).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> showNextPeople()));

        addSubscribe(RxView.clicks(mViewPrePeople).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> showPrePeople()));

        // Wallet updates from the presenter stream are stored and passed to SayHiTool, like
        // showMineWalletInfo but without the call retry.
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe(mineWalletInfo -> {
            mMineWalletInfo = mineWalletInfo.wallet;
            mSayHiTool.setMineWalletInfo(mineWalletInfo.wallet);
        }));
    }

    /**
     * Every load, preload or not, marks a request as pending; viewAddData or viewAddDataError
     * clears the mark.
     */
    private void loadData(boolean refresh, boolean preLoad) {
        mInPreload = true;
        mCirclePresenter.queryDynamicInfoListByUser(refresh, mCurrentID, preLoad);
    }

    /**
     * Set after the first media-strip scroll of the shown user so the statistic counts once.
     */
    private boolean mHadAddScrollMedia;

    /**
     * Set after the first header scroll of the shown user so the statistic counts once.
     */
    private boolean mHadAddScrollInfo;

    /**
     * True only for FROM_PREVIEW entries; checked before any navigation or server-driven fill.
     */
    private boolean mFromPreview;

    /**
     * One of the FROM_* values from the launching intent; it stays fixed while next and previous
     * change the user.
     */
    private int mFrom;

    /**
     * Entry avatar URL; cleared for non-match entries so fillUserInfo knows to build the pager
     * adapter.
     */
    private String mAvatar;

    /**
     * Start scale and offsets from initTranslation; exit animations use them again, and a zero Y
     * offset means there is no zoom exit.
     */
    private float mOriginScaleX;

    private float mOriginScaleY;

    private int mOriginWidth;

    private float mOriginTranslationY;

    private float mOriginTranslationX;

    /**
     * Avatars and user info arrive on separate callbacks; whichever call comes last has both and
     * fills the pager. Preview pages are skipped because their avatars come from the intent.
     */
    private void checkAvatarAndFill() {
        LogUtil.e("个人信息 检测是否可以填充头像1");
        // Both pieces are needed; the first of the two callbacks returns here without filling.
        if (mAllAvatarInfos != null && mUserInfo != null && !mFromPreview) {
            mAvatars = getCanShowAvatarInfos(mUserInfo, mAllAvatarInfos);
            if (mPersonalAvatarAdapter != null) {
                boolean hasOtherPhoto = false;
                mViewPager.setUserInputEnabled(true);
                // If any server avatar has auditStatus 1, swiping is turned off and the
                // real-person badge is hidden.
                for (AvatarInfo info : mAvatars) {
                    if (info.auditStatus == 1 && !info.isLocalNewObj) {
                        mViewPager.setUserInputEnabled(false);
                        hasOtherPhoto = true;
                        break;
                    }
                }
                // Otherwise the badge shows only when identStatus is 2; in every other case the
                // flag layout gets its person-auth image.
                if (!hasOtherPhoto) {
                    if (mUserInfo != null && mUserInfo.getIdentStatus() == 2) {
                        realPerson.setVisibility(View.VISIBLE);
                    } else {
                        realPerson.setVisibility(View.GONE);
                        mUserFlagLinearLayout.setImgPersonAuth();
                    }
                } else {
                    realPerson.setVisibility(View.GONE);
                    mUserFlagLinearLayout.setImgPersonAuth();
                }
                // Fills the existing adapter only; if none was built yet, just the indicator is
                // refreshed.
                mPersonalAvatarAdapter.fillData(mAvatars, hasOtherPhoto);

            }
            fillIndicatorView();
        }
    }

    /**
     * Lets a fragment or popup claim back presses; only one listener is kept.
     */
    @Override
    public void setRequestBackListener(RequestBackListener requestBackListener) {
        mRequestBackListener = requestBackListener;
    }

    /**
     * Talk id recorded by filterEqualsID; cleared when a lookup fails, a ban is shown or no next
     * person exists.
     */
    private String mGetLastID;

    /**
     * The pay products supply the say-hi product price to SayHiTool.
     */
    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
        mPayDrillProductInfo = data;
        mSayHiTool.setSayHiInfo(data.getSayHiProduct());
    }

    /**
     * Besides storing the wallet, retries a video or audio call that earlier stopped for lack of
     * balance, using the type stored in curSelect.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
        mSayHiTool.setMineWalletInfo(mineWalletInfo);
        // The flag is set by the call methods when they send the user to recharge; a recharge
        // result triggers a wallet query and so this retry.
        if (mPreHasCallButNotEnough) {
            if (curSelect == ChatTypeOptionActivity.RESULT_CHAT_VIDEO_SELECT) {
                goVideoChat();
            } else if (curSelect == ChatTypeOptionActivity.RESULT_CHAT_AUDIO_SELECT) {
                goAudioChat();
            }
        }
    }

    /**
     * Answer to a next or previous request. A non-empty talk id switches the page to that user;
     * noEarly and noMore record the first and last ids once, and for non-like entries they hide
     * the matching arrow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPeopleResultEvent(PersonalGetPeopleResultEvent event) {
        hideProgressView();
        // An empty id means no other user was found, so the page stays as it is.
        if (!TextUtils.isEmpty(event.talkID)) {
            // Records the first and last ids only when not known yet, so fillUserInfo can hide the
            // arrows at both ends of the list.
            if (event.noEarly && TextUtils.isEmpty(mFirstTalkID)) {
                mFirstTalkID = event.talkID;
            }
            if (event.noMore && TextUtils.isEmpty(mLastTalkID)) {
                mLastTalkID = event.talkID;
            }
            // The id changes before queryData, because every query uses mCurrentID.
            mCurrentID = event.talkID;
            goTop();
            isFromNextOrPre = true;
            queryData();
        } else {
            mGetLastID = "";
        }
        // The like list handles its ends in checkLikeListNoMore and checkLikeListIsFirst, so its
        // arrows are left alone here.
        if (mFrom != FROM_LIKE) {
            mViewNextPeople.setVisibility(event.noMore ? View.INVISIBLE : View.VISIBLE);
            mViewPrePeople.setVisibility(event.noEarly ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Moves to the next person by posting a request event; the answer comes back as
     * PersonalGetPeopleResultEvent. Nothing happens before the user info has loaded.
     */
    public void showNextPeople() {
        // An opaque pager background hides the gap while the next person loads.
        mViewPager.setBackgroundColor(0xffffffff);
        if (mUserInfo != null ){
            BaiDuStatUtils.addPersonalClickNextCount();
            if (mFrom == FROM_VISITOR) {
                BaiDuStatUtils.addPersonalVisitorClickNext();
            } else if (mFrom == FROM_LIKE) {
                BaiDuStatUtils.addPersonalLikeMeClickNext();
            }
            checkAddVisitorRecord();
            // Chat-exposure entries have no next step, so both arrows are hidden.
            if (mFrom == FROM_CHAT_EXPOSURE) {
                mViewNextPeople.setVisibility(View.INVISIBLE);
                mViewPrePeople.setVisibility(View.INVISIBLE);
            } else {
                // filterEqualsID returns false here, so the event below is always posted.
                if (filterEqualsID()) {
                    return;
                }
                // Home entries send the country chosen on the home screen; the others send the
                // source and whether the like list is at its end.
                if (mFrom == FROM_HOME) {
                    EventBus.getDefault().post(new PersonalGetNextPeopleEvent(mUserInfo.getTalkId(), mHomeCountryName));
                } else {
                    EventBus.getDefault().post(new PersonalGetNextPeopleChatEvent(mUserInfo.getTalkId(), mFrom, checkLikeListNoMore()));
                }
            }
        }
    }

    /**
     * Stores the shown user's talk id in mGetLastID and returns false, so the callers go on to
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
     * Moves to the previous person. Chat-exposure entries step back through the id list passed at
     * launch; the other sources post a request event like showNextPeople does.
     */
    public void showPrePeople() {
        mViewPager.setBackgroundColor(0xffffffff);
        if (mUserInfo != null) {
            BaiDuStatUtils.addPersonalClickPreCount();
            if (mFrom == FROM_VISITOR) {
                BaiDuStatUtils.addPersonalVisitorClickPre();
            } else if (mFrom == FROM_LIKE) {
                BaiDuStatUtils.addPersonalLikeMeClickPre();
            }
            checkAddVisitorRecord();
            // Example: list [a, b, c] with c shown moves to b and posts ChatExposureSelectEvent
            // for b.
            if (mFrom == FROM_CHAT_EXPOSURE) {
                // indexOf gives -1 for an unknown id, which like index 0 leaves no earlier entry,
                // so nothing changes.
                int index = mChatExposureAllIDs.indexOf(mCurrentID);
                int preExposureIndex = index - 1;
                // The lookup and display here happen locally, without waiting for an answer event.
                if (preExposureIndex >= 0) {
                    mCurrentID = mChatExposureAllIDs.get(preExposureIndex);
                    EventBus.getDefault().post(new ChatExposureSelectEvent(mCurrentID));
                    goTop();
                    isFromNextOrPre = true;
                    queryData();
                }
            } else {
                if (filterEqualsID()) {
                    return;
                }
                if (mFrom == FROM_HOME) {
                    EventBus.getDefault().post(new PersonalGetPrePeopleEvent(mUserInfo.getTalkId(), mHomeCountryName));
                } else {
                    EventBus.getDefault().post(new PersonalGetPrePeopleChatEvent(mUserInfo.getTalkId(), mFrom, checkLikeListIsFirst()));
                }
            }
        }
    }

    /**
     * For like-list entries at the recorded last id, hides both arrows and returns true; the
     * result rides in the next event.
     */
    private boolean checkLikeListNoMore() {
        if (mFrom == FROM_LIKE && TextUtils.equals(mCurrentID, mLastTalkID)) {
            mViewNextPeople.setVisibility(View.INVISIBLE);
            mViewPrePeople.setVisibility(View.INVISIBLE);
            hideProgressView();
            return true;
        }
        return false;
    }

    /**
     * Same check as checkLikeListNoMore, against the first recorded id of the like list.
     */
    private boolean checkLikeListIsFirst() {
        if (mFrom == FROM_LIKE && TextUtils.equals(mCurrentID, mFirstTalkID)) {
            mViewNextPeople.setVisibility(View.INVISIBLE);
            mViewPrePeople.setVisibility(View.INVISIBLE);
            hideProgressView();
            return true;
        }
        return false;
    }

    /**
     * Marks a sent hi on the bottom bar. A text message only greys out the message button. A plain
     * hi also plays a 1 s animation: a hi icon floats from the gift button, grows and fades, while
     * the gift button fades back in at its new look.
     */
    private void showGiveGift(boolean isTextChart) {
        // When the video button shows, the say-hi buttons are hidden and nothing needs updating.
        if (mHomeVideoButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // Only one button is disabled, so after a text hi the plain hi can still be sent, and the
        // other way round.
        if (isTextChart) {
            //show发送 消息，不显示动画了
            imgTypeHi.setClickable(false);
            imgTypeHi.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cceaeaea);
            imgTypeHi.setImageResource(R.mipmap.personal_say_message_1);
        } else {
            mImgSayHiGiftIcon.setClickable(false);
            mImgSayHiGiftIcon.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cceaeaea);
            mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi_1);
            // A temporary image added to the content root; the end listener removes it.
            ImageView ivHi = new ImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivHi.setLayoutParams(layoutParams);
            ivHi.setImageResource(R.mipmap.personal_say_hi);
            int[] iconPosition = new int[2];
            mImgSayHiGiftIcon.getLocationOnScreen(iconPosition);
            // Added to the content FrameLayout so it can move over the whole screen using screen
            // coordinates.
            final FrameLayout flRoot = getWindow().getDecorView().findViewById(android.R.id.content);
            flRoot.addView(ivHi);
            // In right-to-left layouts the X offset is negated so the icon lands at the gift
            // button from the other side.
            int targetX = RTLUtils.isRight2Left() ? -iconPosition[0] : iconPosition[0];
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_X, 0, targetX);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_Y, 0, iconPosition[1]);
            ObjectAnimator objectAnimatorA = ObjectAnimator.ofFloat(ivHi, View.ALPHA, 1f, 0f);
            // Zero-duration animators move the hi icon to the button's screen position at alpha 0
            // before the visible animation runs.
            objectAnimatorX.setDuration(0).start();
            objectAnimatorY.setDuration(0).start();
            objectAnimatorA.setDuration(0).start();
            ObjectAnimator objectAnimatorHiX = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_X, 0.5f, 1f);
            ObjectAnimator objectAnimatorHiY = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_Y, 0.5f, 1f);
            ObjectAnimator objectAnimatorHiA = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.ALPHA, 1f, 0f);
            // Also zero duration: resets the gift button to half scale and full transparency so
            // the later animation grows it back.
            AnimatorSet animatorSetGo = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(objectAnimatorHiA);
            animators.add(objectAnimatorHiX);
            animators.add(objectAnimatorHiY);
            animatorSetGo.playTogether(animators);
            animatorSetGo.setDuration(0).start();
            // Rises from the button's Y position to 60% of it while growing to 1.4x and fading in
            // and out.
            ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat(ivHi, View.TRANSLATION_Y, iconPosition[1], iconPosition[1] * 0.6f);
            ObjectAnimator objectAnimatorSx = ObjectAnimator.ofFloat(ivHi, View.SCALE_X, 1f, 1.4f, 1.4f);
            ObjectAnimator objectAnimatorSy = ObjectAnimator.ofFloat(ivHi, View.SCALE_Y, 1f, 1.4f, 1.4f);
            ObjectAnimator objectAnimatorHi = ObjectAnimator.ofFloat(ivHi, View.ALPHA, 0f, 0.6f, 1f, 1f, 0.6f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            List<Animator> animatorList = new ArrayList<>();
            animatorList.add(objectAnimatorY2);
            animatorList.add(objectAnimatorHi);
            animatorList.add(objectAnimatorSx);
            animatorList.add(objectAnimatorSy);
            animatorSet.playTogether(animatorList);
            // The temporary icon is removed once the rise ends, so repeated taps do not pile up
            // views.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    flRoot.removeView(ivHi);
                }
            });
            animatorSet.setDuration(1000).start();
            // The alpha keyframes 0, 0, 1 keep the gift button hidden for the first part of the
            // second, then it bounces from 0.5x to full size.
            ObjectAnimator objectAnimatorHiA1 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.ALPHA, 0, 0, 1f);
            ObjectAnimator objectAnimatorHiX1 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_X, 0.5f, 1f, 0.6f, 1f);
            ObjectAnimator objectAnimatorHiY1 = ObjectAnimator.ofFloat(mImgSayHiGiftIcon, View.SCALE_Y, 0.5f, 1f, 0.6f, 1f);
            AnimatorSet animatorSetDone = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSetDone.playTogether(objectAnimatorHiA1, objectAnimatorHiX1, objectAnimatorHiY1);
            animatorSetDone.setDuration(1000).start();
        }
    }

    /**
     * Talk id of the last entry in the navigation list; hides the next arrow when reached.
     */
    private String mLastTalkID;

    /**
     * Made once and shown again on later free-limit failures.
     */
    private SayHiTipstDialog sayHiTipstDialog;

    /**
     * Sends a hi, or a message when one is given, through SayHiTool using the shown user's fields.
     * Success adds the user to the local say-hi list and updates the buttons. Running out of free
     * hi's shows a tips dialog, and a missing balance opens recharge.
     */
    public void sayHi(String message) {
        mHasInteraction = true;
        if (mUserInfo != null) {
            // Nothing is sent before the user info has loaded; the interaction flag is set anyway.
            mSayHiTool.sayHi(mUserInfo.getUserType(), mUserInfo.getTalkId(), mUserInfo.getName(), mUserInfo.getHeadPortrait(), mUserInfo.getSex(), mUserInfo.getLanguage(), message, isSayNumber, new SayHiTool.OnSayHiListener() {
                @Override
                public void onSayHiSucceed() {
                    SayHiListManager.getSharedInstance().insertSayHiUserInfo(mUserInfo);
                    hideProgressView();
                    showGiveGift(!TextUtils.isEmpty(message));
                }

                @Override
                public void onSayHiFailed(int errorCode) {
                    hideProgressView();
                    // Error codes other than these two only hide the progress view.
                    switch (errorCode) {
                        case SayHiTool.FREE_OUT_TODAY:
                            if (sayHiTipstDialog == null) {
                                sayHiTipstDialog = new SayHiTipstDialog.Builder(PersonalInfoActivity.this).setCancelable(true).create();
                            }
                            sayHiTipstDialog.show();
                            break;
                        case SayHiTool.ERROR_NO_PINK_DIAMOND:
                            RechargeDialogActivity.startDialog(PersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the bottom bar for sending a hi. Anchor users get the video button, others the
     * message and hi buttons; checkIsAnchor(true) at the end then resets those buttons and may
     * swap in the video button again.
     */
    private void showSayHi() {
        isShowSayHi = true;
        mFytSayHiGiveGiftChat.setVisibility(View.VISIBLE);
        // This anchor check opens the call picker directly; checkIsAnchor at the end also depends
        // on the config switches.
        if (mUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR) {
            imgTypeHi.setVisibility(View.GONE);
            mImgSayHiGiftIcon.setVisibility(View.GONE);
            mHomeVideoButton.setVisibility(View.VISIBLE);
            mHomeVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChatTypeSelect();
                    if (mFrom == FROM_CIRCILE_RECOEEMND) {
                        UMStatisticsManager.addRecommendCardToInitiateVideo();
                    }
                }
            });
        } else {
            mHomeVideoButton.setVisibility(View.GONE);
            imgTypeHi.setVisibility(View.VISIBLE);
            mImgSayHiGiftIcon.setVisibility(View.VISIBLE);
        }
        // Resets the hi icon to its default image, in case showGiveGift changed it for the
        // previous user.
        mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi);

        mImgSayHiGiftIcon.setOnClickListener(view -> {
            // A hi is allowed only when BanUtils allows chat or the target is an official account;
            // both pass through the block check first.
            if (BanUtils.isChat() || ApolloConfig.officialIDList.contains(mUserInfo.getTalkId())) {
                UMStatisticsManager.addClickTheButtonAtTheBottomOfTheProfilePage();
                // The check is asynchronous; the hi is sent from the callback only when the other
                // user has not blocked the viewer.
                BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                    @Override
                    public void inBlack(boolean isBlack) {
                        if (!isBlack) {
                            sayHi(null);
                        } else {
                            ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                        }
                    }
                });
            } else {
                ToastUtil.showShortMessage(getString(R.string.this_function_can));
            }
        });
        imgTypeHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the hi button; when it fails a toast is shown and no popup opens.
                if (!BanUtils.isChat() && !ApolloConfig.officialIDList.contains(mUserInfo.getTalkId())) {
                    ToastUtil.showShortMessage(getString(R.string.this_function_can));
                    return;
                }
                // A new popup is made on each tap; its typed text comes back through
                // onClick(String).
                videoPopWindow = new BiliBiliCommentPopWindow(PersonalInfoActivity.this);
                videoPopWindow.setOnClickListener1(PersonalInfoActivity.this);
                videoPopWindow.showAtLocation(vlContentView, Gravity.NO_GRAVITY, 0, 0);
                // The keyboard is requested 200 ms later, giving the popup time to appear.
                vlContentView.postDelayed(runnable, 200);
            }
        });
        // Called last, so its button setup wins over the visibility set above.
        checkIsAnchor(true);
    }

    /**
     * Shows the soft keyboard for the current popup, if one was created.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoPopWindow != null) {
                videoPopWindow.showKeyboard();
            }
        }
    };


    //内容滑动到顶部
    @OnClick(2131297987)
    public void goTop() {
        // The behavior is read from the layout params on each call and animates from the content's
        // current offset back to the top.
        PersonalInfoHeadBehavior headBehavior = (PersonalInfoHeadBehavior) ((CoordinatorLayout.LayoutParams) mSwipeLoadLayout.getLayoutParams()).getBehavior();
        if (headBehavior != null) {
            headBehavior.startAnimator(mSwipeLoadLayout.getTranslationY());
        }
    }

    /**
     * Last created text input popup.
     */
    private BiliBiliCommentPopWindow videoPopWindow;

    /**
     * Opens chat with the shown user. If a ChatActivity is already open at stack index 1, this
     * page just finishes to return to it; any other open chat is closed before a new one opens.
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

        // Only one chat screen is kept, so an existing one is either returned to or closed.
        Activity activity = ActivityUtils.getActivity(ChatActivity.class);
        if (activity != null) {
            if (ActivityUtils.getActivityStackIndex(activity) == 1) {
                finish();
                return;
            }
            activity.finish();
        }

        // Chat-exposure entries pass 102 as the chat's source; all others pass 0.
        ChatActivity.navToChat(this, mUserInfo, mFrom == FROM_CHAT_EXPOSURE ? 102 : 0);
    }

    /**
     * Last chosen chat type; showMineWalletInfo reads it to retry a call after a recharge.
     */
    private int curSelect;

    /**
     * The dialog shows the user's order price; the video, audio and text choices go to their
     * matching methods.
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
     * Starts a video call after three checks in order: the other user has not blocked the viewer,
     * the viewer has not blocked them, and call permissions are granted. Only user type 2 goes on.
     * With enough balance an order is created and createVideoCallOrderSuccess opens the call;
     * otherwise recharge opens.
     */
    public void goVideoChat() {
        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean isBlack) {
                if (!isBlack) {
                    // Second check: the viewer's own block list.
                    BlackJustUtil.justInMyBlcakList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                        @Override
                        public void inBlack(boolean inMyBlack) {
                            if (!inMyBlack) {
                                // Video call permissions are asked after both block checks pass.
                                PermissionTool permissionTool = new PermissionTool(PersonalInfoActivity.this);
                                permissionTool.putPermissions(PermissionTool.videoChat());
                                permissionTool.check(granted -> {
                                    if (granted) {
                                        LogUtil.d("当前主页用户类型：" + mUserInfo.getUserType() + "; 昵称：" + mUserInfo.getName());
                                        // Only user type 2 can be called; other types stop here
                                        // without a message.
                                        if (mUserInfo.getUserType() == 2) {
                                            // Example: price 60 with blueDia 50 opens recharge and
                                            // sets the retry flag; after a RESULT_OK recharge the
                                            // wallet query reaches showMineWalletInfo, which calls
                                            // this method again.
                                            if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= mUserInfo.getOrderPrice()) {
                                                presenter.createVideoCallOrder(MyApp.getInstance().getUserInfo(), mUserInfo);
                                                mPreHasCallButNotEnough = false;
                                            } else {
                                                RechargeDialogActivity.startDialog(PersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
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
     * Same flow as goVideoChat, with the same permission set, but the price comes from
     * ApolloConfig.voicePrice and the order is for an audio call.
     */
    private void goAudioChat() {
        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean isBlack) {
                if (!isBlack) {
                    BlackJustUtil.justInMyBlcakList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
                        @Override
                        public void inBlack(boolean inMyBlack) {
                            if (!inMyBlack) {
                                PermissionTool permissionTool = new PermissionTool(PersonalInfoActivity.this);
                                permissionTool.putPermissions(PermissionTool.videoChat());
                                permissionTool.check(granted -> {
                                    if (granted) {
                                        LogUtil.d("当前主页用户类型：" + mUserInfo.getUserType() + "; 昵称：" + mUserInfo.getName());
                                        if (mUserInfo.getUserType() == 2) {
                                            // The config price is compared as an int, and a null
                                            // wallet counts as not enough.
                                            if (mMineWalletInfo != null && mMineWalletInfo.blueDia >= ApolloConfig.voicePrice.intValue()) {
                                                presenter.createAudioCallOrder(MyApp.getInstance().getUserInfo(), mUserInfo);
                                                mPreHasCallButNotEnough = false;
                                            } else {
                                                RechargeDialogActivity.startDialog(PersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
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
     * True only for home, chat-exposure and moments entries.
     */
    private boolean mShouldAddVisitorRecord = false;

    boolean isFromNextOrPre = false;

    /**
     * 查看个人信息，访问记录去重
     */
    private void checkAddVisitorRecord() {
        // Sends at most one visitor record per shown user, since fillUserInfo resets
        // mHasInteraction. A say hi or chat before leaving also sets the flag, so no record is
        // sent then.
        if (mShouldAddVisitorRecord && !mHasInteraction) {
            mHasInteraction = true;
            presenter.addVisitorRecord(mCurrentID);
        }
    }


    /**
     * Talk id of the first entry in the navigation list; hides the previous arrow when reached.
     */
    private String mFirstTalkID;

    @OnClick({2131297535, 2131297536})
    public void onClickOption() {
        if (mFromPreview) {
            return;
        }
        // Before the server info arrives, a minimal user is built from the intent data so options
        // still work; with no intent data either, the tap does nothing.
        if (mUserInfo == null) {
            if (preUserInfo == null) return;
            mUserInfo = new UserInfo();
            mUserInfo.setTalkId(preUserInfo.getTalkId());
            mUserInfo.setName(preUserInfo.getName());
            mUserInfo.setHeadPortrait(preUserInfo.getHeadPortrait());
        }
        if (mUserInfo != null) {
            // Own profile edits; others get the options screen, whose result is handled under
            // REQUEST_CODE_OPTION.
            if (mIsMySelf) {
                EditPersonalInformationActivity.start(this, REQUEST_EDIT_USER_INFO);
            } else {
                CircleOptionActivity.start(this, REQUEST_CODE_OPTION, mUserInfo, 0);
            }
        }
    }

    @OnClick({2131297498, 2131297499})
    public void cancel() {
        realPerson.setVisibility(View.GONE);
        checkAddVisitorRecord();
        // A zero Y offset means there was no zoom entry (or it landed exactly at zero), so the
        // normal back exit is used.
        if (mOriginTranslationY != 0) {
            performFinishAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Returning true from requestBack keeps the page open.
        if (mRequestBackListener != null) {
            if (mRequestBackListener.requestBack()) {
                return;
            }
        }
        checkAddVisitorRecord();
        if (mOriginTranslationY != 0) {
            performFinishAnimation();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * True when the shown id equals the signed-in user's id; set in each fillUserInfo.
     */
    private boolean mIsMySelf;

    @Override
    public PersonalInfo2Presenter createPresenter() {
        return new PersonalInfo2Presenter(this);
    }

    /**
     * Resumes video and restores the media strip to the position picked in the media viewer (see
     * onScanSelectPositionEvent); -1 means nothing to restore.
     */
    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        MyApp.getInstance().setShowMoments(true);
        // The position is used only if the adapter has that many items, and is cleared either way.
        if (mShouldSelectedPosition != -1) {
            if (mAdapterMedia != null && mAdapterMedia.getItemCount() > mShouldSelectedPosition) {
                mLayoutManagerMedia.scrollToPositionWithOffset(mShouldSelectedPosition, 0);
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

    @Override
    public void toggleConcernState(boolean isCancelConcern) {
        mUserInfo.setIsConcern(!isCancelConcern ? 1 : 0);
    }

    @Override
    public void fillLightCount(int count) {
        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
            mTxtLightCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mImgMatchLight.setImageResource(R.drawable.ic_personal_information_light);
            mTxtLightCount.setText(String.valueOf(count));
            EventBus.getDefault().post(new MatchDataEvent(count));
        } else {
            // For non-VIP viewers the count argument is not shown.
            MatchTimesManager.getSharedInstance().decreaseOneTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
            updateMatchLightNum();
        }
    }

    @Override
    public void superLoveSuccess() {
        MatchSucceedActivity.show(this, mUserInfo);
        mLytOtherUserOptions.setVisibility(View.GONE);
        showSendMessage();
        editSuccess(3);
    }

    @Override
    public int getLightCount() {
        return Integer.valueOf(mTxtLightCount.getText().toString());
    }

    @Override
    public void saveSuccess(String friendTalkId) {
        ToastUtil.showShortMessage(R.string.personal_info_add_friend_success_tip);
    }

    @Override
    public void editSuccess(int status) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_MATCH_RESULT_STATUS, status);
        intent.putExtra(BUNDLE_MATCH_RESULT_USER, MyApp.getInstance().getGson().toJson(mUserInfo));
        setResult(RESULT_OK, intent);
        performFinishAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gift result is only counted, as sent or dialog closed.
        if (requestCode == REQUEST_SEND_GIFT) {
            if (resultCode == RESULT_OK) {
                BaiDuStatUtils.addPersonalSendGiftCount();
            } else {
                BaiDuStatUtils.addPersonalCloseGiftDialogCount();
            }
        }
        // The chat-type screen reports its choice in the result code, not RESULT_OK, so it is
        // handled outside the switch below.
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
        // The remaining requests act only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After a recharge the wallet is queried again, which can retry a pending call
                // through showMineWalletInfo.
                case REQUEST_CODE_RECHARGE:
                    presenter.queryMineWalletInfo();
                    break;
                case REQUEST_CODE_OPTION:
                    CircleDetailActivity.onCircleOptionResult(mCirclePresenter, this, data);
                    // Request 1 flips isConcern. A value of 0 becomes 1 and the fans count drops
                    // by one; 1 becomes 0 and the count rises by one. The new state goes back to
                    // the caller under "IsConcern" (true when followed). data must be set whenever the result is
                    // RESULT_OK.
                    int request = data.getIntExtra("bundle_result_request", -1);
                    if (request == 1 && mUserInfo != null) {
                        if (mUserInfo.getIsConcern() == 0) {
                            mUserInfo.setIsConcern(1);
                            mUserInfo.setConcernCount(mUserInfo.getConcernCount() - 1);
                        } else {
                            mUserInfo.setIsConcern(0);
                            mUserInfo.setConcernCount(mUserInfo.getConcernCount() + 1);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("IsConcern", mUserInfo.getIsConcern() == 0);
                        setResult(RESULT_OK, intent);
                        mTxtFansCount.setText(ThumCountUtils.getCount(mUserInfo.getConcernCount()));
                    }
                    break;
                case REQUEST_BUY_VIP:
                    // A VIP purchase can change the light allowance, so the count is fetched
                    // again.
                    presenter.getLightCount();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a rewarded video for lights. When it ends the local light allowance is set and the
     * label refreshed; errors show a toast.
     */
    private void lightSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLight(this, new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String key) {
                // Only a finished video grants lights; closing early does not.
                MatchTimesManager.getSharedInstance().setTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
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
     * Shows the local light count, hiding the label at 0 or below, and posts SyncLightDataEvent so
     * other screens refresh theirs.
     */
    private void updateMatchLightNum() {
        int times = MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Light);
        if (times > 0) {
            mTxtLightCount.setVisibility(View.VISIBLE);
            mTxtLightCount.setText("" + times);
        } else {
            mTxtLightCount.setVisibility(View.GONE);
        }
        // Posted in both branches, so listeners sync even when the count drops to zero.
        EventBus.getDefault().post(new SyncLightDataEvent());
    }

    @OnClick({R.id.img_match_pass, R.id.iv_match_exposure, R.id.iv_match_like})
    public void editState(View view) {
        int id = view.getId();
        if (id == R.id.img_match_pass) {
            editSuccess(2);
        } else if (id == R.id.iv_match_exposure) {
            // VIP viewers spend a server-side light if any are left; otherwise a balance over 25
            // offers a paid exposure order, and anything less offers recharge.
            if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                if (getLightCount() > 0) {
                    AppCountInfoManage.addMatchSlideCount();
                    editSuccess(3);
                } else if (mMineWalletInfo != null && mMineWalletInfo.blueDia > 25) {
                    new ExposureDialog.Builder(this, 0).setListener(new BanDialog.OnClickListener() {
                        @Override
                        public void onClick(int type) {
                            presenter.createExposurOrder();
                        }
                    }).show();
                } else {
                    new ExposureDialog.Builder(this, 1).setListener(new BanDialog.OnClickListener() {
                        @Override
                        public void onClick(int type) {
                            RechargeDialogActivity.startDialog(PersonalInfoActivity.this, REQUEST_CODE_RECHARGE, 10);
                        }
                    }).show();
                }
            } else if (MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Light) > 0) {
                AppCountInfoManage.addMatchSlideCount();
                editSuccess(3);
            } else if (ApolloConfig.isMatchLightAdOpen) {
                OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(this).setCancelable(false).create();
                dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_light_times));
                dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                    @Override
                    public void onSeeVideo() {
                        lightSeeVideo();
                    }

                    @Override
                    public void onOpenVip() {
                        OpenVipDialogActivity.start(PersonalInfoActivity.this, PersonalInfoActivity.this, REQUEST_BUY_VIP, 5);
                    }
                });
                dialog.show();
            } else {
                OpenVipDialogActivity.start(this, this, REQUEST_BUY_VIP, 5);
            }
        } else if (id == R.id.iv_match_like) {
            // Liking is allowed for VIPs, when MatchUtils allows it, or while local like times
            // remain; otherwise the same video-or-VIP path as lights, with source 1.
            if (MyApp.getInstance().getUserInfo().getVip() > 0 || MatchUtils.checkCanLike()
                    || MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Like) > 0) {
                editSuccess(1);
            } else if (ApolloConfig.isMatchLikeAdOpen) {
                OpenVipOrSeeVideoDialog dialog = new OpenVipOrSeeVideoDialog.Builder(this).setCancelable(false).create();
                dialog.setAwardDes(MyApp.getInstance().getString(R.string.open_vip_or_watch_video_get_un_limit_like_times));
                dialog.setOnClickLisenter(new OpenVipOrSeeVideoDialog.OnClickLisenter() {
                    @Override
                    public void onSeeVideo() {
                        likeSeeVideo();
                    }

                    @Override
                    public void onOpenVip() {
                        OpenVipDialogActivity.start(PersonalInfoActivity.this, PersonalInfoActivity.this, REQUEST_BUY_VIP, 1);
                    }
                });
                dialog.show();
            } else {
                OpenVipDialogActivity.start(this, this, REQUEST_BUY_VIP, 1);
            }
        }
    }

    /**
     * Rewarded video for likes; a finished video resets the local like allowance, and unlike the
     * light flow no label is refreshed.
     */
    private void likeSeeVideo() {
        showProgressView();
        ADManager.getSharedInstance().showVideoMatchLike(this, new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String key) {
                MatchTimesManager.getSharedInstance().setTimes(MatchTimesManager.MatchKeyEnum.Match_Like);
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
     * Toast for an empty light count.
     */
    public void showNoMoreLightCount() {
        ToastUtil.showShortMessage(R.string.match_like_count_not_enough);
    }

    @Subscribe
    public void onEvent(MyPhotoEvent photo) {
        if (mAdapterMedia == null) {
            return;
        }
        List<MediaInfo> data = mAdapterMedia.getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            // Ids are compared with ==, so this relies on a numeric id type.
            if (photo.mPhotoID == data.get(i).id) {
                MediaInfo mediaInfo = data.get(i);
                mediaInfo.isPay = 1;
                mediaInfo.browse++;
                mAdapterMedia.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Made in fillUserInfo when the user has interests; fillTranslate replaces its data with
     * translated labels.
     */
    private PersonalInfoFlagInterestingAdapter mInterestingAdapter;


    private List<String> mAllLikeIDs;

    /**
     * Talk ids passed by chat-exposure entries; showPrePeople steps back through them.
     */
    private List<String> mChatExposureAllIDs;

    @Subscribe
    public void onAvatarListChangeEvent(AvatarChangeEvent avatarChangeEvent) {
        LogUtil.e("个人信息 检测是否可以填充头像2");
        // Other users' pages ignore avatar change events.
        if (mUserInfo == null || !TextUtils.equals(mCurrentID, MyApp.getInstance().getTalkId())) {
            return;
        }
        boolean hasOtherPhoto = false;
        mAvatars = getCanShowAvatarInfos(mUserInfo, avatarChangeEvent.mAvatarInfos);
        mViewPager.setUserInputEnabled(true);
        for (AvatarInfo info : mAvatars) {
            if (info.auditStatus == 1 && !info.isLocalNewObj) {
                mViewPager.setUserInputEnabled(false);
                hasOtherPhoto = true;
                break;
            }
        }
        if (!hasOtherPhoto) {
            if (mUserInfo != null && mUserInfo.getIdentStatus() == 2) {
                realPerson.setVisibility(View.VISIBLE);
            } else {
                realPerson.setVisibility(View.GONE);
                mUserFlagLinearLayout.setImgPersonAuth();
            }
        } else {
            realPerson.setVisibility(View.GONE);
            mUserFlagLinearLayout.setImgPersonAuth();
        }
        // The adapter must exist here, which holds once fillUserInfo or initTranslation has run.
        mPersonalAvatarAdapter.fillData(mAvatars, hasOtherPhoto);
        fillIndicatorView();
    }

    @Subscribe
    public void onLoadMorePhotoEvent(LoadMorePhotoEvent loadMorePhotoEvent) {
        mCurrentPageMedia = loadMorePhotoEvent.mPage;
        // The event's page also becomes the current page, so strip paging goes on from where the
        // media screen stopped.
        if (mCurrentPageMedia == 1) {
            mAdapterMedia.setNewData(loadMorePhotoEvent.mImageInfos);
            if (loadMorePhotoEvent.mImageInfos.size() == 0) {
                hideMedia();
            }
        } else {
            mAdapterMedia.addData(loadMorePhotoEvent.mImageInfos);
        }
    }

    @Subscribe
    public void onScanSelectPositionEvent(ScanSelectPhotoEvent selectPhotoEvent) {
        mShouldSelectedPosition = selectPhotoEvent.position;
    }


    private boolean mFirstLoadImage = true;

    private boolean mFirstLoadMoments = true;

    @Subscribe
    public void hasMomentsEvent(HadMomentsEvent hadMomentsEvent) {
        mLytMomentsHead.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onConcernChangeEvent(CircleChangeEvent concernChangeEvent) {
        if (concernChangeEvent.concern && mUserInfo != null
                && concernChangeEvent.momentInfo.getTalkId().equals(mUserInfo.getTalkId())) {
            mUserInfo.setIsConcern(concernChangeEvent.momentInfo.getIsConcern());
        }
    }

    @Subscribe
    public void onDeleteMediaEvent(DeleteMediaEvent deleteMediaEvent) {
        mMediaTotalCount--;
        mAdapterMedia.remove(deleteMediaEvent.ids);
    }

    @Subscribe
    public void onDeleteMediaEvent(DeleteMediaWithOutEvent deleteMedia) {
        mMediaTotalCount = deleteMedia.ids.size();
        mAdapterMedia.removeWithOut(deleteMedia.ids);
    }

    private void checkMediaEmpty() {
        // Restarts media paging from page 1; called from fillAvatar for each shown user.
        mCurrentPageMedia = 1;
        mNextPageMedia = mCurrentPageMedia;
        presenter.queryPhotoList(mCurrentPageMedia, mCurrentID);
    }

    /**
     * Called when the first moments page is empty.
     */
    private void fillEmptyView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMomentComment(DeleteCommentEvent comment) {
        CircleDetailActivity.onCircleCommentRemove(mCircleAdapter, comment.dynamicID, comment.commentID);
    }

    @Override
    public void uploadVideoSuccess(String url, String thumbnailUrl) {

    }

    @Override
    public void uploadSuccess(String url, String thumbnailUrl) {

    }

    /**
     * Expects the translated strings at fixed positions: 1 constellation, 2 city, 3 education, 5
     * profession, 6 signature, 7 media title, 9 moments title, 11 about-me, 12 language, 13 fans
     * label, 14 follow label, and interests from 15 onward. A list with 15 or fewer entries leaves
     * the interests as they are, and one shorter than 15 throws IndexOutOfBoundsException.
     */
    @Override
    public void fillTranslate(List<String> strings) {
        // Flips the toggle so the next tap on the button reverts the translation.
        mViewTranslate.setSelected(!mViewTranslate.isSelected());
        SpannableStringBuilder spannableStringBuilder = getTextSpann(getString(R.string.personal_info_constellation), strings.get(1));
        constellationView.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder1 = getTextSpann(getString(R.string.personal_info_education1), strings.get(3));
        educationView.setText(spannableStringBuilder1);

        SpannableStringBuilder spannableStringBuilder2 = getTextSpann(getString(R.string.personal_info_profession), strings.get(5));
        professionView.setText(spannableStringBuilder2);

        mTxtSignature.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_INTRODUCE));

        mTxtMediaTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MEDIA));

        mTxtMomentsTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MOMENTS));

        mTxtMomentsTitle.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_MOMENTS));

        SpannableStringBuilder spannableStringBuilder3 = getTextSpann(getString(R.string.city), strings.get(2));
        mTxtCountry.setText(spannableStringBuilder3);

        mTxtAboutMe.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_INTRODUCE_TITLE));

        SpannableStringBuilder spannableStringBuilder4 = getTextSpann(getString(R.string.language_title), strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_LANGUAGE));
        mTxtLanguage.setText(spannableStringBuilder4);

        mTxtFansTip.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_FANS));

        mTxtFollowTip.setText(strings.get(PersonalInfo2Presenter.BASE_INFO_TRANSLATE_INDEX_FOLLOWS));

        if (mInterestingAdapter != null && strings.size() > 15) {
            mInterestingAdapter.fillData(strings.subList(15, strings.size()));
        }
    }

    private String mHomeCountryName;

    @Override
    public void fillExposurOrder() {
    }

    @Override
    public void fillBuyFreeChatResult(boolean success) {
        if (success) {
            SayHiTool.updatePayLastCount();
            ToastUtil.showShortMessage(R.string.recharge_pay_success);
        }
    }

    @Override
    public void fullUserInfoThreeToOne(UserinfoThreeToOneWrapInfo wrapInfo) {
        if (!mFromPreview) {
            fillUserInfo(wrapInfo.user);
        }
    }

    @Override
    public void fullUserInfoThreeToOneError(int count) {
        mGetLastID = "";
    }

    @Override
    public void createVideoCallOrderSuccess(String orderID, String channelName) {
        VideoCallActivity4.callOut(this, mCurrentID, orderID, channelName, mUserInfo.getOrderPrice(), mUserInfo.getName(), mUserInfo.getHeadPortrait());
    }

    @Override
    public void createAudioCallOrderSuccess(String orderNum, String channelName) {
        AudioCallActivity.callOut(this, mCurrentID, orderNum, channelName, ApolloConfig.voicePrice, mUserInfo.getName(), mUserInfo.getHeadPortrait());
    }

    @Override
    public void viewAddData(List<MomentInfo> momentInfos, int currentPage, boolean refresh, boolean preload, boolean thumbFinish) {
        MomentUtil.syncMomentAvatarNickName(momentInfos, mUserInfo);
        // Clears the pending mark so scrolling can start the next preload or load-more.
        if (mInPreload) {
            mInPreload = false;
        }
        // Only the first page decides whether the moments header shows.
        if (refresh) {
            mLytMomentsHead.setVisibility(View.GONE);
            // An empty first page adds a 40 dp transparent footer, giving the list some room at
            // the bottom.
            if (momentInfos.size() == 0) {
                View view = new View(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, DisplayUtils.dp2px(this, 40));
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.parseColor("#00ffffff"));
                mCircleAdapter.removeAllFooterView();
                mCircleAdapter.addFooterView(view);
                fillEmptyView();
            } else {
                mLytMomentsHead.setVisibility(View.VISIBLE);
            }
        }

        // The end of the list is judged against 2 items per page when thumbFinish is true and 10
        // otherwise.
        int pageSize = thumbFinish ? 2 : 10;
        mSwipeLoadLayout.endSwipeLoadWithPageSize(momentInfos.size(), pageSize, refresh);

        List<MomentInfo> allInfos = new ArrayList<>();

        // Moments with isShow 2 are kept only when they belong to the signed-in user; the page
        // size check above still counts them.
        for (int i = 0; i < momentInfos.size(); i++) {
            MomentInfo info = momentInfos.get(i);
            if (info.getIsShow() == 2) {
                if (info.getTalkId().equals(MyApp.getInstance().getTalkId())) {
                    allInfos.add(info);
                }
            } else {
                allInfos.add(info);
            }
        }

        // A deferred load-more is finished by this answer; a plain preload leaves the load-more
        // state alone.
        if (!preload || mShouldEndLoading) {
            mShouldEndLoading = false;
            mCircleAdapter.addData(allInfos, refresh);
            mSwipeLoadLayout.finishLoadMore();
        } else {
            mCircleAdapter.addData(allInfos, refresh);

        }

        // The banner is set up once per user, after its first moments page.
        if (refresh) {
            setUpBannerAd(allInfos.size() > 0);
        }

    }

    @Override
    public void viewAddData(List<MomentInfo> momentInfos, int currentPage, boolean refresh, boolean preload, boolean thumbFinish, ArrayList<AnchorRecomendInfo> anchorRecomendInfos) {

    }

    @Override
    public void viewAddDataError(boolean refresh) {
        mInPreload = false;
        mShouldEndLoading = false;
        mSwipeLoadLayout.endSwipeLoadFailed(refresh);
    }

    @Override
    public void showDataError() {
    }

    @Override
    public void showPhotoList(List<MediaInfo> photoList, int currentPage, int total) {
        mMediaTotalCount = total;
        // A page is full when it matches MyMediaPresenter's page size.
        if (photoList.size() == MyMediaPresenter.getPageSize()) {
            mCurrentPageMedia = mNextPageMedia;
        }
        // Empty on the first page means the user has no media, so the section is hidden.
        if (photoList.size() == 0 && mNextPageMedia == 1) {
            hideMedia();
        } else {
            mMediaTitle.setVisibility(View.VISIBLE);
            mRcvMedia.setVisibility(View.VISIBLE);
            // Made once; later pages reuse it through fillData.
            if (mAdapterMedia == null) {
                mAdapterMedia = new MyMediaScanAdapter(new ArrayList<>());
                mRcvMedia.setAdapter(mAdapterMedia);
                // Tapping an item opens the media viewer at that position with the paging state
                // and the loaded items.
                addSubscribe(mAdapterMedia.getPublishSubject().subscribe((pos) ->
                        MyMediaScanActivity.start(PersonalInfoActivity.this,
                                pos,
                                mMediaTotalCount,
                                mCurrentPageMedia,
                                mCurrentID,
                                mAdapterMedia.getData())));
                mMediaFindMore.setOnClickListener(view -> {
                    if (mFromPreview) {
                        return;
                    }
                    BaiDuStatUtils.addPersonalClickMediaMoreCount();
                    MyMediaActivity.start(PersonalInfoActivity.this, 0, mMediaTotalCount, mCurrentPageMedia, mCurrentID, mAdapterMedia.getData());
                });
            }
            // fillData takes the requested page number, presumably to decide between replacing and
            // appending.
            mAdapterMedia.fillData(photoList, mNextPageMedia);
        }
    }

    /**
     * Hides the media title and strip together.
     */
    private void hideMedia() {
        mMediaTitle.setVisibility(View.GONE);
        mRcvMedia.setVisibility(View.GONE);
    }

    @Override
    public Long getLastWidget() {
        return mCircleAdapter != null && mCircleAdapter.getDataSize() > 0 ?
                mCircleAdapter.getData().get(mCircleAdapter.getDataSize() - 1).statisticalWeight : null;
    }

    @Override
    public void viewUploadFailed() {

    }

    @Override
    public void showLongClickPopupWindow(int pos, View v, CommentInfo item, int commentCount) {

    }

    @Override
    public void viewShowTranslation(CircleTransEvent event) {
        CircleListFragment.viewShowTranslation(event, mCircleAdapter, 1);
    }

    @Override
    public void viewCommentAdded(CommentInfo info) {

    }

    @Override
    public void viewCommentFailed() {

    }

    private boolean mInPreload = false;

    private boolean mShouldEndLoading = false;

    @Override
    public void viewLikeNumAdded(int position) {
        CircleListFragment.viewLikeNumAdded(position, mCircleAdapter, false);
    }

    @Override
    public void viewUpdateAdapter(int position) {
        mCircleAdapter.notifyItemChanged(position + HEAD_COUNT);
    }

    @Override
    public int getChildHeight() {
        return mHeadView == null ? 0 : mHeadView.getHeight();
    }

    /**
     * Media position picked in the viewer, waiting for onResume; -1 means none.
     */
    private int mShouldSelectedPosition = -1;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mFromPreview) {
            if (view.getId() != R.id.iv_delete_moments) {
                return;
            }
        }
        CircleListFragment.onItemChildClick(adapter, view, position, mCirclePresenter, this, null, this, mUserInfo, true, 1);
    }

    @Override
    public void onVideoClick(int pos) {

    }

    @Override
    public void onImageClick(int index, int pos) {
        if (mFromPreview) {
            return;
        }
        CircleListFragment.onImageClick(index, pos, this, mCircleAdapter, false, 1);
    }

    @Override
    public void prepareCommentReply(int positionAdapter, CommentInfo commentInfo, int type, CommentInfo child) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLockChanged(MyPhotoEvent circleEvent) {
        CircleListFragment.onImageLockChanged(circleEvent, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardSuccess(CircleRewardEvent rewardEvent) {
        CircleListFragment.onRewardSuccess(rewardEvent, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleChange(CircleChangeEvent circleChangeEvent) {
        CircleListFragment.onCircleChange(circleChangeEvent, mCircleAdapter, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCircle(DeleteCircleEvent data) {
        for (MomentInfo momentInfo : mCircleAdapter.getData()) {
            if (data.momentsID.longValue() == momentInfo.getId()) {
                // Type 2 moments also appear in the media strip, so the strip is reloaded.
                if (momentInfo.getType() == 2) {
                    presenter.queryPhotoList(1, mCurrentID);
                }
                break;
            }
        }
        CircleListFragment.onDeleteCircle(data, mCircleAdapter, 1);
    }

    /**
     * Set by fillUserInfo; until then showProgressView does nothing.
     */
    private boolean mShouldShowLoading = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(UserInfoChangeEvent event) {
        if (event.mUserInfo == null || !TextUtils.equals(event.mUserInfo.getTalkId(), mCurrentID)) {
            return;
        }
        fillUserInfo(event.mUserInfo);
    }

    @Override
    public void fillUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // Counted before any fields change, once per fill.
        BaiDuStatUtils.addPersonalAllInfoCount();
        mHadAddScrollInfo = false;
        mHadAddScrollMedia = false;
        mHasInteraction = false;
        // Own-profile check against the signed-in user's id; it picks edit versus options and the
        // bottom bar.
        mIsMySelf = mCurrentID.equals(MyApp.getInstance().getUserInfo().getTalkId());
        // From here on, progress views requested by the presenter are shown.
        mShouldShowLoading = true;

        // Info counts as hidden when isFriend is exactly 0; a null value counts as not hidden.
        boolean hiddenInfo = userInfo.getIsFriend() != null && userInfo.getIsFriend() == 0;
        mUserInfo = userInfo;
        // isConcern is stored as 1 when OfficeConfig.isConcern reports false for this id, and 0
        // when it reports true.
        mUserInfo.setIsConcern(!OfficeConfig.isConcern(mUserInfo.getTalkId()) ? 1 : 0);
        // Moments already loaded get the fresh avatar and nickname.
        if (mCircleAdapter != null) {
            List<MomentInfo> data = mCircleAdapter.getData();
            if (data.size() > 0) {
                MomentUtil.syncMomentAvatarNickName(data, mUserInfo);
                mCircleAdapter.notifyDataSetChanged();
            }
        }
        mTxtFollowCount.setText(ThumCountUtils.getCount(userInfo.getAttentionCount()));
        mTxtFansCount.setText(ThumCountUtils.getCount(userInfo.getConcernCount()));

        mImgOption.setImageResource(mIsMySelf ? R.mipmap.personal_info_edit : R.mipmap.personal_toolbar_option2);
        mViewTranslate.setSelected(true);

        // Translate shows only on others' profiles whose language differs from the viewer's.
        mViewTranslate.setVisibility(mIsMySelf || TextUtils.equals(MyApp.getInstance().getUserInfo().getLanguage(), userInfo.getLanguage()) ? View.GONE : View.VISIBLE);

        // Home, visitor and like entries show both arrows; outside the like list, an arrow is
        // hidden at a recorded end of the list.
        if (mFrom == FROM_HOME || mFrom == FROM_VISITOR || mFrom == FROM_LIKE) {
            mViewPrePeople.setVisibility(View.VISIBLE);
            mViewNextPeople.setVisibility(View.VISIBLE);
            // Like-list ends are handled in checkLikeListNoMore and checkLikeListIsFirst.
            if (mFrom != FROM_LIKE) {
                if (TextUtils.equals(mFirstTalkID, mUserInfo.getTalkId())) {
                    mViewPrePeople.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.equals(mLastTalkID, mUserInfo.getTalkId())) {
                    mViewNextPeople.setVisibility(View.INVISIBLE);
                }
            }
        }
        // For other users, the message bar is used when info is not hidden, when either side is
        // official, when the entry came from fans, likes or friend requests, or for a
        // chat-exposure entry with the anchor say-hi switch on. Otherwise the source decides.
        if (!mIsMySelf) {
            mFytSayHIBottomAll.setVisibility(View.VISIBLE);
            // Chat-exposure entries may bypass the hidden-info rule through the config switch.
            boolean anchorSayHi = mFrom == FROM_CHAT_EXPOSURE && FuncSwitchConfig.switch_anchor_sayhi;
            if (!hiddenInfo ||
                    ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())
                    || ApolloConfig.officialIDList.contains(userInfo.getTalkId())  || mFrom == FROM_FANS
                    || mFrom == FROM_LIKE || mFrom == FROM_FRIEND_REQUEST || anchorSayHi) {
                showSendMessage();
            } else {
                // Home and chat-exposure entries of non-friends get the say-hi bar.
                if (mFrom == FROM_HOME || mFrom == FROM_CHAT_EXPOSURE) {
                    showSayHi();
                } else if (mFrom == FROM_MATCH) {
                    // Match cards switch the head behavior to show type 2 before picking the
                    // buttons.
                    mHeadBehavior.setShowType(2);

                    // 0 means no status was passed, which shows pass, like and exposure.
                    int matchStatus = getIntent().getIntExtra(BUNDLE_MATCH_STATUS, 0);
                    if (matchStatus != 0) {
                        // Status 1 shows only the exposure button with the light count for VIPs; 2
                        // shows pass and like plus the message bar; 3 shows only the message bar.
                        // Other values change nothing.
                        switch (matchStatus) {
                            case 1:
                                mLytOtherUserOptions.setVisibility(View.VISIBLE);
                                mFytSayHIBottomAll.setVisibility(View.GONE);
                                mImgMatchPass.setVisibility(View.GONE);
                                mImgMatchLike.setVisibility(View.GONE);
                                if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                                    presenter.getLightCount();
                                }
                                break;
                            // With exposure gone, the light label, spacers and divider views are
                            // hidden too, so the two buttons close up.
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
                            // Status 3 means the match is already done, so only messaging remains.
                            case 3:
                                mLytOtherUserOptions.setVisibility(View.GONE);
                                showSendMessage();
                                break;
                        }
                    } else {
                        // VIP viewers fetch their light count from the server; others read the
                        // local allowance.
                        mLytOtherUserOptions.setVisibility(View.VISIBLE);
                        mFytSayHIBottomAll.setVisibility(View.GONE);
                        if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                            presenter.getLightCount();
                        } else {
                            updateMatchLightNum();
                        }
                    }
                } else {
                    // For other sources, an open chat with this same user means they already talk,
                    // so the message bar is shown.
                    boolean show = false;
                    Activity activity = ActivityUtils.getActivity(ChatActivity.class);
                    if (activity != null) {
                        ChatActivity chatActivity = (ChatActivity) activity;
                        String identify = chatActivity.getIdentify();
                        if (TextUtils.equals(identify, mCurrentID)) {
                            show = true;
                            showSendMessage();
                        }
                    }
                    if (!show) {
                        // Otherwise SayHiTool is asked: status 2 gives the message bar, anything
                        // else the say-hi bar with the match buttons hidden.
                        mSayHiTool.checkStatus(mCurrentID, false, sayHiStatus -> {
                            if (sayHiStatus == 2) {
                                showSendMessage();
                            } else {
                                showSayHi();
                                mLytOtherUserOptions.setVisibility(View.GONE);
                            }
                        });
                    }

                }
            }
        } else {
            // Own profile from these sources keeps the bottom area for layout but makes its
            // buttons invisible; from other sources it is removed.
            if (mFrom == FROM_HOME || mFrom == FROM_CHAT_EXPOSURE || mFrom == FROM_LIKE || mFrom == FROM_VISITOR) {
                mFytSayHIBottomAll.setVisibility(View.VISIBLE);
                mFytSayHiGiveGiftChat.setVisibility(View.INVISIBLE);

            } else {
                mFytSayHIBottomAll.setVisibility(View.GONE);
            }
            // Show type 0 is the head behavior's mode for one's own profile.
            mHeadBehavior.setShowType(0);
            // Tells other screens when UserUtil reports that this user's head portrait and avatars
            // need syncing.
            if (UserUtil.shouldSyncHeadAndAvatar(mUserInfo)) {
                EventBus.getDefault().post(new UserInfoChangeEvent(mUserInfo));
            }
        }

        // An empty mAvatar means no pager adapter exists yet (only match entries keep one), so one
        // is built here.
        if (TextUtils.isEmpty(mAvatar)) {
            String avatars = getIntent().getStringExtra(BUNDLE_PREVIEW_AVATAR);
            List<AvatarInfo> infos = new ArrayList<>();
            // Preview avatars are filtered like server ones; without them the head portrait is the
            // only page.
            if (!TextUtils.isEmpty(avatars)) {
                List<AvatarInfo> avatarInfos = MyApp.getInstance().getGson().fromJson(avatars, new TypeToken<List<AvatarInfo>>() {
                }.getType());
                List<AvatarInfo> avatarInfoList = getCanShowAvatarInfos(userInfo, avatarInfos);
                infos.addAll(avatarInfoList);
            } else {
                // Marked local so the audit check in checkAvatarAndFill does not count it.
                AvatarInfo info = new AvatarInfo(mUserInfo.getHeadPortrait());
                info.isLocalNewObj = true;
                infos.add(info);
            }

            // A new adapter replaces any earlier one on each fill that reaches here.
            mPersonalAvatarAdapter = new PersonalAvatarAdapter(this, infos);
            mViewPager.setAdapter(mPersonalAvatarAdapter);
            fillIndicatorView();
        }

        String name = userInfo.getName();
        String talkId = MyApp.getInstance().getTalkId();
        // Official viewers see the talk id after other users' names; example: name "abc" and id
        // "1001" give "abc:1001".
        if (OfficeCheckUtils.checkIsOfficial(talkId) && !TextUtils.equals(talkId, userInfo.getTalkId())) {
            name += (":" + userInfo.getTalkId());
        }

        mTxtNickname.setText(name);

        int flagRes = 0;
        String address = "";
        // An unknown country code gives no flag and an empty address, which getTextSpann shows as
        // the unknown label.
        Region region = RegionUtil.getRegion(this, userInfo.getCountry());
        if (region != null) {
            flagRes = region.getFlag();
            address = region.getName();
        }
        // The flag image is set only for a known region; otherwise the earlier one stays.
        if (flagRes != 0) {
            mUserFlagLinearLayout.setIvFlag(ContextCompat.getDrawable(this, flagRes));
        }
        txtAddress.setText(getTextSpann(getString(R.string.nation), address));

        mUserFlagLinearLayout.setUserType(mUserInfo.getUserType());
        // Flags such as sex, VIP level, verification and medal are drawn by the flag layout.
        mUserFlagLinearLayout.fillInfo(mUserInfo.getSex(), mUserInfo.getVip(), mUserInfo.getTalkId()
                , mUserInfo.getIdentStatus(), false, 3, mUserInfo.getMedalCode());

        LogUtil.e("个人信息 1");
        // Pairs with fillAvatar: whichever of the two arrives last fills the avatar pager.
        checkAvatarAndFill();

        String language = RegionUtil.getLanguageName(MyApp.getInstance(), userInfo.getLanguage());

        SpannableStringBuilder spannableStringBuilder5 = getTextSpann(getString(R.string.language_title), language);
        mTxtLanguage.setText(spannableStringBuilder5);

        String country = userInfo.getAddress();
        SpannableStringBuilder spannableStringBuilder6 = getTextSpann(getString(R.string.city), country);
        mTxtCountry.setText(spannableStringBuilder6);
        String constellation = userInfo.getConstellation();
        // Age is derived from the birthday in milliseconds and shown after the sex, for example
        // "female/25".
        String age = DateUtil.getAgeFromMills(userInfo.getBirthday());
        String school = userInfo.getSchool();
        String education = userInfo.getEducation();
        String profession = userInfo.getProfession();
        // Sex 0 reads female and any other value male.
        String sex = getString(userInfo.getSex() == 0 ? R.string.female : R.string.male);

        SpannableStringBuilder spannableStringBuilder7 = getTextSpann(getString(R.string.complete_sex_and_age), sex + "/" + age);
        sexView.setText(spannableStringBuilder7);

        SpannableStringBuilder spannableStringBuilder8 = getTextSpann(getString(R.string.personal_info_education1), education);
        educationView.setText(spannableStringBuilder8);

        SpannableStringBuilder spannableStringBuilder9 = getTextSpann(getString(R.string.personal_info_constellation1), constellation);
        constellationView.setText(spannableStringBuilder9);

        SpannableStringBuilder spannableStringBuilder10 = getTextSpann(getString(R.string.personal_info_profession1), profession);
        professionView.setText(spannableStringBuilder10);

        // Built with the derived fields; the blanks are two fields this page does not show.
        mBaseInfoAdapter = new PersonalInfoBaseInfoAdapter(sex, age, constellation, country, "", "", education, school, profession);

        PersonalInformationExtraFlagInfoWrapInfo data = PersonalInformationExtraFlagInfoManager.getsData();
        // Interests come from the user's flags, matched against the shared flag catalog, or an
        // empty catalog when none is loaded.
        List<PersonalInformationExtraFlagInfo> interests = new ArrayList<>(userInfo.flagGetInterests(false, data == null ? new ArrayList<>() : data.interests));
        // No interests hides the chips and their title, and the previous person's adapter is kept.
        if (interests.size() == 0) {
            mRcvFlagInteresting.setVisibility(View.GONE);
            textFlagView.setVisibility(View.GONE);
        } else {
            mInterestingAdapter = new PersonalInfoFlagInterestingAdapter(interests);
            mRcvFlagInteresting.setAdapter(mInterestingAdapter);
            mRcvFlagInteresting.setVisibility(View.VISIBLE);
            textFlagView.setVisibility(View.VISIBLE);
        }
        // Status "2" shows the introduction text, "3" shows the hint in its place, and other
        // statuses hide it.
        if (!TextUtils.isEmpty(mUserInfo.getIntroduce())) {
            if ("2".equals(mUserInfo.getIntroduceStatus())) {
                mTxtSignature.setText(userInfo.getIntroduce());
                mTxtSignature.setVisibility(View.VISIBLE);
            } else if ("3".equals(userInfo.getIntroduceStatus())) {
                userInfo.setInterest(getString(R.string.me_personal_signature_hint));
                mTxtSignature.setText(getString(R.string.me_personal_signature_hint));
                mTxtSignature.setVisibility(View.VISIBLE);
            } else {
                mTxtSignature.setVisibility(View.GONE);
            }

            // Only official viewers get the delete popup on long press.
            mTxtSignature.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    if (ApolloConfig.officialIDList.contains(MyApp.getInstance().getTalkId())) {
                        PopupArrow popupArrow = new PopupArrow(PersonalInfoActivity.this);
                        popupArrow.setOnClickListener(new BanDialog.OnClickListener() {
                            @Override
                            public void onClick(int type) {
                                presenter.deleteUserIntroduce(mUserInfo);
                            }
                        });
                        popupArrow.showOnMsgView(mTxtSignature);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        } else {
            mTxtSignature.setVisibility(View.GONE);
        }

    }


    /**
     * Resets the bottom buttons to the message-and-hi layout, with the hi button shown only when
     * isAnchor is true. For users who are not type 0 or normal, and when both config switches
     * allow it, both are swapped for the video-call button.
     */
    private void checkIsAnchor(boolean isAnchor) {
        imgTypeHi.setImageResource(R.mipmap.personal_say_message);
        imgTypeHi.setClickable(true);
        mImgSayHiGiftIcon.setImageResource(R.mipmap.personal_say_hi);
        imgTypeHi.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_33);
        mImgSayHiGiftIcon.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_cc26ebd7);
        mHomeVideoButton.setVisibility(View.GONE);
        mImgSayHiGiftIcon.setClickable(true);
        imgTypeHi.setVisibility(View.VISIBLE);
        // The parameter controls only the hi button; showSayHi passes true and showSendMessage
        // false.
        mImgSayHiGiftIcon.setVisibility(isAnchor ? View.VISIBLE : View.GONE);

        // Type 0 and normal users stop here with the default buttons.
        if (mUserInfo.getUserType() == 0 || mUserInfo.getUserType() == UserInfo.USER_TYPE_NORMAL) {
            return;
        }

        // The recommend setting and the personal-page anchor switch must both be on for the video
        // button.
        if (!ApolloManager.shouldShowRecommend()) {
            return;
        }

        if (!FuncSwitchConfig.isPersonalInfoUIDisplayAnchor()) {
            return;
        }

        // Anchor-type users lose both hi buttons in favor of the video button.
        mImgSayHiGiftIcon.setVisibility(View.GONE);
        imgTypeHi.setVisibility(View.GONE);

        mHomeVideoButton.setVisibility(View.VISIBLE);

        if (mUserInfo.getUserType() == UserInfo.USER_TYPE_ANCHOR) {
            imgTypeHi.setVisibility(View.GONE);
            mImgSayHiGiftIcon.setVisibility(View.GONE);
        }

        // Tapping the video button opens the chat type picker; recommend-card entries also log a
        // video start.
        mHomeVideoButton.setOnClickListener(view -> {
            showChatTypeSelect();
            if (mFrom == FROM_CIRCILE_RECOEEMND) {
                UMStatisticsManager.addRecommendCardToInitiateVideo();
            }
        });
    }

    /**
     * Shows a full-screen guide overlay once per signed-in account, and only on one's own profile.
     */
    private void showCover() {
        if (!TextUtils.equals(mCurrentID, MyApp.getInstance().getTalkId())) {
            return;
        }
        // The shown flag is kept per talk id, so each account on the device sees the guide once.
        boolean shown = (boolean) SPUtil.get("Key_PersonalVideo" + MyApp.getInstance().getTalkId(), false);
        if (shown) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_cover_personal_video, null);
        final FrameLayout cRoot = findViewById(android.R.id.content);
        // Consumes every touch so the page below cannot be used until the cross is tapped.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        inflate.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cRoot.removeView(inflate);
            }
        });
        cRoot.addView(inflate);
        // Stored right after showing, so a guide closed in any way is not shown again.
        SPUtil.put("Key_PersonalVideo" + MyApp.getInstance().getTalkId(), true);

    }

    /**
     * Picks which avatars may be shown and orders them. Items with auditStatus 3 are dropped
     * unless viewing oneself outside preview. An empty result gets a default image chosen by sex.
     * A list made only of photoType 3 items gets the default in front, and a photoType 3 item in
     * front swaps with the first photoType 1 item.
     */
    private List<AvatarInfo> getCanShowAvatarInfos(UserInfo userInfo, List<AvatarInfo> avatarInfos) {
        String defaultAvatar;
        if (userInfo.getSex() == 0) {
            defaultAvatar = "http://images.example/my-image/default/female.png";
        } else {
            defaultAvatar = "http://images.example/my-image/default/male.png";
        }
        boolean isMe = TextUtils.equals(MyApp.getInstance().getTalkId(), userInfo.getTalkId());
        List<AvatarInfo> canShowAvatarInfos = new ArrayList<>();
        for (AvatarInfo avatarInfo : avatarInfos) {
            // One's own items with auditStatus 3 stay visible, except in preview mode.
            if (avatarInfo.auditStatus == 3 && (!isMe || mFromPreview)) {
                continue;
            } else {
                canShowAvatarInfos.add(avatarInfo);
            }
        }

        // The default keeps the pager from being empty.
        if (canShowAvatarInfos.size() == 0) {
            AvatarInfo info = new AvatarInfo(defaultAvatar);
            info.isLocalNewObj = true;
            canShowAvatarInfos.add(info);
        }

        //只有私照时，需要加一张默认照片
        boolean shouldAddDefault = true;
        // shouldAddDefault stays true only when every kept item has photoType 3.
        for (AvatarInfo a : canShowAvatarInfos) {
            if (a.photoType != 3) {
                shouldAddDefault = false;
                break;
            }
        }
        if (shouldAddDefault) {
            AvatarInfo info = new AvatarInfo(defaultAvatar);
            info.isLocalNewObj = true;
            canShowAvatarInfos.add(0, info);
        }

        //第一张是私照时，换到第一张公开照片
        if (canShowAvatarInfos.get(0).photoType == 3) {
            // Example: [type 3, type 2, type 1] swaps index 0 and 2, giving [type 1, type 2, type
            // 3]; with no type 1 item, index stays 0 and nothing moves.
            int index = 0;
            for (int i = 1, size = canShowAvatarInfos.size(); i < size; i++) {
                if (canShowAvatarInfos.get(i).photoType == 1) {
                    index = i;
                    break;
                }
            }
            // The two items trade places; no others move.
            AvatarInfo first = canShowAvatarInfos.get(0);
            canShowAvatarInfos.set(0, canShowAvatarInfos.get(index));
            canShowAvatarInfos.set(index, first);
        }
        return canShowAvatarInfos;
    }

    /**
     * Shows the indicator and total count only when there is more than one avatar.
     */
    private void fillIndicatorView() {
        if (mPersonalAvatarAdapter == null) return;
        // The current index text is updated from the pager's page callback, not here.
        if (mPersonalAvatarAdapter.getItemCount() > 1) {
            mVerticalIndicatorView.setVisibility(View.VISIBLE);
            contView.setText(String.valueOf(mPersonalAvatarAdapter.getItemCount()));
        } else {
            mVerticalIndicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ban cover: when intent user info exists the cover image loads blurred with a
     * placeholder, then the flag, white background, portrait and container are made visible.
     */
    private void showBanCover() {
        // Blur settings for both the cover image and the portrait.
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(40, 1));
        RequestOptions options = new RequestOptions().centerCrop();
        RequestOptions multiOptions = RequestOptions.bitmapTransform(multiTransformation);

        // Without intent user info, the cover keeps whatever image it held before.
        if (preUserInfo != null) {
            GlideApp.with(this).asBitmap().centerCrop().apply(multiOptions).load(ApolloConfig.httpImageUrl + "cover_ban_bottom.png").placeholder(R.drawable.bg_personal_info_ban).into(ivBanCover);
        }

        ivBanFlag.setVisibility(View.VISIBLE);
        ivBgWhiteBan.setVisibility(View.VISIBLE);
        ivCoverHeadPoratait.setVisibility(View.VISIBLE);
        rlBanCoverontainer.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the flag for logout, ban or permanent ban and loads the blurred portrait. It then
     * calls showBanCover, which makes the flag and container visible again after this method hid
     * them.
     */
    private void showBanOrLogoutCoverView(int type) {
        int res = R.mipmap.ban_flag;

        switch (type) {
            case USER_STATUS_LOGOUT:
                res = R.mipmap.logout_flag;
                break;
            case USER_STATUS_BAN:
                res = R.mipmap.ban_flag;
                break;
            case USER_STATUS_FOREVER_BAN:
                res = R.mipmap.forever_ban_flag;
                break;
        }
        // The flag image is set while hidden; showBanCover shows it at the end.
        ivBanFlag.setImageResource(res);
        // Any value not in the switch keeps the default ban flag set above.
        ivBanFlag.setVisibility(View.GONE);
        rlBanCoverontainer.setVisibility(View.GONE);
        ivBgWhiteBan.setVisibility(View.GONE);
        ivCoverHeadPoratait.setVisibility(View.VISIBLE);
        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(40, 1));
        RequestOptions options = new RequestOptions().centerCrop();
        RequestOptions multiOptions = RequestOptions.bitmapTransform(multiTransformation);

        if (preUserInfo != null && TextUtils.equals(preUserInfo.getTalkId(), mCurrentID)) {
            GlideApp.with(this).asBitmap().centerCrop().apply(multiOptions).load(preUserInfo.getHeadPortrait()).placeholder(R.drawable.bg_white).into(ivCoverHeadPoratait);
        } else {
            ivCoverHeadPoratait.setImageResource(R.drawable.bg_white);
        }
        // The final visibility is set here, so the hides above only reset the state between calls.
        showBanCover();
    }

    /**
     * A ban also clears the recorded navigation id, like the other failures.
     */
    @Override
    public void showBanResult(String msg) {
        showBanOrLogoutCoverView(USER_STATUS_BAN);
        mGetLastID = "";
    }

    @Override
    public void showForeverBanResult(String msg) {
        showBanOrLogoutCoverView(USER_STATUS_FOREVER_BAN);
        mGetLastID = "";
    }

    /**
     * A logged-out account shows its cover but keeps the recorded id.
     */
    @Override
    public void showLogoutResult(String msg) {
        showBanOrLogoutCoverView(USER_STATUS_LOGOUT);
    }

    /**
     * Changes the bottom bar to messaging: the head behavior takes show type 1, the hi and video
     * buttons are hidden, and the message button opens chat. checkIsAnchor(false) then resets the
     * icons and may bring the video button back for eligible users.
     */
    private void showSendMessage() {
        mHeadBehavior.setShowType(1);
        mFytSayHiGiveGiftChat.setVisibility(View.VISIBLE);
        mImgSayHiGiftIcon.setVisibility(View.GONE);
        mHomeVideoButton.setVisibility(View.GONE);
        // Replaces any hi popup listener set by showSayHi.
        imgTypeHi.setOnClickListener(view -> goChat());
        // Marks this user as one messages can go to.
        SayHiTool.updateCanSendMessage(mCurrentID);
        // Runs after the listener is set and only changes images and visibility, so the chat
        // listener stays.
        checkIsAnchor(false);
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // RecyclerView reports -1 for an item no longer in the adapter.
        if (position == -1) {
            return false;
        }
        // The position is read straight from the data list.
        MomentInfo data = (MomentInfo) adapter.getData().get(position);
        if (view.getId() == R.id.expandable_text_view) {
            CommentPopupWindow commentPopupWindow = new CommentPopupWindow(this, "", null);
            commentPopupWindow.showOnlyCopyButton();
            commentPopupWindow.setOnCommentActionListener(type -> {
                // The popup shows only the copy button; on action type 14 the moment's text goes
                // to the clipboard.
                if (type == 14) {
                    ClipboardUtils.copyText(MyApp.getInstance(), data.getContent(), "talkId");
                    ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
                }
            });
            commentPopupWindow.showOnMsgView(view);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitFinishedEvent(CommitFinishedEvent event) {
        finish();
    }

    /**
     * Builds a two-line label: the title and a space in grey at 11 dp, a line break, then the
     * content. Empty or null content shows the unknown label. Example: ("City", "") gives "City
     * \n" in grey, then the unknown label.
     */
    private SpannableStringBuilder getTextSpann(String title, String content) {
        String text = TextUtils.isEmpty(content) ? getString(R.string.unknown) : content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString titleSpan = new SpannableString(title + " \n");
        titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA7ACAB")), 0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleSpan.setSpan(new AbsoluteSizeSpan(11, true), 0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(titleSpan);
        builder.append(new SpannableString(text));
        return builder;
    }

    /**
     * 发送自定义打招呼消息
     *
     * @param content
     */
    public void sendCustomerHiMessage(String content) {
        // Ignored before the user info loads; the text is trimmed before sending.
        if (mUserInfo != null) {
            sayHi(content.trim());
        }
    }

    @Override
    public void onClick(String message) {
        if (mUserInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BlackJustUtil.justBlackList(mUserInfo.getTalkId(), new BlackJustUtil.JustBlackListLisener() {
            @Override
            public void inBlack(boolean isBlack) {
                if (!isBlack) {
                    sendCustomerHiMessage(message);
                } else {
                    ToastUtil.showShortMessage(R.string.chat_blocked_by_other);
                }
            }
        });


    }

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
    public void fillIMUserInfoError() {
    }

    @Override
    public void fillUserInfoError() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockOneCircleList(BlockOneCircleListEvent blockOneCircleListEvent) {
    }

    /**
     * Avatars last shown in the pager after filtering.
     */
    private List<AvatarInfo> mAvatars;
    /**
     * Raw avatar list from the server; checkAvatarAndFill filters it once the user info is in.
     */
    private List<AvatarInfo> mAllAvatarInfos;


    @Override
    public void fillAvatar(List<AvatarInfo> avatarInfoList) {
        mAllAvatarInfos = avatarInfoList;
        LogUtil.e("个人信息 2");
        // The answer arrives in fullUserInfoThreeToOne, which calls fillUserInfo and so
        // checkAvatarAndFill.
        presenter.queryUserThreeToOne(mCurrentID);
        loadData(true, false);
        checkMediaEmpty();
    }

    public void clearClipboard() {
    }

    /**
     * Set when a call stopped for lack of balance and cleared when an order is created;
     * showMineWalletInfo retries while it is set.
     */
    private boolean mPreHasCallButNotEnough;
}
