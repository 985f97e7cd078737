package com.melnetro.zenvevel.adapter.region;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.data.Region;

/**
 * A row of the region list: a letter/section header (a String, type 1) or a region (type 0),
 * as RegionAdapter binds them.
 */
public class RegionItem implements MultiItemEntity {

    public static final int TYPE_REGION = 0;
    public static final int TYPE_HEAD = 1;

    private final int itemType;
    private final Object object;

    public RegionItem(String head) {
        this.itemType = TYPE_HEAD;
        this.object = head;
    }

    public RegionItem(Region region) {
        this.itemType = TYPE_REGION;
        this.object = region;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }
}
