/*
 * Drives a diamond recharge screen that switches between pink (type 1) and blue (type 10)
 * packages, shows the matching balance, and sends the chosen package to SelectPayTypeActivity.
 * initView reads the type and optional counts from the Intent, sets up a three-column grid and
 * calls updateView. updateView restyles the page for the current type, asks RechargePresenter for
 * packages, and then either requests the wallet or shows a blue count passed in by the caller. The
 * presenter answers through fillRechargeSort and showMineWalletInfo, and WALLET_PUBLISH_SUBJECT
 * pushes later wallet updates into the same balance text. Both static start helpers launch
 * NewRechargeActivity, not this class.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DensityUtil;

import java.util.List;

import melnetro.basecode.utils.LogUtil;

public class RechargeActivity extends MvpActivity<RechargeContract.RechargeView, RechargePresenter> implements RechargeContract.RechargeView, View.OnClickListener {

    /**
     * NewRechargeActivity also compares its results against this value.
     */
    public static final int REQUEST_CODE_RECHARGE = 1001;

    /**
     * These values are sent as orderType and to queryRechargeSort; onClick and the help-link
     * colour use the plain numbers 1 and 10, so those places must keep the same values.
     */
    public static final int RECHARGE_RED = 1;//充值粉钻
    public static final int RECHARGE_BLUE = 10;//充值蓝钻

    /**
     * Only read in this class; while it is false, every pink updateView call adds a PinkUI count.
     */
    boolean isDialog;
    @BindView(R.id.image_diamond)
    ImageView mImageDiamond;
    @BindView(R.id.text_balance)
    TextView mTextBalance;
    @BindView(R.id.txt_price)
    TextView mTvPrice;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.text_ask_help)
    TextView mTextAskHelp;
    @BindView(R.id.txt_recharge)
    TextView txtRecharge;
    @BindView(R.id.iv_question)
    TextView ivQuestion;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_back)
    View back;

    @BindView(R.id.tv_chose_pink)
    TextView tvChosePink;

    @BindView(R.id.tv_chose_blue)
    TextView tvChoseBlue;

    @BindView(R.id.iv_recharge_top_bg)
    ImageView ivRechargeTopBg;

    @BindView(R.id.ll_diamond_type_container)
    View llDiamondTypeContainer;

    /**
     * Starts as RECHARGE_RED when the extra is absent, and tab clicks change it; updateView,
     * showMineWalletInfo and the help-link colour all read its current value.
     */
    protected int rechargeType;
    protected RecyclerView.ItemDecoration itemDecoration;

    private RechargeSortAdapter mRechargeSortAdapter;
    /**
     * A nonzero value makes updateView show this count for blue instead of querying the wallet.
     */
    private int mBlueDiaNum;
    /**
     * Taken from the appointBlueDiaNum extra, 0 when absent, and handed to each
     * RechargeSortAdapter.
     */
    protected int appointBlueDiaNum;

    /**
     * Starts NewRechargeActivity for a result, carrying the type in the rechargeType extra.
     */
    public static void start(Activity context, int requestCode, int rechargeType) {
        Intent intent = new Intent(context, NewRechargeActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above, but also passes blueDiaNum; the target is NewRechargeActivity here as well.
     */
    public static void start(Activity context, int requestCode, int rechargeType, int blueDiaNum) {
        Intent intent = new Intent(context, NewRechargeActivity.class);
        intent.putExtra("rechargeType", rechargeType);
        intent.putExtra("blueDiaNum", blueDiaNum);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rechargeType = getIntent().getIntExtra("rechargeType", RECHARGE_RED);
        mBlueDiaNum = getIntent().getIntExtra("blueDiaNum", 0);
        appointBlueDiaNum = getIntent().getIntExtra("appointBlueDiaNum", 0);

        // The toolbar and type tabs are bound as optional, so a layout may lack them; when
        // tvToolbarTitle is present, the tabs and back button are assumed to be present too.
        if (tvToolbarTitle != null) {
            tvChosePink.setOnClickListener(this);
            tvChoseBlue.setOnClickListener(this);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeRecordActivity.start(RechargeActivity.this);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRcv.setLayoutManager(gridLayoutManager);
        final int size = DensityUtil.dp2px(this, 4);
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 for a view with no adapter position, and -1 %
                // 3 is -1 in Java, so no case matches and only the top offset is applied.
                int childPosition = parent.getChildAdapterPosition(view);
                // With size = 4dp, every item gets 12dp on top. Column 0 gets 8dp on the right,
                // column 1 gets 4dp on each side, and column 2 gets 8dp on the left. Each column
                // gives up 8dp, so items keep equal widths, and each gap between columns is 12dp.
                outRect.top = size * 3;
                switch (childPosition % 3) {
                    case 0:
                        outRect.right = size * 2;
                        break;
                    case 1:
                        outRect.left = size;
                        outRect.right = size;
                        break;
                    case 2:
                        outRect.left = size * 2;
                        break;
                }
            }
        };
        mRcv.addItemDecoration(itemDecoration);
        initStatusBar();
        updateView();
    }

    /**
     * Runs from initView and again after every tab click, so each switch rebuilds the help text,
     * requests packages again, and either queries the wallet or reshows the passed count.
     */
    private void updateView() {
        initAskHelp();
        if (rechargeType == RechargeActivity.RECHARGE_RED) {
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(getString(R.string.video_call_trans_dialog_charge));
                ivRechargeTopBg.setBackgroundResource(R.mipmap.recharge_top_pink_bg);
                llDiamondTypeContainer.setBackgroundResource(R.mipmap.pink_select_type_container_bg);
                tvChosePink.setBackgroundResource(R.mipmap.pink_select_type_bg);
                // The other tab's background and bottom bar must be cleared, because this method
                // runs again on every switch and would otherwise leave both tabs styled.
                tvChoseBlue.setBackgroundColor(0);
                tvChoseBlue.setSelected(false);
                tvChosePink.setSelected(true);
                tvChosePink.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.pink_select_bottom_bar);
                tvChoseBlue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            }
            // Each pink display counts toward the PinkUI condition, including every switch back to
            // pink.
            if (!isDialog) {
                NewUserValuePackManager.getSharedInstance().addTimes(NewUserValuePackManager.ConditionPos.PinkUI);
            }
            mImageDiamond.setImageResource(R.mipmap.wallet_pink_icon);
        } else if (rechargeType == RechargeActivity.RECHARGE_BLUE) {
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(getString(R.string.video_call_trans_dialog_charge));
                ivRechargeTopBg.setBackgroundResource(R.mipmap.recharge_top_bg);
                llDiamondTypeContainer.setBackgroundResource(R.mipmap.blue_select_type_container_bg);
                tvChosePink.setBackgroundColor(0);
                tvChoseBlue.setBackgroundResource(R.mipmap.blue_select_type_bg);
                tvChosePink.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvChoseBlue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.blue_select_bottom_bar);
                tvChoseBlue.setSelected(true);
                tvChosePink.setSelected(false);

            }
            mImageDiamond.setImageResource(R.mipmap.wallet_blue_icon);
        }

        VideoCallActivity4.mHasRechargeOrGift = true;

        presenter.queryRechargeSort(rechargeType);
        // A nonzero passed count is shown as it is for blue, with no wallet query. Later pushes
        // from WALLET_PUBLISH_SUBJECT can still overwrite it.
        if (mBlueDiaNum == 0 || rechargeType != RECHARGE_BLUE) {
            presenter.queryMineWalletInfo();
        } else {
            mTextBalance.setText(String.valueOf(mBlueDiaNum));
        }
    }

    private void initStatusBar() {
        // Only API 23 and up draws the layout under a transparent status bar; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏设为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Builds the help line. #1 in the template is replaced by the online-service label, the first
     * two characters are covered by an 11sp warning icon, and the label becomes a link to a chat
     * with the office account. The text must be at least two characters long, and the template
     * must contain #1, because otherwise indexOf gives -1 and setSpan throws.
     */
    private void initAskHelp() {
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        mTextAskHelp.setMovementMethod(LinkMovementMethod.getInstance());
        String fullString = getString(R.string.recharge_ask_help_full);
        String onlineString = getString(R.string.Online_service);
        String tempString = fullString.replace("#1", onlineString);
        SpannableString spanString = new SpannableString(tempString);

        Drawable drawable_recharge_help = getResources().getDrawable(R.drawable.bg_ask_help_warn);
        drawable_recharge_help.setBounds(0, 0, DensityUtil.sp2px(this, 11),
                DensityUtil.sp2px(this, 11));
        ImageSpan imageSpan = new ImageSpan(drawable_recharge_help, DynamicDrawableSpan.ALIGN_CENTER);
        spanString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int onlineStartIndex = tempString.indexOf(onlineString);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Pink (1) colours the link with red_nomal; every other type uses a fixed blue.
                if (rechargeType == 1) {
                    ds.setColor(getResources().getColor(R.color.red_nomal));
                } else {
                    ds.setColor(Color.parseColor("#5997FE"));
                }
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The office info is a static value that may not be loaded yet, and then a tap on
                // the link does nothing.
                if (OfficeConfig.mOfficeInfo != null) {
                    ChatActivity.navToChat(RechargeActivity.this, OfficeConfig.mOfficeInfo, 101);
                }
            }
        }, onlineStartIndex, onlineStartIndex + onlineString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextAskHelp.setText(spanString);
    }

    @Override
    protected void initEvent() {
        // Wallet updates published through WALLET_PUBLISH_SUBJECT also replace a blue count that
        // was passed in and shown without a query.
        addSubscribe(MineWalletPresenter.WALLET_PUBLISH_SUBJECT.subscribe(mineWalletInfo -> {
            showMineWalletInfo(mineWalletInfo.wallet);
        }));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {
        // Each call builds a fresh adapter for the current type, so a tab switch does not carry
        // over the old list or selection.
        mRechargeSortAdapter = new RechargeSortAdapter(datas, rechargeType, appointBlueDiaNum);
        int unitResId;
        if (MyApp.getInstance().getUserInfo().isChinese()) {
            unitResId = R.string.unit_dollar_input_chinese;
        } else {
            unitResId = R.string.unit_dollar_input;
        }
        // The first package is preselected and its price shown; an empty list leaves the price
        // label unchanged, and recharge() then does nothing.
        if (datas.size() > 0) {
            datas.get(0).selected = true;
            mTvPrice.setText(getString(unitResId, datas.get(0).getPrice()));
        }
        int finalUnitResId = unitResId;
        // Each item click the adapter emits rewrites the price label in the same unit format
        // chosen above.
        mRechargeSortAdapter.getOnClickItemSubject()
                .compose(RxCommon.rxCommonWithLifeCycle(this))
                .subscribe(info -> mTvPrice.setText(getString(finalUnitResId, info.getPrice())));
        mRcv.setAdapter(mRechargeSortAdapter);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // Pink shows totalPrice, and every other type shows blueDia.
        if (rechargeType == RECHARGE_RED) {
            mTextBalance.setText(String.valueOf(mineWalletInfo.totalPrice));
        } else {
            mTextBalance.setText(String.valueOf(mineWalletInfo.blueDia));
        }
    }

    @OnClick(R.id.txt_recharge)
    public void recharge() {
        // Does nothing until packages have loaded; it relies on fillRechargeSort having marked
        // item 0 as selected, so getSelectItem has an item to return.
        if (mRechargeSortAdapter != null && mRechargeSortAdapter.getItemCount() > 0) {
            RechargeSortInfo rechargeSortInfo = mRechargeSortAdapter.getSelectItem();
            // The selected package is changed in place before it is handed over: channel 9, and
            // the current type as orderType.
            rechargeSortInfo.channelLocal = 9;
            rechargeSortInfo.orderType = rechargeType;// 10-蓝钻，1-粉钻
            AppCountInfoManage.addRechargeDrillPayCount();
            SelectPayTypeActivity.start(this, rechargeSortInfo, REQUEST_CODE_RECHARGE);
            LogUtil.d("orderType:" + rechargeType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_RECHARGE) {
            if (SelectPayTypeActivity.paySuccess(data)) {
                presenter.queryMineWalletInfo();
            }
            // On any RESULT_OK, the payment screen's Intent goes back unchanged to this screen's
            // caller, whether or not the payment succeeded.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that come too soon after an earlier click are dropped, so the page is neither
        // restyled nor reloaded.
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_chose_pink:
                rechargeType = 1;
                break;

            case R.id.tv_chose_blue:
                rechargeType = 10;
                break;
        }
        // updateView reruns even when the tapped tab is already the current type, which sends the
        // package and wallet requests again.
        updateView();
    }

}
