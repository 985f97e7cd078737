/*
 * Wires NewPersonalInfoActivity's view fields and click handlers to views found under a root view,
 * and undoes that wiring in unbind. The constructor looks up each id and stores the view in the
 * activity's field. For clickable views it attaches a debounced listener that calls an activity
 * method, and it keeps its own reference to each clickable view. unbind runs once, nulling the
 * activity's fields and using those kept references to detach the listeners.
 */
package com.melnetro.zenvevel.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.CircleRectView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class NewPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private NewPersonalInfoActivity target;

  /**
   * These eight fields hold the clickable views only so that unbind can remove their listeners.
   * Two of them, the cover views, have no activity field at all.
   */
  private View lytOptionView;

  private View lytCancelView;

  private View shadowGoTopView;

  private View imgMatchPassView;

  private View imgMatchLikeView;

  private View imgMatchLightView;

  private View lytCancelCoverView;

  private View lytOptionCoverView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * layout.
   */
  public NewPersonalInfoActivity_ViewBinding(NewPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every lookup is required, so the layout passed here must contain
   * every id below.
   */
  public NewPersonalInfoActivity_ViewBinding(final NewPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description string when the id is missing,
    // and that string names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.lyt_option, "field 'mLytOption' and method 'onClickOption'");
    target.mLytOption = view;
    lytOptionView = view;
    // The listener calls back into target, which is why target is captured as final. The debounced
    // listener drops further taps until the view's queued re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_cancel, "field 'mLytCancel' and method 'cancel'");
    target.mLytCancel = view;
    lytCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The toolbar, the shadows and similar views are only looked up and stored, and they get no
    // listener.
    target.mFytToolbar = Utils.findRequiredView(source, R.id.fyt_tool_bar, "field 'mFytToolbar'");
    target.mShadowTop = Utils.findRequiredView(source, R.id.shadow_top, "field 'mShadowTop'");
    view = Utils.findRequiredView(source, R.id.shadow_go_top, "field 'mShadowGoTop' and method 'goTop'");
    target.mShadowGoTop = view;
    shadowGoTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTop();
      }
    });
    target.mViewBG = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBG'");
    // findRequiredViewAsType also casts to the given class, and fails with the same kind of error
    // if the view is another type.
    target.rlBanCoverontainer = Utils.findRequiredViewAsType(source, R.id.rl_ban_cover_container, "field 'rlBanCoverontainer'", ConstraintLayout.class);
    target.ivBanFlag = Utils.findRequiredViewAsType(source, R.id.iv_ban_flag, "field 'ivBanFlag'", ImageView.class);
    target.ivCoverHeadPoratait = Utils.findRequiredViewAsType(source, R.id.iv_cover_head_poratait, "field 'ivCoverHeadPoratait'", ImageView.class);
    target.ivBgWhiteBan = Utils.findRequiredViewAsType(source, R.id.iv_bg_white_ban, "field 'ivBgWhiteBan'", ImageView.class);
    target.mLytOtherUserOptions = Utils.findRequiredView(source, R.id.lyt_personal_match_options, "field 'mLytOtherUserOptions'");
    // The pass, like and exposure views all call editState with the clicked view, so the activity
    // tells them apart by that argument.
    view = Utils.findRequiredView(source, R.id.img_match_pass, "field 'mImgMatchPass' and method 'editState'");
    target.mImgMatchPass = view;
    imgMatchPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_match_like, "field 'mImgMatchLike' and method 'editState'");
    target.mImgMatchLike = view;
    imgMatchLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editState(p0);
      }
    });
    target.mTxtLightCount = Utils.findRequiredViewAsType(source, R.id.txt_light_count, "field 'mTxtLightCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_match_exposure, "field 'mImgMatchLight' and method 'editState'");
    // This field is typed ImageView, so the view is cast with castView, while imgMatchLightView
    // keeps it as a plain View for unbind.
    target.mImgMatchLight = Utils.castView(view, R.id.iv_match_exposure, "field 'mImgMatchLight'", ImageView.class);
    imgMatchLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editState(p0);
      }
    });
    target.mViewPass = Utils.findRequiredView(source, R.id.view_pass, "field 'mViewPass'");
    target.mViewLight = Utils.findRequiredView(source, R.id.view_light, "field 'mViewLight'");
    target.mSpacePass = Utils.findRequiredView(source, R.id.space_pass, "field 'mSpacePass'");
    target.mSpaceLight = Utils.findRequiredView(source, R.id.space_light, "field 'mSpaceLight'");
    target.ivBanCover = Utils.findRequiredViewAsType(source, R.id.iv_ban_cover, "field 'ivBanCover'", ImageView.class);
    target.mFytSayHiGiveGiftChat = Utils.findRequiredViewAsType(source, R.id.fl_say_hi_give_gift, "field 'mFytSayHiGiveGiftChat'", LinearLayout.class);
    target.mHomeVideoButton = Utils.findRequiredViewAsType(source, R.id.personal_video_button, "field 'mHomeVideoButton'", ImageView.class);
    target.mImgSayHiGiftIcon = Utils.findRequiredViewAsType(source, R.id.fl_say_hi_give_view, "field 'mImgSayHiGiftIcon'", ImageView.class);
    target.mViewPrePeople = Utils.findRequiredViewAsType(source, R.id.img_pre_people, "field 'mViewPrePeople'", ImageView.class);
    target.mViewNextPeople = Utils.findRequiredViewAsType(source, R.id.img_next_people, "field 'mViewNextPeople'", ImageView.class);
    target.vlContentView = Utils.findRequiredViewAsType(source, R.id.vl_contentView, "field 'vlContentView'", CoordinatorLayout.class);
    target.imgTypeHi = Utils.findRequiredViewAsType(source, R.id.img_type_hi, "field 'imgTypeHi'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleRectView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mImgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'mImgOption'", ImageView.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mRcvMoments = Utils.findRequiredViewAsType(source, R.id.rcv_moments, "field 'mRcvMoments'", RecyclerView.class);
    target.mFytSayHIBottomAll = Utils.findRequiredView(source, R.id.fyt_sai_hi_gift, "field 'mFytSayHIBottomAll'");
    target.realPerson = Utils.findRequiredViewAsType(source, R.id.real_person, "field 'realPerson'", ImageView.class);
    // Second views for cancel and option. They have no activity field and are kept only here, but
    // they call the same methods as lyt_cancel and lyt_option.
    view = Utils.findRequiredView(source, R.id.lyt_cancel_cover, "method 'cancel'");
    lytCancelCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The cover option view, routed to onClickOption like lyt_option.
    view = Utils.findRequiredView(source, R.id.lyt_option_cover, "method 'onClickOption'");
    lytOptionCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any repeated call hit the
    // exception below.
    NewPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.mLytOption = null;
    target.mLytCancel = null;
    target.mFytToolbar = null;
    target.mShadowTop = null;
    target.mShadowGoTop = null;
    target.mViewBG = null;
    target.rlBanCoverontainer = null;
    target.ivBanFlag = null;
    target.ivCoverHeadPoratait = null;
    target.ivBgWhiteBan = null;
    target.mLytOtherUserOptions = null;
    target.mImgMatchPass = null;
    target.mImgMatchLike = null;
    target.mTxtLightCount = null;
    target.mImgMatchLight = null;
    target.mViewPass = null;
    target.mViewLight = null;
    target.mSpacePass = null;
    target.mSpaceLight = null;
    target.ivBanCover = null;
    target.mFytSayHiGiveGiftChat = null;
    target.mHomeVideoButton = null;
    target.mImgSayHiGiftIcon = null;
    target.mViewPrePeople = null;
    target.mViewNextPeople = null;
    target.vlContentView = null;
    target.imgTypeHi = null;
    target.mImgAvatar = null;
    target.mViewPager = null;
    target.mImgOption = null;
    target.mSwipeLoadLayout = null;
    target.mRcvMoments = null;
    target.mFytSayHIBottomAll = null;
    target.realPerson = null;

    // Clearing each listener removes the anonymous objects that hold target, so the views no
    // longer reach the activity. The kept view fields are then dropped too.
    lytOptionView.setOnClickListener(null);
    lytOptionView = null;
    lytCancelView.setOnClickListener(null);
    lytCancelView = null;
    shadowGoTopView.setOnClickListener(null);
    shadowGoTopView = null;
    imgMatchPassView.setOnClickListener(null);
    imgMatchPassView = null;
    imgMatchLikeView.setOnClickListener(null);
    imgMatchLikeView = null;
    imgMatchLightView.setOnClickListener(null);
    imgMatchLightView = null;
    lytCancelCoverView.setOnClickListener(null);
    lytCancelCoverView = null;
    lytOptionCoverView.setOnClickListener(null);
    lytOptionCoverView = null;
  }
}
