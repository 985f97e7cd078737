/*
 * Binds AskForBecomeChatterActivity's annotated fields and click handler to views under a root
 * view, and undoes the binding in unbind. The constructor looks up each required view, casting it
 * where the field type needs, and gives the six clickable views a DebouncingOnClickListener that
 * forwards to target.onClick. It keeps the clickable views in its own fields so unbind can detach
 * their listeners. unbind clears the target's fields and the listeners, and can run only once.
 */
package com.melnetro.zenvevel.ui.chatter.askfor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class AskForBecomeChatterActivity_ViewBinding implements Unbinder {
  private AskForBecomeChatterActivity target;

  private View textCommitView;
  private View ivCloseIccardView;
  private View ivCloseIccardPersonView;
  private View flIccardForwardPhotoContainerView;
  private View flIccardForwardPhotoVerticalContainerView;
  private View tvToPayView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public AskForBecomeChatterActivity_ViewBinding(AskForBecomeChatterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskForBecomeChatterActivity_ViewBinding(final AskForBecomeChatterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
    target.ivIccardForwardPhoto = Utils.findRequiredViewAsType(source, R.id.iv_iccard_forward_photo, "field 'ivIccardForwardPhoto'", ImageView.class);
    target.ivIccardForwardPhotoVertical = Utils.findRequiredViewAsType(source, R.id.iv_iccard_forward_photo_vertical, "field 'ivIccardForwardPhotoVertical'", ImageView.class);
    // text_commit is both a field and a click target: it is found once, cast to TextView for the
    // field, and kept in textCommitView for unbind.
    View view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onClick'");
    target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TextView.class);
    textCommitView = view;
    // Every listener calls the same target.onClick, which switches on the view id; debouncing
    // drops a repeat tap that arrives while the previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_iccard, "field 'ivCloseIccard' and method 'onClick'");
    // The field is a plain View, so the found view is assigned without a cast.
    target.ivCloseIccard = view;
    ivCloseIccardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_iccard_person, "field 'ivCloseIccardPerson' and method 'onClick'");
    target.ivCloseIccardPerson = view;
    ivCloseIccardPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.llBecomeChatterPayContainer = Utils.findRequiredView(source, R.id.ll_become_chatter_pay_container, "field 'llBecomeChatterPayContainer'");
    target.tvPayPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_tips, "field 'tvPayPriceTips'", TextView.class);
    // Click-only views have no target field; they are held here only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.fl_iccard_forward_photo_container, "method 'onClick'");
    flIccardForwardPhotoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_iccard_forward_photo_vertical_container, "method 'onClick'");
    flIccardForwardPhotoVerticalContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "method 'onClick'");
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskForBecomeChatterActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.ivIccardForwardPhoto = null;
    target.ivIccardForwardPhotoVertical = null;
    target.textCommit = null;
    target.ivCloseIccard = null;
    target.ivCloseIccardPerson = null;
    target.scrollView = null;
    target.llBecomeChatterPayContainer = null;
    target.tvPayPriceTips = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    textCommitView.setOnClickListener(null);
    textCommitView = null;
    ivCloseIccardView.setOnClickListener(null);
    ivCloseIccardView = null;
    ivCloseIccardPersonView.setOnClickListener(null);
    ivCloseIccardPersonView = null;
    flIccardForwardPhotoContainerView.setOnClickListener(null);
    flIccardForwardPhotoContainerView = null;
    flIccardForwardPhotoVerticalContainerView.setOnClickListener(null);
    flIccardForwardPhotoVerticalContainerView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
  }
}
