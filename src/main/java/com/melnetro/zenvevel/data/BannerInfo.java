package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * One banner or splash ad of the app's own. actionType 1 opens actionUrl as a web page; the
 * *Address fields are the store pages of each phone maker.
 */
public class BannerInfo implements Serializable {

    public int bannerIndex;
    public int actionType;
    public int sex;
    public int systemType;
    public int frequency;
    public String showTime;
    public String title;
    public String imageUrl;
    public String cnImage;
    public String actionUrl;
    public String ageRange;
    public String countrys;
    public Long beginTime;
    public Long endTime;
    public String huaweiAddress;
    public String xiaomiAddress;
    public String oppoAddress;
    public String vivoAddress;
    public String meizuAddress;

    private static final long serialVersionUID = 1L;
}
