/*
 * Wires ChatOptionActivity's list, background and content views from a root view. Clicks on the
 * background are routed to hide() through a debouncing listener. The one-argument constructor uses
 * the window's decor view as the root. unbind nulls the bound fields and removes the click
 * listener, and a second call throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.chat.option;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatOptionActivity_ViewBinding implements Unbinder {
  private ChatOptionActivity target;

  /**
   * Kept separately so unbind can remove its click listener after the activity's fields have been
   * cleared.
   */
  private View viewBg;

  public ChatOptionActivity_ViewBinding(ChatOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatOptionActivity_ViewBinding(final ChatOptionActivity target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
    target.mBG = view;
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
  }

  @Override
  public void unbind() {
    ChatOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mBG = null;
    target.mViewContent = null;

    viewBg.setOnClickListener(null);
    viewBg = null;
  }
}
