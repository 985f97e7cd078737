/*
 * Lets the user choose a payment channel for one product passed in as JSON, shows its price and
 * order label, and hands the payment to the presenter. initData restores the product and, for
 * types 31 and 11, overwrites its orderType and channelLocal; initView decides which channel rows
 * show and which is preselected. The throttled pay button runs pay(), which turns the selected row
 * into a channel code and builds a PayGateWayInfo. The presenter answers with paySuccess or
 * payFail, which both store the outcome under BUNDLE_RECHARGE_SUCCESS and finish, and callers read
 * it back with the static paySuccess(Intent). createPresenter must run before initView, since only
 * it sets mPayUtils.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.GoogleUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

import zenvevel.paylib.PayUtils;

import melnetro.basecode.PayUtilsInterface;
import melnetro.basecode.data.PayGateWayInfo;

public class SelectPayTypeActivity extends MvpActivity<SelectPayTypeContract.SelectPayTypeView,
        SelectPayTypePresenter> implements SelectPayTypeContract.SelectPayTypeView {

    /**
     * Key for the whole RechargeSortInfo as a Gson JSON string; start writes it and initData reads
     * it.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    /**
     * Result extra read by the static paySuccess(Intent); processResult writes true or false here.
     */
    public static final String BUNDLE_RECHARGE_SUCCESS = "bundle_recharge_success";
    /**
     * Set in createPresenter and shared with the presenter; initView asks it whether Huawei
     * payment applies and onDestroy releases it.
     */
    private PayUtilsInterface mPayUtils;
    private RechargeSortInfo mRechargeSortInfo;
    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.lyt_paypal)
    LinearLayout mLytPayPal;
    @BindView(R.id.lyt_paypal_h5)
    LinearLayout mLytPayPalH5;
    @BindView(R.id.lyt_google)
    LinearLayout mLytGoogle;
    @BindView(R.id.img_drill)
    ImageView mImgDrill;
    @BindView(R.id.txt_order_tip)
    TextView mTxtOrderTip;
    @BindView(R.id.txt_price)
    TextView mTxtPrice;
    @BindView(R.id.txt_pay)
    TextView mTxtPay;
    @BindView(R.id.txt_price_tip)
    TextView mTxtPriceTip;
    @BindView(R.id.lyt_alipay)
    LinearLayout mLytAlipay;
    @BindView(R.id.lyt_wechat)
    LinearLayout mLytWechat;
    @BindView(R.id.cyt)
    ConstraintLayout mCyt;
    @BindView(R.id.lyt_huawei)
    LinearLayout mLytHuaWei;
    /**
     * The five rows selectOneType treats as one radio group; the PayPal H5 row is not among them.
     */
    private View[] mPayTypeViews;

    /**
     * The product travels as JSON under BUNDLE_ALL, and the result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity context, RechargeSortInfo rechargeSortInfo, int requestCode) {
        Intent intent = new Intent(context, SelectPayTypeActivity.class);
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(rechargeSortInfo));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected void initData() {
        int inputFormat = R.string.unit_dollar_input;
        if (MyApp.getInstance().getUserInfo().isChinese()) {
            inputFormat = R.string.unit_dollar_input_chinese;
        }
        mRechargeSortInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_ALL), RechargeSortInfo.class);
        presenter.initGoogle(mRechargeSortInfo.code);
        mTxtPrice.setText(getString(inputFormat, mRechargeSortInfo.getPrice()));
        // Only the listed types change the diamond image and order label; any other type leaves
        // both as the layout defines them. Types 1 and 10 show the item count, and type 2 formats
        // the count through the VIP month string.
        switch (mRechargeSortInfo.type) {
            case 10:
                mImgDrill.setVisibility(View.VISIBLE);
                mImgDrill.setImageResource(R.mipmap.bg_pay_blue_diamond);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, String.valueOf(mRechargeSortInfo.number)));
                break;
            case 1:
                mImgDrill.setVisibility(View.VISIBLE);
                mImgDrill.setImageResource(R.mipmap.bg_pay_pink_diamond);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, String.valueOf(mRechargeSortInfo.number)));
                break;
            case 2:
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, getString(R.string.dialog_vip_input_month_vip, mRechargeSortInfo.number)));
                break;
            case 35:
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, getString(R.string.new_user_value_pack)));
                break;
            case 6:
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, "大礼包"));
                break;
            case 5:
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, getCodeTitle(mRechargeSortInfo)));
                break;
            case 31: // 门票
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, "门票"));
                // Types 31 and 11 rewrite orderType and channelLocal on the restored copy; pay()
                // later passes these rewritten values into PayGateWayInfo, so a type 11 product
                // goes out with order type 28.
                mRechargeSortInfo.orderType = 31;
                mRechargeSortInfo.channelLocal = 31;
                break;
            case 11: // 验证账单 28
                mImgDrill.setVisibility(View.GONE);
                mTxtOrderTip.setText(getString(R.string.recharge_pay_type_order_colon_input, MyApp.getInstance().getString(R.string.auth_bill)));
                mRechargeSortInfo.channelLocal = 28;
                mRechargeSortInfo.orderType = 28;
                break;
        }
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.recharge_select_pay_type);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mPayTypeViews = new View[]{mLytAlipay, mLytWechat, mLytGoogle, mLytPayPal, mLytHuaWei};
        // Three layouts: Google-only hides every other row and preselects Google; Huawei payment
        // shows only the Huawei row; otherwise all rows keep their layout visibility and Alipay or
        // PayPal is preselected by LanguageUtils.isChinese().
        if (GoogleUtil.isOnlyShowGooglePay()) {
            mLytAlipay.setVisibility(View.GONE);
            mLytWechat.setVisibility(View.GONE);
            mLytPayPal.setVisibility(View.GONE);
            mLytHuaWei.setVisibility(View.GONE);
            mLytGoogle.setVisibility(View.VISIBLE);
            mLytGoogle.setSelected(true);
        } else {
            if (mPayUtils.isHWPay()) {
                mLytAlipay.setVisibility(View.GONE);
                mLytWechat.setVisibility(View.GONE);
                mLytPayPal.setVisibility(View.GONE);
                mLytHuaWei.setVisibility(View.VISIBLE);
                mLytHuaWei.setSelected(true);
                mLytGoogle.setVisibility(View.GONE);
            } else {
                if (LanguageUtils.isChinese()) {
                    mLytAlipay.setSelected(true);
                } else {
                    mLytPayPal.setSelected(true);
                }
            }
        }
        // The progress view shown by this screen cannot be cancelled by the user.
        setProgressViewCancelable(false);
    }

    @Override
    protected void initEvent() {
        // throttleFirst passes the first click and drops those that follow within its window, so a
        // quick double tap starts only one payment; the subscription is tracked through
        // addSubscribe.
        addSubscribe(RxView.clicks(mTxtPay).compose(RxCommon.throttleFirst()).subscribe(unit -> pay()));
    }

    @Override
    public SelectPayTypePresenter createPresenter() {
        // mPayUtils is assigned here, not in initData, because the presenter takes it in its
        // constructor.
        mPayUtils = PayUtils.getInstance(this);
        return new SelectPayTypePresenter(this, this, mPayUtils);
    }

    /**
     * Selects only the given row and clears the other four; a view outside mPayTypeViews would
     * leave all five cleared.
     */
    private void selectOneType(View selectedView) {
        for (View view : mPayTypeViews) {
            view.setSelected(view == selectedView);
        }
    }

    @OnClick(R.id.lyt_alipay)
    public void selectAliPay() {
        selectOneType(mLytAlipay);
    }

    @OnClick(R.id.lyt_wechat)
    public void selectWechat() {
        selectOneType(mLytWechat);
    }

    @OnClick(R.id.lyt_paypal)
    public void selectPayPal() {
        selectOneType(mLytPayPal);
    }

    @OnClick(R.id.lyt_google)
    public void selectGoogle() {
        selectOneType(mLytGoogle);
    }

    @OnClick(R.id.lyt_huawei)
    public void selectHuaWei() {
        selectOneType(mLytHuaWei);
    }

    @OnClick(R.id.lyt_paypal_h5)
    public void selectPayPalH5() {

    }

    public void pay() {
        // Rows are checked in a fixed order and the first selected wins: Alipay 1, WeChat 2,
        // Google 3, PayPal 5, PayPal H5 7, Huawei 6. With no row selected, -1 stays and the method
        // returns without paying.
        int curPayType = -1;
        if (mLytAlipay.isSelected()) {
            curPayType = 1;
        } else if (mLytWechat.isSelected()) {
            curPayType = 2;
        } else if (mLytGoogle.isSelected()) {
            curPayType = 3;
        } else if (mLytPayPal.isSelected()) {
            curPayType = 5;
        } else if (mLytPayPalH5.isSelected()) {
            curPayType = 7;
        } else if (mLytHuaWei.isSelected()) {
            curPayType = 6;
        }
        if (curPayType == -1) {
            return;
        }
        // getCodeTitle fills both the title argument and the last argument, and it may be null for
        // products it does not map.
        PayGateWayInfo payGateWayInfo = new PayGateWayInfo(curPayType, getCodeTitle(mRechargeSortInfo),
                MyApp.getInstance().getTalkId(), mRechargeSortInfo.channelLocal, mRechargeSortInfo.code, mRechargeSortInfo.type,
                mRechargeSortInfo.orderType, getCodeTitle(mRechargeSortInfo));
        // PayPal is charged in US dollars
        if (curPayType == 5) {
            payGateWayInfo.setPrice(String.valueOf(mRechargeSortInfo.usPrice));
        } else {
            payGateWayInfo.setPrice(String.valueOf(mRechargeSortInfo.price));
        }
        presenter.pay(payGateWayInfo);
    }

    /**
     * Maps the product to a localized title from string arrays by type and code, or by number for
     * type 5; for types 1 and 10 the code is read from the mRechargeSortInfo field rather than the
     * argument, which is the same object in every call here. Unknown types, codes or numbers give
     * null.
     */
    public String getCodeTitle(RechargeSortInfo rechargeSortInfo) {
        String title = null;
        Resources resources = MyApp.getInstance().getResources();
        switch (rechargeSortInfo.type) {
            case 1:
                // dia0001 and dia02 to dia06 map to indices 0 to 5, so the array needs at least
                // six entries; the blue array below uses the same layout for dia11 to dia16.
                String[] drillTitles = resources.getStringArray(R.array.drill_code_title);
                switch (mRechargeSortInfo.code) {
                    case "dia0001":
                        title = drillTitles[0];
                        break;
                    case "dia02":
                        title = drillTitles[1];
                        break;
                    case "dia03":
                        title = drillTitles[2];
                        break;
                    case "dia04":
                        title = drillTitles[3];
                        break;
                    case "dia05":
                        title = drillTitles[4];
                        break;
                    case "dia06":
                        title = drillTitles[5];
                        break;
                }
                break;
            case 10:
                String[] blueDrillTitles = resources.getStringArray(R.array.blue_drill_code_title);
                switch (mRechargeSortInfo.code) {
                    case "dia11":
                        title = blueDrillTitles[0];
                        break;
                    case "dia12":
                        title = blueDrillTitles[1];
                        break;
                    case "dia13":
                        title = blueDrillTitles[2];
                        break;
                    case "dia14":
                        title = blueDrillTitles[3];
                        break;
                    case "dia15":
                        title = blueDrillTitles[4];
                        break;
                    case "dia16":
                        title = blueDrillTitles[5];
                        break;
                }
                break;
            case 2:
                // vip04 to vip06 map to indices 0 to 2.
                String[] vipTitiles = resources.getStringArray(R.array.vip_code_title);
                switch (rechargeSortInfo.code) {
                    case "vip04":
                        title = vipTitiles[0];
                        break;
                    case "vip05":
                        title = vipTitiles[1];
                        break;
                    case "vip06":
                        title = vipTitiles[2];
                        break;
                }
                break;
            case 5:
                // Example: number 90 gives the day title formatted with 90, 365 the year title, 0
                // the forever title, and 30 gives null.
                switch (rechargeSortInfo.number) {
                    case 7:
                    case 90:
                        title = getString(R.string.mine_translate_day, rechargeSortInfo.number);
                        break;
                    case 365:
                        title = getString(R.string.mine_translate_year);
                        break;
                    case 0:
                        title = getString(R.string.mine_translate_forever);
                        break;
                }
                break;
        }
        return title;
    }

    @Override
    public void paySuccess(String payType) {
        if (mRechargeSortInfo.localBuyVip) { // vip 支付成功记录
            AppCountInfoManage.addCashPayCount();
        } else {
            AppCountInfoManage.addDrillPayCount();
        }
        // Price and ApolloConfig.RMB are compared as BigDecimal, so only a strictly higher price
        // is logged: with RMB at 100, a price of 100 sends nothing and 128 sends the IM log.
        BigDecimal price = new BigDecimal(mRechargeSortInfo.getPrice());
        BigDecimal rmb = new BigDecimal(ApolloConfig.RMB);
        if (price.compareTo(rmb) > 0) {
            ImUtils.sendMessageLog("{" + payType + "} 已充值" + mRechargeSortInfo.getPrice() + "元");
        }
        // The recommend screen is launched from the current activity before this one sets its
        // result and finishes.
        AfterRechargeAnchorRecommendActivity.start();
        processResult(true);
    }

    @Override
    public void payFail() {
        // Failure also returns RESULT_OK, so callers must read the extra, not the result code.
        processResult(false);
    }

    @Override
    public void transferPay(String payUrl, int payType) {

    }

    /**
     * True only for a non-null intent whose extra is true; after a back press no result is set, so
     * data arrives null and this returns false.
     */
    public static boolean paySuccess(Intent intent) {
        if (intent != null && intent.getBooleanExtra(BUNDLE_RECHARGE_SUCCESS, false)) {
            return true;
        }
        return false;
    }

    /**
     * Every outcome the presenter reports ends here with RESULT_OK and the success flag, then the
     * screen closes.
     */
    private void processResult(boolean isSuccess) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_RECHARGE_SUCCESS, isSuccess);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes without setResult, so the caller sees a cancelled result with no data.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void fillNotSupportGooglePay() {
        // The Google row is cleared, disabled and loses its listener; in Google-only mode that
        // leaves no row selected, so pay() returns without paying.
        mLytGoogle.setSelected(false);
        mLytGoogle.setEnabled(false);
        mLytGoogle.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // PayUtils is released before the superclass teardown runs.
        mPayUtils.onDestroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
