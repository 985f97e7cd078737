/*
 * Binds MyVipActivity's views the way ButterKnife does. The constructor finds the toolbar title
 * and the RecyclerView by id, assigns them to the activity's fields, and sends back-button clicks
 * to onBack through a debouncing listener. unbind clears those fields and the listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.melnetro.zenvevel.ui.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class MyVipActivity_ViewBinding implements Unbinder {
  private MyVipActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View ivToolbarBackView;

  public MyVipActivity_ViewBinding(MyVipActivity target) {
    // Searches for the ids from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_vip_func, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onBack'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mRecyclerView = null;

    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
