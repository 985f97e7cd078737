/*
 * Shows the translation-package purchase screen. It asks the presenter for the user's current
 * translation package and for the purchasable options of type 5. The results come back through
 * queryTranslationSucceed, which sets the status text, and fillRechargeSort, which builds a
 * one-row grid of options. Choosing an option with priceType 3 shows an agreement block with
 * clickable links and a contract checkbox. The buy button marks the chosen option with orderType 5
 * and channelLocal 9 and opens SelectPayTypeActivity for a result; a successful result queries the
 * package state again. createTime, expirationTime and number hold the last parsed package state,
 * and the status branches read them.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.AfterRechargeAnchorRecommendActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.CenterAlignImageSpan;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;
import com.melnetro.zenvevel.widget.dialog.HuaWeiContractDialog;

import java.util.List;

public class MineTranslateActivity extends MvpActivity<MineTranslateContract.MineTranslateView, MineTranslatePresenter> implements MineTranslateContract.MineTranslateView {


    /**
     * Passed to SelectPayTypeActivity; onActivityResult reacts only to results that carry this
     * code.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    @BindView(R.id.rcv_translate_recharge_sort)
    RecyclerView mRechargeSortRcv;

    @BindView(R.id.text_notVIP)
    TextView mNotVIPText;
    @BindView(R.id.text_go)
    TextView mGoBuyText;

    @BindView(R.id.text_ask_help)
    TextView mTextAskHelp;
    @BindView(R.id.ll_agreement_btn)
    LinearLayout mLayoutAgreementBtn;

    @BindView(R.id.tv_toolbar_title)
    TextView textView;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.instructions_1)
    TextView instructions1;
    @BindView(R.id.ll_contract)
    LinearLayout llcontract;
    @BindView(R.id.image_contract_is_selected)
    ImageView mImageContractIsSelected;
    @BindView(R.id.iv_item_circle_comment_head)
    ShapeableImageView imageView;

    @BindView(R.id.txt_contract)
    TextView mTxtContract;

    @BindView(R.id.huawei_txt_contract)
    TextView huaweiTxtContract;

    private MineTranslateAdapter mAdapter;

    /**
     * Parsed from the "translation" object. createTime 0 means no package was ever bought. A
     * nonzero createTime with expirationTime 0 means a permanent package. Otherwise expirationTime
     * is compared against System.currentTimeMillis().
     */
    private long createTime;
    private long expirationTime;
    /**
     * Package length; 7, 90 and 365 have their own status strings, and other positive values reuse
     * the 7-day string.
     */
    private int number;

    /**
     * A plain launch with no extras; the screen takes the user from MyApp, not from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MineTranslateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_translate;
    }

    @Override
    protected void initView() {
        // Requires MyApp to already hold user info, because its name and head portrait are read
        // here with no null check.
        userName.setText(MyApp.getInstance().getUserInfo().getName());
        textView.setText(R.string.mine_translate_title);
        // ImmersionBar pads the toolbar for the status bar; initStatusBar then lets the layout run
        // under a transparent status bar on API 23 and up.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.toolbar)).init();

        GlideApp.with(this)
                .load(MyApp.getInstance().getUserInfo().getHeadPortraitWithSize())
                .into(imageView);

        initStatusBar();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the window keeps its default status bar, and only the ImmersionBar
            // padding applies.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData() {

        // Counts this visit toward the new-user value pack conditions, under the TransBagUI
        // position.
        NewUserValuePackManager.getSharedInstance().addTimes(NewUserValuePackManager.ConditionPos.TransBagUI);

        // The two requests are independent, so either callback may arrive first. Type 5 matches
        // the orderType set at purchase and the day or year titles in getCodeTitle.
        presenter.queryTranslation();
        presenter.queryRechargeSort(5);
    }


    @Override
    protected void initEvent() {

        mGoBuyText.setOnClickListener(v -> {
            //提交支付
            if (mAdapter == null || mAdapter.getDatas() == null || mAdapter.getDatas().size() == 0)
                return;
            // The adapter's own item is changed in place, so the list entry itself carries
            // orderType 5 and channelLocal 9 into SelectPayTypeActivity.
            RechargeSortInfo mSelectedItem = mAdapter.getSelectedItem();
            mSelectedItem.orderType = 5;
            mSelectedItem.channelLocal =9;
            // A priceType 3 option needs the contract checkbox ticked. If it is not ticked, the
            // dialog asks first: its positive button ticks the box and then goes on to payment,
            // and its negative button leaves the user on this screen.
            if (mSelectedItem.priceType==3&&!mImageContractIsSelected.isSelected()){
                HuaWeiContractDialog.Builder builder = new HuaWeiContractDialog.Builder(MineTranslateActivity.this);
                HuaWeiContractDialog build = builder.setCancelAble(true)
                        .setNegativeClick(dialog -> {

                        })
                        .setPositiveClick(dialog -> {
                            mImageContractIsSelected.setSelected(true);
                            SelectPayTypeActivity.start(this, mSelectedItem, REQUEST_CODE_RECHARGE);
                        })
                        .create();
                build.show();
            }else {
                SelectPayTypeActivity.start(this, mSelectedItem, REQUEST_CODE_RECHARGE);
            }

        });

        // Opens a chat with the official pay contact, using request code 101. Nothing happens
        // until OfficeConfig.mOfficeContactPayInfo is set.
        findViewById(R.id.iv_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OfficeConfig.mOfficeContactPayInfo == null) {
                    return;
                }
                ChatActivity.navToChat(MineTranslateActivity.this, OfficeConfig.mOfficeContactPayInfo, 101);
            }
        });
    }

    /**
     * The type picks the title family. For types 1, 2 and 10 the code picks an index into a string
     * array; for type 5 the number decides. Any type, code or number that matches no case returns
     * null. Example: type 5 with number 90 formats mine_translate_day with 90, while type 5 with
     * number 30 returns null.
     */
    public String getCodeTitle(RechargeSortInfo rechargeSortInfo) {
        String title = null;

        Resources res = MyApp.getInstance().getResources();

        switch (rechargeSortInfo.type) {

            case 11:
                return getString(R.string.auth_bill);

            case 2:

                // The vip array must have at least 3 entries, and the drill and blue drill arrays
                // at least 6; a shorter array throws ArrayIndexOutOfBoundsException on the highest
                // code.
                String[] vipTitle = res.getStringArray(R.array.vip_code_title);
                switch (rechargeSortInfo.code) {
                    case "vip04":
                        title = vipTitle[0];
                        break;
                    case "vip05":
                        title = vipTitle[1];
                        break;
                    case "vip06":
                        title = vipTitle[2];
                        break;
                }

                return title;

            case 1:

                String[] drillTitle = res.getStringArray(R.array.drill_code_title);
                switch (rechargeSortInfo.code) {
                    case "dia0001":
                        title = drillTitle[0];
                        break;

                    case "dia02":
                        title = drillTitle[1];
                        break;

                    case "dia03":
                        title = drillTitle[2];
                        break;

                    case "dia04":
                        title = drillTitle[3];
                        break;

                    case "dia05":
                        title = drillTitle[4];
                        break;

                    case "dia06":
                        title = drillTitle[5];
                        break;
                }

                return title;

            case 5:

                // Number 0 stands for a permanent package, just as a zero expirationTime does in
                // queryTranslationSucceed.
                switch (rechargeSortInfo.number) {
                    case 0:
                        title = getString(R.string.mine_translate_forever);
                        break;
                    case 7:
                    case 90:
                        title = getString(R.string.mine_translate_day, rechargeSortInfo.number);
                        break;
                    case 365:
                        title = getString(R.string.mine_translate_year);
                        break;
                }

                return title;

            case 35:
                return getString(R.string.new_user_value_pack);

            case 6:
                return "大礼包";

            case 31:
                return "门票";

            case 10:

                String[] diamondTitle = res.getStringArray(R.array.blue_drill_code_title);
                switch (rechargeSortInfo.code) {
                    case "dia11":
                        title = diamondTitle[0];
                        break;

                    case "dia12":
                        title = diamondTitle[1];
                        break;

                    case "dia13":
                        title = diamondTitle[2];
                        break;

                    case "dia14":
                        title = diamondTitle[3];
                        break;

                    case "dia15":
                        title = diamondTitle[4];
                        break;

                    case "dia16":
                        title = diamondTitle[5];
                        break;
                }

                return title;

        }

        return title;
    }

    @Override
    public MineTranslatePresenter createPresenter() {
        return new MineTranslatePresenter(this, this);
    }


    @Override
    public void fillRechargeSort(List<RechargeSortInfo> rechargeSortInfoList) {

        // One column per option keeps every option in a single row. Math.max keeps the span count
        // at 1 for an empty list, because GridLayoutManager rejects a span count below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, Math.max(1, rechargeSortInfoList.size()));

        mRechargeSortRcv.setLayoutManager(gridLayoutManager);
        // Replaces any earlier adapter. Until this runs, mAdapter is null and the buy button
        // ignores clicks.
        mAdapter = new MineTranslateAdapter(rechargeSortInfoList);
        mAdapter.setSelectIndexListener(new MineTranslateAdapter.MineTranslateSelectIndexListener() {
            @Override
            public void onSelectData(RechargeSortInfo mSelectedItem) {
                // Each selection shows the agreement block for priceType 3 and hides it for any
                // other type.
                if (mSelectedItem != null) {
                    showButtonLayout(mSelectedItem.priceType == 3);
                }
            }
        });
        mRechargeSortRcv.setAdapter(mAdapter);

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void queryTranslationSucceed(String json) {
        // A missing "translation" object or field throws into the catch. Fields assigned before
        // the failure keep their new values, and the rest keep their previous values (0 on the
        // first load).
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject != null) {
                JSONObject translationObj = jsonObject.getJSONObject("translation");
                createTime = translationObj.getLong("createTime");
                expirationTime = translationObj.getLong("expirationTime");
                number = translationObj.getIntValue("number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The help text is rebuilt on every query result, including the refresh after a purchase.
        initAskHelp();

        // The order of the branches matters. For example, createTime 1000 with expirationTime 0
        // must reach the permanent branch before the time check, since 0 is less than now and
        // would otherwise count as expired. The first and last branches only show the label and
        // keep its layout text.
        if (createTime == 0) {
            mNotVIPText.setVisibility(View.VISIBLE);

        } else if (createTime > 0 && expirationTime == 0) {
            mNotVIPText.setVisibility(View.VISIBLE);
            mNotVIPText.setText(R.string.mine_translate_permanent_package_opened);
            mGoBuyText.setVisibility(View.GONE);
            mTextAskHelp.setVisibility(View.GONE);


        } else if (expirationTime > System.currentTimeMillis()) {
            //判断时间是否大于当前日期，是的话，开启了会员
            mNotVIPText.setVisibility(View.VISIBLE);

            String vip_to_date = MyApp.getInstance().getResources().getString(R.string.vip_to_date);
            String date = DateUtil.getYYMMDDHorizontalLine(expirationTime);

            switch (number) {
                case 7:
                    mNotVIPText.setText(R.string.mine_translate_7day_package_opened);
                    break;
                case 90:
                    mNotVIPText.setText(R.string.mine_translate_90day_package_opened);
                    break;
                case 365:
                    mNotVIPText.setText(R.string.mine_translate_1year_package_opened);
                    break;
                // Every "7" character in the 7-day string is replaced with the number, so 30 gives
                // the 30-day text. Zero or a negative number leaves the label text unchanged.
                default:
                    if (number > 0) {
                        String replace = getString(R.string.mine_translate_7day_package_opened)
                                .replace("7", String.valueOf(number));
                        mNotVIPText.setText(replace);
                    }
                    break;
            }

        } else {
            //已过期
            mNotVIPText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void paySuccess() {
        // The payment is added to the local count before the screen opens the recommendation page
        // and finishes.
        AppCountInfoManage.addDrillPayCount();

        //支付成功 跳转到推荐
        AfterRechargeAnchorRecommendActivity.start();

        // paySuccess and payFail both end this screen through processResult.
        processResult(true);
    }

    @Override
    public void showDialog() {
        // The view is inflated with no parent, so the layout's root LayoutParams are ignored. The
        // positive button only dismisses the dialog; the negative button has empty text and an
        // empty handler.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout_verify1, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        CommonDialog dialog = builder.setCancelAble(true)
                .setNegativeButton("", new CommonDialog.OnDialogOptionClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {

                    }
                })
                .setContentView(view)
                .setPositiveClickListener(dialog1 -> {
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
    }

    @Override
    public void payFail() {
        processResult(false);
    }

    /**
     * The result code is always RESULT_OK. The "bundle_recharge_success" extra carries the real
     * outcome, so a caller has to read the extra, not the code.
     */
    private void processResult(boolean success) {
        Intent intent = new Intent();
        intent.putExtra("bundle_recharge_success", success);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for REQUEST_CODE_RECHARGE whose data SelectPayTypeActivity.paySuccess
        // accepts causes a refresh; a cancel leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_RECHARGE) {
                if (SelectPayTypeActivity.paySuccess(data)) {
                    presenter.queryTranslation();
                }
            }
        }
    }

    @OnClick(R.id.iv_toolbar_back)
    public void back() {
        finish();
    }

    /**
     * 售后帮助
     */
    private void initAskHelp() {

        // "#0" is a two-character placeholder that the image span covers, so the warning icon is
        // drawn in its place, and two tabs separate the icon from the text.
        String preNumber = "#0";
        SpannableString textSpannable = new SpannableString(preNumber + "\t\t"
                + getString(R.string.After_purchase));
        Drawable drawable = getResources().getDrawable(R.drawable.bg_ask_help_warn);
        // A 10sp square, so the icon scales with the user's font size setting.
        drawable.setBounds(0, 0,
                DensityUtil.sp2px(this, 10),
                DensityUtil.sp2px(this, 10));

        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawable);
        textSpannable.setSpan(centerAlignImageSpan, 0, preNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextAskHelp.setText(textSpannable);
    }

    /**
     * Shows the checkbox row and makes the image toggle its selected state, which the buy button
     * checks. Each call sets a new listener in place of the old one.
     */
    private void initContract() {
        llcontract.setVisibility(View.VISIBLE);
        mImageContractIsSelected.setOnClickListener(v -> {
            mImageContractIsSelected.setSelected(!mImageContractIsSelected.isSelected());
        });
    }

    /**
     * The text is rebuilt on every priceType 3 selection, and hiding returns before any spans are
     * built. LinkMovementMethod is needed so the ClickableSpans receive taps.
     */
    private void showButtonLayout(boolean show) {
        if (show) {
            mLayoutAgreementBtn.setVisibility(View.VISIBLE);
            mTxtContract.setMovementMethod(LinkMovementMethod.getInstance());
            huaweiTxtContract.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mLayoutAgreementBtn.setVisibility(View.GONE);
            llcontract.setVisibility(View.GONE);
            return;
        }
        String service_agreement = getString(R.string.translation_service_agreement);
        String automatic_renew_agreement = getString(R.string.automatic_renew_agreement);
        String string = getString(R.string.about_us_contract);

        // The template must contain #1 and #2. Otherwise a name is missing, indexOf returns -1 and
        // setSpan rejects the range.
        string = string.replace("#1", "《" + service_agreement + "》");
        string = string.replace("#2", "《" + automatic_renew_agreement + "》");

        string = "3." + string;

        SpannableString spannableString = new SpannableString(string);

        // Each index is the first place the name appears in the "3."-prefixed string. Example: a
        // name at index 12 sits at index 10 in the unprefixed copy.
        int service_index = string.indexOf(service_agreement);
        int renew_index = string.indexOf(automatic_renew_agreement);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colors each link and removes the default underline; the other three spans use
                // the same style.
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }


            @Override
            public void onClick(@NonNull View view) {
                // The agreement URL is a format string filled with the current language code, and
                // the page title is the agreement name.
                WebActivity.start(MineTranslateActivity.this, getString(R.string.translation_service_url,
                        LanguageUtils.getLanguage()), getString(R.string.translation_service_agreement));

            }
        };

        spannableString.setSpan(clickableSpan, service_index, service_index + service_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan renewClickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(MineTranslateActivity.this, getString(R.string.translation_renew_service_url,
                        LanguageUtils.getLanguage()), getString(R.string.automatic_renew_agreement));

            }
        };

        spannableString.setSpan(renewClickableSpan, renew_index, renew_index + automatic_renew_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second text has no "3." prefix, so its span offsets are shifted by 2
        SpannableString spannableString1 = new SpannableString(string.substring(2));
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(MineTranslateActivity.this, getString(R.string.translation_service_url,
                        LanguageUtils.getLanguage()), getString(R.string.translation_service_agreement));

            }
        };
        spannableString1.setSpan(clickableSpan1, service_index - 2, service_index - 2 + service_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan renewClickableSpan1 = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(MineTranslateActivity.this, getString(R.string.translation_renew_service_url,
                        LanguageUtils.getLanguage()), getString(R.string.automatic_renew_agreement));

            }
        };

        spannableString1.setSpan(renewClickableSpan1, renew_index - 2, renew_index - 2 + automatic_renew_agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // mTxtContract shows the numbered "3." version and huaweiTxtContract the unnumbered one;
        // both carry the same two links.
        mTxtContract.setText(spannableString);
        huaweiTxtContract.setText(spannableString1);
        // Shows the checkbox row again on each rebuild; showButtonLayout(false) hides it.
        initContract();
    }

}
