/*
 * Binds the home fragment's RecyclerView and SwipeLoadLayout fields to views found in the source
 * layout. unbind clears both fields and drops the fragment reference. A second call to unbind
 * throws, because the reference is already null.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.refresh.SwipeLoadLayout;

public class HomeContentFragment_ViewBinding implements Unbinder {
    private HomeContentFragment target;

    public HomeContentFragment_ViewBinding(HomeContentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or has the
        // wrong type.
        target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
        target.mSwipeLoadFragmentHome = Utils.findRequiredViewAsType(source, R.id.swipe_load_fragment_home, "field 'mSwipeLoadFragmentHome'", SwipeLoadLayout.class);
    }

    @Override
    public void unbind() {
        HomeContentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvHome = null;
        target.mSwipeLoadFragmentHome = null;
    }
}
