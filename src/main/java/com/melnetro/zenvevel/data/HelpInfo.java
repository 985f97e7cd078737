package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the help center: a question with its answer (type 0, or the type given), or a picture
 * (type 1). index is the help topic the row belongs to, which the search result opens.
 */
public class HelpInfo implements MultiItemEntity {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private int index;
    private String title;
    private String info;
    private int drawable;
    private int itemType = TYPE_TEXT;

    public HelpInfo(int drawable) {
        this.drawable = drawable;
        this.itemType = TYPE_IMAGE;
    }

    public HelpInfo(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public HelpInfo(String title, String info, int itemType) {
        this(title, info);
        this.itemType = itemType;
    }

    public HelpInfo(int index, String title, String info) {
        this(title, info);
        this.index = index;
    }

    public HelpInfo(int index, String title, String info, int itemType) {
        this(index, title, info);
        this.itemType = itemType;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getDrawable() {
        return drawable;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
