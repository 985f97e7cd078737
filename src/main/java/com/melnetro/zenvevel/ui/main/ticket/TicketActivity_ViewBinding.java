/*
 * Binds TicketActivity's views by id into its fields and routes taps on tv_pay to onPay through a
 * debouncing listener. Each lookup throws if the view is missing or has the wrong type, naming the
 * field in the message. unbind clears the fields and the click listener, and a second call throws.
 */
package com.melnetro.zenvevel.ui.main.ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class TicketActivity_ViewBinding implements Unbinder {
    private TicketActivity target;

    private View tvPayView;

    /**
     * Uses the window's decor view as the root to search, so the activity's content view must
     * already be set.
     */
    public TicketActivity_ViewBinding(TicketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TicketActivity_ViewBinding(final TicketActivity target, View source) {
        this.target = target;

        target.mSVGAKninghtood = Utils.findRequiredViewAsType(source, R.id.mSVGAKninghtood, "field 'mSVGAKninghtood'", SVGAImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onPay'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // Kept so unbind can remove the click listener after the target's fields are cleared.
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPay();
            }
        });
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    }

    @Override
    public void unbind() {
        TicketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.mSVGAKninghtood = null;
        target.tvPay = null;
        target.toolbarView = null;
        target.tvDes = null;
        target.tvJoinNum = null;

        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
