/*
 * Binds ChatExposureActivity's annotated views and click handlers through ButterKnife. The
 * constructor looks up each view in the window's decor view or a given root, and attaches
 * debounced listeners that call buy, setVideo and close. unbind undoes all of this, and the view
 * references kept here are used only to detach those listeners.
 */
package com.melnetro.zenvevel.ui.chat.rongim.exposure;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatExposureActivity_ViewBinding implements Unbinder {
  private ChatExposureActivity target;

  private View viewBuy;

  private View viewSeeVideo;

  private View viewClose;

  public ChatExposureActivity_ViewBinding(ChatExposureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws when an id is absent, and its message names the field or method
   * that needed it.
   */
  public ChatExposureActivity_ViewBinding(final ChatExposureActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_chat_exposure, "field 'rootView'", ViewGroup.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_chat_exposure_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_chat_exposure_diamond, "field 'tvDiamond'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_chat_exposure_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_exposure_buy, "field 'tvBuy' and method 'buy'");
    target.tvBuy = Utils.castView(view, R.id.tv_chat_exposure_buy, "field 'tvBuy'", TextView.class);
    viewBuy = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs buy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_exposure_see_video, "field 'tvSeeVideo' and method 'setVideo'");
    target.tvSeeVideo = Utils.castView(view, R.id.tv_chat_exposure_see_video, "field 'tvSeeVideo'", TextView.class);
    viewSeeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_exposure_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ChatExposureActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.rootView = null;
    target.ivAvatar = null;
    target.tvDiamond = null;
    target.tvInfo = null;
    target.tvBuy = null;
    target.tvSeeVideo = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewSeeVideo.setOnClickListener(null);
    viewSeeVideo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
