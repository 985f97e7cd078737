/*
 * Binds PublishActivity's view fields to views found by resource id under a root view, and sets
 * those fields back to null in unbind(). The constructor fills every field in one pass. unbind()
 * works once per binding: it clears the held target, so a second call throws.
 */
package com.melnetro.zenvevel.ui.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Uses the activity window's decor view as the lookup root, so ids anywhere in the activity's
   * content can be found.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has another class. A
   * layout change that drops or retypes one of these views fails here rather than at first use.
   */
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_btn_right, "field 'tvFinish'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_publish_content, "field 'mRecyclerView'", RecyclerView.class);
    target.tvWorld = Utils.findRequiredViewAsType(source, R.id.tv_publish_to_world, "field 'tvWorld'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_publish_to_friend, "field 'tvFriend'", TextView.class);
    // viewVip, rlPublishLocationContainer and empty are bound as plain View, so no class check is
    // made for them.
    target.viewVip = Utils.findRequiredView(source, R.id.rl_publish_vip, "field 'viewVip'");
    // tvLocation is looked up as an EditText.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_publish_location, "field 'tvLocation'", EditText.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_publish_vip, "field 'tvVip'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn_publish_location, "field 'mSwitchButton'", SwitchButton.class);
    target.rlPublishLocationContainer = Utils.findRequiredView(source, R.id.rl_publish_location, "field 'rlPublishLocationContainer'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvFinish = null;
    target.etContent = null;
    target.mRecyclerView = null;
    target.tvWorld = null;
    target.tvFriend = null;
    target.viewVip = null;
    target.tvLocation = null;
    target.tvVip = null;
    target.mSwitchButton = null;
    target.rlPublishLocationContainer = null;
    target.empty = null;
  }
}
