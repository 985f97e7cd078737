/*
 * Assigns a PersonalInfoInterestingAdapter.ViewHolder's text and delete icon fields from the views
 * with matching ids inside the item view, and clears both on unbind.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class PersonalInfoInterestingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PersonalInfoInterestingAdapter.ViewHolder target;

    /**
     * source is the inflated item view. Both views are required, and a missing one fails with an
     * error naming the field.
     */
    public PersonalInfoInterestingAdapter$ViewHolder_ViewBinding(PersonalInfoInterestingAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtFlag = Utils.findRequiredViewAsType(source, R.id.txt_flag, "field 'mTxtFlag'", TextView.class);
        target.mImgFlagDelete = Utils.findRequiredViewAsType(source, R.id.img_flag_delete, "field 'mImgFlagDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersonalInfoInterestingAdapter.ViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFlag = null;
        target.mImgFlagDelete = null;
    }
}
