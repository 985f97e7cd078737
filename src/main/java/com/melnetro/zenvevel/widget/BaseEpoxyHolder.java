/*
 * Epoxy holder base that binds ButterKnife-annotated fields of subclasses to the item view Epoxy
 * supplies.
 */
package com.melnetro.zenvevel.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public class BaseEpoxyHolder extends EpoxyHolder {
    @Override
    protected void bindView(View itemView) {
        ButterKnife.bind(this,itemView);
    }
}
