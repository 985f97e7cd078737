/*
 * Looks up MeFragment's views inside a root view and assigns them to its fields. It then gives
 * eight views debounced listeners that all call the single onClick(View) handler: the avatar, the
 * edit icon, four plain views and the follow and fans count areas. Each clickable view is also
 * kept here so unbind can remove its listener after clearing the fragment's fields. A second
 * unbind throws, because the target is already null.
 */
package com.melnetro.zenvevel.ui.main.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melnetro.zenvevel.widget.NormalLoadingView;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds MeFragment's view fields by resource id and its click handler. unbind() sets them back to null.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind throw.
   */
  private MeFragment target;
  /**
   * These eight references exist only so unbind can detach the listeners; view1, view5, view6 and
   * view7 have no field in the fragment.
   */
  private View view_img_avatar;
  private View view_view1;
  private View view_view5;
  private View view_view6;
  private View view_view7;
  private View view_img_edit;
  private View view_txt_focus_count_layout;
  private View view_txt_fans_count_layout;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", LinearLayout.class);
    target.mTxtID = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtID'", TextView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
    target.mTxtFocusCount = Utils.findRequiredViewAsType(source, R.id.txt_focus_count, "field 'mTxtFocusCount'", TextView.class);
    target.mTxtFansCount = Utils.findRequiredViewAsType(source, R.id.txt_fans_count, "field 'mTxtFansCount'", TextView.class);
    target.mNormalLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mNormalLoadingView'", NormalLoadingView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", CircleImageView.class);
    target.mUserFlagLinearLayout = Utils.findRequiredViewAsType(source, R.id.user_flag_layout, "field 'mUserFlagLinearLayout'", UserFlagLinearLayout.class);
    target.rvMyService = Utils.findRequiredViewAsType(source, R.id.rv_my_service, "field 'rvMyService'", RecyclerView.class);
    target.personalHeadLayout = Utils.findRequiredViewAsType(source, R.id.cyt_personal_head, "field 'personalHeadLayout'", ConstraintLayout.class);
    // Typed as a plain View, so any view class in the layout is accepted here.
    target.mImgNewFans = Utils.findRequiredViewAsType(source, R.id.img_new_fans, "field 'mImgNewFans'", View.class);
    target.imgRealPersonAuth = Utils.findRequiredViewAsType(source, R.id.img_real_person_auth, "field 'imgRealPersonAuth'", ImageView.class);
    target.flBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_container, "field 'flBannerContainer'", FrameLayout.class);
    // The avatar is found once as a plain View to attach the listener, then castView checks that
    // it is a CircleImageView before it is stored in mImgIcon.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgIcon' and method 'onClick'");
    target.mImgIcon = Utils.castView(view, R.id.img_avatar, "field 'mImgIcon'", CircleImageView.class);
    view_img_avatar = view;
    // Debounced, so clicks that arrive before the shared re-enable runs on the main thread are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is the only argument, and it is all the handler has to tell these eight
        // sources apart.
        target.onClick(p0);
      }
    });
    // Bound for the click only; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.view1, "method 'onClick'");
    view_view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view5, "method 'onClick'");
    view_view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view6, "method 'onClick'");
    view_view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view7, "method 'onClick'");
    view_view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mViewEdit' and method 'onClick'");
    // The cast is to View, so it never fails on type.
    target.mViewEdit = Utils.castView(view, R.id.img_edit, "field 'mViewEdit'", View.class);
    view_img_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole follow-count area takes the click, not only the number text.
    view = Utils.findRequiredView(source, R.id.txt_focus_count_layout, "method 'onClick'");
    view_txt_focus_count_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same applies to the fans-count area.
    view = Utils.findRequiredView(source, R.id.txt_fans_count_layout, "method 'onClick'");
    view_txt_fans_count_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second call finds null and
    // throws.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds none of the bound views.
    target.toolbarLayout = null;
    target.mImgIcon = null;
    target.mTxtID = null;
    target.mTxtNickname = null;
    target.mTxtFocusCount = null;
    target.mTxtFansCount = null;
    target.mNormalLoadingView = null;
    target.mImgCountry = null;
    target.mUserFlagLinearLayout = null;
    target.rvMyService = null;
    target.personalHeadLayout = null;
    target.mViewEdit = null;
    target.mImgNewFans = null;
    target.imgRealPersonAuth = null;
    target.flBannerContainer = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that call into the fragment.
    view_img_avatar.setOnClickListener(null);
    view_img_avatar = null;

    view_view1.setOnClickListener(null);
    view_view1 = null;

    view_view5.setOnClickListener(null);
    view_view5 = null;

    view_view6.setOnClickListener(null);
    view_view6 = null;

    view_view7.setOnClickListener(null);
    view_view7 = null;

    view_img_edit.setOnClickListener(null);
    view_img_edit = null;

    view_txt_focus_count_layout.setOnClickListener(null);
    view_txt_focus_count_layout = null;

    view_txt_fans_count_layout.setOnClickListener(null);
    view_txt_fans_count_layout = null;
  }
}
