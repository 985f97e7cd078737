/*
 * Assigns a PersonalInformationShowFlagAdapter.ViewHolder's text field and add view from the views
 * with matching ids inside the item view, and clears both on unbind.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PersonalInformationShowFlagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PersonalInformationShowFlagAdapter.ViewHolder target;

    public PersonalInformationShowFlagAdapter$ViewHolder_ViewBinding(PersonalInformationShowFlagAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtFlag = Utils.findRequiredViewAsType(source, R.id.txt_flag, "field 'mTxtFlag'", TextView.class);
        // Looked up as a plain View with no type check, which matches the field's View type.
        target.mViewAdd = Utils.findRequiredView(source, R.id.img_add, "field 'mViewAdd'");
    }

    @Override
    public void unbind() {
        PersonalInformationShowFlagAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFlag = null;
        target.mViewAdd = null;
    }
}
