/*
 * Holds one page of anchor recommendations: the page index and the AnchorInfo list for that page,
 * set by the constructor or the setters.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class AnchorRecomendInfo {
    private int pageIndex;
    private List<AnchorInfo> userInfos;

    public AnchorRecomendInfo(int pageIndex, List<AnchorInfo> userInfos) {
        this.pageIndex = pageIndex;
        // The list reference is stored as given, so later changes to the caller's list show up
        // through getUserInfos.
        this.userInfos = userInfos;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<AnchorInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<AnchorInfo> userInfos) {
        this.userInfos = userInfos;
    }
}
