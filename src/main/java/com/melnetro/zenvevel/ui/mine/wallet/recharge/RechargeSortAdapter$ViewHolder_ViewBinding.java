/*
 * Fills the eight view fields of a price-tier row holder from its item view by id. unbind nulls
 * them all again and can run only once. The adapter's ViewHolder constructor triggers this binding
 * through ButterKnife.bind.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class RechargeSortAdapter$ViewHolder_ViewBinding implements Unbinder {

    private RechargeSortAdapter.ViewHolder target;

    public RechargeSortAdapter$ViewHolder_ViewBinding(RechargeSortAdapter.ViewHolder viewHolder, View source) {
        target = viewHolder;

        // Each required lookup throws if the id is missing from the row layout or the view has a
        // different type.
        target.textPriceNow = Utils.findRequiredViewAsType(source, R.id.text_price_now, "field 'textPriceNow'", TextView.class);
        target.textPricePre = Utils.findRequiredViewAsType(source, R.id.text_price_pre, "field 'textPricePre'", TextView.class);
        target.textDiamondNum = Utils.findRequiredViewAsType(source, R.id.text_diamond_num, "field 'textDiamondNum'", TextView.class);
        target.imageDiamond = Utils.findRequiredViewAsType(source, R.id.image_item_diamond, "field 'imageDiamond'", ImageView.class);
        // These two are kept as plain View fields, so no type check is made.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.llDiscountContainer = Utils.findRequiredView(source, R.id.ll_discount_container, "field 'llDiscountContainer'");
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.ivIconFlag = Utils.findRequiredViewAsType(source, R.id.iv_icon_flag, "field 'ivIconFlag'", ImageView.class);
    }

    @Override
    public void unbind() {
        RechargeSortAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        target.textPriceNow = null;
        target.textPricePre = null;
        target.textDiamondNum = null;
        target.imageDiamond = null;
        target.container = null;
        target.llDiscountContainer = null;
        target.tvDiscount = null;
        target.ivIconFlag = null;
    }
}
