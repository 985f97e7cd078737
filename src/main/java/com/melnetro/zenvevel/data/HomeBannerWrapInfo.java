package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * The three banner slots of the home list.
 */
public class HomeBannerWrapInfo {

    public List<BannerInfo> banners1;
    public List<BannerInfo> banners2;
    public List<BannerInfo> banners3;
}
