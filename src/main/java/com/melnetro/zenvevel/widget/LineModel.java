/*
 * Epoxy model that binds the item_line layout as a separator row: bind sets the root view's height
 * from dp and its background from a colour resource. The package-private fields are written by the
 * LineModel_ subclass's setters.
 */
package com.melnetro.zenvevel.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyModel;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.DensityUtil;

/**
 * A plain separator row: height in dp, filled with a colour resource.
 */
public abstract class LineModel extends EpoxyModel<View> {
    int height;
    int color;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_line;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // height is in dp and color is a colour resource id, not an ARGB value. getColor throws
        // for an unknown id.
        params.height = DensityUtil.dip2px(view.getContext(), height);
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
    }
}
