package com.melnetro.zenvevel.adapter.publish;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.data.VideoInfo;

/**
 * One cell of the publish grid: the add button (type 0, no object), an image (type 1) or a video
 * (type 2).
 */
public class PublishItem implements MultiItemEntity {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final int itemType;
    private final Object object;

    public PublishItem() {
        this.itemType = TYPE_ADD;
        this.object = null;
    }

    public PublishItem(ImageInfo imageInfo) {
        this.itemType = TYPE_IMAGE;
        this.object = imageInfo;
    }

    public PublishItem(VideoInfo videoInfo) {
        this.itemType = TYPE_VIDEO;
        this.object = videoInfo;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
