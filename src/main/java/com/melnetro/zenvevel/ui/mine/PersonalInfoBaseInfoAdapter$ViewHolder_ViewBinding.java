/*
 * Binds the text and container views of one base-info row to the holder's fields, and clears them
 * on unbind, which throws if it is called a second time.
 */
package com.melnetro.zenvevel.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PersonalInfoBaseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalInfoBaseInfoAdapter.ViewHolder target;

  public PersonalInfoBaseInfoAdapter$ViewHolder_ViewBinding(PersonalInfoBaseInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids are looked up under the row's item view; a missing id or a view of another type
    // throws at construction.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.txt, "field 'mTextView'", TextView.class);
    target.mLytItem = Utils.findRequiredViewAsType(source, R.id.lyt_item, "field 'mLytItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoBaseInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mLytItem = null;
  }
}
