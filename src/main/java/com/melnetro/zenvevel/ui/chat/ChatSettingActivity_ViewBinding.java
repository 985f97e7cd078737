/*
 * Looks up each view field of ChatSettingActivity by id under a root view and assigns it straight
 * into the activity's fields. ButterKnife's findRequiredViewAsType throws, naming the field, if a
 * view is missing or of another type. unbind nulls those fields and the stored target, so the
 * views are no longer held through the binding.
 */
package com.melnetro.zenvevel.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.widget.ToolbarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the ChatSettingActivity fields to views in the layout.
 */
public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    // The window's decor view is the root, so the activity must already have called
    // setContentView. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is written directly, so the activity's fields must be visible to this class in the
   * same package.
   */
  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the exception thrown when a lookup fails.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_chat_setting, "field 'mToolbarView'", ToolbarView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_chat_setting_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_chat_setting_name, "field 'tvName'", TextView.class);
    target.tvTalkId = Utils.findRequiredViewAsType(source, R.id.tv_chat_setting_id, "field 'tvTalkId'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_chat_setting_mark, "field 'llMark'", LinearLayout.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_chat_setting_mark, "field 'tvMark'", TextView.class);
    target.tvMarkInput = Utils.findRequiredViewAsType(source, R.id.tv_chat_setting_mark_input, "field 'tvMarkInput'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_chat_setting_mark, "field 'etMark'", EditText.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.ll_chat_setting_report, "field 'llReport'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_chat_setting_detail, "field 'llDetail'", LinearLayout.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn_blacklist, "field 'mSwitchButton'", SwitchButton.class);
    target.btnFriend = Utils.findRequiredViewAsType(source, R.id.btn_chat_setting, "field 'btnFriend'", Button.class);
  }

  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    // A second unbind throws, so the owner must call it exactly once, typically when the activity
    // is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind hits the check above instead of
    // reaching the view fields again.
    this.target = null;

    target.mToolbarView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTalkId = null;
    target.llMark = null;
    target.tvMark = null;
    target.tvMarkInput = null;
    target.etMark = null;
    target.llReport = null;
    target.llDetail = null;
    target.mSwitchButton = null;
    target.btnFriend = null;
  }
}
