/*
 * Binds the two text views of LuckyRuleActivity from a root view, defaulting to the window's decor
 * view, and nulls them in unbind. Each lookup throws if its id is missing or has the wrong type.
 */
package com.melnetro.zenvevel.ui.market.lucky;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class LuckyRuleActivity_ViewBinding implements Unbinder {
  private LuckyRuleActivity target;

  public LuckyRuleActivity_ViewBinding(LuckyRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuckyRuleActivity_ViewBinding(LuckyRuleActivity target, View source) {
    this.target = target;

    target.tvActivityRule = Utils.findRequiredViewAsType(source, R.id.tv_activity_rule, "field 'tvActivityRule'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyRuleActivity target = this.target;
    // Unbinding twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityRule = null;
    target.tvBottom = null;
  }
}
