package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The "earlier notifications" row that ends the list of new ones.
 */
public class CircleMessageMore implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
