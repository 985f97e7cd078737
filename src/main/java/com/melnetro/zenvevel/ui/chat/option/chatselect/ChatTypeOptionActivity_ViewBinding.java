/*
 * Looks up the chooser's list and background views by id, assigns them to the activity's fields,
 * and sends background clicks to hide. unbind undoes all of this once.
 */
package com.melnetro.zenvevel.ui.chat.option.chatselect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ChatTypeOptionActivity_ViewBinding implements Unbinder {
  private ChatTypeOptionActivity target;

  private View viewBgView;

  public ChatTypeOptionActivity_ViewBinding(ChatTypeOptionActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatTypeOptionActivity_ViewBinding(final ChatTypeOptionActivity target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is missing, and its message names the field and the method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
    target.mBG = view;
    viewBgView = view;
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
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mBG = null;

    // Detaching the listener drops the anonymous listener, which holds a reference to the
    // activity.
    viewBgView.setOnClickListener(null);
    viewBgView = null;
  }
}
