/*
 * Wires MyMediaActivity to its layout: seven view fields are looked up by id, and three click
 * handlers are attached (manage album, select all, delete). The three views that carry listeners
 * are also kept in this class's own fields, so unbind can detach them. unbind clears the
 * activity's fields, detaches each listener and releases those views, and may run only once.
 */
package com.melnetro.zenvevel.ui.mine.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

/**
 * Binds the views of {@link MyMediaActivity} and its click handlers. Every view is required, so a layout missing one of
 * the ids throws while binding.
 */
public class MyMediaActivity_ViewBinding implements Unbinder {
  private MyMediaActivity target;

  /**
   * Held only so unbind can remove its click listener; the same view is also the activity's
   * tvManagerAlbum.
   */
  private View viewTvManagerAlbum;

  private View viewLytSelectAll;

  private View viewImgDelete;

  public MyMediaActivity_ViewBinding(MyMediaActivity target) {
    // Looks up views under the window decor view, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMediaActivity_ViewBinding(final MyMediaActivity target, View source) {
    this.target = target;

    target.tvManagerAlbum = Utils.findRequiredViewAsType(source, R.id.tv_manager_album, "field 'tvManagerAlbum'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", ToolbarView.class);
    target.mViewSelectAll = Utils.findRequiredViewAsType(source, R.id.lyt_select_all, "field 'mViewSelectAll'", View.class);
    target.mViewBottomDelete = Utils.findRequiredViewAsType(source, R.id.lyt_bottom_delete, "field 'mViewBottomDelete'", View.class);
    target.mViewDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mViewDelete'", View.class);
    View view;
    // The same id is looked up a second time, this time for the click handler; the error text
    // names both the field and the method, so a missing view says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_manager_album, "field 'tvManagerAlbum' and method 'onManagerAlbum'");
    viewTvManagerAlbum = view;
    // DebouncingOnClickListener ignores a further click until the first has been handled on the
    // main thread, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The cast holds because this is the same tv_manager_album view that was bound above as a
        // TextView.
        target.onManagerAlbum((TextView) p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_select_all, "field 'mViewSelectAll' and method 'selectAll'");
    viewLytSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    // The delete icon is both the mViewDelete field and the trigger for deleteMedia; the
    // surrounding bottom bar (mViewBottomDelete) has no handler.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mViewDelete' and method 'deleteMedia'");
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMedia();
      }
    });
  }

  @Override
  public void unbind() {
    MyMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind throw, before any field is touched.
    this.target = null;

    target.tvManagerAlbum = null;
    target.mRcv = null;
    target.mSwipeLoadLayout = null;
    target.mToolbarView = null;
    target.mViewSelectAll = null;
    target.mViewBottomDelete = null;
    target.mViewDelete = null;

    // Each listener holds a reference to the activity through target, so it is removed before the
    // view reference is dropped.
    viewTvManagerAlbum.setOnClickListener(null);
    viewTvManagerAlbum = null;

    viewLytSelectAll.setOnClickListener(null);
    viewLytSelectAll = null;

    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
  }
}
