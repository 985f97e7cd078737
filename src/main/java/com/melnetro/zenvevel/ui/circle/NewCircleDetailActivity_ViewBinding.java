/*
 * Connects ten view fields of NewCircleDetailActivity to views found by layout id, and clears them
 * again on unbind. Butterknife's findRequiredViewAsType throws, naming the field, when a view is
 * missing or of the wrong type, so the layout must contain every listed id.
 */
package com.melnetro.zenvevel.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.emoji.EmojiInputView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class NewCircleDetailActivity_ViewBinding implements Unbinder {
  private NewCircleDetailActivity target;

  /**
   * Looks views up in the activity window's decor view, so the content view must be set before
   * this runs.
   */
  public NewCircleDetailActivity_ViewBinding(NewCircleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCircleDetailActivity_ViewBinding(NewCircleDetailActivity target, View source) {
    this.target = target;

    // The string argument is the field description used in the error message when the lookup
    // fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_detail, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_circle_detail, "field 'mRefreshLayout'", SwipeLoadLayout.class);
    target.mEmojiInputView = Utils.findRequiredViewAsType(source, R.id.emoji_input, "field 'mEmojiInputView'", EmojiInputView.class);
    target.fl_item_circle_follow = Utils.findRequiredViewAsType(source, R.id.fl_item_circle_follow, "field 'fl_item_circle_follow'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.iv_item_circle_status, "field 'view'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_item_circle_head, "field 'ivHead'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_item_circle_country, "field 'tvCountry'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_circle_name, "field 'tvName'", TextView.class);
    target.iv_image_scan_back = Utils.findRequiredViewAsType(source, R.id.iv_image_scan_back, "field 'iv_image_scan_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewCircleDetailActivity target = this.target;
    // target doubles as the bound flag: it is set to null here, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmojiInputView = null;
    target.fl_item_circle_follow = null;
    target.view = null;
    target.ivHead = null;
    target.tvCountry = null;
    target.tv_date = null;
    target.tvName = null;
    target.iv_image_scan_back = null;
  }
}
