/*
 * Binds the views of the profile-completion layout to fields of CompleteActivity and wires its
 * click handlers, then undoes both in unbind. The constructor looks up each view under one root
 * view, assigns it to the target's field, and for each clickable view also keeps its own reference
 * so its listener can be removed later. Seven clickable views are wired: the invite row calls
 * showInviter, and the others all call onViewClick with the clicked view. unbind clears the
 * target's fields and the listeners, and may run only once per binding.
 */
package com.melnetro.zenvevel.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class CompleteActivity_ViewBinding implements Unbinder {
  private CompleteActivity target;

  /**
   * Each of these seven references exists only so unbind can detach a listener; four of the views
   * (country, birthday, language and sex layouts) have no field on the target at all.
   */
  private View rytInviteIdView;

  private View ivSelectManBgView;

  private View ivSelectWomanBgView;

  private View llCompleteCountryView;

  private View tvCompleteBirthdayLayoutView;

  private View tvCompleteLanguageLayoutView;

  private View sexLayoutView;

  /**
   * Uses the window's decor view as the root, so the lookup searches the whole activity view tree.
   */
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_complete, "field 'mToolbarView'", ToolbarView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_complete_nicky, "field 'etName'", EditText.class);
    target.etInviterID = Utils.findRequiredViewAsType(source, R.id.et_complete_inviter_id, "field 'etInviterID'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_complete_sex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_complete_birthday, "field 'tvBirth'", TextView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_complete_country, "field 'ivCountry'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_complete_country, "field 'tvCountry'", TextView.class);
    target.mTxtInviteTip = Utils.findRequiredViewAsType(source, R.id.txt_invite_tip, "field 'mTxtInviteTip'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnCommit'", TextView.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.mContent = Utils.findRequiredView(source, R.id.lyt_content, "field 'mContent'");
    target.mRytBottom = Utils.findRequiredViewAsType(source, R.id.ryt_bottom, "field 'mRytBottom'", ConstraintLayout.class);
    // The invite row is both a target field and a click source, so the same view is stored on the
    // target and in this binding.
    View view = Utils.findRequiredView(source, R.id.ryt_invite_id, "field 'mRytInviteID' and method 'showInviter'");
    target.mRytInviteID = view;
    rytInviteIdView = view;
    // Butterknife's debouncing listener drops a repeat click that arrives in quick succession, so
    // showInviter is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInviter();
      }
    });
    // Man and woman backgrounds share onViewClick; the clicked view is passed through so the
    // handler can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_select_man_bg, "field 'ivSelectManGg' and method 'onViewClick'");
    target.ivSelectManGg = Utils.castView(view, R.id.iv_select_man_bg, "field 'ivSelectManGg'", ImageView.class);
    ivSelectManBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_woman_bg, "field 'ivSelectWomanGg' and method 'onViewClick'");
    target.ivSelectWomanGg = Utils.castView(view, R.id.iv_select_woman_bg, "field 'ivSelectWomanGg'", ImageView.class);
    ivSelectWomanBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLytKeyBroad = Utils.findRequiredViewAsType(source, R.id.lyt_key_broad, "field 'mLytKeyBroad'", LinearLayout.class);
    target.tvCompleteLanguage = Utils.findRequiredViewAsType(source, R.id.tv_complete_language, "field 'tvCompleteLanguage'", TextView.class);
    // This view is bound only for its click, so the binding's own reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.ll_complete_country, "method 'onViewClick'");
    llCompleteCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_birthday_layout, "method 'onViewClick'");
    tvCompleteBirthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_language_layout, "method 'onViewClick'");
    tvCompleteLanguageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onViewClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.etName = null;
    target.etInviterID = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.ivCountry = null;
    target.tvCountry = null;
    target.mTxtInviteTip = null;
    target.btnCommit = null;
    target.mContent = null;
    target.mRytBottom = null;
    target.mRytInviteID = null;
    target.ivSelectManGg = null;
    target.ivSelectWomanGg = null;
    target.mLytKeyBroad = null;
    target.tvCompleteLanguage = null;

    // Detaching the listeners stops later clicks from calling handlers on an activity whose view
    // fields are now null.
    rytInviteIdView.setOnClickListener(null);
    rytInviteIdView = null;
    ivSelectManBgView.setOnClickListener(null);
    ivSelectManBgView = null;
    ivSelectWomanBgView.setOnClickListener(null);
    ivSelectWomanBgView = null;
    llCompleteCountryView.setOnClickListener(null);
    llCompleteCountryView = null;
    tvCompleteBirthdayLayoutView.setOnClickListener(null);
    tvCompleteBirthdayLayoutView = null;
    tvCompleteLanguageLayoutView.setOnClickListener(null);
    tvCompleteLanguageLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
  }
}
