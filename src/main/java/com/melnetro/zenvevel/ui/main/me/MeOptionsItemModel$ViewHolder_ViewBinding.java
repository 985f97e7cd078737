/*
 * Butter Knife binding for the option row's holder. The constructor writes the four view fields of
 * MeOptionsItemModel.ViewHolder from the inflated row, and unbind nulls them so the holder no
 * longer refers to those views.
 */
package com.melnetro.zenvevel.ui.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;

/**
 * Fills the option row's views by id and throws if one is missing. unbind clears them, and a
 * second unbind throws.
 */
public class MeOptionsItemModel$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is set to null by unbind, and that null is how the binding knows
     * it was cleared.
     */
    private MeOptionsItemModel.ViewHolder target;

    public MeOptionsItemModel$ViewHolder_ViewBinding(MeOptionsItemModel.ViewHolder target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message when the id is absent or the
        // view has another type.
        target.mTxt = Utils.findRequiredViewAsType(source, R.id.me_option_txt, "field 'mTxt'", TextView.class);
        target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.me_option_txt_right, "field 'mTxtRight'", TextView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.me_option_img_right, "field 'mImgRight'", ImageView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.me_option_switch, "field 'mSwitch'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        MeOptionsItemModel.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxt = null;
        target.mTxtRight = null;
        target.mImgRight = null;
        target.mSwitch = null;
    }
}
