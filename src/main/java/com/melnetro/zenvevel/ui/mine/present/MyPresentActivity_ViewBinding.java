/*
 * Connects MyPresentActivity's fields to the views in its layout by resource id and wires the
 * receiver and give tabs to selectReceiver and selectGive. unbind reverses every step, nulling the
 * fields and removing both click listeners.
 */
package com.melnetro.zenvevel.ui.mine.present;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class MyPresentActivity_ViewBinding implements Unbinder {
    private MyPresentActivity target;

    /**
     * These fields keep the two clickable views so unbind can detach their listeners.
     */
    private View view2131298678;
    private View view2131298649;

    public MyPresentActivity_ViewBinding(MyPresentActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyPresentActivity_ViewBinding(final MyPresentActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error ButterKnife raises when a
        // required view is missing or has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        view = Utils.findRequiredView(source, R.id.txt_receiver, "field 'mTxtReceiver' and method 'selectReceiver'");
        target.mTxtReceiver = Utils.castView(view, R.id.txt_receiver, "field 'mTxtReceiver'", TextView.class);
        view2131298678 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls selectReceiver only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectReceiver();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_give, "field 'mTxtGive' and method 'selectGive'");
        target.mTxtGive = Utils.castView(view, R.id.txt_give, "field 'mTxtGive'", TextView.class);
        view2131298649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectGive();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyPresentActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTxtReceiver = null;
        target.mTxtGive = null;
        target.mViewPager = null;

        view2131298678.setOnClickListener(null);
        view2131298678 = null;
        view2131298649.setOnClickListener(null);
        view2131298649 = null;
    }
}
