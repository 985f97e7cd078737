/*
 * One page of home users together with the next-page values that come with it.
 */
package com.melnetro.zenvevel.data;

import java.util.List;

public class HomeUserinfoWrapInfo {

    public List<HomeUserInfo> users;

    public long nextStatisticalWeight;
    public int nextPage;
    public int nextPayType;
    public long nextAnchorStatisticalWeight;
}
