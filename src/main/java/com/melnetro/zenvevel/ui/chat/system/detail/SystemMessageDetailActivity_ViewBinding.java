/*
 * ButterKnife-style binding that fills SystemMessageDetailActivity's toolbar, title, content and
 * image fields. The one-argument constructor uses the window's decor view, so the layout must
 * already be inflated. A missing or wrongly typed view makes the lookup fail. unbind nulls all
 * four fields; because the target is cleared, a second unbind throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.chat.system.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.melnetro.zenvevel.widget.ToolbarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds the SystemMessageDetailActivity fields to views in the layout.
 */
public class SystemMessageDetailActivity_ViewBinding implements Unbinder {
  private SystemMessageDetailActivity target;

  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageDetailActivity_ViewBinding(final SystemMessageDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'mTxtContent'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mTxtTitle = null;
    target.mTxtContent = null;
    target.mImg = null;
  }
}
