/*
 * Finds the toolbar, the recharge text and the card view inside the activity's window and stores
 * them in the activity's fields. unbind() sets those fields back to null. One binding object
 * serves one activity and can be unbound only once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * Binds the views of {@link WithDrawWithEmailActivity}. Every view is required, so a layout missing one of
 * the ids throws while binding.
 */
public class WithDrawWithEmailActivity_ViewBinding implements Unbinder {
  private WithDrawWithEmailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups below find nothing and throw.
   */
  public WithDrawWithEmailActivity_ViewBinding(WithDrawWithEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawWithEmailActivity_ViewBinding(WithDrawWithEmailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.mTxtRecharge = Utils.findRequiredViewAsType(source, R.id.txt_recharge, "field 'mTxtRecharge'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    WithDrawWithEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind() fails the null check above
    // instead of clearing the fields twice.
    this.target = null;

    target.mToolbar = null;
    target.mTxtRecharge = null;
    target.mCardView = null;
  }
}
