/*
 * Assigns EditInterestingActivity's five view fields from the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and unbind may run only once.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class EditInterestingActivity_ViewBinding implements Unbinder {
    private EditInterestingActivity target;

    public EditInterestingActivity_ViewBinding(EditInterestingActivity target) {
        // Uses the whole decor view as the search root, so it must run after the content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    public EditInterestingActivity_ViewBinding(EditInterestingActivity target, View source) {
        this.target = target;

        // Fails with an error naming the field if the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        target.mTxtSelected = Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'mTxtSelected'", TextView.class);
        target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'mTxtTip'", TextView.class);
        target.mRcvSelected = Utils.findRequiredViewAsType(source, R.id.rcv_selected, "field 'mRcvSelected'", RecyclerView.class);
        target.mRcvCanSelect = Utils.findRequiredViewAsType(source, R.id.rcv_can_select, "field 'mRcvCanSelect'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditInterestingActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object lives on.
        target.mToolbar = null;
        target.mTxtSelected = null;
        target.mTxtTip = null;
        target.mRcvSelected = null;
        target.mRcvCanSelect = null;
    }
}
