/*
 * Fills the activity's toolbar, recycler view and swipe-load layout from the view tree by id, and
 * clears those fields again on unbind.
 */
package com.melnetro.zenvevel.ui.circleMsg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class CircleMsgActivity_ViewBinding implements Unbinder {
    private CircleMsgActivity target;

    public CircleMsgActivity_ViewBinding(CircleMsgActivity target) {
        // With no view given, the window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public CircleMsgActivity_ViewBinding(CircleMsgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has another type; the quoted
        // field name is used in that error message.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.tb_circle_msg, "field 'mToolbarView'", ToolbarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_circle_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load_circle_msg, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    }

    @Override
    public void unbind() {
        CircleMsgActivity target = this.target;
        // A second unbind throws, because the target reference was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mRecyclerView = null;
        target.mSwipeLoadLayout = null;
    }
}
