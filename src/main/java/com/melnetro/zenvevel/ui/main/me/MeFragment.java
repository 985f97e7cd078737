/*
 * Shows the signed-in user's own profile page: the header with ID, nickname, country flag, avatar
 * and fan and follow counts, a list of service entries, and shortcuts to VIP, translation,
 * recharge and certification. MePresenter does the network work, and its replies come back through
 * the MeView callbacks such as fillUserInfo, fillCircleMsgNum, uploadSuccess and
 * addUserGiftTaskSuccess. The fragment registers with EventBus in initView and unregisters in
 * onDestroy; in between, posted events trigger refreshes of the same views. Visibility changes
 * drive show-time accounting, the gift task request and the banner. It also zips and uploads
 * agorasdk log files, and runs an avatar pick, image upload and face-auth flow.
 */
package com.melnetro.zenvevel.ui.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.android.hms.common.IapRequestHelper;
import com.jess.arms.utils.MmkvUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.MeFragmentAdapter;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.FuncSwitchModel;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MyServiceInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.dialog.BanDialog;
import com.melnetro.zenvevel.dialog.HttpDialog;
import com.melnetro.zenvevel.eventbus.BalanceChangeEvent;
import com.melnetro.zenvevel.eventbus.BecomeChatterEvent;
import com.melnetro.zenvevel.eventbus.BindAccountEvent;
import com.melnetro.zenvevel.eventbus.ChangeBlurBackgroudEvent;
import com.melnetro.zenvevel.eventbus.FansChangeEvent;
import com.melnetro.zenvevel.eventbus.OpenVipEvent;
import com.melnetro.zenvevel.eventbus.UploadLogEvent;
import com.melnetro.zenvevel.eventbus.UserInfoChangeEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.DayTaskManager;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.manager.PictureSelectorManager;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.ui.BaseLazyFragment;
import com.melnetro.zenvevel.ui.certification.CertificationActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chatter.BecomeChatterActivity;
import com.melnetro.zenvevel.ui.fans.FansListActivity;
import com.melnetro.zenvevel.ui.game.GameActivity;
import com.melnetro.zenvevel.ui.market.lucky.LuckyActivity;
import com.melnetro.zenvevel.ui.mine.PersonalInfoActivity;
import com.melnetro.zenvevel.ui.mine.auth.FaceAuthActivity;
import com.melnetro.zenvevel.ui.mine.information.edit.EditPersonalInformationActivity;
import com.melnetro.zenvevel.ui.mine.wallet.consume.ConsumeDetailActivity;
import com.melnetro.zenvevel.ui.mine.wallet.income.preview.IncomePreviewActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.translate.MineTranslateActivity;
import com.melnetro.zenvevel.ui.set.SettingActivity;
import com.melnetro.zenvevel.ui.vip.MyVipActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.InputUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.utils.ZIPUtils;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.NormalLoadingView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import com.melnetro.zenvevel.widget.dialog.LuckBagFreeReceiveTipsDialog;
import com.melnetro.zenvevel.widget.dialog.PersonAuthDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.utils.LogUtil;
import melnetro.basecode.utils.ToastUtil;

/**
 * Lazy-loading fragment bound to MePresenter, which the base class gets from createPresenter;
 * onFragmentFirstVisible and onFragmentResume take the place of the usual startup hooks.
 */
public class MeFragment extends BaseLazyFragment<MeContract.MeView, MePresenter> implements MeContract.MeView {

    /**
     * Request code for FaceAuthActivity; any RESULT_OK with this code is treated as a successful
     * auth and dismisses the auth dialog.
     */
    public static final int REQUEST_CODE_AUTH = 1003;
    /**
     * Passed to EditPersonalInformationActivity; onActivityResult has no case for it, so that
     * result is ignored.
     */
    private static final int REQUEST_CODE_EDIT = 1002;
    /**
     * Holds 1001, the same value as REQUEST_CODE_BIND; onActivityResult has no case for 1001.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    @BindView(R.id.toolbarLayout)
    LinearLayout toolbarLayout;
    @BindView(R.id.img_avatar)
    CircleImageView mImgIcon;
    @BindView(R.id.txt_id)
    TextView mTxtID;
    @BindView(R.id.txt_nickname)
    TextView mTxtNickname;
    @BindView(R.id.txt_focus_count)
    TextView mTxtFocusCount;
    @BindView(R.id.txt_fans_count)
    TextView mTxtFansCount;
    @BindView(R.id.view_loading)
    NormalLoadingView mNormalLoadingView;
    @BindView(R.id.img_country)
    CircleImageView mImgCountry;
    @BindView(R.id.user_flag_layout)
    UserFlagLinearLayout mUserFlagLinearLayout;
    @BindView(R.id.rv_my_service)
    RecyclerView rvMyService;
    /**
     * Not bound by ButterKnife; isShowedBecomeChatterCover takes it from the adapter, so it stays
     * null until that method finds the view.
     */
    ImageView ivBecomeChatter;
    @BindView(R.id.cyt_personal_head)
    ConstraintLayout personalHeadLayout;
    @BindView(R.id.img_edit)
    View mViewEdit;
    @BindView(R.id.img_new_fans)
    View mImgNewFans;
    @BindView(R.id.img_real_person_auth)
    ImageView imgRealPersonAuth;
    @BindView(R.id.fl_banner_container)
    FrameLayout flBannerContainer;
    /**
     * Rebuilt from scratch by initRvMyService; each entry's type value selects the action in the
     * click switch.
     */
    private ArrayList<MyServiceInfo> myServiceInfos = new ArrayList<>();
    /**
     * Makes the full loading view appear only on the first resume; later refreshes update the
     * content in place.
     */
    private boolean mFirst = true;
    /**
     * Only the first failed user-info load shows the error view with its reload button; later
     * failures keep the content already on screen.
     */
    private boolean mFirstError = true;
    /**
     * Set by onSelectPicSucceed; when it is non-empty, the auth dialog's go button uploads this
     * image before face auth starts.
     */
    private String mAvatarPath;
    private PersonAuthDialog mAuthDialog;
    private MeFragmentAdapter meFragmentAdapter;
    private static final int REQUEST_CODE_BIND = 1001;
    /**
     * Zero means no visible period is being timed; fillShowDuration sets and clears it.
     */
    private long mStartShowTime;
    private long mLastQueryTime;
    /**
     * Minimum gap between circle-message queries on resume. Since mLastQueryTime starts at 0, the
     * first resume always queries; after a query at t=0 s, a resume at 3 s skips it and one at 6 s
     * queries again.
     */
    private static final long QUERY_DURATION = 5 * 1000;
    /**
     * addUserGiftTaskSuccess sets 0 when the task was added (the tips dialog may then show) and 1
     * for other codes, except 5, which leaves it at -1 so the next visible call requests again.
     */
    private int iAddUserGiftTaskState = -1;//-1未加载过
    private LuckBagFreeReceiveTipsDialog luckBagFreeReceiveTipsDialog;
    /**
     * Per-talk-id preference key; the initializer runs at construction, and initView computes it
     * again with the talk id current at that time.
     */
    public String SHOWLUCKBAGFREERECEIVETIPSDIALOG_KEY = "showLuckBagFreeReceiveTipsDialog_key" + MyApp.getInstance().getTalkId();

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back in the code
     * shown.
     */
    public static MeFragment newInstance() {
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    @Override
    public void initView() {
        // Needed before any @Subscribe method here can receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Makes ImmersionBar treat the toolbar as the title bar, so it sits clear of the status
        // bar.
        ImmersionBar.with(this)
                .titleBar(toolbarLayout).init();
        setIvLucky();
        initRvMyService();

        SHOWLUCKBAGFREERECEIVETIPSDIALOG_KEY = "showLuckBagFreeReceiveTipsDialog_key" + MyApp.getInstance().getTalkId();

        //log
        try {
            boolean uploadLogSuccess = MmkvUtils.decodeBoolean("UploadLogSuccess");
            boolean uploadLog = MmkvUtils.decodeBoolean("uploadLog");
            // getExternalFilesDir can return null when external storage is unavailable; the
            // NullPointerException from getPath then lands in the catch below, and no upload
            // happens.
            String uploadLogUrl = mContext.getExternalFilesDir(null).getPath() + "/";

            // One entry is added for each of agorasdk.log and agorasdk.1.log to agorasdk.4.log
            // that exists; each entry is the directory path, so the list size counts the files
            // found, from 0 to 5.
            List<String> log = new ArrayList<>();
            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.1.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.2.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.3.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.4.log")) {
                log.add(uploadLogUrl);
            }

            // This upload runs only when the "uploadLog" flag is set, no earlier upload succeeded,
            // and at least one agorasdk log exists. For talk id 123 the zip is <external
            // cache>/zenvevel_android_123.zip, uploaded under the same name.
            if (uploadLog && !uploadLogSuccess && log.size() > 0) {
                // ZipFolder writes the zip into the external cache directory and passes the
                // resulting file path to onClick, which hands it to the presenter for upload.
                ZIPUtils.ZipFolder(log, mContext.getExternalCacheDir().getPath() + "/zenvevel_android_" + MyApp.getInstance().getTalkId() + "" + ".zip", new BanDialog.OnClickListener1() {
                    @Override
                    public void onClick(String file) {
                        presenter.uploadDocument(file, "zenvevel_android_" + MyApp.getInstance().getTalkId() + "" + ".zip");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * An explicit upload request ignores the MMKV flags. The local zip keeps the undated name, so
     * each run overwrites it, but the uploaded name gets a _yyyy_MM_dd suffix, e.g.
     * zenvevel_android_123_<year>_<month>_<day>.zip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UploadLog(UploadLogEvent event) {
        try {
            String uploadLogUrl = mContext.getExternalFilesDir(null).getPath() + "/";

            List<String> log = new ArrayList<>();
            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.1.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.2.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.3.log")) {
                log.add(uploadLogUrl);
            }

            if (PictureFileUtils.isFileExists(uploadLogUrl + "agorasdk.4.log")) {
                log.add(uploadLogUrl);
            }

            // Nothing is zipped or uploaded when none of the five log files exists.
            if (log.size() > 0) {
                ZIPUtils.ZipFolder(log, mContext.getExternalCacheDir().getPath() + "/zenvevel_android_" + MyApp.getInstance().getTalkId() + "" + ".zip", new BanDialog.OnClickListener1() {
                    @Override
                    public void onClick(String file) {
                        // SimpleDateFormat uses the device's default time zone, so the date suffix
                        // follows local time.
                        presenter.uploadDocument(file, "zenvevel_android_" + MyApp.getInstance().getTalkId() + "" + "_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".zip");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (mFirst) {
            mFirst = false;
            //首次显示加载视图
            mNormalLoadingView.showLoading();
        }
        presenter.queryMineWalletInfo();
        presenter.queryUserInfo(MyApp.getInstance().getTalkId(), false);
        // Both the stamp and the query happen only when more than 5000 ms have passed since the
        // last stamped query.
        if (System.currentTimeMillis() - mLastQueryTime > QUERY_DURATION) {
            mLastQueryTime = System.currentTimeMillis();
            presenter.queryCircleMsgNum();
        }
    }

    @Override
    protected boolean needUploadLifeCircle() {
        return true;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.fragment_me_new;
    }

    @Override
    public void initData() {
    }

    /**
     * Fills the header from the user info cached in MyApp right away, so the page has content
     * before the network reply arrives in fillUserInfo.
     */
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        mViewEdit.setVisibility(View.VISIBLE);
        fillUserInfo(MyApp.getInstance().getUserInfo());
        showCover();
        EventBus.getDefault().post(new BindAccountEvent());
    }

    /**
     * Returns true when no cover is needed: either the user's ident status is nonzero or the cover
     * was already shown for this talk id. Otherwise it adds the auth cover over the activity
     * content and returns false.
     */
    private boolean isShowedAuthCover(UserInfo userInfo) {
        if (userInfo.getIdentStatus() != 0) {
            return true;
        }
        boolean isShow = (boolean) SPUtil.get("Key_AuthCoverTips" + MyApp.getInstance().getTalkId(), false);
        if(isShow){
            return true;
        }
        View authCoverView = LayoutInflater.from(mContext).inflate(R.layout.layout_cover_auth, null);
        FrameLayout contentView = getActivity().findViewById(android.R.id.content);

        // Returning true consumes every touch, so the page underneath cannot be used while the
        // cover is up.
        authCoverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The auth button removes the cover and then opens the PersonAuthDialog, which starts the
        // avatar and face-auth flow.
        authCoverView.findViewById(R.id.img_auth_btn).setOnClickListener(v -> {
            contentView.removeView(authCoverView);
            showPersonAuthDialog();
        });

        authCoverView.findViewById(R.id.text_got_it).setOnClickListener(v -> {
            contentView.removeView(authCoverView);
        });

        contentView.addView(authCoverView);

        // The flag is saved as soon as the cover is added, so the cover appears at most once per
        // talk id, however it is closed.
        SPUtil.put("Key_AuthCoverTips" + MyApp.getInstance().getTalkId(), true);
        return isShow;
    }

    /**
     * Clears and refills myServiceInfos, so calling it again, as onBecomeChatterEvent does, never
     * duplicates entries. It also builds a new adapter and click listener each time.
     */
    private void initRvMyService() {
        myServiceInfos.clear();
        myServiceInfos.add(new MyServiceInfo(R.mipmap.me_consumer_details,R.string.me_consumer_details,2));
        myServiceInfos.add(new MyServiceInfo(R.mipmap.icon_recharge_ask_help_contact,R.string.recharge_ask_help_contact,5));
        myServiceInfos.add(new MyServiceInfo(R.mipmap.setting,R.string.setting_title, 3));
        // The test-server entry, type 8, is added only for talk ids in
        // ApolloConfig.OFFICIAL_CONFIGURATION.
        if (ApolloConfig.OFFICIAL_CONFIGURATION.contains(MyApp.getInstance().getTalkId())) {
            myServiceInfos.add(new MyServiceInfo(R.mipmap.home_test_image, R.string.help_center_http, 8));
        }

        meFragmentAdapter = new MeFragmentAdapter(myServiceInfos);
        rvMyService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyService.setAdapter(meFragmentAdapter);
        meFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeFragmentAdapter meAdapter = ((MeFragmentAdapter) adapter);
                // The switch works on each entry's type rather than its position, so reordering
                // the list keeps every action with its entry. The list built above uses types 2,
                // 5, 3 and, optionally, 8.
                switch (meAdapter.getData().get(position).type){
                    case 1:
                        IncomePreviewActivity.start(getActivity());
                        break;
                    case 2:
                        ConsumeDetailActivity.start(mContext, 1);
                        break;
                    case 3:
                        SettingActivity.start(mContext);
                        break;
                    case 4:
                        LuckyActivity.start(mContext);
                        break;
                    case 5:
                        //跳转到在线客服
                        if (OfficeConfig.mOfficeContactInfo != null && getActivity() != null) {
                            ChatActivity.navToChat(getActivity(),OfficeConfig.mOfficeContactInfo, 101);
                        }
                        break;
                    case 6:
                        //跳转游戏中心
                        Intent intent = new Intent(getActivity(), GameActivity.class);
                        startActivity(intent);
                        break;
                    case 7:
                        WebActivity.start(mContext, getString(R.string.help_en), getString(R.string.help_center));
                        break;
                    case 8: //测试服
                        new HttpDialog.Builder(getActivity()).create().show();
                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBecomeChatterEvent(BecomeChatterEvent becomeChatterEvent) {
        // Only the not-chatter case is handled: it sets user type 1, saves the user info and
        // rebuilds the service list.
        if (!becomeChatterEvent.isBecomeChatter) {
            MyApp.getInstance().getUserInfo().setUserType(1);
            Config.saveUserInfo(MyApp.getInstance().getUserInfo());
            initRvMyService();
        }
    }

    /**
     * Returns true only when the guide was shown before for this talk id. When the adapter or its
     * chatter image view is missing it returns false without setting the flag, so a later call can
     * still show the guide.
     */
    private boolean isShowedBecomeChatterCover() {
        boolean isShowedGuide = (boolean) SPUtil.get("KEY_show_become_chatter_TIPS" + MyApp.getInstance().getTalkId(), false);
        if (isShowedGuide) {
            return true;
        }
        if (meFragmentAdapter == null || meFragmentAdapter.getChatterImageView() == null) {
            return false;
        }

        ivBecomeChatter = meFragmentAdapter.getChatterImageView();

        FrameLayout contentView = getActivity().findViewById(android.R.id.content);
        // Posting waits for the next layout pass, so getLocationOnScreen returns the icon's real
        // on-screen position instead of zeros.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] coordinate = new int[2];
                ivBecomeChatter.getLocationOnScreen(coordinate);

                View coverView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cover_become_chatter, null);
                View coverIcon = coverView.findViewById(R.id.iv_cover_become_chatter);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverIcon.getLayoutParams();
                // Shifts the highlight 8 dp up and to the left of the icon. With the icon at (100,
                // 400) px and dp2px giving 24, the margins become 76 and 376.
                params.leftMargin = coordinate[0] - DensityUtil.dp2px(MyApp.getInstance(), 8);
                params.topMargin = coordinate[1] - DensityUtil.dp2px(MyApp.getInstance(), 8);
                coverIcon.setLayoutParams(params);
                coverIcon.requestLayout();

                coverView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                // Both close paths remove the cover and call showCover so that any other pending
                // cover can appear.
                coverView.findViewById(R.id.iv_cover_become_chatter).setOnClickListener(v -> {
                    contentView.removeView(coverView);
                    BecomeChatterActivity.start(mContext);
                    //显示其他蒙版
                    showCover();
                });

                coverView.findViewById(R.id.cross).setOnClickListener(v -> {
                    contentView.removeView(coverView);
                    showCover();
                });

                contentView.addView(coverView);

                // The flag is saved only once the cover is really added, inside the posted task.
                SPUtil.put("KEY_show_become_chatter_TIPS" + MyApp.getInstance().getTalkId(), true);
            }
        });
        return false;
    }

    private void setIvLucky() {
    }



    private void showLuckBagFreeReceiveTipsDialog() {
    }

    private void showAuthFailureTips() {
    }

    @Override
    public void initEvent() {
        // Reload asks only for user info; the wallet and message counts refresh on the next
        // resume.
        mNormalLoadingView.setOnReloadListener(v -> presenter.queryUserInfo(MyApp.getInstance().getTalkId(), false));
        imgRealPersonAuth.setOnClickListener(v -> {
            EditPersonalInformationActivity.start(this,REQUEST_CODE_EDIT);
            BaiDuStatUtils.addMineClickEdit();
        });
    }

    /**
     * Click handlers for the header and shortcut views bound by ButterKnife; each case starts one
     * screen.
     */
    @OnClick({R.id.img_avatar, R.id.view1, R.id.view5, R.id.view6, R.id.view7, R.id.img_edit, R.id.txt_focus_count_layout, R.id.txt_fans_count_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                BaiDuStatUtils.addMineGoPersonaInfo();
                PersonalInfoActivity.start(getActivity(), MyApp.getInstance().getTalkId(), 0, MyApp.getInstance().getUserInfo().getHeadPortraitWithSize(), view, MyApp.getInstance().getUserInfo());
                // The zero animations replace the default activity transition when opening the
                // personal info page.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.img_edit:
                SettingActivity.start(getActivity());
                break;
            case R.id.txt_fans_count_layout:
                FansListActivity.start(mContext, 1);
                // Hides the new-fans dot right away rather than waiting for the next message-count
                // query.
                mImgNewFans.setVisibility(View.GONE);
                break;
            case R.id.txt_focus_count_layout:
                FansListActivity.start(mContext, 2);
                break;
            case R.id.view1: //会员
                MyVipActivity.start(mContext);
                break;
            case R.id.view5:
                MineTranslateActivity.start(mContext);
                break;
            case R.id.view6: //充值
                RechargeActivity.start(getActivity(), REQUEST_CODE_RECHARGE, 10);
                break;
            case R.id.view7: //verifyAccount
                CertificationActivity.start(mContext);
                break;

        }
    }

    private void showCover() {

    }

    /**
     * If an avatar was picked, the go button uploads it first, and uploadSuccess then starts face
     * auth with the uploaded URL; otherwise face auth starts with no image.
     */
    private void showPersonAuthDialog() {
        mAuthDialog = new PersonAuthDialog.Builder(mContext).setCancelAble(true).setAvatarClickListener((view, path) -> selectPic()).setOnGoAuthClickListener(v -> {
            if (!TextUtils.isEmpty(mAvatarPath)) {
                presenter.uploadImage(mAvatarPath);
            } else {
                FaceAuthActivity.start(this, REQUEST_CODE_AUTH, null, 1);
            }
        }).create();
        mAuthDialog.show();
    }

    /**
     * Assumes mContext is a FragmentActivity, or the cast throws. On grant, the picker result
     * comes back to onActivityResult as PictureConfig.CHOOSE_REQUEST.
     */
    public void selectPic() {
        PermissionTool permissionTool = new PermissionTool((FragmentActivity) mContext);
        permissionTool.putPermissions(PermissionTool.albumWithCamera());
        permissionTool.check(new PermissionTool.OnPermissionListener() {
            @Override
            public void onPermissionGranted(boolean grant) {
                if (grant) {
                    PictureSelectorManager.selectPictureMeFragment(MeFragment.this);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with onPageStart in onResume, so each page visit is timed under the same page
        // name.
        UMStatisticsManager.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMStatisticsManager.onPageStart("我的");
    }

    /**
     * Builds a two-line label: the tip in 18 dp dark text over the trimmed count in 14 dp. For tip
     * "Fans" and count " 12 ", tipText is "Fans\n" (length 5), countText is "12" and end is 7, so
     * spans cover 0 to 5 and 5 to 7.
     */
    private SpannableString getSpannableString(String tip, String count) {
        String countText = count.trim();
        String tipText = tip + "\n";
        int end = countText.length() + tipText.length();
        SpannableString spannableString = new SpannableString(tipText + countText);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, tipText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_dark)), 0, tipText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_b10)), tipText.length(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), tipText.length(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showBanResult(String message) {
        // Only switches the loading view to its content state.
        mNormalLoadingView.showContent();
    }

    @Override
    public void showForeverBanResult(String message) {
    }

    @Override
    public void showLogoutResult(String message) {

    }

    @Override
    public void fillUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            mNormalLoadingView.showLoadError();
            return;
        }
        mNormalLoadingView.showContent();
        UserUtil.updateUserInfo(userInfo);
        String strID = "ID:" + userInfo.getTalkId();
        mTxtID.setText(strID);
        mTxtID.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling can still run after the copy.
                ClipboardUtils.copyText(getActivity(), userInfo.getTalkId(), "talkId");
                ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
                return false;
            }
        });
        // Nickname is passed through InputUtil.getMaxEmxLengthText with a limit of 20.
        mTxtNickname.setText(InputUtil.getMaxEmxLengthText(userInfo.getName(), 20));
        Region rg = RegionUtil.getRegion(mContext, userInfo.getCountry());
        // When the country has no known region, the flag image keeps whatever it showed before.
        if (null != rg) {
            int flagResID = rg.getFlag();
            mImgCountry.setImageResource(flagResID);
        }
        if (!TextUtils.isEmpty(userInfo.getIntroduce())) {
            String introduce = userInfo.getIntroduce();
            if ("3".equals(userInfo.getIntroduceStatus())) {
                introduce = "1\t" + userInfo.getIntroduce();
                SpannableString spannableString = new SpannableString(introduce);
                ImageSpan imageSpan = new ImageSpan(getActivity(), R.mipmap.signature_review);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            getString(R.string.me_signature_input);
        }
        GlideApp.with(MeFragment.this).load(userInfo.getHeadPortraitWithSize()).circleCrop().placeholder(userInfo.getPlaceHolder()).into(mImgIcon);
        // Posts the avatar URL so that subscribers can update the blurred background to match it.
        EventBus.getDefault().post(new ChangeBlurBackgroudEvent(userInfo.getHeadPortraitWithSize()));
        // The fans count takes getConcernCount and the focus count takes getAttentionCount.
        fillFansCount(userInfo.getConcernCount());
        fillFocusCount(userInfo.getAttentionCount());
        mUserFlagLinearLayout.fillInfo(userInfo.getSex(), userInfo.getVip(),userInfo.getTalkId(), userInfo.getIdentStatus(), true, 2, userInfo.getMedalCode());
        changePersonRealAuthState(userInfo);
        initAuthUI(userInfo);
        FuncSwitchModel.updateAdSwitch();
        //认证状态为4或7时直接进入人脸认证
        if (userInfo.getIdentStatus() == 4
                || userInfo.getIdentStatus() == 7) {
            FaceAuthActivity.start(this, REQUEST_CODE_AUTH, null, 1, true);
        }
    }

    private void initAuthUI(UserInfo userInfo) {
        if (userInfo.getIdentStatus() == 5) {
            showAuthFailureTips();
        }
    }

    private void changePersonRealAuthState(UserInfo userInfo) {
    }

    @Override
    public void fillUserInfoError() {
        // Example: first failure shows the error view and clears the flag; a second failure after
        // a later resume shows the existing content instead.
        if (mFirstError) {
            mNormalLoadingView.showLoadError();
            mFirstError = false;
        } else {
            mNormalLoadingView.showContent();
        }
    }

    @Override
    public void fillIMUserInfoError() {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo info) {

    }

    /**
     * Shows the number as is, with no abbreviation, so 12000 appears as "12000".
     */
    public void fillFansCount(int count) {
        mTxtFansCount.setText(String.valueOf(count));
    }

    public void fillFocusCount(int count) {
        mTxtFocusCount.setText(String.valueOf(count));
    }

    @Override
    public void fillListSucceed(List<FansInfo> list, boolean isLoadmore, int page) {

    }

    @Override
    public void fillListFailed(boolean isLoadmore) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        EventBus.getDefault().post(new ChangeBlurBackgroudEvent(isVisibleToUser));
        this.fillShowDuration(isVisibleToUser);
        supplementHwOrder();
        this.isVisibleToUser= isVisibleToUser;
        // While the state is still -1 (never answered, or answered with code 5), each time the
        // page becomes visible the gift task is requested again; state 0 shows the tips dialog
        // directly.
        if (isVisibleToUser && iAddUserGiftTaskState < 0) {
            presenter.addUserGiftTask(1);
        } else if(isVisibleToUser && iAddUserGiftTaskState == 0) {
            showLuckBagFreeReceiveTipsDialog();
        }
        //切换到我的页面
        if(isVisibleToUser && getActivity()!=null && ApolloConfig.isMeBannerSwitchOpen){
            flBannerContainer.setVisibility(View.VISIBLE);
            ADManager.getSharedInstance().showMeFragmentBanner(getActivity(),flBannerContainer);
        }else{
            if(flBannerContainer!=null) {
                flBannerContainer.setVisibility(View.GONE);
            }
        }
        //true表示fragment可见
        if(isVisibleToUser){
            NewUserValuePackManager.getSharedInstance().checkTime();
        }
    }


    /**
     * Adds the time spent visible to the home-fragment show time. Shown at 10,000 ms and hidden at
     * 25,000 ms, it adds 15,000; resetting to 0 makes a second hide add nothing.
     */
    private void fillShowDuration(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mStartShowTime = System.currentTimeMillis();
        } else if (mStartShowTime != 0) {
            AppCountInfoManage.addHomeFragmentShowTime((int) (System.currentTimeMillis() - mStartShowTime));
            mStartShowTime = 0;
        }
    }

    /**
     * Read by addUserGiftTaskSuccess to decide whether the tips dialog may show once the reply
     * arrives.
     */
    private boolean isVisibleToUser=false;

    /**
     * Called on every visibility change. When PayUtils reports HW pay, it initialises IAP, and any
     * purchase data and signature it hands back are forwarded to a SelectPayTypePresenter built
     * with null arguments.
     */
    public void supplementHwOrder() {
        if (getActivity() == null) {
            return;
        }
        if (PayUtils.getInstance(getActivity()).isHWPay()) {
            IapRequestHelper.initIap(getActivity(), new IapRequestHelper.SupplementHwOrderInterface() {
                @Override
                public void onSupplementHwOrder(String inAppPurchaseData, String inAppSignature) {
                    new SelectPayTypePresenter(null, null, null).supplementHwOrder(getActivity(), inAppPurchaseData, inAppSignature);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChane(UserInfoChangeEvent changeEvent) {
        fillUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceChange(BalanceChangeEvent changeEvent) {
        presenter.queryMineWalletInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVip(OpenVipEvent changeEvent) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        mUserFlagLinearLayout.fillInfo(userInfo, true, 2, userInfo.getMedalCode());
        changePersonRealAuthState(userInfo);
        FuncSwitchModel.updateAdSwitch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFansChanged(FansChangeEvent event) {
        presenter.queryUserInfo(MyApp.getInstance().getTalkId(), false);
        presenter.queryCircleMsgNum();
    }

    @Override
    public MePresenter createPresenter() {
        return new MePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("MeFragment: requestCode:" + requestCode + "; resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker or auth, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // Only a single picked image is used; an empty list or more than one image is
                // ignored.
                if (selectList.size() == 1) {
                    LocalMedia localMedia = selectList.get(0);
                    // setLocalMediaForAndroidQ runs before getAvailablePath is read, so the path
                    // passed on has already been through it.
                    PictureSelectorManager.setLocalMediaForAndroidQ(localMedia);
                    onSelectPicSucceed(localMedia.getAvailablePath());
                }
                break;
            case REQUEST_CODE_AUTH:
                onSetFaceAuthSucceed(true);
                break;
        }
    }

    @Override
    public void fillUnreadMessage(int type, int num) {
        // Only type 21 controls the new-fans dot; other types are ignored.
        if (type == 21) {
            mImgNewFans.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void fillCircleMsgNum(CircleMsgNumInfo info) {
        // A null info, or a fans count of zero or less, hides the dot.
        boolean hasFans = info != null && info.getFansNum() > 0;
        mImgNewFans.setVisibility(hasFans ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects mAuthDialog to exist; the picker is only launched from the dialog's avatar listener,
     * which sets it first.
     */
    public void onSelectPicSucceed(String filePath) {
        mAvatarPath = filePath;
        mAuthDialog.onSelectPicSucceed(filePath);
        LogUtil.d("--4", "选择新图片或拍照后回调");
    }

    /**
     * The flag is not read: any successful auth result closes the dialog if it is showing.
     */
    public void onSetFaceAuthSucceed(boolean isSucceed) {
        if (mAuthDialog != null && mAuthDialog.isShowing()) {
            mAuthDialog.dismiss();
        }
    }

    @Override
    public void uploadSuccess(List<String> list) {
        FaceAuthActivity.start(this, REQUEST_CODE_AUTH, list.get(0), 1);
    }

    @Override
    public void uploadFail() {
        ToastUtil.showShortMessage(R.string.publish_upload_error);
    }

    @Override
    public void addUserGiftTaskSuccess(int errorCode) {
        if (errorCode == 5) return;
        this.iAddUserGiftTaskState = 1;
        if (errorCode == 0) {
            DayTaskManager.getSharedInstance().init();
            iAddUserGiftTaskState = 0;
            if(isVisibleToUser) {
                showLuckBagFreeReceiveTipsDialog();
            }
        }
    }
}
