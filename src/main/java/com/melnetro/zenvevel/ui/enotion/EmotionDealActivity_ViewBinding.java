/*
 * Connects EmotionDealActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the manage, move-to-top and delete views to the activity's onClick. A lookup
 * fails if a required view is absent or of the wrong type. The three clicked views are kept so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.melnetro.zenvevel.ui.enotion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class EmotionDealActivity_ViewBinding implements Unbinder {
  private EmotionDealActivity target;

  private View managerEmotionView;

  private View moveToTopView;

  private View deleteView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public EmotionDealActivity_ViewBinding(EmotionDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmotionDealActivity_ViewBinding(final EmotionDealActivity target, View source) {
    this.target = target;

    View view;
    target.rvEmotions = Utils.findRequiredViewAsType(source, R.id.rv_emotions, "field 'rvEmotions'", RecyclerView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.tl_emotion_toolbar, "field 'toolbarView'", ToolbarView.class);
    view = Utils.findRequiredView(source, R.id.tv_manager_emotion, "field 'tvManagerEmotion' and method 'onClick'");
    target.tvManagerEmotion = Utils.castView(view, R.id.tv_manager_emotion, "field 'tvManagerEmotion'", TextView.class);
    managerEmotionView = view;
    // DebouncingOnClickListener drops a click that closely follows another; the activity's own
    // ClickUtil check runs after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_to_top, "field 'tvMoveToTop' and method 'onClick'");
    target.tvMoveToTop = Utils.castView(view, R.id.tv_move_to_top, "field 'tvMoveToTop'", TextView.class);
    moveToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoveToTopContainer = Utils.findRequiredView(source, R.id.tv_move_to_top_container, "field 'tvMoveToTopContainer'");
  }

  /**
   * Clears target first so a second call throws instead of running twice; removing the listeners
   * stops the views from holding the activity.
   */
  @Override
  public void unbind() {
    EmotionDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmotions = null;
    target.toolbarView = null;
    target.tvManagerEmotion = null;
    target.tvMoveToTop = null;
    target.tvDelete = null;
    target.tvMoveToTopContainer = null;

    managerEmotionView.setOnClickListener(null);
    managerEmotionView = null;
    moveToTopView.setOnClickListener(null);
    moveToTopView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
