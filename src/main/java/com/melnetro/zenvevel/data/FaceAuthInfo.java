package com.melnetro.zenvevel.data;

/** Posted when face authentication finished: the new avatar and its thumbnail; isAdd false when it replaced one. */
public class FaceAuthInfo {
    private final String imageUrl;
    private final String headPortraitThumb;
    private final boolean isAdd;

    public FaceAuthInfo(String imageUrl, String headPortraitThumb, boolean isAdd) {
        this.imageUrl = imageUrl;
        this.headPortraitThumb = headPortraitThumb;
        this.isAdd = isAdd;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHeadPortraitThumb() {
        return headPortraitThumb;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
