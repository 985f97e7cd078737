/*
 * Extends UserInfo into one row of a multi-type list: getItemType returns one of the TYPE_ codes
 * that the constructors set, so one class serves user cards, banners, banner ads, anchors and an
 * empty placeholder. The banner constructor passes its list through BannerUtils.getCanShowList and
 * keeps what comes back. setItemType lets a caller change a row's type later. Display state such
 * as ad visibility, image height and an ellipsis flag travels with the user data.
 */
package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.utils.BannerUtils;

import java.util.List;

public class HomeUserInfo extends UserInfo implements MultiItemEntity {
    public static final int TYPE_LEFT = 0; //UI列表左边
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_RIGHT = 2;
    public static final int TYPE_BANNER = 3; // like的列表，banner
    public static final int TYPE_EMPTY = 4; // like没有找到对战人数
    public static final int TYPE_ANCHOR = 5;
    public static final int TYPE_BANNER_AD = 6; // ad - banner

    private int mItemType = TYPE_EMPTY;

    public List<BannerInfo> mBannerInfos;
    private int nomalBannerIndex;

    private boolean isShowAd = true; //是否显示 ad

    public HomeUserInfo(){
        super();
        mItemType = TYPE_EMPTY;
    }

    public HomeUserInfo(int type){
        super();
        mItemType = type;
    }

    public HomeUserInfo(List<BannerInfo> bannerInfos, int nomalBannerIndex) {
        super();
        mBannerInfos = BannerUtils.getCanShowList(bannerInfos);
        this.nomalBannerIndex = nomalBannerIndex;
        this.mItemType = TYPE_BANNER;
    }


    /**
     * The boolean argument is never read; picking this constructor is enough to make the row
     * TYPE_BANNER_AD, and mBannerInfos stays null.
     */
    public HomeUserInfo(boolean isBannerAD, int nomalBannerIndex) {
        super();
        this.nomalBannerIndex = nomalBannerIndex;
        this.mItemType = TYPE_BANNER_AD;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    public void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    public void setItemType(int type){
        mItemType = type;
    }

    /**
     * Multi-type adapters read this value to choose the row layout, so it must be one of the TYPE_
     * codes.
     */
    @Override
    public int getItemType() {
        return mItemType;
    }

    public int getNomalBannerIndex() {
        return nomalBannerIndex;
    }

    private int imageHeight;

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int type;
    public Boolean mHasEllipsis;

    public long statisticalWeight;
    public String videoUrl; // the user's video, in the teen-mode video list
}
