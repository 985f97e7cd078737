/*
 * Connects ADActivity's annotated fields to views in its window and routes long-presses of the
 * three value views to ADActivity.onLongClick. The constructor looks each view up, casts it to
 * TextView and stores it on the activity. unbind reverses this by nulling those fields and
 * detaching the listeners, and it may be called only once.
 */
package com.melnetro.zenvevel.ui.set.ad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  /**
   * Kept only so that unbind can remove the long-press listeners set below.
   */
  private View textPhoneNumView;
  private View textWechatNumView;
  private View textEmailNumView;

  public ADActivity_ViewBinding(ADActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ADActivity_ViewBinding(final ADActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.text_phone_num, "field 'mTextPhoneNum' and method 'onLongClick'");
    target.mTextPhoneNum = Utils.castView(view, R.id.text_phone_num, "field 'mTextPhoneNum'", TextView.class);
    textPhoneNumView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick(p0);
        // Returning true marks the long press as consumed, so it is not also delivered as a normal
        // click.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.text_wechat_num, "field 'mTextVxNum' and method 'onLongClick'");
    target.mTextVxNum = Utils.castView(view, R.id.text_wechat_num, "field 'mTextVxNum'", TextView.class);
    textWechatNumView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.text_email_num, "field 'mTextEmailNum' and method 'onLongClick'");
    target.mTextEmailNum = Utils.castView(view, R.id.text_email_num, "field 'mTextEmailNum'", TextView.class);
    textEmailNumView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick(p0);
        return true;
      }
    });
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mTextVx = Utils.findRequiredViewAsType(source, R.id.text_wechat, "field 'mTextVx'", TextView.class);
    target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPhoneNum = null;
    target.mTextVxNum = null;
    target.mTextEmailNum = null;
    target.mTextPhone = null;
    target.mTextVx = null;
    target.mTextEmail = null;

    // Removing the listeners drops the references to the activity that the views would otherwise
    // keep.
    textPhoneNumView.setOnLongClickListener(null);
    textPhoneNumView = null;
    textWechatNumView.setOnLongClickListener(null);
    textWechatNumView = null;
    textEmailNumView.setOnLongClickListener(null);
    textEmailNumView = null;
  }
}
