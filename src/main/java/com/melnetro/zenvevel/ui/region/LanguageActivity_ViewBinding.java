/*
 * Binds LanguageActivity's toolbar, search bar and RecyclerView fields to the views with the
 * matching ids under a source view, which defaults to the window's decor view. Each lookup is
 * required and fails on a missing view or a wrong type. LanguageActivity.onCreate uses these
 * fields right after super.onCreate. unbind clears the three fields and throws if the bindings
 * were already cleared.
 */
package com.melnetro.zenvevel.ui.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SearchBar;
import com.melnetro.zenvevel.widget.ToolbarView;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_language, "field 'mToolbarView'", ToolbarView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.sb_language, "field 'mSearchBar'", SearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // target is nulled on the first call, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mSearchBar = null;
    target.mRecyclerView = null;
  }
}
