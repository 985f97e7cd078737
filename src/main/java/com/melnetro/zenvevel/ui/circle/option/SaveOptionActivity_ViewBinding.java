/*
 * Binds SaveOptionActivity's list and background views from its layout and sends taps on the
 * background to hide() through a debouncing listener. Both lookups are required, so a missing id
 * fails at construction; the one-argument form searches the window's decor view. unbind() clears
 * both fields, removes the click listener and throws on a second call.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class SaveOptionActivity_ViewBinding implements Unbinder {
    private SaveOptionActivity target;

    private View viewBg;

    public SaveOptionActivity_ViewBinding(SaveOptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaveOptionActivity_ViewBinding(final SaveOptionActivity target, View source) {
        this.target = target;

        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'mBG' and method 'hide'");
        target.mBG = view;
        // Held separately so unbind can remove the listener once target.mBG is nulled.
        viewBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
    }

    @Override
    public void unbind() {
        SaveOptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcv = null;
        target.mBG = null;

        viewBg.setOnClickListener(null);
        viewBg = null;
    }
}
