/*
 * Screen for entering a withdrawal account. When UserInfo.isChinese holds for the country, it
 * offers an Alipay account or a domestic bank card; otherwise it offers a foreign bank account.
 * initData decodes the MineWalletInfo that start passed as JSON. With no account, the panel is
 * chosen from the user's country; with an existing account, the matching panel is prefilled. The
 * visible panel is the shared state: checkCanBind reads visibility to decide which inputs are
 * required, and a text watcher reruns it on every edit. Bind leads to phone binding or password
 * setup, and bindSuccess returns RESULT_OK.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BankSelectInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank.BankListActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.phone.WithDrawBindPhoneActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.password.SetWithdrawPasswordActivity;
import com.melnetro.zenvevel.ui.region.RegionActivity;
import com.melnetro.zenvevel.utils.CheckUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

public class BindAliPayOrBankActivity extends MvpActivity<BindAliPayOrBankContract.BindAliPayOrBankView, BindAliPayOrBankPresenter> implements BindAliPayOrBankContract.BindAliPayOrBankView {


    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.lyt_alipay)
    LinearLayout mLytAlipay;
    @BindView(R.id.lyt_bank)
    LinearLayout mLytBank;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.lyt_alipay_account)
    LinearLayout mLytAlipayAccount;
    @BindView(R.id.lyt_chinese_bank)
    LinearLayout mLytChineseBank;
    @BindView(R.id.lyt_foreign_account)
    LinearLayout mLytForeignAccount;
    @BindView(R.id.edt_alipay_real_name)
    EditText mEdtAlipayRealName;
    @BindView(R.id.edt_alipay_account)
    EditText mEdtAlipayAccount;
    @BindView(R.id.edt_bank_chinese_name_user)
    EditText mEdtBankChineseUserName;
    @BindView(R.id.edt_bank_chinese_id_card)
    EditText mEdtBankChineseIDCard;
    @BindView(R.id.edt_bank_chinese_card_num)
    EditText mEdtBankChineseCardNum;
    @BindView(R.id.lyt_select_bank)
    LinearLayout mLytSelectBank;
    @BindView(R.id.txt_bank_chinese_name)
    TextView mTxtBankChineseName;
    @BindView(R.id.edt_foreign_user_name)
    EditText mEdtForeignUserName;
    @BindView(R.id.edt_foreign_address)
    EditText mEdtForeignAddress;
    @BindView(R.id.lyt_foreign_code_swift)
    View mForeignCodeSwift;
    @BindView(R.id.lyt_foreign_code_clear)
    View mForeignCodeClear;
    @BindView(R.id.edt_foreign_open_code)
    EditText mEdtForeignOpenCode;
    @BindView(R.id.txt_bind)
    TextView mTxtBind;
    @BindView(R.id.edt_foreign_bank_num)
    EditText mEdtForeignBankNum;
    @BindView(R.id.lyt_country)
    LinearLayout mLytCountry;
    @BindView(R.id.txt_country)
    TextView mTxtCountry;
    @BindView(R.id.lyt_phone)
    LinearLayout mLytPhone;
    @BindView(R.id.txt_phone_area)
    TextView mTxtPhoneArea;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    /**
     * Intent extra key that carries the MineWalletInfo serialized as JSON.
     */
    private static final String BUNDLE_ALL = "bundle_all";

    /**
     * Passes a fresh MineWalletInfo; whether that counts as having no account is up to
     * isNoAccount.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, new MineWalletInfo(), requestCode);
    }


    public static void start(Activity activity, MineWalletInfo all, int requestCode) {
        Intent intent = new Intent(activity, BindAliPayOrBankActivity.class);
        // The app's Gson turns the whole object into one string extra, and initData parses it back
        // with the same Gson.
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(all));
        activity.startActivityForResult(intent, requestCode);
    }

    private MineWalletInfo mTempMineWalletInfo;

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.withdraw_bind_title_bank);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        // The bind button starts disabled and is enabled only by fillInfo or checkCanBind.
        mTxtBind.setEnabled(false);
    }

    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private static final int REQUEST_CODE_BANK = 0;
    private static final int REQUEST_CODE_COUNTRY = 1;
    private static final int REQUEST_CODE_PHONE_AREA = 2;
    private static final int REQUEST_CODE_SET_PASSWORD = 3;


    /**
     * Shows both tabs with Alipay selected and only the Alipay inputs visible. The title depends
     * on whether an account exists. checkCanBind runs last because it reads the visibility set
     * just above.
     */
    private void showAliPay() {
        mTxtTip.setText(R.string.wallet_withdraw_bind_alipay_tip);
        mToolbar.setTitle(mTempMineWalletInfo.isNoAccount() ? R.string.withdraw_bind_title_alipay : R.string.withdraw_bind_title_alipay_edit);
        mLytAlipay.setVisibility(View.VISIBLE);
        mLytBank.setVisibility(View.VISIBLE);
        mLytAlipay.setSelected(true);
        mLytBank.setSelected(false);
        mLytAlipayAccount.setVisibility(View.VISIBLE);
        mLytChineseBank.setVisibility(View.GONE);
        mLytForeignAccount.setVisibility(View.GONE);
        checkCanBind();
    }


    private void showBankChinese() {
        mTxtTip.setText(R.string.wallet_withdraw_bind_bank_tip);
        mToolbar.setTitle(mTempMineWalletInfo.isNoAccount() ? R.string.withdraw_bind_title_bank : R.string.withdraw_bind_title_bank_edit);
        mLytAlipay.setVisibility(View.VISIBLE);
        mLytBank.setVisibility(View.VISIBLE);
        mLytBank.setSelected(true);
        mLytAlipay.setSelected(false);
        mLytAlipayAccount.setVisibility(View.GONE);
        mLytChineseBank.setVisibility(View.VISIBLE);
        mLytForeignAccount.setVisibility(View.GONE);
        checkCanBind();
    }


    /**
     * Hides the Alipay and bank tabs entirely, so a non-Chinese country cannot switch to the
     * domestic panels.
     */
    private void showBankForeign() {
        mTxtTip.setText(R.string.wallet_withdraw_bind_bank_tip);
        mToolbar.setTitle(mTempMineWalletInfo.isNoAccount() ? R.string.withdraw_bind_title_bank : R.string.withdraw_bind_title_bank_edit);
        mLytAlipay.setVisibility(View.GONE);
        mLytBank.setVisibility(View.GONE);
        mLytAlipayAccount.setVisibility(View.GONE);
        mLytChineseBank.setVisibility(View.GONE);
        mLytForeignAccount.setVisibility(View.VISIBLE);
        // Each time the foreign panel is shown, the code type resets to SWIFT; fillInfo may switch
        // it afterwards.
        toggleSwiftCode();
        checkCanBind();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTempMineWalletInfo = MyApp.getInstance().getGson().fromJson(intent.getStringExtra(BUNDLE_ALL), MineWalletInfo.class);
        if (mTempMineWalletInfo.isNoAccount()) {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            // The phone row is hidden when the user already has a phone, because bind then skips
            // phone binding.
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                mLytPhone.setVisibility(View.GONE);
            }
            fillCountryCode(userInfo.getCountry());
        } else {
            fillInfo(mTempMineWalletInfo);
        }
    }


    /**
     * Prefills an existing account. A Chinese country with an empty bankCard shows Alipay, a
     * Chinese country with a bankCard shows the domestic bank panel, and any other country shows
     * the foreign panel. The fields are filled after the panel is chosen.
     */
    private void fillInfo(MineWalletInfo info) {
        // Enabled up front; the checkCanBind call at the end recomputes it from the filled fields.
        mTxtBind.setEnabled(true);
        // fillCountryCode already shows a default panel; the branches below may switch to the bank
        // panel.
        fillCountryCode(info.country);
        mLytPhone.setVisibility(View.GONE);
        if (UserInfo.isChinese(info.country)) {
            if (TextUtils.isEmpty(info.bankCard)) {
                showAliPay();
                mEdtAlipayRealName.setText(info.payName);
                mEdtAlipayAccount.setText(info.alipay);
            } else {
                showBankChinese();
                mEdtBankChineseUserName.setText(info.payName);
                mEdtBankChineseIDCard.setText(info.idCard);
                mEdtBankChineseCardNum.setText(info.bankCard);
                mTxtBankChineseName.setText(info.bankName);
            }
        } else {
            showBankForeign();
            mEdtForeignBankNum.setText(info.bankCard);
            mEdtForeignUserName.setText(info.payName);
            // "0" selects SWIFT. Any other value, including null, selects the other code type.
            if ("0".equals(info.receiverCodeType)) {
                toggleSwiftCode();
            } else {
                toggleForeignCode();
            }
            mEdtForeignOpenCode.setText(info.receiverCode);
        }
        checkCanBind();
    }

    /**
     * Updates the country and area-code labels, then switches the panel from the country code.
     */
    private void fillCountryCode(String countryCode) {
        Region region = RegionUtil.getRegion(this, countryCode);
        // If the lookup fails, the labels keep their old text but the panel still switches below.
        if (region != null) {
            mTxtCountry.setText(region.getName());
            mTxtPhoneArea.setText(getString(R.string.withdraw_bind_phone_are_code_input, region.getCode()));
        }
        // Calling this resets to Alipay for a Chinese country, even if the bank panel was showing.
        if (UserInfo.isChinese(countryCode)) {
            showAliPay();
        } else {
            showBankForeign();
        }
    }


    @Override
    protected void initEvent() {
        // All account inputs share one watcher. The bank-name TextView is included, so setting it
        // from the bank picker also reruns the check. The phone field is not watched.
        mEdtAlipayAccount.addTextChangedListener(mTextWatcher);
        mEdtAlipayRealName.addTextChangedListener(mTextWatcher);
        mEdtBankChineseUserName.addTextChangedListener(mTextWatcher);
        mEdtBankChineseIDCard.addTextChangedListener(mTextWatcher);
        mEdtBankChineseCardNum.addTextChangedListener(mTextWatcher);
        mTxtBankChineseName.addTextChangedListener(mTextWatcher);
        mEdtForeignOpenCode.addTextChangedListener(mTextWatcher);
        mEdtForeignUserName.addTextChangedListener(mTextWatcher);
        mEdtForeignAddress.addTextChangedListener(mTextWatcher);
        mEdtForeignBankNum.addTextChangedListener(mTextWatcher);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkCanBind();
        }
    };


    /**
     * Checks the domestic bank panel first, then Alipay, then foreign, and requires every input of
     * the visible panel to be non-empty. If no panel is visible, the button is disabled.
     */
    public void checkCanBind() {
        boolean can = false;
        if (mLytChineseBank.getVisibility() == View.VISIBLE) {
            can = CheckUtil.isAllNotEmpty(mEdtBankChineseUserName, mEdtBankChineseIDCard, mEdtBankChineseCardNum, mTxtBankChineseName);
        } else if (mLytAlipayAccount.getVisibility() == View.VISIBLE) {
            can = CheckUtil.isAllNotEmpty(mEdtAlipayAccount, mEdtAlipayRealName);
        } else if (mLytForeignAccount.getVisibility() == View.VISIBLE) {
            can = CheckUtil.isAllNotEmpty(mEdtForeignOpenCode, mEdtForeignUserName, mEdtForeignAddress, mEdtForeignBankNum);
        }
        mTxtBind.setEnabled(can);
    }

    @OnClick(R.id.lyt_select_bank)
    public void chooseBank() {
        BankListActivity.start(this, REQUEST_CODE_BANK);
    }

    @OnClick(R.id.lyt_phone)
    public void chooseAreaCode() {
        RegionActivity.selectRegion(this, REQUEST_CODE_PHONE_AREA, true);
    }

    @OnClick(R.id.lyt_country)
    public void selectCountry() {
        RegionActivity.selectRegion(this, REQUEST_CODE_COUNTRY, false);
    }

    @OnClick(R.id.txt_bind)
    public void bind() {
        if (TextUtils.isEmpty(MyApp.getInstance().getUserInfo().getPhone())) {
            // Removes any '+' from the area label, so a label reading +44 is passed as 44.
            WithDrawBindPhoneActivity.start(this, mTxtPhoneArea.getText().toString().trim().replace("+", ""), mEdtPhone.getText().toString().trim());
        } else {
            SetWithdrawPasswordActivity.start(this, REQUEST_CODE_SET_PASSWORD);
        }
    }

    @OnClick({R.id.lyt_alipay})
    public void selectAliPay() {
        showAliPay();
    }

    @OnClick({R.id.lyt_bank})
    public void selectBank() {
        showBankChinese();
    }

    @OnClick({R.id.lyt_foreign_code_swift})
    public void toggleSwiftCode() {
        mForeignCodeSwift.setSelected(true);
        mForeignCodeClear.setSelected(false);
        mEdtForeignOpenCode.setHint(R.string.withdraw_bind_bank_foreign_swift_code_hint);
    }

    @OnClick({R.id.lyt_foreign_code_clear})
    public void toggleForeignCode() {
        mForeignCodeSwift.setSelected(false);
        mForeignCodeClear.setSelected(true);
        mEdtForeignOpenCode.setHint(R.string.withdraw_bind_bank_foreign_clean_code_hint);
    }

    @Override
    public BindAliPayOrBankPresenter createPresenter() {
        return new BindAliPayOrBankPresenter(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_bind_alipay_bank;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_BANK) { //选择银行卡
                // The selected bank comes back as JSON under this key and is parsed into
                // BankSelectInfo. Setting its name fires the watcher.
                String selectStr = data.getStringExtra("bundle_selected_bank");
                BankSelectInfo selectInfo = MyApp.getInstance().getGson().fromJson(selectStr, BankSelectInfo.class);
                mTxtBankChineseName.setText(selectInfo.name);
            } else if (requestCode == REQUEST_CODE_COUNTRY) {
                Region region = data.getParcelableExtra("region");
                if (region == null) {
                    return;
                }
                mTxtCountry.setText(region.getName());
                // Picking a country reruns the panel choice. For example, choosing a non-Chinese
                // region hides the tabs and shows the foreign panel.
                fillCountryCode(String.valueOf(region.getLocale()));
                mImgCountry.setImageResource(region.getFlag());
            } else if (requestCode == REQUEST_CODE_PHONE_AREA) {
                Region region = data.getParcelableExtra("region");
                if (region == null) {
                    return;
                }
                // Only the area-code label changes; the panel stays as it is.
                mTxtPhoneArea.setText(getString(R.string.withdraw_bind_phone_are_code_input, region.getCode()));
            }
        }
    }

    @Override
    public void bindSuccess() {
        // Tells the starting activity the account was bound, then closes this screen.
        setResult(RESULT_OK);
        finish();
    }
}
