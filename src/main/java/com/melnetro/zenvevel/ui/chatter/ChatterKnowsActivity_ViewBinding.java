/*
 * Butter Knife binder for one activity: the constructor looks up the toolbar in the view tree, and
 * unbind releases the toolbar field and the held activity.
 */
package com.melnetro.zenvevel.ui.chatter;

import android.view.View;
import com.melnetro.zenvevel.widget.ToolbarView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

/**
 * Binds ChatterKnowsActivity's view fields by resource id. unbind() sets them back to null.
 */
public class ChatterKnowsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which then sets it to null so that a second unbind throws.
   */
  private ChatterKnowsActivity target;

  public ChatterKnowsActivity_ViewBinding(ChatterKnowsActivity target) {
    // The window's decor view is the search root, so the toolbar can sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChatterKnowsActivity_ViewBinding(final ChatterKnowsActivity target, View source) {
    this.target = target;
    // Throws at bind time if the id is missing from the tree or its view is not a ToolbarView.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    ChatterKnowsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
