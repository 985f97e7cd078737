/*
 * Shows a VIP purchase screen. The presenter's level options go into a horizontal list, and the
 * name and price labels follow the selected option. Buying tags that option with a channel picked
 * from the launch index and hands it to SelectPayTypeActivity. A successful payment result marks
 * the user as VIP, posts OpenVipEvent and closes with RESULT_OK. A banner list, hidden here,
 * auto-advances every SHOW_DURATION through a self-rescheduling runnable that reads the mPause and
 * mStateBanner fields set by the lifecycle and scroll callbacks.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.FuncSwitchModel;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.OpenVipEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.greendao.gen.manage.NewAppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.invite.InviteFriendsActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.banner.ControlScrollSpeedLayoutManager;
import com.melnetro.zenvevel.widget.banner.IndicatorItemRectDecoration;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenVipActivity extends MvpActivity<OpenVipContract.OpenVipView, OpenVipPresenter> implements OpenVipContract.OpenVipView {

    /**
     * onActivityResult acts only on results that come back with this code.
     */
    public static final int REQUEST_CODE_PAY = 1001;
    /**
     * Passed on to RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail after a successful
     * payment; no result for this code is handled here.
     */
    protected static final int REQUEST_CODE_NEW_USER_GET_DRILL_OR_BIND_PHONE = 1002;
    /**
     * Intent extra key for the launch index, which picks both the payment channel in buyVIP and
     * the first banner position.
     */
    protected static final String BUNDLE_INDEX = "bundle_index";
    /**
     * Delay in milliseconds between banner auto-scroll ticks.
     */
    protected static final long SHOW_DURATION = 3000;
    /**
     * Read in initData and 0 when the extra is missing; buyVIP maps index 0 to channel 9.
     */
    protected int mCurrentIndex;
    protected ControlScrollSpeedLayoutManager mLayoutManager;
    /**
     * The auto-scroll runnable skips its scroll step while this equals SCROLL_STATE_DRAGGING, so
     * it does not fight the user's finger.
     */
    protected int mStateBanner;
    /**
     * True between onPause and onResume; while it is set the banner runnable keeps reposting but
     * does not scroll.
     */
    protected boolean mPause;
    @BindView(R.id.rcv_banner)
    RecyclerView mRcvBanner;

    @BindView(R.id.rcv_vip_level)
    RecyclerView mRcvVipLevel;
    @BindView(R.id.txt_vip_buy)
    TextView mTxtVipBuy;
    @BindView(R.id.tv_dialog_open_vip_or)
    TextView mTvDialogOpenVipOr;

    @BindView(R.id.text_ask_help)
    TextView mTextAskHelp;

    /**
     * The three price labels are bound as optional and may be null when the layout lacks them, so
     * setUpVipSelectDetail checks for that first.
     */
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_pre_price)
    TextView tvVipPrePrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    /**
     * Null until fillRechargeSort accepts a list, so buyVIP does nothing before then.
     */
    private VipLevelAdapter mVipLevelAdapter;
    protected ToolbarView mToolbar;

    /**
     * Both start helpers go through getIntent, so the index extra is always set, and the result
     * returns under the given request code.
     */
    public static void start(Activity activity, Context context, int requestCode, int index) {
        Intent intent = getIntent(context, index);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, Context context, int requestCode, int index) {
        Intent intent = getIntent(context, index);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent getIntent(Context context, int index) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra(BUNDLE_INDEX, index);
        return intent;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        // ImmersionBar offsets the toolbar for the status bar.
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mRcvBanner.setVisibility(View.GONE);

        if (mToolbar != null) {
            getWindow().setBackgroundDrawable(null);
            mToolbar.init(this, R.string.dialog_vip_title);
        }
        initAskHelp();
        // The banner scrolls horizontally through ControlScrollSpeedLayoutManager, and
        // PagerSnapHelper snaps each fling to a single page.
        mLayoutManager = new ControlScrollSpeedLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setSpeed(0.25f);
        mRcvBanner.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRcvBanner);

        // Turning off change animations on the level list keeps items from cross-fading each time
        // the selection changes.
        mRcvVipLevel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mRcvVipLevel.getItemAnimator()).setSupportsChangeAnimations(false);
        mRcvVipLevel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    @Override
    public void initEvent() {
        mRcvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored for TaskRunnableBanner, which reads it on every tick.
                mStateBanner = newState;
            }
        });
    }

    @Override
    public void initData() {
        mCurrentIndex = getIntent().getIntExtra(BUNDLE_INDEX, 0);
        mRcvBanner.addItemDecoration(new IndicatorItemRectDecoration(this, R.color.white_50, R.color.colorPrimaryDark, 4));
        mRcvBanner.setAdapter(new VipBannerAdapter());
        // Jumps straight to the page for the launch index and schedules the first tick after
        // SHOW_DURATION; each tick then reposts itself, and the level list is requested from the
        // presenter below.
        mRcvBanner.scrollToPosition(mCurrentIndex);
        mRcvBanner.postDelayed(new TaskRunnableBanner(mRcvBanner), SHOW_DURATION);

        //查询会员列表
        presenter.queryRechargeSort(2);
    }

    @OnClick(R.id.txt_vip_buy)
    public void buyVIP() {
        // Taps are ignored until the level list has loaded.
        if (mVipLevelAdapter != null && mVipLevelAdapter.getItemCount() > 0) {
            RechargeSortInfo item = mVipLevelAdapter.getSelectItem();
            int channel;
            // Maps the launch index to a channel, and indexes 2 to 5 also bump a local counter.
            // Example: index 3 gives channel 5 and calls addMatchLikePaidCount; an unknown index
            // such as 7 also gives channel 5 but counts nothing.
            switch (mCurrentIndex) {
                case 0:
                    channel = 9;
                    break;
                case 1:
                    channel = 11;
                    break;
                case 2:
                    channel = 6;
                    AppCountInfoManage.addBackoutVipPayCount();
                    break;
                case 3:
                    channel = 5;
                    AppCountInfoManage.addMatchLikePaidCount();
                    break;
                case 4:
                    channel = 8;
                    AppCountInfoManage.addPrivatePaidCount();
                    break;
                case 5:
                    channel = 7;
                    AppCountInfoManage.addLightVipPayCount();
                    break;
                default:
                    channel = 5;
                    break;
            }
            // Writes the order fields into the adapter's selected object itself before passing it
            // to the payment screen.
            item.orderType = 2;
            item.channelLocal = channel;
            item.localBuyVip = true;
            SelectPayTypeActivity.start(OpenVipActivity.this, item, REQUEST_CODE_PAY);
        }
    }

    @OnClick(R.id.lyt_vip_buy_free)
    public void buyFreeVIP() {
        InviteFriendsActivity.start(OpenVipActivity.this);
    }


    @Override
    public void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfoList) {
        // Only a list of exactly three options is shown; any other size, empty included, leaves
        // the adapter unset and buying disabled.
        if (rechargeSortInfoList.size() <= 0 || rechargeSortInfoList.size() != 3) {
            return;
        }
        boolean selected = false;
        // Preselects the first option whose number is 1, or else the first option. Example:
        // numbers 3, 1, 12 select the second; numbers 3, 6, 12 select the first.
        for (RechargeSortInfo rechargeSortInfo : rechargeSortInfoList) {
            if (rechargeSortInfo.number == 1) {
                rechargeSortInfo.selected = true;
                selected = true;
                break;
            }
        }
        if (!selected) {
            rechargeSortInfoList.get(0).selected = true;
        }
        mVipLevelAdapter = new VipLevelAdapter(rechargeSortInfoList);
        mRcvVipLevel.setAdapter(mVipLevelAdapter);
        // Each selection the adapter emits refreshes the labels, and the direct call below fills
        // them for the preselected option.
        mVipLevelAdapter.getSelectSort().subscribe(new Consumer<RechargeSortInfo>() {
            @Override
            public void accept(RechargeSortInfo rechargeSortInfo) throws Exception {
                setUpVipSelectDetail(rechargeSortInfo);
            }
        });
        setUpVipSelectDetail(mVipLevelAdapter.getSelectItem());

    }

    private void setUpVipSelectDetail(RechargeSortInfo rechargeSortInfo) {

        // Returns if any of the optional labels is missing.
        if (tvVipName == null || tvVipPrePrice == null || tvVipPrice == null) {
            return;
        }
        int unitInputStr;
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // The user's isChinese flag picks the currency format string.
        if (userInfo.isChinese()) {
            unitInputStr = R.string.unit_dollar_input_chinese;
        } else {
            unitInputStr = R.string.unit_dollar_input;
        }
        tvVipName.setText(MyApp.getInstance().getString(R.string.dialog_vip_input_month, rechargeSortInfo.number));
        // Prices are compared as parsed floats, so "10" and "10.00" count as equal and the old
        // price is hidden. When they differ, the old price is shown in full-width brackets with
        // strike-through.
        if (Float.valueOf(rechargeSortInfo.getPrePrice()).floatValue() == Float.valueOf(rechargeSortInfo.getPrice()).floatValue()) {
            tvVipPrePrice.setVisibility(View.INVISIBLE);
        } else {
            tvVipPrePrice.setVisibility(View.VISIBLE);
            String prePrice = tvVipName.getContext().getString(unitInputStr, rechargeSortInfo.getPrePrice());
            tvVipPrePrice.setText("（" + prePrice + "）");
            tvVipPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvVipPrePrice.getPaint().setAntiAlias(true);//抗锯齿
        }
        tvVipPrice.setText(MyApp.getInstance().getString(unitInputStr, String.valueOf(rechargeSortInfo.price)));
    }

    @Override
    public OpenVipPresenter createPresenter() {
        return new OpenVipPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for the payment request code, and only when paySuccess confirms
        // the payment in the returned data.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAY) {
                if (SelectPayTypeActivity.paySuccess(data)) {
                    UserInfo userInfo = MyApp.getInstance().getUserInfo();
                    // Marks the user as VIP, refreshes the ad switch and saves the user. It then
                    // posts OpenVipEvent for other listeners and sets RESULT_OK for the caller
                    // before finishing.
                    userInfo.setVip(1);
                    FuncSwitchModel.updateAdSwitch();
                    UserUtil.updateUserInfo(userInfo);
                    EventBus.getDefault().post(new OpenVipEvent());
                    setResult(RESULT_OK);
                    finish();

                    // finish() only asks for the activity to close, so the follow-up check and the
                    // counter below still run.
                    RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_NEW_USER_GET_DRILL_OR_BIND_PHONE, true);

                    NewAppCountInfoManage.addVipMyOpevip();
                }
            }
        }
    }

    /**
     * Left empty: this screen shows no wallet info.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPause = false;
    }


    /**
     * Each run advances the banner by one item and posts itself again, so a single post keeps the
     * loop going until the activity finishes.
     */
    class TaskRunnableBanner implements Runnable {
        /**
         * Held through a SoftReference, so the pending task does not keep a strong hold on the
         * RecyclerView; once the reference is cleared the loop ends.
         */
        private SoftReference<RecyclerView> mRecyclerView;

        TaskRunnableBanner(RecyclerView mRcvBanner) {
            super();
            mRecyclerView = new SoftReference<>(mRcvBanner);
        }

        @Override
        public void run() {
            if (mRecyclerView == null || mRecyclerView.get() == null) {
                return;
            }
            // Returning here without reposting ends the loop once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            if (!mPause
                    && (mStateBanner != RecyclerView.SCROLL_STATE_DRAGGING)
                    ) {
                // Scrolls to one past the first visible item: if item 2 is first visible, it moves
                // to 3. Paused or dragging ticks skip the scroll but still repost.
                mRecyclerView.get().smoothScrollToPosition(mLayoutManager.findFirstVisibleItemPosition() + 1);
            }
            mRecyclerView.get().postDelayed(this, SHOW_DURATION);
        }
    }

    /**
     * Builds the help line by replacing the "#1" placeholder with the online-service label. A
     * warning icon goes over the first two characters, and the label becomes a tappable link.
     */
    protected void initAskHelp() {
        // LinkMovementMethod lets the ClickableSpan receive taps.
        mTextAskHelp.setMovementMethod(LinkMovementMethod.getInstance());
        String format1 = getString(R.string.recharge_ask_help_full);
        String onlineService = getString(R.string.Online_service);
        String format11 = format1.replace("#1", onlineService);
        SpannableString spannableString1 = new SpannableString(format11);
        Drawable warnDrawable = getResources().getDrawable(R.drawable.bg_ask_help_warn);
        // The icon is sized to an 11sp square to match the text.
        warnDrawable.setBounds(0, 0, DensityUtil.sp2px(this, 11), DensityUtil.sp2px(this, 11));

        ImageSpan imageSpaneCenter = new ImageSpan(warnDrawable, ImageSpan.ALIGN_CENTER);
        // The icon stands in for the first two characters, so the text needs at least two.
        spannableString1.setSpan(imageSpaneCenter, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The link covers the first occurrence of the label in the replaced text.
        int serviceIndex = format11.indexOf(onlineService);
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_nomal));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the office chat only when its info is loaded; otherwise the tap does
                // nothing.
                if (OfficeConfig.mOfficeInfo != null) {
                    ChatActivity.navToChat(OpenVipActivity.this, OfficeConfig.mOfficeInfo, 101);
                }
            }
        };
        spannableString1.setSpan(clickableSpanService, serviceIndex, serviceIndex + onlineService.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextAskHelp.setText(spannableString1);
    }
}
