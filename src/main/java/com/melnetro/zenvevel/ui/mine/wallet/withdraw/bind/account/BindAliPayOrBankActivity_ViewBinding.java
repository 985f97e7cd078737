/*
 * Links the bind-account activity's fields to views in its layout and routes clicks to its handler
 * methods. The constructor looks up each view by id. Some views only fill a field. Others are
 * clickable: each of those fills a field and gets a debounced listener that calls a method on the
 * activity, and it is also kept in a private field of this class. unbind is the single teardown
 * step. It clears every view field on the activity, detaches every listener and drops the target,
 * so the activity's view references are released.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class BindAliPayOrBankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and a null value marks the binding as
   * already cleared.
   */
  private BindAliPayOrBankActivity target;

  /**
   * These private references exist only so unbind can remove the click listeners later, including
   * from the area-code view, which has no field on the activity.
   */
  private View lytCountryView;

  private View lytAlipayView;

  private View lytBankView;

  private View lytSelectBankView;

  private View txtBindView;

  private View foreignCodeSwiftView;

  private View foreignCodeClearView;

  private View phoneAreaCodeView;

  public BindAliPayOrBankActivity_ViewBinding(BindAliPayOrBankActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. The activity's content view must therefore be set before this runs, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BindAliPayOrBankActivity_ViewBinding(final BindAliPayOrBankActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view, because the raw view is needed both for
    // the cast and for attaching a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mTxtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'mTxtCountry'", TextView.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.lyt_country, "field 'mLytCountry' and method 'selectCountry'");
    target.mLytCountry = Utils.castView(view, R.id.lyt_country, "field 'mLytCountry'", LinearLayout.class);
    lytCountryView = view;
    // The debouncing listener swallows repeat taps that arrive before it resets, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_alipay, "field 'mLytAlipay' and method 'selectAliPay'");
    target.mLytAlipay = Utils.castView(view, R.id.lyt_alipay, "field 'mLytAlipay'", LinearLayout.class);
    lytAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_bank, "field 'mLytBank' and method 'selectBank'");
    target.mLytBank = Utils.castView(view, R.id.lyt_bank, "field 'mLytBank'", LinearLayout.class);
    lytBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBank();
      }
    });
    target.mEdtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditText.class);
    target.mEdtAlipayRealName = Utils.findRequiredViewAsType(source, R.id.edt_alipay_real_name, "field 'mEdtAlipayRealName'", EditText.class);
    target.mLytAlipayAccount = Utils.findRequiredViewAsType(source, R.id.lyt_alipay_account, "field 'mLytAlipayAccount'", LinearLayout.class);
    target.mEdtBankChineseUserName = Utils.findRequiredViewAsType(source, R.id.edt_bank_chinese_name_user, "field 'mEdtBankChineseUserName'", EditText.class);
    target.mEdtBankChineseCardNum = Utils.findRequiredViewAsType(source, R.id.edt_bank_chinese_card_num, "field 'mEdtBankChineseCardNum'", EditText.class);
    target.mTxtBankChineseName = Utils.findRequiredViewAsType(source, R.id.txt_bank_chinese_name, "field 'mTxtBankChineseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_select_bank, "field 'mLytSelectBank' and method 'chooseBank'");
    target.mLytSelectBank = Utils.castView(view, R.id.lyt_select_bank, "field 'mLytSelectBank'", LinearLayout.class);
    lytSelectBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBank();
      }
    });
    target.mEdtBankChineseIDCard = Utils.findRequiredViewAsType(source, R.id.edt_bank_chinese_id_card, "field 'mEdtBankChineseIDCard'", EditText.class);
    target.mLytChineseBank = Utils.findRequiredViewAsType(source, R.id.lyt_chinese_bank, "field 'mLytChineseBank'", LinearLayout.class);
    target.mLytPhone = Utils.findRequiredViewAsType(source, R.id.lyt_phone, "field 'mLytPhone'", LinearLayout.class);
    target.mEdtForeignBankNum = Utils.findRequiredViewAsType(source, R.id.edt_foreign_bank_num, "field 'mEdtForeignBankNum'", EditText.class);
    target.mEdtForeignUserName = Utils.findRequiredViewAsType(source, R.id.edt_foreign_user_name, "field 'mEdtForeignUserName'", EditText.class);
    target.mEdtForeignAddress = Utils.findRequiredViewAsType(source, R.id.edt_foreign_address, "field 'mEdtForeignAddress'", EditText.class);
    target.mEdtForeignOpenCode = Utils.findRequiredViewAsType(source, R.id.edt_foreign_open_code, "field 'mEdtForeignOpenCode'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mLytForeignAccount = Utils.findRequiredViewAsType(source, R.id.lyt_foreign_account, "field 'mLytForeignAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_bind, "field 'mTxtBind' and method 'bind'");
    target.mTxtBind = Utils.castView(view, R.id.txt_bind, "field 'mTxtBind'", TextView.class);
    txtBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    target.mTxtPhoneArea = Utils.findRequiredViewAsType(source, R.id.txt_phone_area, "field 'mTxtPhoneArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_foreign_code_swift, "field 'mForeignCodeSwift' and method 'toggleSwiftCode'");
    // Stored as a plain View with no cast, because the activity field needs nothing more specific.
    target.mForeignCodeSwift = view;
    foreignCodeSwiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSwiftCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_foreign_code_clear, "field 'mForeignCodeClear' and method 'toggleForeignCode'");
    target.mForeignCodeClear = view;
    foreignCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleForeignCode();
      }
    });
    // Only a click handler is bound here, with no activity field, so phoneAreaCodeView is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.lyt_phone_area_code, "method 'chooseAreaCode'");
    phoneAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCode();
      }
    });
  }

  @Override
  public void unbind() {
    BindAliPayOrBankActivity target = this.target;
    // A second unbind call fails fast here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    // Nulling each view field on the activity lets the view tree be collected even while the
    // activity object is still held.
    target.mToolbar = null;
    target.mTxtTip = null;
    target.mImgCountry = null;
    target.mTxtCountry = null;
    target.mLytCountry = null;
    target.mLytAlipay = null;
    target.mLytBank = null;
    target.mEdtAlipayAccount = null;
    target.mEdtAlipayRealName = null;
    target.mLytAlipayAccount = null;
    target.mEdtBankChineseUserName = null;
    target.mEdtBankChineseCardNum = null;
    target.mTxtBankChineseName = null;
    target.mLytSelectBank = null;
    target.mEdtBankChineseIDCard = null;
    target.mLytChineseBank = null;
    target.mLytPhone = null;
    target.mEdtForeignBankNum = null;
    target.mEdtForeignUserName = null;
    target.mEdtForeignAddress = null;
    target.mEdtForeignOpenCode = null;
    target.mEdtPhone = null;
    target.mLytForeignAccount = null;
    target.mTxtBind = null;
    target.mTxtPhoneArea = null;
    target.mForeignCodeSwift = null;
    target.mForeignCodeClear = null;

    // Each stored clickable view loses its listener before its reference is dropped, which breaks
    // the listener's hold on the target activity.
    lytCountryView.setOnClickListener(null);
    lytCountryView = null;
    lytAlipayView.setOnClickListener(null);
    lytAlipayView = null;
    lytBankView.setOnClickListener(null);
    lytBankView = null;
    lytSelectBankView.setOnClickListener(null);
    lytSelectBankView = null;
    txtBindView.setOnClickListener(null);
    txtBindView = null;
    foreignCodeSwiftView.setOnClickListener(null);
    foreignCodeSwiftView = null;
    foreignCodeClearView.setOnClickListener(null);
    foreignCodeClearView = null;
    phoneAreaCodeView.setOnClickListener(null);
    phoneAreaCodeView = null;
  }
}
