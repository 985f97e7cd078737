/*
 * Connects the activity's view fields to views in its layout and sends taps on the background to
 * hide(). The one-argument constructor searches the window's decor view. Each lookup is required,
 * so a layout without rcv, view_bg or view_content fails here. unbind() nulls the fields, removes
 * the click listener and throws if called a second time.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class CircleOptionActivity_ViewBinding implements Unbinder {
    private CircleOptionActivity target;

    private View viewBg;

    public CircleOptionActivity_ViewBinding(CircleOptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleOptionActivity_ViewBinding(final CircleOptionActivity target, View source) {
        this.target = target;

        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
        target.mBG = view;
        // Kept apart from target.mBG so unbind can still remove the listener after the target's
        // fields are cleared.
        viewBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
        target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    }

    @Override
    public void unbind() {
        CircleOptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcv = null;
        target.mBG = null;
        target.mViewContent = null;

        viewBg.setOnClickListener(null);
        viewBg = null;
    }
}
