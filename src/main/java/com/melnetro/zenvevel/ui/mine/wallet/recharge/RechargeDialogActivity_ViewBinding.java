/*
 * Attaches this dialog's own views and clicks on top of the parent binding. The constructor fills
 * the title field and wires the outer container and close icon to clickOutSize. unbind undoes
 * this, then lets the parent clear its own part.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class RechargeDialogActivity_ViewBinding extends RechargeActivity_ViewBinding {

    private RechargeDialogActivity target;
    private View viewFytContainer;
    private View viewImageClose;

    public RechargeDialogActivity_ViewBinding(RechargeDialogActivity rechargeDialogActivity) {
        // Uses the window's decor view as the root for every id lookup.
        this(rechargeDialogActivity, rechargeDialogActivity.getWindow().getDecorView());
    }

    public RechargeDialogActivity_ViewBinding(final RechargeDialogActivity target, View source) {
        // The parent binds the inherited views first.
        super(target, source);
        this.target = target;

        // Throws if the layout lacks this id or the view isn't a TextView.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fyt_container, "method 'clickOutSize'");
        viewFytContainer = view;
        // The debouncing listener filters rapid repeat taps, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOutSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_close, "method 'clickOutSize'");
        viewImageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOutSize();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeDialogActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;

        viewFytContainer.setOnClickListener(null);
        viewFytContainer = null;
        viewImageClose.setOnClickListener(null);
        viewImageClose = null;

        // The parent is cleared last, after this subclass has released its references.
        super.unbind();
    }
}
