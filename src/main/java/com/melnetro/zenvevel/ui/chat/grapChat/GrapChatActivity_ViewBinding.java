/*
 * Connects GrapChatActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, stores it in the activity, and for clickable ones
 * attaches a debouncing listener that forwards to onSelectCountry, onSelectSex or onClick, keeping
 * its own reference in a view7f field. unbind reverses this: it nulls the activity fields and
 * detaches those listeners, and may run only once.
 */
package com.melnetro.zenvevel.ui.chat.grapChat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.QMUIRadiusImageView;
import com.melnetro.zenvevel.widget.ToolbarView;

public class GrapChatActivity_ViewBinding implements Unbinder {
  private GrapChatActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, including the match
   * button, which the activity has no field for.
   */
  private View view7f090482;

  private View view7f090481;

  private View view7f090484;

  private View view7f090483;

  private View view7f090861;

  @UiThread
  public GrapChatActivity_ViewBinding(GrapChatActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrapChatActivity_ViewBinding(final GrapChatActivity target, View source) {
    this.target = target;

    // A missing id fails at once, with the quoted description naming the field or method that
    // needed it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_container_global, "field 'llContainerGlobal' and method 'onSelectCountry'");
    target.llContainerGlobal = view;
    view7f090482 = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_china, "field 'llContainerChina' and method 'onSelectCountry'");
    target.llContainerChina = view;
    view7f090481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_man, "field 'llContainerMan' and method 'onSelectSex'");
    target.llContainerMan = view;
    view7f090483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_woman, "field 'llContainerWoman' and method 'onSelectSex'");
    target.llContainerWoman = view;
    view7f090484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSex(p0);
      }
    });
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", QMUIRadiusImageView.class);
    // The match button is bound only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_grap_chat, "method 'onClick'");
    view7f090861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrapChatActivity target = this.target;
    // A second unbind fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets that check catch a repeat call.
    this.target = null;

    target.mToolbar = null;
    target.llContainerGlobal = null;
    target.llContainerChina = null;
    target.llContainerMan = null;
    target.llContainerWoman = null;
    target.tvJoinNum = null;
    target.userAvatar = null;

    // Detaching the listeners stops the views from holding on to the activity.
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
    view7f090481.setOnClickListener(null);
    view7f090481 = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090484.setOnClickListener(null);
    view7f090484 = null;
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
  }
}
