/*
 * Connects ChatTypeOptionActivity to its layout by looking up each required view by id and filling
 * the target's bound fields. It wires debounced click listeners that call onClick for the three
 * rows and hide for the background and close icon. Views that carry listeners are kept in private
 * fields so unbind can detach them later. unbind clears the target's fields and listeners and
 * works only once; a second call throws.
 */
package com.melnetro.zenvevel.ui.mine.chatTypeOption;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatTypeOptionActivity_ViewBinding implements Unbinder {
  private ChatTypeOptionActivity target;

  private View viewViewBg;

  private View viewLlLeft;

  private View viewLlMiddle;

  private View viewLlRight;

  private View viewIvClose;

  public ChatTypeOptionActivity_ViewBinding(ChatTypeOptionActivity target) {
    // Binds against the activity's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChatTypeOptionActivity_ViewBinding(final ChatTypeOptionActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is missing, so a layout
    // lacking any of these ids fails at bind time rather than on first use.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    View view;
    // The background view both fills mBG and closes the panel on tap; it is also held in
    // viewViewBg so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
    target.mBG = view;
    viewViewBg = view;
    // DebouncingOnClickListener suppresses clicks that follow too closely, on top of the ClickUtil
    // check inside the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    // The three rows pass the clicked view through, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onClick'");
    viewLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_middle, "method 'onClick'");
    viewLlMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'hide'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
  }

  @Override
  public void unbind() {
    ChatTypeOptionActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mBG = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
    viewLlLeft.setOnClickListener(null);
    viewLlLeft = null;
    viewLlMiddle.setOnClickListener(null);
    viewLlMiddle = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
