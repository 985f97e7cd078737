/*
 * Finds the TextView with id txt in the item view and stores it in the holder's mTxt; unbind
 * clears that field and drops the holder reference.
 */
package com.melnetro.zenvevel.ui.circle.option;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class CircleOptionModel$ViewHolder_ViewBinding implements Unbinder {
    private CircleOptionModel.ViewHolder target;

    public CircleOptionModel$ViewHolder_ViewBinding(CircleOptionModel.ViewHolder target, View source) {
        this.target = target;

        target.mTxt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'mTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CircleOptionModel.ViewHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxt = null;
    }
}
