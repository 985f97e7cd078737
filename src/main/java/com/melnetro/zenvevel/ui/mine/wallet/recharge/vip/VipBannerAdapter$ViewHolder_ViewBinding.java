/*
 * Looks up the four views of a VIP banner row by id, stores them on the holder and clears them
 * again on unbind.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class VipBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VipBannerAdapter.ViewHolder target;

    public VipBannerAdapter$ViewHolder_ViewBinding(VipBannerAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source, and it casts
        // the found view to the given class. A layout that lacks one of these ids therefore fails
        // when the holder is built, not on first use.
        target.mImgSkill = Utils.findRequiredViewAsType(source, R.id.img_skill, "field 'mImgSkill'", ImageView.class);
        target.mTxtSkill = Utils.findRequiredViewAsType(source, R.id.txt_skill, "field 'mTxtSkill'", TextView.class);
        target.mTxtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'mTxtInfo'", TextView.class);
        target.mLytContainer = Utils.findRequiredViewAsType(source, R.id.lyt_container, "field 'mLytContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VipBannerAdapter.ViewHolder target = this.target;
        // Only one unbind per binding is allowed. The target reference is dropped before the
        // fields are cleared, so any repeat call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgSkill = null;
        target.mTxtSkill = null;
        target.mTxtInfo = null;
        target.mLytContainer = null;
    }
}
